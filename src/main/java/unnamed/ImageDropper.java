/*
 * Moves one image down the screen while the level's car is not stopped, and wraps it back to the
 * top once it has fully left the bottom.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.Image;

public final class ImageDropper {
	public GameCanvas level;
	public Image image;
	public int startY;
	public int y;
	public int speed;

	public ImageDropper(GameCanvas level1) {
		level = level1;
	}

	public final void update() {
		if (!level.car.stopped)
			y += speed;
		// The test subtracts the image height from y, so the wrap comes one image height below the
		// bottom edge; with a 320-pixel screen and a 100-pixel image, y returns to 0 once it
		// reaches 420.
		if (y - image.getHeight() >= GameUtils.screenHeight)
			y = 0;
	}
}
