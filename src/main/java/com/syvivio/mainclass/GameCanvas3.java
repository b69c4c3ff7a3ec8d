/*
 * A full-screen MIDP canvas for a lane game that owns three Projectiles columns, a Background and
 * a LaneSelector and routes painting and key and pointer input by the static screen and state
 * values. State 3 hands input and drawing to GameScreen's selection list, state 1 shows help text
 * and state 2 runs the play field. A java.util.Timer runs a Game1Task, and tick raises the score
 * and restarts that timer with a shorter period every 500 points. A three-slot focus ring (top
 * advert, game, bottom advert) pauses the game whenever an advert slot holds focus. loadResources
 * must complete before the play field is painted, because reset and drawPlayfield read the images
 * it loads.
 */
package com.syvivio.mainclass;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.GameScreen;
import unnamed.GameUtils;
import unnamed.HighScoreScreen2;
import unnamed.LaneSelector;
import unnamed.Projectiles;
import unnamed.Storage;

public final class GameCanvas3 extends Canvas {

	public Midlet midlet;
	/**
	 * Screen ids: paint and input branch on screen being 1 (main) or 2 (high scores); any other
	 * value paints only the orientation image.
	 */
	public static int screenMain = 1;
	private static int screenScores = 2;
	public static int screen;
	/**
	 * State ids for the main screen: 1 help, 2 play, 3 selection list; state starts at 3, so the
	 * first main-screen paint goes to GameScreen.
	 */
	public static int stateHelp = 1;
	public static int statePlay = 2;
	private static int stateSelect = 3;
	public static int state = 3;

	// timer variables
	private Timer timer = null;
	private int tickCount = 0;

	/**
	 * Slot indexes in buttonFocus: index 1 is the game itself and index 2 the last slot; the two
	 * key-code fields are internal direction tokens compared only inside moveFocus, not device key
	 * codes.
	 */
	private int firstFocusIndex = 1;
	private int lastFocusIndex = 2;
	private int leftKeyCode = 1;
	private int rightKeyCode = 2;
	/**
	 * Exactly one slot is true at a time; moveFocus and reset keep this, and activateFocused and
	 * the pause logic rely on it.
	 */
	private boolean[] buttonFocus = { false, true, false };

	public static int score = 0;

	/**
	 * Six stored high scores, loaded by reset from Storage keys "highScore0" to "highScore5".
	 */
	public static int[] highScores = new int[2 * 3];

	/**
	 * Timer period in milliseconds; tick lowers it by 2 each 500 points while it is above 10, so
	 * from 60 it reaches its floor of 10 after 25 steps.
	 */
	public static int timerPeriod = 60;

	// sprites

	// pause sprite: frame 0 while running, frame 1 while paused
	private Sprite pauseSprite;
	// instance of classes
	private GameScreen gameScreen;
	private HighScoreScreen2 highScoreScreen;

	// boolean variables
	public static boolean running = true;
	/**
	 * Once false, the game-over text is drawn on every paint, and the next pointer release or OK
	 * release returns to the selection list.
	 */
	public static boolean alive;

	// Counter
	public int counter;

	public static Image img_lLeftSpike;
	public static Image img_lRightSpike;
	// creating instance of classes
	public LaneSelector players;
	public Projectiles[] columns;
	public Background bground;

	/**
	 * Passes the previously stored size as the old dimensions and the new size to
	 * GameUtils.rescale; screenWidth and screenHeight are read again from the canvas in reset.
	 */
	protected final void sizeChanged(int w, int h) {
		GameUtils.rescale(GameUtils.screenWidth,
				GameUtils.screenHeight, w, h);
	}

	/**
	 * Moves focus one slot down for left and one slot up for right, wrapping at the ends: from
	 * slot 1, left gives 0 and left again gives 2; from slot 1, right gives 2 and right again
	 * gives 0.
	 */
	private void moveFocus(int keyCode) {
		if (keyCode == leftKeyCode) {
			for (int i = 0; i <= lastFocusIndex; i++) {
				if (buttonFocus[i]) {
					buttonFocus[i] = false;
					if (i != 0) {
						buttonFocus[i - 1] = true;
					} else {
						// Jumping i past the end stops the loop, otherwise it would reach the
						// just-set last slot and move focus a second time.
						i = lastFocusIndex + 1;
						buttonFocus[lastFocusIndex] = true;
					}
				} else {
					buttonFocus[i] = false;
				}
			}
		}

		if (keyCode == rightKeyCode) {
			for (int i = lastFocusIndex; i >= 0; i--) {
				if (buttonFocus[i]) {
					buttonFocus[i] = false;
					if (i != lastFocusIndex) {
						buttonFocus[i + 1] = true;
					} else {
						// Setting i to -1 ends the descending loop before it reaches slot 0 and
						// moves the wrapped focus on to slot 1.
						i = -1;
						buttonFocus[0] = true;
					}
				} else {
					buttonFocus[i] = false;
				}
			}
		}
	}

	/**
	 * Only builds the game objects and records the screen size; images are loaded later by
	 * loadResources.
	 */
	public GameCanvas3(final Midlet midlet) {
		this.midlet = midlet;
		// setting Full Screen
		setFullScreenMode(true);
		// RESET UNIT
		columns = new Projectiles[3];
		for (int i = 0; i < this.columns.length; i++) {
			this.columns[i] = new Projectiles(this);
		}
		this.bground = new Background();

		this.players = new LaneSelector(this);

		this.highScoreScreen = new HighScoreScreen2(this);

		this.gameScreen = new GameScreen(this);

		// calling Layout
		layout();
	}

	/**
	 * stores the screen size
	 */
	private void layout() {
		GameUtils.screenWidth = getWidth();
		GameUtils.screenHeight = getHeight();
	}

	// loadResources
	public final void loadResources() {
		// Any exception ends loading silently; everything after the failing step, including reset,
		// is skipped and the remaining images stay null.
		try {
			int i = 0;

			// sprites
			Image img_lPause = Image.createImage("/images/game/pause.png");

			// The pause strip is scaled to twice the advert height wide and one advert height
			// tall, so halving its width yields two square frames: 0 for running and 1 for paused.
			img_lPause = GameUtils.scaleImage(img_lPause,
					Midlet.V_Advert_H << 1, Midlet.V_Advert_H);

			pauseSprite = new Sprite(img_lPause,
					img_lPause.getWidth() >> 1, img_lPause.getHeight());

			// Spike size is height/16 in portrait and about width/12 in landscape; for example 320
			// high gives 20 px, and 320 wide gives 26 px after truncation.
			if (GameUtils.screenHeight > GameUtils.screenWidth) {
				img_lLeftSpike = Image
						.createImage("/images/game/game1/leftspick.png");
				img_lLeftSpike = GameUtils.scaleImage(img_lLeftSpike,
						(int) (GameUtils.screenHeight * 0.0625),
						(int) (GameUtils.screenHeight * 0.0625));
				img_lRightSpike = Image
						.createImage("/images/game/game1/rightspick.png");
				img_lRightSpike = GameUtils.scaleImage(img_lRightSpike,
						(int) (GameUtils.screenHeight * 0.0625),
						(int) (GameUtils.screenHeight * 0.0625));
			} else {
				img_lLeftSpike = Image
						.createImage("/images/game/game1/leftspick.png");
				img_lLeftSpike = GameUtils.scaleImage(img_lLeftSpike,
						(int) (GameUtils.screenWidth * 0.08333333333333331),
						(int) (GameUtils.screenWidth * 0.08333333333333331));
				img_lRightSpike = Image
						.createImage("/images/game/game1/rightspick.png");
				img_lRightSpike = GameUtils.scaleImage(img_lRightSpike,
						(int) (GameUtils.screenWidth * 0.08333333333333331),
						(int) (GameUtils.screenWidth * 0.08333333333333331));

			}

			// backgroundImage
			this.bground.loadWalls();

			// load sprites
			this.players.loadImage();
			for (i = 0; i < this.columns.length; ++i) {
				this.columns[i].loadSprites();
			}

			// reset game
			reset();

		} catch (Exception e) {
			// ignore load failures
		}
	}

	/**
	 * After this, loadResources must run again before the play field is painted, since
	 * drawPlayfield dereferences pauseSprite.
	 */
	public final void releaseResources() {
		pauseSprite = null;
		bground.releaseWalls();
		this.players.image = null;
	}

	// reset UNIT
	public final void reset() {

		// screen: focus on the game

		for (int i = 0; i < buttonFocus.length; i++) {
			// Focus returns to the game slot, so no advert is focused and input does not start out
			// paused.
			if (i == firstFocusIndex) {
				buttonFocus[i] = true;
			} else {
				buttonFocus[i] = false;
			}

		}
		// The new period only applies when startTimer creates a timer; startTimer does nothing
		// while a timer already exists.
		timerPeriod = 60;
		GameUtils.screenHeight = getHeight();
		GameUtils.screenWidth = getWidth();
		screen = screenMain;
		running = true;
		// backGround
		bground.anchorX = new int[3];
		bground.anchorX[0] = 0;
		// Walls sit at the left edge, centred, and flush right; with width 240 and wall width 20
		// this gives 0, 110 and 220.
		bground.anchorX[1] = (GameUtils.screenWidth >> 1)
				- (this.bground.wallImages[0].getWidth() >> 1);
		bground.anchorX[2] = GameUtils.screenWidth
				- this.bground.wallImages[0].getWidth();
		bground.scrollY = GameUtils.screenHeight;

		// restting boundarys
		bground.boundaries = new int[4];
		for (int i = 0; i < bground.boundaries.length; i++) {
			// The array is freshly zeroed, so each entry becomes (i*width)/3: for width 240 that
			// is 0, 80, 160 and 240, the edges of three equal lanes.
			bground.boundaries[i] = bground.boundaries[i] + i
					* GameUtils.screenWidth / 3;
		}
		Background.scrollSpeed = 5;
		players.layout();
		// start background music
		if (state == statePlay) {
			// Music starts here only when reset runs while already in the play state.
			midlet.sound.play(1);
		}
		score = 0;
		alive = true;
		for (int i = 0; i < 2 * 3; i++) {
			// An empty stored value counts as a score of 0; any other text is parsed as an int.
			String value = Storage.read("highScore" + i).trim();
			if (value != null && !"".equals(value)) {
				GameCanvas3.highScores[i] = Integer.parseInt(value);
			} else {
				GameCanvas3.highScores[i] = 0;
			}
		}
		// Start the timer
		this.startTimer();
		counter = 0;
		// reset projectiles
		layoutColumns();

	}

	/**
	 * Launches columns
	 */
	private void layoutColumns() {
		// Every column is launched with the same negative coordinates; for a 240x320 screen these
		// are -120, -120, -320 and -480.
		for (int i = 0; i < this.columns.length; ++i) {
			this.columns[i].launch(-GameUtils.screenWidth / 2,
					-GameUtils.screenWidth / 2, -GameUtils.screenHeight,
					-3 * GameUtils.screenHeight / 2);
		}
	}

	// ========timer===============
	// start timer
	public final void startTimer() {
		// The null check stops repeated calls from stacking timers; the task first runs after one
		// period and then once every timerPeriod ms.
		if (this.timer == null) {
			this.timer = new Timer();
			Game1Task task = new Game1Task(this);
			this.timer.schedule(task, timerPeriod, timerPeriod);
		}
	}

	// stop Timer
	public final void stopTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			// Clearing the field lets the next startTimer build a new Timer, since a cancelled
			// Timer cannot be scheduled again.
			this.timer = null;
		}
	}

	// ==========paint===============
	protected final void paint(final Graphics g) {
		// clearing
		g.setColor(0x00, 0x00, 0x00);
		g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);

		// main screen

		if (GameUtils.contentReady) {
			// Selection, play and help each return early, so the code after the help branch runs
			// only when state holds some other value.
			if (screen == screenMain || screen == screenScores) {

				// the difficulty list
				if ((state == stateSelect)) {

					this.gameScreen.paint(g);
					return;
				}

				// play
				else if ((state == statePlay)) {
					drawPlayfield(g);
					return;
				} else if (state == stateHelp) {
					g.setColor(GameUtils.borderColor);
					g.fillRect(0, 0, GameUtils.screenWidth,
							GameUtils.screenHeight);
					g.setColor(0x000000);
					// Draws a black panel inset by 1/20 of each dimension; on 240x320 it sits at
					// (12,16) and is 216x288, leaving a border-coloured frame.
					g.fillRect(GameUtils.screenWidth / 20,
							GameUtils.screenHeight / 20, GameUtils.screenWidth
									- (2 * GameUtils.screenWidth / 20),
							GameUtils.screenHeight
									- (2 * GameUtils.screenHeight / 20));
					g.setColor(GameUtils.headingColor);
					g.setFont(midlet.fontBoldS);
					String heading = "HELP";
					g.drawString(heading,
							GameUtils.screenWidth / 2
									- (midlet.fontBoldS
											.stringWidth(heading) / 2),
							GameUtils.screenHeight / 10, 0);

					g.setFont(midlet.fontBoldS);
					g.setColor(GameUtils.textColor);

					// GameScreen.select picks which help text appears; each block left-aligns its
					// lines by the width of its "->" string, which is only measured.
					int br = GameScreen.select;
					if (br == 0) {
						String T0 = "For Keypad Press Ok Key ";
						String T1 = "to make player jump";
						String T2 = "For TouchPad Touch ";
						String T3 = "any where on screen";
						String T4 = "->For Keypad Use OkPress ";
						g.drawString(T0, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T4) / 2),
								GameUtils.screenHeight / 5, 0);
						g.drawString(T1, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T4) / 2),
								GameUtils.screenHeight / 4, 0);
						g.drawString(T2, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T4) / 2),
								GameUtils.screenHeight / 3, 0);
						g.drawString(T3, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T4) / 2),
								(GameUtils.screenHeight / 2)
										- (GameUtils.screenHeight / 8), 0);
					} else if (br == 1) {

						String T1 = "For Keypad Use Left Key ";
						String T2 = "to Make Left Player Jump";
						String T3 = "For Right Player Jump ";
						String T4 = "press right key";
						String T5 = "For TouchPad Touch on ";
						String T6 = "Plaper regions";
						String T7 = "->For Keypad Use OkPress ";
						g.drawString(T1, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								GameUtils.screenHeight / 5, 0);
						g.drawString(T2, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								GameUtils.screenHeight / 4, 0);
						g.drawString(T3, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								GameUtils.screenHeight / 3, 0);
						g.drawString(T4, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								(GameUtils.screenHeight / 2)
										- (GameUtils.screenHeight / 8), 0);
						g.drawString(T5, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								(GameUtils.screenHeight / 2), 0);
						g.drawString(T6, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T7) / 2),
								(GameUtils.screenHeight / 2)
										+ (GameUtils.screenHeight / 14), 0);

					} else if (br == 2) {
						String T1 = "For Keypad Use Left Key ";
						String T2 = "to Make Left Player Jump";
						String T3 = "For Right Player Jump ";
						String T4 = "Press Right Key";
						String T5 = "For Middle Player ";
						String T6 = "Press Ok Key ";
						String T7 = "For TouchPad Touch on ";
						String T8 = "Players Regions ";
						String T9 = "->For Keypad Use OkPress ";
						g.drawString(T1, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								GameUtils.screenHeight / 5, 0);
						g.drawString(T2, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								GameUtils.screenHeight / 4, 0);
						g.drawString(T3, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								GameUtils.screenHeight / 3, 0);
						g.drawString(T4, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								(GameUtils.screenHeight / 2)
										- (GameUtils.screenHeight / 8), 0);
						g.drawString(T5, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								(GameUtils.screenHeight / 2)
										- (GameUtils.screenHeight / 16), 0);
						g.drawString(T6, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								(GameUtils.screenHeight / 2)
										- (GameUtils.screenHeight / 32), 0);

						g.drawString(T7, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								(GameUtils.screenHeight / 2)
										+ (GameUtils.screenHeight / 32), 0);
						g.drawString(T8, (GameUtils.screenWidth / 2)
								- (midlet.fontBoldS.stringWidth(T9) / 2),
								(GameUtils.screenHeight / 2)
										+ (GameUtils.screenHeight / 16), 0);

					}
					return;
				}
				// drawing the playfield
				if (screen == screenMain) {

					// drawing the playfield
					drawPlayfield(g);

                                    drawBackButton(g);
					// paused game text
					drawPausedText(g);

					// score
					drawScore(g);
				}
				if (screen == screenScores) {
					this.highScoreScreen.paint(g);
					return;
				}

				drawGameOver(g);

			} else {
				// other screens: showing the orientation image
				g.setColor(0x00, 0x00, 0x00);
				g.fillRect(0, 0, getWidth(), getHeight());
				// Any screen id other than 1 or 2 shows only the centred orientation image.
				g.drawImage(midlet.orientation, GameUtils.screenWidth / 2,
						GameUtils.screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	// ========== score paint==============
	private void drawScore(final Graphics g) {

		// setting the font
		g.setFont(midlet.fontBoldS);
		String str = "";
		str += score;

		// erasing the background, then drawing the score
		g.setColor(0x000000);
		// The black rectangle blanks the area behind the score just below the top advert, then the
		// text is drawn right-aligned to the screen edge.
		g.fillRect((GameUtils.screenWidth - midlet.fontBoldS
				.stringWidth("SCORE= " + score)),
				(Midlet.V_Advert_H + Midlet.V_ADVERT_SPACE),
				(2 * Midlet.V_Advert_H), (Midlet.V_Advert_H / 2));
		g.setColor(GameUtils.textColor);
		g.drawString(
				("SCORE= " + score),
				(GameUtils.screenWidth - midlet.fontBoldS
						.stringWidth("SCORE= " + score)),
				(Midlet.V_Advert_H + Midlet.V_ADVERT_SPACE), 0);

	}

	// drawing the playfield
	private void drawPlayfield(final Graphics g) {

		// Draw order sets stacking: background, players, every column item, buttons and text, then
		// the advert bars and focus highlights on top.
		this.bground.paint(g);

		this.players.paint(g);

		for (int i = 0; i < this.columns.length; ++i) {
			Projectiles column = this.columns[i];
			for (int j = 0; j < column.items.length; ++j) {
				column.items[j].paint(g);
			}
		}

		drawBackButton(g);
		
		drawPausedText(g);

		// pause sprite
		if (!running) {

			// paused frame
			this.pauseSprite.setFrame(1);

			// The pause button sits at the left edge, two in-house-ad heights above the bottom;
			// pointerReleased hit-tests the same band.
			this.pauseSprite.setPosition(0, GameUtils.screenHeight - 2
					* midlet.image_in_house_ad.getHeight());

			this.pauseSprite.paint(g);
		}

		// unpause
		else {

			// running frame
			this.pauseSprite.setFrame(0);

			this.pauseSprite.setPosition(0, GameUtils.screenHeight - 2
					* midlet.image_in_house_ad.getHeight());

			this.pauseSprite.paint(g);
		}

		drawScore(g);

		// game over text
		drawGameOver(g);

		midlet.ShowAd(g, 0);
		midlet.ShowAd(g, 2);

		// top advert focused
		if (this.buttonFocus[0]) {
			// Focus highlight for slot 0 hangs just above y = V_Advert_H; slot 2's highlight
			// starts at screenHeight - V_Advert_H.
			g.drawImage(midlet.adOnFocus, (GameUtils.screenWidth / 2),
					Midlet.V_Advert_H, (Graphics.HCENTER | Graphics.BOTTOM));
		}

		// bottom advert focused
		if (this.buttonFocus[lastFocusIndex]) {
			g.drawImage(midlet.adOnFocus, (GameUtils.screenWidth / 2),
					(GameUtils.screenHeight - Midlet.V_Advert_H),
					(Graphics.HCENTER | Graphics.TOP));
		}

	}
        
        private void drawBackButton(final Graphics g)
        {
            // Anchored bottom-right one ad height above the bottom edge; pointerReleased treats x
            // within its width of the right edge and y in the lowest two ad heights as a back
            // press.
            g.drawImage(midlet.image_back_button,
					GameUtils.screenWidth,
					(GameUtils.screenHeight - midlet.image_in_house_ad.getHeight()),
					(Graphics.RIGHT | Graphics.BOTTOM));
        }

	/**
	 * draw paused text
	 * 
	 * @param g
	 */

	private void drawPausedText(final Graphics g) {
		// pause text
		if (!running) {
			g.setFont(midlet.fontBoldL);
			g.setColor(0, 0, 0);
			// Both words share the centre y; the BOTTOM and TOP anchors put "GAME" above it and
			// "PAUSED" below.
			g.drawString("GAME", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("PAUSED", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);

		}

	}

	private void drawGameOver(final Graphics g) {
		if (!alive) {
			g.setFont(midlet.fontBoldL);
			g.setColor(0, 0, 0);
			g.drawString("GAME", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("OVER", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
			// Runs on every paint while the game is over, so these sounds stay stopped.
			midlet.sound.stop(4);
			midlet.sound.stop(3);
			// Back Ground sounds
			midlet.sound.stop(1);

		}
	}

	// =========Key Pressed Unit==================
	protected final void keyPressed(final int keyCode) {

		// main screen

		if (GameUtils.contentReady) {
			if ((screen == screenMain)) {

				// play: scrolling through items
				if ((state == statePlay)) {

					// Keys act only in play on the main screen; in the selection state they go to
					// GameScreen instead.
					switch (keyCode) {

					// After moving focus, play resumes when the game slot holds focus and pauses
					// when either advert does; from the game slot, -1 focuses the top advert and
					// pauses, then -2 brings focus back and resumes.
					case -1:

						// scrolling 'left'
						moveFocus(leftKeyCode);

						// Do not unpause while an advert is focused
						if (!buttonFocus[0]
								&& !buttonFocus[lastFocusIndex]) {

							// unpause
							running = true;
							midlet.sound.play(1);

						}

						// pause
						else {
							running = false;
							midlet.sound.stop(1);
						}

						break;

					case -2:
						// scrolling 'right'
						moveFocus(rightKeyCode);
						// Do not unpause while an advert is focused
						if (!buttonFocus[0]
								&& !buttonFocus[lastFocusIndex]) {
							// unpause
							running = true;
							midlet.sound.play(1);
						}

						// pause
						else {
							running = false;
							midlet.sound.stop(1);
						}

						break;

					// Centre and 5 both act on the focused slot.
					case Canvas.KEY_NUM5:
					case -5:

						activateFocused();

						break;
					// -3 and -4 hand the steering to the second- and third-lane checks on
					// LaneSelector.
					case -3:
						// left steer
						this.players.checkSecondLane();

						break;

					case -4:
						// right steer
						this.players.checkThirdLane();

						break;

					// -7 stops music and calls clearChache(9); -6 pauses and shows the mid
					// billboard.
					case -7:
						midlet.sound.stop(1);
						midlet.clearChache(9);
						break;
					case -6:
						running = false;
						midlet.sound.stop(1);
						midlet.showMidBillboard();
						break;

					}
				}

				// the difficulty list: passing key events to GameScreen
				else if ((state == stateSelect)) {

					this.gameScreen.onKeyPressed(keyCode);
				}

			}
		}
	}

	// ===========Key Release unit =====================
	protected final void keyReleased(final int keyCode) {
		if (GameUtils.contentReady) {
			if ((screen == screenMain)) {

				if ((state == statePlay)) {

					// game not paused
					if (running) {
						// Releases are handled only while running; -5 after game over returns to
						// the selection list, and -3 and -4 do nothing.
						switch (keyCode) {

						case -5:

							if (!alive) {
								state = stateSelect;
								midlet.clearChache(9);
							}

							break;

						case -3:

							break;

						case -4:

							break;
						}
					}
				}

				// the difficulty list: passing key events to GameScreen
				else if ((state == stateSelect)) {
					// The selection list receives releases through onCommand and presses through
					// onKeyPressed.
					this.gameScreen.onCommand(keyCode);
				} else if (state == stateHelp) {
					// Releasing any key on the help screen starts play and its music.
					state = statePlay;
					midlet.sound.play(1);
				}
			}

			else if (screen == screenScores) {

				this.highScoreScreen.onKeyAction();
				return;
			}
		}

	}

	/**
	 * Clicks the advert when either advert slot holds focus, and always runs the first-lane check
	 * afterwards, whatever slot is focused.
	 */
	private void activateFocused() {

		// 1. top advert
		if (buttonFocus[0]) {
			midlet.ClickAd();

		}

		// 2. bottom advert
		else if (!buttonFocus[firstFocusIndex] && buttonFocus[lastFocusIndex]) {
			midlet.ClickAd();

		}

		this.players.checkFirstLane();

	}

	// ==================pointer pressed=====================
	protected final void pointerPressed(final int x, final int y) {
		
                // Presses only steer; advert, back and pause taps are decided on release.
                if (GameUtils.contentReady) {
			// main screen
			if ((screen == screenMain)) {
				if ((state == statePlay)) {
					// touch: steer left/right
					players.handleTouch(x, y);

					if (y >= Midlet.V_Advert_H) {
						midlet.image_back_button.getWidth();
					}

				}
			}

		}
	}

	// ==============Pointer release====================
	protected final void pointerReleased(final int x, final int y) {
		if (GameUtils.contentReady) {
			if ((screen == screenMain)) {

				if ((state == statePlay)) {

					// Checks run in this order: top advert bar, back button corner, pause button
					// corner, bottom advert bar; the corner tests come first, so taps there inside
					// the bottom bar act as buttons, not advert clicks.
					if (y < Midlet.V_Advert_H) {
						// opening the advert

						midlet.ClickAd();
						midlet.sound.stop(1);
					} else if (x > (GameUtils.screenWidth - midlet.image_back_button
							.getWidth())
							&& (y > GameUtils.screenHeight - 2
									* midlet.image_in_house_ad.getHeight())) {
						midlet.clearChache(9);
						state = stateSelect;
						midlet.sound.stop(1);
					}

					// pausing game: single player mode
					else if (x < this.pauseSprite.getWidth()
							&& y > GameUtils.screenHeight - 2
									* midlet.image_in_house_ad.getHeight()
							&& alive) {

						// only when no advert is focused
						if (buttonFocus[firstFocusIndex]) {

							// pause and show the billboard
							if (running) {

								// The pause button works only while alive and while the game slot
								// holds focus; each tap toggles between paused with the billboard
								// shown and running with music.
								running = false;
								midlet.sound.stop(1);
								midlet.showMidBillboard();

								// unpause
							} else {

								running = true;
								midlet.sound.play(1);
							}
						}

					}

					// clicked on the bottom advert bar
					else if (y > (GameUtils.screenHeight - Midlet.V_Advert_H)) {

						// opening the advert
						midlet.ClickAd();
						midlet.sound.stop(1);

					} else if (running) {
						// nothing to do while running
					}

				}

				// help screen
				else if ((state == stateHelp)) {
					state = statePlay;
					midlet.sound.play(1);
				}

				// the difficulty list
				else if ((state == stateSelect)) {

					this.gameScreen.onPointerPressed(x, y);
				}
			} else if (screen == screenScores) {
				this.highScoreScreen.onTouchAction();
			}

		}
		// Runs after every release whatever the screen or readiness flag, so any tap after game
		// over returns to the selection list.
		if (!alive) {
			state = stateSelect;
			midlet.clearChache(9);
		}
	}

	protected final void pointerDragged(final int x, final int y) {
		// Do not respond to pointer drag events

	}

	// ================HIDE NOTIFY========================
	/**
	 * hideNotify()
	 */
	protected final void hideNotify() {
		// Pauses and silences the game when the canvas is hidden; showNotify does not resume, so
		// play stays paused until the player unpauses.
		super.hideNotify();

		// intuitive: pausing game when minimised
		running = false;
		midlet.sound.stop(1);
	}

	protected final void showNotify() {
		super.showNotify();

	}

	// =================TIMER TASK ============================
	// tick timer task
	public final void tick(final int tickIndex) {
		// Each call adds one point; at 500 the period drops from 60 to 58 ms, and the timer is
		// stopped and started again so the new period takes effect.
		score++;
		// speeding up every 500 points
		if (score % 500 == 0) {

			if (timerPeriod > 10) {
				timerPeriod -= 2;
			}
			stopTimer();
			// Start the timer
			startTimer();

		}
	}

	// repaints the canvas immediately
	public final void refresh() {

		// repaint view
		repaint();
		// serviceRepaints blocks until the queued paint has run, so the frame is drawn before this
		// returns.
		serviceRepaints();
	}

}
