/*
 * Unchecked, so it is thrown undeclared; it adds no fields.
 */
package com.zalravo.prototype.domain.exceptions;

public class NetworkConnectionException extends RuntimeException {
}
