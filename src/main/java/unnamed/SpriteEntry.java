/*
 * Plain holder pairing a Sprite with an x and y position. Callers read and write its public fields
 * directly.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteEntry {
	public int x;
	public int y;
	public Sprite sprite;
}
