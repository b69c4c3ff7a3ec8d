/*
 * Animates a group of up to five coin sprites that fall together from a random point above the
 * screen. createSprites must run before reset. reset picks how many coins are active, where they
 * start and how fast they fall. advance, called every frame, steps the animation, moves the group
 * and respawns it once it has passed far enough below the screen and the road has scrolled.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteSwarm {
	private GameCanvas level;
	public int startX;
	public int startY;
	private int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public int tick;
	public int tickLimit;
	public int activeCount;
	private int spriteCount = 5;
	public Sprite[] sprites = new Sprite[spriteCount];
	private int speed;

	public SpriteSwarm(GameCanvas level1) {
		level = level1;
	}

	public final void createSprites() {
		for (int i = 0; i < spriteCount; i++)
			sprites[i] = new Sprite(level.coinImage, level.coinImage.getWidth()
					/ level.coinColumns, level.coinImage.getHeight()
					/ level.coinRows);
	}

	public final void reset() {
		activeCount = GameUtils.random(1, 6);
		for (int i = 0; i < spriteCount; i++) {
			sprites[i].setFrameSequence(frameSequence);
			sprites[i].setVisible(true);
		}
		startX = GameUtils.random(0, GameUtils.screenWidth - sprites[0].getWidth());
		startY = GameUtils.random(-GameUtils.screenHeight / 2, -GameUtils.screenHeight);
		speed = GameUtils.random(4, 9);
	}

	public final void advance() {
		tick++;
		// The test is for equality, so tickLimit must be positive for frames to advance, and tick
		// is not reset if it skips past the limit.
		if (tick == tickLimit) {
			for (int i = 0; i < activeCount; i++)
				sprites[i].nextFrame();
			tick = 0;
		}
		if (!level.car.stopped)
			startY += speed;
		// Each active coin i is tested at startY minus i sprite heights; with a 320-pixel screen
		// the group respawns once a tested position reaches 480 and road.scrollY is at most -320.
		for (int i = 0; i < activeCount; i++)
			if (startY - sprites[0].getHeight() * i >= 3 * GameUtils.screenHeight / 2
					&& level.road.scrollY <= -GameUtils.screenHeight)
				reset();
	}
}
