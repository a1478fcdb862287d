// Stand-in for the JWT decoding library's exception: the served library (jwtdecode) keeps its
// constructor package-private, so the app's own deserializer (caltarex.jwt) can't throw it from there.
package com.auth0.android.jwt;

public class DecodeException extends RuntimeException {
    public DecodeException(String message) {
        super(message);
    }
}
