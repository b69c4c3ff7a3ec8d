package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteEntry {
	public int xOffset;
	public int yOffset;
	public Sprite sprite;
}
