/*
 * Tests JsonArray parsing from a JsonTokener: the kinds of value it reads, the messages of the
 * JsonException it raises on bad text, and how empty and null elements are held. errorOf parses
 * text that must fail and returns the exception's message, failing the test if parsing succeeds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String errorOf(String text) {
        try {
            new JsonArray(new JsonTokener(text));
        } catch (JsonException e) {
            return e.getMessage();
        }
        // fail throws, so the null return below is never reached.
        fail("read " + text);
        return null;
    }

    @Test
    public void readsStringsNumbersLiteralsAndNestedArrays() throws JsonException {
        // Covers escaped quotes, a newline and a unicode escape, a negative number, a decimal,
        // both booleans, nested and empty arrays and a single-quoted string. The spaces around the
        // array are skipped.
        JsonArray array = new JsonArray(new JsonTokener(" [ \"a \\\"b\\\"\\n\\u0041\", -12, 3.5, true, false, [1, [ ]], 'x' ] "));
        assertEquals(7, array.length());
        assertEquals("a \"b\"\nA", array.get(0));
        // Whole numbers come back as Integer and decimals as Double.
        assertEquals(new Integer(-12), array.get(1));
        assertEquals(new Double(3.5), array.get(2));
        assertEquals(Boolean.TRUE, array.get(3));
        assertEquals(Boolean.FALSE, array.get(4));
        JsonArray nested = (JsonArray) array.get(5);
        assertEquals(2, nested.length());
        assertEquals(0, ((JsonArray) nested.get(1)).length());
        assertEquals("x", array.get(6));
        assertEquals(0, new JsonArray(new JsonTokener("[]")).length());
    }

    @Test
    public void aMalformedArrayIsASyntaxErrorNamingThePosition() {
        assertEquals("A JSONArray text must start with '[' at character 1", errorOf("{\"a\": 1}"));
        // Positions count from 1: in the text, the unexpected 2 after the space is character 6.
        assertEquals("Expected a ',' or ']' at character 6", errorOf("[\"a\" 2]"));
        assertTrue(errorOf("[1, 2").startsWith("Expected a ',' or ']'"));
        assertTrue(errorOf("[\"open]").startsWith("Unterminated string"));
        assertTrue(errorOf("[1, x2]").startsWith("Bad value x2"));
        // An unquoted token runs on across the space, so 1 2 is read as one bad value rather than
        // two numbers.
        assertTrue(errorOf("[1 2]").startsWith("Bad value 1 2"));
    }

    @Test
    public void emptyElementsAndNullAreHeldButNotFound() throws JsonException {
        // The empty slot before the first comma and the null both count toward a length of 3, yet
        // get reports them as not found.
        JsonArray array = new JsonArray(new JsonTokener("[,null,1]"));
        assertEquals(3, array.length());
        assertEquals(new Integer(1), array.get(2));
        try {
            array.get(1);
            fail();
        } catch (JsonException e) {
            assertEquals("JSONArray[1] not found.", e.getMessage());
        }
    }
}
