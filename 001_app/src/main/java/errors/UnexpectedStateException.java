/*
 * Declares another final unchecked exception, likewise built only through its implicit no-argument
 * constructor.
 */
package errors;

public final class UnexpectedStateException extends RuntimeException {
}
