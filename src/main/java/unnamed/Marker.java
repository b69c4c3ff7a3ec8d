package unnamed;

import com.syvivio.mainclass.GameCanvas2;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Marker {
	public Sprite sprite;
	public Image image;
	public int offsetX;
	public int offsetY;
	public int stepX = 1;
	public int stepY = 1;
	public int state = -1;
	public int idleFrames = 20;
	public int waitFrames = 30;
	public int hideFrames = 40;

	public Marker(GameCanvas2 game) {

	}

	public final void idle() {
		state = hideFrames;
	}

	public final void rest() {
		state = hideFrames;
	}
}
