package com.zalravo.prototype.domain.exceptions;

/**
 * A business card picture that could not be read.
 */
public class RecognationError extends RuntimeException {
}
