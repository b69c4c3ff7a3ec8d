/*
 * Holds per-frame state for an animated sprite. Each update advances its frames, moves it
 * vertically according to the static direction, and drifts it right until it reaches a quarter of
 * the screen width. Once crashed is set, it counts duration frames and then ends the run.
 * frameSprite must be set before update is called.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class Intro {
	private HelicopterCanvas game;
	public Sprite frameSprite;
	public Sprite crashSprite;
	public boolean hit;
	public boolean crashed;
	public int frameCols = 2;
	public int frameTick;
	public int frameDelay;
	public int frameRows = 1;
	public int x;
	public int y;
	public int elapsed;
	public int duration;
	public int[] frameOrder = {0, 1};
	public static int direction;

	public Intro(HelicopterCanvas game) {
		this.game = game;
	}

	public final void update() {
		frameTick++;
		if (frameTick >= frameDelay) {
			frameSprite.nextFrame();
			frameTick = 0;
		}
		// Direction 1 climbs and direction 0 descends, by a tenth of the sprite height per call,
		// e.g. 5 px for a 50 px sprite. Descending stops above the back button image.
		if (direction == 1 && y >= 0)
			y -= frameSprite.getHeight() / 10;
		if (direction == 0 && y + frameSprite.getHeight() <= GameUtils.screenHeight - game.midlet.image_back_button.getHeight())
			y += frameSprite.getHeight() / 10;
		if (x <= GameUtils.screenWidth / 4)
			x += frameSprite.getWidth() / 15;
		if (crashed) {
			elapsed++;
			// Once elapsed reaches duration, update clears alive, stops sound channels 1 and 4 and
			// shows the score. This repeats on every later call while crashed stays true.
			if (elapsed >= duration) {
				HelicopterCanvas.alive = false;
				game.midlet.sound.stop(1);
				game.midlet.sound.stop(4);
				game.showScore();
			}
		}
	}
}
