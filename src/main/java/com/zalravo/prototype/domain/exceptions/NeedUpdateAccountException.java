/*
 * Unchecked exception with no fields; callers distinguish it by type.
 */
package com.zalravo.prototype.domain.exceptions;

public class NeedUpdateAccountException extends RuntimeException {
}
