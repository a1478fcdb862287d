/*
 * Has no members, so implementing it adds only the type.
 */
package caltarex.network

interface Marker
