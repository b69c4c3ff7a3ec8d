/*
 * The checked error that JsonTokener throws, its message ending with a character position.
 */
package unnamed;

public final class JsonException extends Exception {

	public JsonException(String message) {
		super(message);
	}
}
