/*
 * Memberless interface whose implementations d loads through ServiceLoader.
 */
package caltarex.ch0

interface a
