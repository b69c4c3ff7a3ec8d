/*
 * Manages a column of up to five coin sprites that fall down the screen and fly off once
 * collected. loadImages must run before reset, and reset must run before update or draw, because
 * those methods read the sprites and position arrays. Code outside this class marks a coin as
 * collected by setting its entry in taken; update then moves that coin toward the top-left and
 * hides it. After the last visible coin reaches the bottom, the row resets at a new random x.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas2;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ObstacleRow {
	private int[] yPositions;
	private int[] xPositions;
	public int visibleCount;
	private int spriteCount;
	public Sprite[] sprites;
	private int speed;
	public boolean[] taken;

	public ObstacleRow(GameCanvas2 level) {
		spriteCount = 5;
		sprites = new Sprite[spriteCount];
		taken = new boolean[spriteCount];
	}

	public final void loadImages() {
		// Each frame is the sheet's width and height divided by GameCanvas2.frameCols and
		// frameRows.
		for (int i = 0; i < spriteCount; i++)
			sprites[i] = new Sprite(GameCanvas2.coinsImage,
					GameCanvas2.coinsImage.getWidth() / GameCanvas2.frameCols,
					GameCanvas2.coinsImage.getHeight() / GameCanvas2.frameRows);
	}

	public final void reset(int x) {
		for (int i = 0; i < taken.length; i++)
			taken[i] = false;
		yPositions = new int[spriteCount];
		xPositions = new int[spriteCount];
		// The coins stack upward, one sprite height apart, starting just above the screen; with a
		// height of 16 the positions are -16, -32, -48, -64 and -80.
		yPositions[0] = -sprites[0].getHeight();
		for (int i = 1; i < yPositions.length; i++)
			yPositions[i] = yPositions[i - 1] - sprites[0].getHeight();
		for (int i = 0; i < xPositions.length; i++)
			xPositions[i] = x;
		speed = GameUtils.random(1, 5);
		// visibleCount must be at least 1, because update indexes visibleCount - 1.
		visibleCount = GameUtils.random(1, spriteCount);
		for (int i = 0; i < spriteCount; i++)
			sprites[i].setVisible(true);
	}

	public final void draw(Graphics g) {
		for (int i = 0; i < visibleCount; i++) {
			sprites[i].setPosition(xPositions[i], yPositions[i]);
			sprites[i].paint(g);
		}
	}

	public final void update() {
		for (int i = 0; i < visibleCount; i++)
			if (!taken[i])
				yPositions[i] += speed;
		for (int i = 0; i < visibleCount; i++) {
			if (taken[i]) {
				// A collected coin moves 10 pixels left each tick until x is no more than half a
				// sprite width. It also rises 10 pixels each tick until y reaches V_Advert_H,
				// where it is hidden and moved to screenHeight.
				if ((sprites[0].getWidth() / 2) < xPositions[i])
					xPositions[i] -= 10;
				if (yPositions[i] > Midlet.V_Advert_H)
					yPositions[i] -= 10;
				else {
					sprites[i].setVisible(false);
					yPositions[i] = GameUtils.screenHeight;
				}
			}
		}
		// A collected last coin is moved to screenHeight, so collecting it also triggers the
		// reset. The new x keeps the row at least one sprite width from the left edge and leaves
		// the right sixth of the screen clear.
		if (yPositions[visibleCount - 1] >= GameUtils.screenHeight)
			reset(GameUtils.random(sprites[0].getWidth(), GameUtils.screenWidth
					- (GameUtils.screenWidth / 6) - sprites[0].getWidth()));
	}
}
