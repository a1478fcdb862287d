package com.zalravo.prototype.domain.exceptions;

/**
 * A save refused because required fields are empty; carries how many.
 */
public class RequiredFieldEmptyException extends RuntimeException {

    private final int allFailedCount;

    public RequiredFieldEmptyException(int allFailedCount) {
        this.allFailedCount = allFailedCount;
    }

    public int getAllFailedCount() {
        return allFailedCount;
    }
}
