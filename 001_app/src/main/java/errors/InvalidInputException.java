/*
 * Declares a final unchecked exception whose only constructor takes no message or cause.
 */
package errors;

public final class InvalidInputException extends RuntimeException {
}
