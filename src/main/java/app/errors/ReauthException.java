/*
 * An unchecked exception with no message or fields, told apart only by its type.
 */
package app.errors;

public class ReauthException extends RuntimeException {
}
