package unnamed;

import com.syvivio.mainclass.GameScreen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A ball resting on a bar; a jump rises by a shrinking velocity, and the fall drops FALL a tick.
 */
public final class Ball {
	private static final int FALL = 5; // the rows' step in SwingingItem.update

	public GameScreen screen;
	public Image ballImage;
	public Image barImage;
	public Sprite ballSprite;
	public int ballX;
	public int ballY;
	public int barY;
	public int velocity;
	public int launchVelocity;
	public int launchTicks;
	private int restY;

	public Ball(GameScreen screen) {
		this.screen = screen;
	}

	// at rest on the bar, in the middle, the bar above the row of the pause and back pictures
	public final void reset() {
		// Needs barImage, ballImage and the midlet's in-house picture loaded first.
		barY = GameUtils.screenHeight - screen.midlet.image_in_house_ad.getHeight() - barImage.getHeight();
		ballX = (GameUtils.screenWidth - ballImage.getWidth()) / 2;
		restY = barY - ballImage.getHeight();
		ballY = restY;
		velocity = 0;
		launchTicks = 0;
		// v + (v - 1) + ... + 1 climbs about one lane, past the row above; the lane is
		// GameScreen.laneTop, which startGame works out only after resetting the ball
		int lane = (GameUtils.screenHeight - screen.midlet.image_in_house_ad.getHeight()) / 2;
		// With a lane of 200, launchVelocity is 20, and the climb is 20 + 19 + ... + 1 = 210, a
		// little over the lane.
		launchVelocity = (int) Math.sqrt(2 * lane);
	}

	/**
	 * Rises while velocity is positive, losing one a tick and counting launchTicks; otherwise
	 * sinks, never below restY.
	 */
	public final void move() {
		if (velocity > 0) {
			ballY -= velocity;
			velocity--;
			launchTicks++;
			if (velocity == 0) {
				// the top of the jump: the rows come down one lane
				SwingingItem.dropState = SwingingItem.dropping;
			}
		} else if (ballY < restY) {
			// down with the rows, back to rest on the bar
			ballY = Math.min(ballY + FALL, restY);
		}
	}
}
