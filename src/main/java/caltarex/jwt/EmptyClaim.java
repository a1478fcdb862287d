/*
 * Claim with no value, returned when a payload lacks a name.
 */
package caltarex.jwt;

public class EmptyClaim implements Claim {

    public EmptyClaim() {
    }
}
