/*
 * A bare Throwable subclass, checked, with no state of its own.
 */
package caltarex.error;

public class AppException extends Throwable {
}
