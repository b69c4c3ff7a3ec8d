/*
 * Controls one object that falls from above the screen and drifts sideways. reset picks a random
 * position, kind, drift and fall speed. move is called every frame, and the object respawns only
 * after it has passed the bottom of the screen and the level's road has scrolled at least one
 * screen height. sprite must be set before either method runs, because both read its width.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class FallingSprite {
	public GameCanvas level;
	public Sprite sprite;
	public Sprite sprite2;
	public int x;
	public int y;
	public int kind;
	private int direction;
	private int dropStep;
	public boolean hit;

	public FallingSprite(GameCanvas level1) {
		level = level1;
	}

	public final void reset() {
		x = GameUtils.random(0, GameUtils.screenWidth - sprite.getWidth());
		// The bounds -screenHeight/2 and -screenHeight both lie above the top edge, so the object
		// starts off-screen.
		y = GameUtils.random(-GameUtils.screenHeight / 2, -GameUtils.screenHeight);
		kind = GameUtils.random(0, 2);
		direction = GameUtils.random(0, 3);
		dropStep = GameUtils.random(5, 10);
		hit = false;
	}

	public final void move() {
		y += dropStep;
		// Both conditions must hold. An object below the screen keeps falling until road.scrollY
		// reaches -screenHeight or less.
		if (y >= GameUtils.screenHeight && level.road.scrollY <= -GameUtils.screenHeight)
			reset();
		// The step is a twentieth of the sprite width; a 40-pixel sprite moves 2 pixels. The
		// bounds test runs before the step, so x can end just past an edge, for example 1 becomes
		// -1. A direction other than 0 or 1 leaves x unchanged.
		if (direction == 0 && x >= 0) {
			x -= sprite.getWidth() / 20;
			return;
		}
		if (direction == 1 && x + sprite.getWidth() <= GameUtils.screenWidth)
			x += sprite.getWidth() / 20;
	}
}
