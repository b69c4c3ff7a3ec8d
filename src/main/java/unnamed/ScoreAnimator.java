package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreAnimator {
	public HelicopterCanvas owner;
	public Sprite sprite;
	public Sprite altSprite;
	public int frameCount = 8;
	public int frameDelay = 1;
	public int frameStep = 2;
	public int frameDir = 1;
	public int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0 };
	public int[] altFrameSequence = { 0, 1, 0 };
	public int posX;
	public int posY;
	public int altPosX;
	public int altPosY;
	public int frameTick;
	public int frameTickLimit;
	public Image image;
	public Image altImage;
	public Image extraImage;
	public Image altExtraImage;
	public int offsetX;
	public int offsetY;
	public static int scoreCount;
	public static int highScore;
	public int scoreTick;
	public int scoreTickLimit;

	public ScoreAnimator(HelicopterCanvas level1) {
		owner = level1;
	}

	public final void tick() {
		frameTick++;
		if (frameTick >= frameTickLimit) {
			sprite.nextFrame();
			altSprite.nextFrame();
			frameTick = 0;
		}
		scoreTick++;
		if (scoreTick >= scoreTickLimit) {
			scoreCount++;
			if (scoreCount > highScore) {
				highScore = scoreCount;
				// persist the new best score
				Storage.save("highScore", "" + highScore);
			}
			scoreTick = 0;
		}
	}
}
