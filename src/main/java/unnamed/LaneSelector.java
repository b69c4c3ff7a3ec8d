/*
 * Drives one, two or three player sprites that slide sideways between the Background walls, with
 * the count chosen by GameScreen.select. loadImage creates the sprites, and layout then reads the
 * background's wall width, anchorX and boundaries to set starting x values and cursor limits. Both
 * must run before paint, handleTouch, the check methods or moveLanes. Taps and the check methods
 * only set a target and mirror a sprite. moveLanes, called repeatedly, then steps the positions
 * until a stop is reached.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LaneSelector {
	public Image image;
	public Sprite[] sprites = new Sprite[3];
	private GameCanvas3 game; //reference to the game canvas
	private int[] positions;
	private int[] lanePositions;
	public int baseY;
	public int leftCursor;
	private int midCursor, rightCursor, farCursor;
	/**
	 * Each target holds its paired Low or High value, or -1 before layout. The values are only
	 * compared for equality: High makes moveLanes step right and Low makes it step left.
	 */
	private int lane0Target = -1, lane0Low = 10, lane0High = 30, lane1Target = -1, lane1Low = 40, lane1High = 50, lane2Target = -1, lane2Low = 80, lane2High = 100;

	public LaneSelector(GameCanvas3 game) {
		this.game = game;
	}

	public final void loadImage() {
		try {
			// The shared image is scaled to 12% of the screen width and 18% of its height. Each
			// sprite uses the whole image as a single frame. A load failure is swallowed and
			// leaves the sprites null.
			image = GameUtils.scaleImage(Image.createImage("/images/game/game1/player.png"), (int) (0.12 * GameUtils.screenWidth), (int) (0.18 * GameUtils.screenHeight));
			for (int i = 0; i < sprites.length; i++)
				sprites[i] = new Sprite(image, image.getWidth(), image.getHeight());
		} catch (Exception e) {
		}
	}

	public final void layout() {
		// positions serves the one- and two-lane layouts and lanePositions serves the three-lane
		// layout.
		positions = new int[3];
		positions[0] = game.bground.wallImages[0].getWidth();
		positions[1] = (game.bground.anchorX[1] + positions[0]);
		lanePositions = new int[3];
		lanePositions[0] = (game.bground.wallImages[0].getWidth() / 2);
		lanePositions[1] = (game.bground.boundaries[1] + game.bground.wallImages[0].getWidth() );
		lanePositions[2] = (game.bground.boundaries[2] + game.bground.wallImages[0].getWidth() /2);
		// Every sprite is drawn at this same height, twice V_Advert_H from the top.
		baseY = 2*Midlet.V_Advert_H;
		lane0Target = lane0Low;
		lane1Target = lane1Low;
		lane2Target = lane0Low;
		// Each cursor lies a quarter sprite width right of a starting x and acts as a left stop,
		// e.g. a 12 px wall and a 28 px sprite give positions[0] = 12 and leftCursor = 12 + 7 =
		// 19.
		leftCursor = positions[0] +sprites[0].getWidth()/4;
		midCursor = positions[1] +sprites[0].getWidth()/4;
		rightCursor = lanePositions[0] +sprites[0].getWidth()/4;
		farCursor = lanePositions[2] +sprites[0].getWidth()/4;
	}

	public final void paint(Graphics g) {
		if (GameScreen.select == 0) {
			sprites[0].setPosition(positions[0], baseY);
			sprites[0].paint(g);
		} else if (GameScreen.select == 1) {
			// The two-lane layout paints sprites 0 and 1 at positions[0] and positions[1].
			for (int i = 0; i < sprites.length - 1; i++) {
				sprites[i].setPosition(positions[i], baseY);
				sprites[i].paint(g);
			}
		} else if (GameScreen.select == 2)
			for (int i = 0; i < sprites.length; i++) {
				sprites[i].setPosition(lanePositions[i], baseY);
				sprites[i].paint(g);
			}
	}

	public final void handleTouch(int x, int y) {
		// Touches in the bottom strip, twice the height of the in-house ad image, are ignored. Any
		// other touch is matched to the lane whose walls enclose x.
		if (y < GameUtils.screenHeight - (2*game.midlet.image_in_house_ad.getHeight())) {
			if (GameScreen.select == 0) {
				if (x > game.bground.anchorX[0] + game.bground.wallImages[0].getWidth() && x < game.bground.anchorX[2]) {
					game.midlet.sound.play(4);
					// A sprite at or left of its cursor is sent right with no transform.
					// Otherwise, once it has reached the right stop (the right wall less one
					// sprite width), it is sent left mirrored. Between the stops a tap only plays
					// the sound.
					if (leftCursor >= positions[0]) {
						lane0Target = lane0High;
						sprites[0].setTransform(Sprite.TRANS_NONE);
					} else if (game.bground.anchorX[2] - sprites[0].getWidth() <= positions[0]) {
						lane0Target =  lane0Low;
						sprites[0].setTransform(Sprite.TRANS_MIRROR);
					}
				}
			} else if (GameScreen.select == 1) {
				if (x > game.bground.anchorX[0] + game.bground.wallImages[0].getWidth() && x < game.bground.anchorX[1]) {
					game.midlet.sound.play(4);
					if (leftCursor >= positions[0]) {
						lane0Target = lane0High;
						sprites[0].setTransform(Sprite.TRANS_NONE);
					} else if (game.bground.anchorX[1] - sprites[0].getWidth() <= positions[0]) {
						lane0Target = lane0Low;
						sprites[0].setTransform(Sprite.TRANS_MIRROR);
					}
				}
				if (x > game.bground.anchorX[1] + game.bground.wallImages[0].getWidth() && x < game.bground.anchorX[2]) {
					game.midlet.sound.play(4);
					if (midCursor >= positions[1]) {
						lane1Target = lane1High;
						sprites[1].setTransform(Sprite.TRANS_NONE);
					} else if (game.bground.anchorX[2] - sprites[0].getWidth()<= positions[1]) {
						lane1Target = lane1Low;
						sprites[1].setTransform(Sprite.TRANS_MIRROR);
					}
				}
			} else if (GameScreen.select == 2) {
				if (x > game.bground.boundaries[0] && x < game.bground.boundaries[1]) {
					game.midlet.sound.play(4);
					// These two tests are separate ifs, not if/else, so when both hold the second
					// wins and the sprite ends up mirrored and heading left.
					if (rightCursor >= lanePositions[0]) {
						sprites[0].setTransform(Sprite.TRANS_NONE);
						lane2Target = lane2High;
					}
					if (game.bground.boundaries[1] - sprites[0].getWidth() <= lanePositions[0]) {
						sprites[0].setTransform(Sprite.TRANS_MIRROR);
						lane2Target = lane2Low;
					}
				}
				if (x > game.bground.boundaries[1] && x < game.bground.boundaries[2]) {
					game.midlet.sound.play(4);
					if (leftCursor >= lanePositions[1]) {
						lane0Target = lane0High;
						sprites[1].setTransform(Sprite.TRANS_NONE);
					} else if (game.bground.boundaries[2] - sprites[0].getWidth() <= lanePositions[1]) {
						lane0Target = lane0Low;
						sprites[1].setTransform(Sprite.TRANS_MIRROR);
					}
				}
				if (x > game.bground.boundaries[2] && x < game.bground.boundaries[3]) {
					game.midlet.sound.play(4);
					if (farCursor >= lanePositions[2]) {
						lane1Target = lane1High;
						sprites[2].setTransform(Sprite.TRANS_NONE);
					} else if (game.bground.boundaries[3] - 3*sprites[0].getWidth()/2 <= lanePositions[2]) {
						lane1Target = lane1Low;
						sprites[2].setTransform(Sprite.TRANS_MIRROR);
					}
				}
			}
		}
	}

	/**
	 * Applies the same toggle as a tap without needing a touch position. It acts on the single
	 * lane when select is 0 and on the middle lane when select is 2. Sound 4 plays only when one
	 * of the branches fires.
	 */
	public final void checkFirstLane() {
		if (GameScreen.select == 0) {
			if (leftCursor >= positions[0]) {    //triggers activation for lane0
				game.midlet.sound.play(4);
				lane0Target = lane0High;
				sprites[0].setTransform(Sprite.TRANS_NONE);
			} else if (game.bground.anchorX[2] - sprites[0].getWidth() <= positions[0]) {
				lane0Target = lane0Low;
				sprites[0].setTransform(Sprite.TRANS_MIRROR);
				game.midlet.sound.play(4);
			}
		} else if (GameScreen.select == 2) {
			if (leftCursor >= lanePositions[1]) {
				lane0Target = lane0High;
				game.midlet.sound.play(4);
				sprites[1].setTransform(Sprite.TRANS_NONE);
			} else if (game.bground.boundaries[2] - sprites[0].getWidth() <= lanePositions[1]) {
				lane0Target = lane0Low;
				sprites[1].setTransform(Sprite.TRANS_MIRROR);
				game.midlet.sound.play(4);
			}
		}
	}

	/**
	 * Toggles the first lane in the two-lane layout or the leftmost lane in the three-lane layout.
	 * It does nothing when select is 0.
	 */
	public final void checkSecondLane() {
		if (GameScreen.select == 1) {
			if (leftCursor >= positions[0])
			{
				lane0Target = lane0High;
				sprites[0].setTransform(Sprite.TRANS_NONE);
				game.midlet.sound.play(4);
			}
			else if (game.bground.anchorX[1] - sprites[0].getWidth() <= positions[0])
			{
				lane0Target = lane0Low;
				sprites[0].setTransform(Sprite.TRANS_MIRROR);
				game.midlet.sound.play(4);
			}
		} else if (GameScreen.select == 2) {
			if (rightCursor >= lanePositions[0]) {
				sprites[0].setTransform(Sprite.TRANS_NONE);
				lane2Target = lane2High;
				game.midlet.sound.play(4);
			}
			if (game.bground.boundaries[1] - sprites[0].getWidth() <= lanePositions[0]) {
				sprites[0].setTransform(Sprite.TRANS_MIRROR);
				lane2Target = lane2Low;
				game.midlet.sound.play(4);
			}
		}
	}

	/**
	 * Toggles the second lane in the two-lane layout or the rightmost lane in the three-lane
	 * layout.
	 */
	public final void checkThirdLane() {
		if (GameScreen.select == 1) {
			if (midCursor >= positions[1])
			{
				lane1Target = lane1High;
				game.midlet.sound.play(4);
				sprites[1].setTransform(Sprite.TRANS_NONE);
			}
			else if (game.bground.anchorX[2] - sprites[0].getWidth() <= positions[1])
			{
				lane1Target = lane1Low;
				sprites[1].setTransform(Sprite.TRANS_MIRROR);
				game.midlet.sound.play(4);
			}
		} else if (GameScreen.select == 2) {
			if (farCursor >= lanePositions[2]) {
				lane1Target = lane1High;
				sprites[2].setTransform(Sprite.TRANS_NONE);
				game.midlet.sound.play(4);
			} else if (game.bground.boundaries[3] - 3*sprites[0].getWidth()/2 <= lanePositions[2]) {
				lane1Target = lane1Low;
				sprites[2].setTransform(Sprite.TRANS_MIRROR);
				game.midlet.sound.play(4);
			}
		}
	}

	/**
	 * Moves each sprite one step toward its target per call: 20 px in the one-lane layout and 10
	 * px in the others. A step is taken only while the sprite is still inside its stop, so it can
	 * overshoot by up to one step. For example, moving right from 12 toward a right stop of 60 in
	 * 20 px steps gives 32, 52, 72 and then stops.
	 */
	public final void moveLanes() {
		if (GameScreen.select == 0) {
			if (lane0Target == lane0High && (game.bground.anchorX[2] - sprites[0].getWidth() >= positions[0])) {
				positions[0] = positions[0] + 20;
			}
			if (lane0Target == lane0Low && (leftCursor <= positions[0])) {
				positions[0] = positions[0] - 20;
			}
		} else if (GameScreen.select == 1) {
			if (lane0Target == lane0High && (game.bground.anchorX[1] - sprites[0].getWidth() >= positions[0])) {
				positions[0] = positions[0] + 10;
			}
			if (lane0Target == lane0Low && (leftCursor <= positions[0])) {
				positions[0] = positions[0] - 10;
			}
			if (lane1Target == lane1High && (game.bground.anchorX[2] - sprites[0].getWidth() >= positions[1])) {
				positions[1] = positions[1] + 10;
			}
			if (lane1Target == lane1Low && (midCursor <= positions[1])) {
				positions[1] = positions[1] - 10;
			}
		} else if (GameScreen.select == 2) {
			// In this layout lane2Target moves the leftmost sprite, lane0Target the middle one and
			// lane1Target the rightmost one, matching the check methods.
			if (lane2Target == lane2High && (lanePositions[0] <= game.bground.boundaries[1] - sprites[0].getWidth()))
				lanePositions[0] = lanePositions[0] + 10;
			if (lane2Target == lane2Low && (lanePositions[0] >= rightCursor))
				lanePositions[0] = lanePositions[0] - 10;
			if (lane0Target == lane0High && (lanePositions[1] <= game.bground.boundaries[2] - sprites[0].getWidth()))
				lanePositions[1] = lanePositions[1] + 10;
			if (lane0Target == lane0Low && (lanePositions[1] >= leftCursor))
				lanePositions[1] = lanePositions[1] - 10;
			if (lane1Target == lane1High && (lanePositions[2] <= game.bground.boundaries[3] - 3*sprites[0].getWidth()/3))
				lanePositions[2] = lanePositions[2] + 10;
			if (lane1Target == lane1Low && (lanePositions[2] >= farCursor))
				lanePositions[2] = lanePositions[2] - 10;
		}
	}
}
