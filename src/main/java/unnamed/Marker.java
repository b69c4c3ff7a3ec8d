/*
 * Holds a sprite, its image, offsets and a state code. Both idle and rest set the state to
 * standing, and the constructor ignores its canvas argument.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas2;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Marker {
	public Sprite sprite;
	public Image image;
	public int offsetX;
	public int offsetY;
	public int columns = 1;
	public int rows = 1;
	public int state = -1;
	public int runRight = 20;
	public int runLeft = 30;
	public int standing = 40;

	public Marker(GameCanvas2 game) {

	}

	public final void idle() {
		state = standing;
	}

	public final void rest() {
		state = standing;
	}
}
