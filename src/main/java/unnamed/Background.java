/*
 * Draws a vertically scrolling playfield whose layout depends on GameScreen.select, where 0, 1 and
 * 2 pick layouts with more coloured bands and wall strips. loadWalls must run before paint,
 * because paint draws wallImages. Other code fills anchorX and boundaries, and paint only reads
 * them. Each wall strip is drawn several times, stacked one screen height apart upward from
 * scrollY, so the strip tiles the screen as scrollY changes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Background {
	public int scrollY;
	private int wallCount = 2;
	public Image[] wallImages = new Image[wallCount];
	public int[] anchorX;
	public int[] boundaries;
	public static int scrollSpeed;

	public final void loadWalls() {
		try {
			// Each wall is scaled to 5% of the screen width and the full screen height, e.g. 12 px
			// wide on a 240 px screen. The exception is swallowed, so a failed load leaves that
			// entry and the later ones unset.
			for (int i = 0; i < wallCount; i++)
				wallImages[i] = GameUtils.scaleImage(Image.createImage("/images/game/game1/wall" + i + ".png"), (int) (0.05 * GameUtils.screenWidth), GameUtils.screenHeight);
		} catch (IOException e) {
		}
	}

	public final void releaseWalls() {
		for (int i = 0; i < wallCount; i++)
			wallImages[i] = null;
	}

	public final void paint(Graphics g) {
		if (GameScreen.select == 0) {
			g.setColor(151, 255, 255);
			g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			// Two copies, at scrollY and one screen height above it, cover the whole screen while
			// scrollY stays between 0 and screenHeight.
			for (int i = 0; i < 2; i++) {
				g.drawImage(wallImages[0], anchorX[0], scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], anchorX[2], scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
			}
		} else if (GameScreen.select == 1) {
			g.setColor(151, 255, 255);
			g.fillRect(0, 0, anchorX[1], GameUtils.screenHeight);
			g.setColor(163, 255, 151);
			g.fillRect(anchorX[1], 0, anchorX[2], GameUtils.screenHeight);
			for (int i = 0; i < 2; i++) {
				g.drawImage(wallImages[0], anchorX[0], scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], anchorX[1], scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], anchorX[2], scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
			}
		} else if (GameScreen.select == 2) {
			g.setColor(151, 255, 255);
			g.fillRect(0, 0, boundaries[1], GameUtils.screenHeight);
			g.setColor(163, 255, 151);
			g.fillRect(boundaries[1], 0, boundaries[2], GameUtils.screenHeight);
			g.setColor(255, 195, 151);
			g.fillRect(boundaries[2], 0, boundaries[3], GameUtils.screenHeight);
			// Four stacked copies keep the screen covered for any scrollY from 0 up to three
			// screen heights.
			for (int i = 0; i < 4; i++) {
				// Each wall is centred on its boundary by shifting it left half the wall width,
				// e.g. a 12 px wall at boundary 100 is drawn from x 94.
				g.drawImage(wallImages[0], boundaries[0] - wallImages[0].getWidth() / 2, scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], boundaries[1] - wallImages[0].getWidth() / 2, scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], boundaries[2] - wallImages[0].getWidth() / 2, scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(wallImages[1], boundaries[3] - wallImages[0].getWidth() / 2, scrollY - i * GameUtils.screenHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
