package unnamed;

import com.syvivio.mainclass.GameCanvas2;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Background2 {
	private static final int RISE = 10; // ticks the road speeds up for
	public Image backgroundImage; // the road, 5/6 of the screen's width
	public Image speedImage; // the speed button
	public int offset; // the road's scroll offset
	public static int step; // how far the road moves a tick
	public int[] positions = new int[4];
	public int position;
	public int startPosition = 0;
	public int counter; // how far step has risen
	public int elapsed; // milliseconds the road has run
	public int interval; // milliseconds a kilometre
	public static boolean accelerating;
	public static boolean decelerating;
	public int frameCount;

	public Background2(GameCanvas2 game) {
	}

	public final void draw(Graphics g) {
		int height = backgroundImage.getHeight();
		for (int y = offset - height; y < GameUtils.screenHeight; y += height) {
			g.drawImage(backgroundImage, 0, y, Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(speedImage, GameUtils.screenWidth - GameUtils.screenWidth / 7 + 1, 3 * Midlet.V_Advert_H + 15,
				Graphics.TOP | Graphics.LEFT);
	}

	public final void scroll() {
		offset = (offset + step) % backgroundImage.getHeight();
		if (accelerating) {
			// speed up for a while, then come back down to where it was
			step++;
			GameCanvas2.speed++;
			counter++;
			if (counter >= RISE) {
				accelerating = false;
				decelerating = true;
			}
		} else if (decelerating) {
			step--;
			GameCanvas2.speed--;
			counter--;
			if (counter <= 0) {
				decelerating = false;
			}
		}
		elapsed += GameCanvas2.tickPeriod;
		if (elapsed >= interval) {
			elapsed -= interval;
			GameCanvas2.kilometers++;
		}
	}
}
