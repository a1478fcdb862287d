/*
 * Marker type for one JWT payload claim; it declares no methods.
 */
package caltarex.jwt;

public interface Claim {
}
