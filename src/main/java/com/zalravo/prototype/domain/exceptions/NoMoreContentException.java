/*
 * Unchecked exception without fields; catch sites recognise it by type.
 */
package com.zalravo.prototype.domain.exceptions;

public class NoMoreContentException extends RuntimeException {
}
