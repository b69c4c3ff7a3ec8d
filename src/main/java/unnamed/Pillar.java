/*
 * Moves one obstacle left by 5 px per update and, once it has left the screen, recycles it far to
 * the right. Its new height is taken from the neighbouring pillar, so the gap drifts gradually.
 * The same update also runs the player's hit blink and toggles flipping every frameLimit calls.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class Pillar {
	public HelicopterCanvas game;
	public Sprite sprite;
	public Sprite sprite2;
	public int y;
	public int x;
	public int spacing;
	public int blinkCount, blinkLimit, frameCounter, frameLimit;
	public boolean flipping, blinking;
	private int index;

	public Pillar(HelicopterCanvas game, int index) {
		this.game = game;
		this.index = index;
	}

	public final void update() {
		if (x + sprite.getWidth() <= 0) {
			// The pillar respawns at twice the screen width minus its own width, well beyond the
			// right edge.
			x = 2 * GameUtils.screenWidth - sprite.getWidth();
			if (index == 0) {
				// A random(0, 50) result below 30 moves the pillar up a third of the player's
				// height, and any other result moves it down. Pillar 0 follows the last pillar and
				// every other pillar follows the one before it.
				if (GameUtils.random(0, 50) < 30) {
					y = game.pillars[game.pillarCount -1].y - game.player.frameSprite.getHeight() / 3;
				}
				else {
					y = game.pillars[game.pillarCount - 1].y + game.player.frameSprite.getHeight() / 3;
				}
			}
			else {
				if (GameUtils.random(0, 50) < 30) {
					y = game.pillars[index - 1].y - game.player.frameSprite.getHeight() / 3;
				}
				else {
					y = game.pillars[index - 1].y + game.player.frameSprite.getHeight() / 3;
				}
			}
			// y is then clamped between spacing - screenHeight and -spacing, using pillar 0's
			// spacing, e.g. spacing 100 on a 320 px screen keeps y between -220 and -100.
			if (y >= -game.pillars[0].spacing) {
				y = -game.pillars[0].spacing;
			}
			if (y <= game.pillars[0].spacing - GameUtils.screenHeight) {
				y = game.pillars[0].spacing - GameUtils.screenHeight;
			}
			spacing = 2 * game.player.frameSprite.getHeight();
		}
		x -= 5;
		// The player's visibility flips once per update until blinkCount reaches blinkLimit. Then
		// hit is cleared and the player is made visible again.
		if (blinking) {
			blinkCount++;
			if (game.player.frameSprite.isVisible()) {
				game.player.frameSprite.setVisible(false);
			}
			else {
				game.player.frameSprite.setVisible(true);
			}
			if (blinkCount >= blinkLimit) {
				blinking = false;
				game.player.hit = false;
				game.player.frameSprite.setVisible(true);
			}
		}
		frameCounter++;
		if (frameCounter >= frameLimit) {
			frameCounter = 0;
			flipping = !flipping;
		}
	}
}
