/*
 * Draws one sprite at two horizontal positions on the same row. The two halves slide toward the
 * centre and back, can drop by one lane height, and count as a hit when either half touches the
 * ball. start must run after loadSprite, because it reads the sprite width. dropState is static,
 * so one drop state is shared by every instance.
 */
package unnamed;

import com.syvivio.mainclass.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SwingingItem {
	public Sprite sprite;
	private int leftX;
	private int y;
	private int rightX;
	private int dropOffset;
	private int direction = -1;
	private int leftDirection = 1;
	private int rightDirection = 2;
	/**
	 * Code outside this class starts a drop by setting dropState to dropping; update returns it to
	 * resting when the drop ends.
	 */
	public static int dropState = -5;
	public static int dropping = 30;
	private static int resting = 50;
	private GameScreen game;
	private boolean active;

	public SwingingItem(GameScreen level) {
		game = level;
	}

	public final void start(int y) {
		leftX = -sprite.getWidth() / 2;
		rightX = GameUtils.screenWidth - sprite.getWidth() / 2;
		this.y = y;
		direction = rightDirection;
		dropState = resting;
		dropOffset = 0;
		active = true;
	}

	public final void loadSprite() {
		try {
			sprite = new Sprite(GameScreen.brickImage,
					GameScreen.brickImage.getWidth(),
					GameScreen.brickImage.getHeight());
		} catch (Exception e) {
		}
	}

	public final void paint(Graphics g) {
		sprite.setPosition(leftX, y);
		sprite.paint(g);
		// The collision test is pixel-level and runs separately at each position, because a single
		// sprite is moved between the two halves.
		boolean hit = sprite.collidesWith(game.ball.ballSprite, true);
		sprite.setPosition(rightX, y);
		sprite.paint(g);
		if (hit || sprite.collidesWith(game.ball.ballSprite, true)) {
			// Clearing GameScreen.ready means the sound and the score record happen once until
			// other code sets ready again.
			if (GameScreen.ready) {
				game.midlet.sound.play(5);
				GameScreen.ready = false;
				GameUtils.addHighScore(GameScreen.highScores, GameScreen.score);
			}
		}
	}

	public final void update() {
		// the two halves move towards the centre, then back out
		if (leftX + sprite.getWidth() > GameUtils.screenWidth / 2)
			direction = leftDirection;
		// start places leftX exactly at -width/2, which does not meet this condition, so the
		// halves first move inward.
		if (leftX < -sprite.getWidth() / 2)
			direction = rightDirection;
		if (direction == rightDirection) {
			leftX += 3;
			rightX -= 3;
		}
		if (direction == leftDirection) {
			leftX -= 3;
			rightX += 3;
		}
		// The row drops 5 pixels per tick until dropOffset reaches laneTop; with a laneTop of 20
		// that takes four ticks. The else branch ends the drop and also keeps the state at
		// resting.
		if (dropOffset < GameScreen.laneTop && dropState == dropping) {
			dropOffset += 5;
			y += 5;
		} else {
			dropOffset = 0;
			dropState = resting;
		}
		if (y > GameUtils.screenHeight) {
			// The row restarts just below the in-house advert image, raised by laneTop, and
			// passing it counts again.
			y = game.midlet.image_in_house_ad.getHeight() - GameScreen.laneTop;
			active = true;
			direction = GameUtils.random(1, 3);
		}
		// active limits accelerate to one call each time the row moves below the ball's y.
		if (y > game.ball.ballY && active) {
			active = false;
			game.accelerate(1);
		}
	}
}
