/*
 * Holds a parsed JSON array in a Vector, filled by reading values from a JsonTokener. get returns
 * an entry by its index.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
	private Vector items = new Vector();

	public JsonArray() {
	}

	public JsonArray(JsonTokener tokener) throws JsonException {
		this();
		if (tokener.nextClean() != '[') {
			throw tokener.syntaxError("A JSONArray text must start with '['");
		}
		if (tokener.nextClean() == ']') {
			return;
		}
		tokener.back();
		// When an element position starts with a comma, null is recorded for it, so [1,,2] gives
		// three entries with a null in the middle.
		while (true) {
			if (tokener.nextClean() == ',') {
				tokener.back();
				items.addElement(null);
			} else {
				tokener.back();
				items.addElement(tokener.nextValue());
			}
			switch (tokener.nextClean()) {
				case ',':
				case ';':
					// A separator followed directly by ']' ends the array, so [1,2,] holds two
					// entries. ';' is accepted as a separator as well as ','.
					if (tokener.nextClean() == ']') {
						return;
					}
					tokener.back();
					break;
				case ']':
					return;
				default:
					throw tokener.syntaxError("Expected a ',' or ']'");
			}
		}
	}

	public final int length() {
		return this.items.size();
	}

	public final Object get(int index) throws JsonException {
		Object object = index >= 0 && index < this.items.size() ? this.items.elementAt(index) : null;
		// Both an out-of-range index and a stored null throw, so a caller cannot tell an empty
		// slot from a missing one.
		if (object == null) {
			throw new JsonException("JSONArray[" + index + "] not found.");
		}
		return object;
	}
}
