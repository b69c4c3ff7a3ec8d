/*
 * Reads JSON values from a string by moving one index through it. nextClean skips white space, and
 * nextValue chooses by the first character among a quoted string, a nested array handed to
 * JsonArray, and a bare word. back steps the index back one so that the character that ended a
 * word, or an opening bracket, is read again. The index may run past the end, where read returns
 * 0, and every loop here stops on that.
 */
package unnamed;

public final class JsonTokener {
	private String source;
	private int index = 0;

	public JsonTokener(String source) {
		this.source = source;
	}

	// the next character, or 0 past the end; the position moves on either way
	private char read() {
		// Because the index grows even past the end, a later back still undoes exactly one read.
		char c = index < source.length() ? source.charAt(index) : 0;
		index++;
		return c;
	}

	// the next character that is not white space, moving past it
	public final char nextClean() {
		char c;
		do {
			c = read();
		} while (c != 0 && c <= ' ');
		return c;
	}

	// steps back one character
	public final void back() {
		index--;
	}

	// a string, a number, true, false, null or a nested array
	public final Object nextValue() throws JsonException {
		char c = nextClean();
		if (c == '"' || c == '\'') {
			return nextString(c);
		}
		if (c == '[') {
			// Puts the bracket back, so the array is read from its opening character.
			back();
			return new JsonArray(this);
		}
		StringBuffer text = new StringBuffer();
		// A bare word runs up to a control character or JSON punctuation; for example, in 12,3 the
		// comma stops it at 12, and back leaves the comma for the caller.
		while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
			text.append(c);
			c = read();
		}
		back();
		String value = text.toString().trim();
		if (value.length() == 0) {
			throw syntaxError("Missing value");
		}
		if (value.equals("true")) {
			return Boolean.TRUE;
		}
		if (value.equals("false")) {
			return Boolean.FALSE;
		}
		if (value.equals("null")) {
			return null;
		}
		try {
			// A dot or an exponent makes a Double. A whole number becomes an Integer when it fits
			// in 32 bits (5) and a Long when it does not (3000000000). A word such as abc fails to
			// parse and is reported as a bad value.
			if (value.indexOf('.') >= 0 || value.indexOf('e') >= 0 || value.indexOf('E') >= 0) {
				return Double.valueOf(value);
			}
			long number = Long.parseLong(value);
			if (number == (int) number) {
				return new Integer((int) number);
			}
			return new Long(number);
		} catch (NumberFormatException e) {
			throw syntaxError("Bad value " + value);
		}
	}

	private String nextString(char quote) throws JsonException {
		StringBuffer text = new StringBuffer();
		while (true) {
			char c = read();
			// A string may not run past the end or across a line break.
			if (c == 0 || c == '\n' || c == '\r') {
				throw syntaxError("Unterminated string");
			}
			if (c == quote) {
				return text.toString();
			}
			if (c == '\\') {
				c = read();
				switch (c) {
				case 'b':
					text.append('\b');
					break;
				case 't':
					text.append('\t');
					break;
				case 'n':
					text.append('\n');
					break;
				case 'f':
					text.append('\f');
					break;
				case 'r':
					text.append('\r');
					break;
				case 'u':
					// The index already stands past the u, so the four hex digits are read from
					// there and then skipped.
					if (index + 4 > source.length()) {
						throw syntaxError("Bad escape");
					}
					try {
						text.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
					} catch (NumberFormatException e) {
						throw syntaxError("Bad escape");
					}
					index += 4;
					break;
				// Any other escaped character, such as a quote or a slash, stands for itself.
				default:
					text.append(c);
				}
			} else {
				text.append(c);
			}
		}
	}

	public final JsonException syntaxError(String message) {
		// By this point the index is usually one past the character at fault.
		return new JsonException(message + " at character " + index);
	}
}
