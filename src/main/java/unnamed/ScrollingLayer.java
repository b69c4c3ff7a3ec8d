/*
 * Scrolls an animated sprite pair leftward, then places it back to the right of the screen with a
 * new height inside a pillar gap. Delays are given in milliseconds and turned into tick counts by
 * dividing by HelicopterCanvas.frameTime, so they stay about the same in time whatever the frame
 * time. sprite and sprite2 must be set before reset or animate is called.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class ScrollingLayer {
	public HelicopterCanvas owner;
	public Sprite sprite;
	private int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public Sprite sprite2;
	public int scaleX = 3;
	public int scaleY = 1;
	public int spawnTick;
	public int spawnInterval;
	private int frameTick;
	private int frameDelay;
	public int offsetX;
	public int spawnY;
	private int[] frameSequence2 = { 0, 1, 2 };

	public ScrollingLayer(HelicopterCanvas level1) {
		owner = level1;
	}

	public final void reset() {
		sprite.setFrameSequence(frameSequence);
		sprite2.setFrameSequence(frameSequence2);
		sprite.setVisible(true);
		frameTick = 0;
		// With a frameTime of 50, this gives 4 ticks between animation frames, or about 200 ms.
		frameDelay = 200 / HelicopterCanvas.frameTime;
		for (int i = 0; i < owner.pillarCount; i++)
			spawnY = GameUtils.random(owner.pillars[i].y
					+ owner.pillars[i].sprite.getHeight(), owner.pillars[i].y
					+ owner.pillars[i].sprite.getHeight() + owner.pillars[i].spacing
					- sprite.getHeight());
		spawnInterval = 500 / HelicopterCanvas.frameTime;
		spawnTick = spawnInterval;
	}

	public final void animate() {
		spawnTick++;
		frameTick++;
		if (frameTick >= frameDelay) {
			sprite.nextFrame();
			sprite2.nextFrame();
			frameTick = 0;
		}
		offsetX -= 5;
		// Once the sprite is fully off the left edge, it is moved to twice the screen width, which
		// gives an off-screen run-in before it appears again.
		if (offsetX + sprite.getWidth() <= 0) {
			offsetX = 2 * GameUtils.screenWidth;
			reset();
		}
	}
}
