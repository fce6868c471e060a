package app.ui;

/**
 * An {@link IllegalArgumentException} for invalid arguments.
 *
 * @deprecated
 */
@Deprecated
public class ArgumentException extends IllegalArgumentException {
	
	public ArgumentException(String message) {
		super(message);
	}
	/**
	 * Keeps the cause, so its stack trace is reported along with this one.
	 */
	public ArgumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
