/*
 * Holds one colour as three separate int channels: red, green and blue.
 */
package unnamed;

public final class Palette {
	public int red;
	public int green;
	public int blue;
}
