/*
 * Drives a two-sprite animation and a running score from one per-frame tick. The pending counter
 * advances both sprites by one frame every speedDelay ticks. The pauseTicks counter adds one to
 * the score every highDelay ticks. scoreCount and highScore are static, so all instances share one
 * score.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreAnimator {
	public HelicopterCanvas owner;
	public Sprite sprite;
	public Sprite altSprite;
	public int coinCols = 8;
	public int coinRows = 1;
	public int lifeCols = 2;
	public int lifeRows = 1;
	public int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0 };
	public int[] bounceSequence = { 0, 1, 0 };
	public int tick;
	public int topY;
	public int stepCounter;
	public int bottomY;
	public int pending;
	public int speedDelay;
	public Image countBox;
	public Image maxBox;
	public Image currentBox;
	public Image bottomBox;
	public int score;
	public int lifeCount;
	public static int scoreCount;
	public static int highScore;
	public int pauseTicks;
	public int highDelay;

	public ScoreAnimator(HelicopterCanvas level1) {
		owner = level1;
	}

	public final void tick() {
		pending++;
		// With speedDelay set to 3, both sprites advance on every third tick; a delay of 0 or 1
		// advances them on every tick.
		if (pending >= speedDelay) {
			sprite.nextFrame();
			altSprite.nextFrame();
			pending = 0;
		}
		pauseTicks++;
		if (pauseTicks >= highDelay) {
			scoreCount++;
			if (scoreCount > highScore) {
				highScore = scoreCount;
				// persist the new best score
				Storage.save("highScore", "" + highScore);
			}
			pauseTicks = 0;
		}
	}
}
