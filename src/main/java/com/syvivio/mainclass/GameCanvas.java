/*
 * Runs a lane-based driving game on a full-screen MIDP canvas. The constructor builds the game
 * objects; loadAssets then scales every image to the screen and hands it to those objects before
 * calling resetGame, which restores positions, counters and the stored high score and starts a
 * repeating Timer. Besides drawing, paint also detects collisions with enemy vehicles, coins, the
 * zebra crossing and crossing traffic, and updates lives, coins and crash state. Key and pointer
 * handlers change the shared static state, mode and running flags, the focus flags, and the car's
 * direction and braking.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Car;
import unnamed.FallingSprite;
import unnamed.GameUtils;
import unnamed.ImageDropper;
import unnamed.Player2;
import unnamed.SpriteSwarm;
import unnamed.StateUpdater;
import unnamed.StreetScenery;
import unnamed.Storage;

public final class GameCanvas extends Canvas {

	public Midlet midlet;

	/* game states and modes */
	public static int STATE_PLAYING = 1; // Game Playing State
	private static int STATE_PAUSED = 2; // Game Paused State
	/**
	 * Starts at 0, which is neither STATE_PLAYING nor STATE_PAUSED, so paint shows only the
	 * orientation image until resetGame sets STATE_PLAYING.
	 */
	public static int state = 0;

	private static int MODE_HELP = 1; // help menu
	public static int MODE_GAME = 2; // Game mode
	/**
	 * resetGame always forces MODE_HELP; a key or pointer release on the help screen switches to
	 * MODE_GAME.
	 */
	public static int mode = MODE_HELP;

	/**
	 * Stays null until startTimer runs, and startTimer creates it only once, so calling resetGame
	 * again does not schedule a second task.
	 */
	private Timer timer = null;

	// button focusing
	private boolean[] focusFlags = { false, true, false }; // index 0 pause button, index 1 ad
	/**
	 * activateAd and the ad highlight in paint check focusFlags at this index. setFocus(0) in
	 * resetGame clears it, and key code -1 sets it again.
	 */
	private int focusIndex = 1; // ad
	/**
	 * Built from an image scaled to V_Advert_H*2 by V_Advert_H and cut into half-width frames,
	 * giving two square frames: paint uses frame 0 while running and frame 1 while paused.
	 */
	private Sprite pauseIcon;
	private int unusedCounter = 0;

	/* controls */
	public static boolean running = true, alive = false;
	/**
	 * Used both as the timer delay and period in milliseconds and as an integer divisor for tick
	 * lengths; with 60, 1000/60 gives 16, 200/60 gives 3 and 500/60 gives 8.
	 */
	public static int frameRate = 60;

	/**
	 * Its image is scaled to the full screen and drawn as three stacked copies offset by
	 * background.y.
	 */
	public ImageDropper background;
	public Car car;

	// enemy car
	public Image enemy1Image, enemy2Image;
	public int laneCount = 3;
	/**
	 * These arrays are sized from laneCount while the field initializers run, so laneCount must
	 * stay declared above them; changing laneCount later does not resize them.
	 */
	public FallingSprite[] enemies = new FallingSprite[laneCount];
	public Player2 hud;

	public Image coinImage;
	/**
	 * The coin sheet is scaled to coinColumns by coinRows square cells, one cell per animation
	 * frame.
	 */
	public int coinColumns = 8, coinRows = 1;
	public SpriteSwarm[] coinLines = new SpriteSwarm[laneCount];
	
	public StateUpdater animator;
	public StreetScenery road;

	protected final void sizeChanged(int w, int h) {
		// Passes the previously recorded size and the new size; the recorded size itself is only
		// refreshed by the constructor and resetGame.
		GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
	}

	/**
	 * Makes the focus exclusive: the chosen index becomes true and every other flag false; an
	 * index outside the array clears all three.
	 */
	private void setFocus(int index) {
		for (int i = 0; i < focusFlags.length; i++) {
			if (i == index) {
				focusFlags[i] = true;
			} else {
				focusFlags[i] = false;
			}
		}
	}

	public GameCanvas(Midlet midlet) {
		// No images are loaded here, so loadAssets must run before resetGame or a game-mode paint,
		// both of which read sprites created there.
		this.midlet = midlet;
		setFullScreenMode(true);
		
		background = new ImageDropper(this);
		car = new Car(this);

		for (int lane = 0; lane < laneCount; lane++) {
			enemies[lane] = new FallingSprite(this);
			coinLines[lane] = new SpriteSwarm(this);
		}

		hud = new Player2(this);
		animator = new StateUpdater(this);
		road = new StreetScenery(this);
		
		// The screen size is recorded after the helper objects are built.
		GameUtils.screenWidth = getWidth();
		GameUtils.screenHeight = getHeight();
	}

	// load all the images
	public final void loadAssets() {

		// Each inner catch only handles an IOException from loading one image; any other exception
		// ends the method at the outer catch, and resetGame is then not reached.
		try {
			Image pauseRaw = Image.createImage("/images/game/pause.png");
			Image pauseScaled = GameUtils.scaleImage(pauseRaw,
					(Midlet.V_Advert_H * 2), Midlet.V_Advert_H);
			pauseIcon = new Sprite(pauseScaled, pauseScaled.getWidth() / 2,
					pauseScaled.getHeight());

			try {
				Image rawEnemy1 = Image.createImage("/images/game/game3/enemy1.png");
				Image scaledEnemy1;
				// Landscape screens size by height and portrait screens by width; on 320x240 the
				// enemy is 80x60, while on 240x320 it is 60x60.
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					scaledEnemy1 = GameUtils.scaleImage(rawEnemy1, GameUtils.screenWidth / 4,
							(int) (.25 * GameUtils.screenHeight));
				} else {
					scaledEnemy1 = GameUtils.scaleImage(rawEnemy1, GameUtils.screenWidth / 4,
							(int) (.25 * GameUtils.screenWidth));
				}
				enemy1Image = scaledEnemy1;
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				Image rawEnemy2 = Image.createImage("/images/game/game3/enemy2.png");
				Image scaledEnemy2;
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					scaledEnemy2 = GameUtils.scaleImage(rawEnemy2, GameUtils.screenWidth / 4,
							(int) (.25 * GameUtils.screenHeight));
				} else {
					scaledEnemy2 = GameUtils.scaleImage(rawEnemy2, GameUtils.screenWidth / 4,
							(int) (.25 * GameUtils.screenWidth));
				}
				enemy2Image = scaledEnemy2;
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				Image rawCoinSheet = Image.createImage("/images/game/game3/coins.png");
				Image scaledCoinSheet;
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					// Each coin cell is a square of .09375 of the height in landscape or .125 of
					// the width in portrait; a 240-high landscape screen gives 22 px cells and a
					// 176x22 sheet.
					scaledCoinSheet = GameUtils.scaleImage(rawCoinSheet, (int) (.09375 * GameUtils.screenHeight)
							* coinColumns, (int) (.09375 * GameUtils.screenHeight)
							* coinRows);
				} else {
					scaledCoinSheet = GameUtils.scaleImage(rawCoinSheet, (int) (.125 * GameUtils.screenWidth)
							* coinColumns, (int) (.125 * GameUtils.screenWidth)
							* coinRows);
				}
				coinImage = scaledCoinSheet;
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				// Scaled to exactly the screen size, so the background copies drawn in paint are
				// one screen height apart.
				background.image = GameUtils.scaleImage(Image
						.createImage("/images/game/game3/bg.png"), GameUtils.screenWidth,
						GameUtils.screenHeight);
			} catch (IOException e) {
				e.printStackTrace();
			}

			Image rawCar = null;
			try {
				// The car is a square: .15 of the height in landscape (36 px at 240 high) or .2 of
				// the width in portrait (48 px at 240 wide).
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					rawCar = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/player.png"),
							(int) (.15 * GameUtils.screenHeight),
							(int) (.15 * GameUtils.screenHeight));
				} else {
					rawCar = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/player.png"),
							(int) (.2 * GameUtils.screenWidth),
							(int) (.2 * GameUtils.screenWidth));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The frame size equals the whole image, so the car sprite has a single frame.
			car.carSprite = new Sprite(rawCar, rawCar.getWidth(),
					rawCar.getHeight());

			Image rawSpeed = null;
			try {
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					// The gauge sheet holds speedColumns by speedRows cells, each the size of the
					// car, and the sprite frame size divides it back into those cells; paint uses
					// frames 0 and 1.
					rawSpeed = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/speed.png"),
							(car.speedColumns * (int) (.15 * GameUtils.screenHeight)),
							(car.speedRows * (int) (.15 * GameUtils.screenHeight)));
				} else {
					rawSpeed = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/speed.png"),
							(car.speedColumns * (int) (.2 * GameUtils.screenWidth)),
							(car.speedRows * (int) (.2 * GameUtils.screenWidth)));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			car.speedSprite = new Sprite(rawSpeed, rawSpeed.getWidth()
					/ car.speedColumns, rawSpeed.getHeight()
					/ car.speedRows);

			Image rawCrash = null;
			try {
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					// Scaled like the car image, so swapping to the crash sprite in paint keeps
					// the same size at car.x and car.y.
					rawCrash = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/playerdie.png"),
							(int) (.15 * GameUtils.screenHeight),
							(int) (.15 * GameUtils.screenHeight));
				} else {
					rawCrash = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/playerdie.png"),
							(int) (.2 * GameUtils.screenWidth),
							(int) (.2 * GameUtils.screenWidth));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			car.crashSprite = new Sprite(rawCrash, rawCrash.getWidth(), rawCrash.getHeight());

			// create the falling sprites
			for (int col = 0; col < laneCount; col++) {
				// Reads the enemy images back through the sprite's level reference, so enemy1Image
				// and enemy2Image must be assigned above before this loop runs.
				FallingSprite enemy = enemies[col];
				// Both sprites are built for every lane; paint picks which one to draw from the
				// enemy's kind.
				enemy.sprite = new Sprite(enemy.level.enemy1Image, enemy.level.enemy1Image.getWidth(), enemy.level.enemy1Image.getHeight());
				enemy.sprite2 = new Sprite(enemy.level.enemy2Image, enemy.level.enemy2Image.getWidth(), enemy.level.enemy2Image.getHeight());
				// Runs after coinImage has been set above.
				coinLines[col].createSprites();
			}

			// the hud indicators/animations
			Image rawCoin = null;
			try {
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					// HUD icon cells are .07375 of the height in landscape or .075 of the width in
					// portrait; 240 px gives 17 or 18 px cells, repeated frameCols by frameRows
					// times.
					rawCoin = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/coins.png"),
							(int) (.07375 * GameUtils.screenHeight)
									* hud.frameCols, (int) (.07375 * GameUtils.screenHeight)
									* hud.frameRows);
				} else {
					rawCoin = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/coins.png"),
							(int) (.075 * GameUtils.screenWidth)
									* hud.frameCols, (int) (.075 * GameUtils.screenWidth)
									* hud.frameRows);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			hud.coinSprite = new Sprite(rawCoin, rawCoin.getWidth()
					/ hud.frameCols, rawCoin.getHeight()
					/ hud.frameRows);

			Image rawLife = null;
			try {
				if (GameUtils.screenHeight < GameUtils.screenWidth) {
					rawLife = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/life.png"),
							(int) (.07375 * GameUtils.screenHeight)
									* hud.frameCols, (int) (.07375 * GameUtils.screenHeight)
									* hud.frameRows);
				} else {
					rawLife = GameUtils.scaleImage(Image
							.createImage("/images/game/game3/life.png"),
							(int) (.075 * GameUtils.screenWidth)
									* hud.frameCols, (int) (.075 * GameUtils.screenWidth)
									* hud.frameRows);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			hud.lifeSprite = new Sprite(rawLife, rawLife.getWidth()
					/ hud.frameCols, rawLife.getHeight()
					/ hud.frameRows);

			try {
				// The coin box is as wide as the bold medium font renders "10000000" and as tall
				// as one coin frame.
				hud.coinBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hud.game.midlet.fontBoldM.stringWidth("10000000"), hud.coinSprite.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// The text boxes are sized from sample strings in the same font, so their width
				// follows the font the device supplies.
				hud.maxBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hud.game.midlet.fontBoldM.stringWidth("MaxFloor:0000"),
						hud.game.midlet.fontBoldM.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				hud.currentBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hud.game.midlet.fontBoldM.stringWidth("CurrentFloor:0000"),
						hud.game.midlet.fontBoldM.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				// Three life icons wide, matching the lifeCount of 3 that resetGame sets.
				hud.lifeBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hud.lifeSprite.getWidth() * 3, hud.lifeSprite.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			road.loadImages();

			/* reset game */
			resetGame();
		} catch (Exception ignored) {
		}
	}

	public final void resetGame() {
		// Focus moves to index 0, so the touch pause toggle (which requires focusFlags[0]) works
		// and activateAd's check on focusIndex fails.
		setFocus(0);
		frameRate = 60;
		// The screen size is read again here, because sizeChanged does not update it.
		GameUtils.screenHeight = this.getHeight();
		GameUtils.screenWidth = this.getWidth();
		state = STATE_PLAYING;
		running = true;
		if (mode == MODE_GAME) {
			midlet.sound.play(1);
		}
		alive = true;
		mode = MODE_HELP;

		background.startY = 0;
		background.y = 0;
		// The scroll step is one fifth of the car height; a 36 px car gives 7.
		background.speed = (background.level.car.carSprite.getHeight()) / 5;

		// Picks a random x that keeps the whole car on screen, with the car resting on the bottom
		// edge.
		car.x = GameUtils.random(0, GameUtils.screenWidth
				- (car.carSprite.getWidth()));
		car.y = GameUtils.screenHeight
				- (car.carSprite.getHeight());

		// 2 is the value key releases restore, while key presses set 0 or 1.
		Car.direction = 2;
		Car.hitState = 0;
		// Centres the speed gauge horizontally along the bottom edge.
		car.gaugeX = ((GameUtils.screenWidth / 2) - car.speedSprite.getWidth() / 2);
		car.gaugeY = GameUtils.screenHeight - car.speedSprite.getHeight();
		car.carSprite.setVisible(true);
		car.crashed = false;
		car.frameTime = 1000 / frameRate;
		car.braking = false;

		int[] enemyStartY = new int[laneCount];
		int[] coinStartY = new int[laneCount];

		for (int lane = 0; lane < laneCount; lane++) {
			// Multiplication runs before division, which staggers the enemies upward above the
			// screen: with a height of 240 the lanes start at 0, -80 and -160; the coin lines
			// below start at 0, -160 and -320.
			enemyStartY[lane] = lane * -GameUtils.screenHeight / laneCount;
			enemies[lane].y = enemyStartY[lane];
			enemies[lane].reset();
			coinStartY[lane] = lane * (-2 * GameUtils.screenHeight) / laneCount;
			coinLines[lane].tick = 0;
			// 200/60 gives a limit of 3 ticks.
			coinLines[lane].tickLimit = (200 / frameRate);
			coinLines[lane].startY = coinStartY[lane];
			coinLines[lane].reset();
		}

		hud.coinSprite.setFrameSequence(hud.frameSequence);
		hud.lifeSprite.setFrameSequence(hud.frameSequence);
		hud.posX = 0;
		hud.posY = Midlet.V_Advert_H + 1;
		hud.frameCounter = 0;
		hud.frameInterval = (200 / frameRate);
		hud.coins = 0;
		Player2.score = 0;
		// Cleared first, then replaced by the stored value if there is one.
		Player2.highScore = 0;
		hud.width = 0;
		hud.lifeY = hud.posY + hud.coinBox.getHeight() + 1;
		hud.lifeCount = 3;

		// An empty stored value leaves the high score at 0; a non-numeric one makes
		// Integer.parseInt throw NumberFormatException.
		String str = Storage.read("highScore").trim();
		if (str != null && !str.equals("")) {
			Player2.highScore = Integer.parseInt(str);
		} else {
			Player2.highScore = 0;
		}

		hud.scoreTimer = 0;
		hud.scoreInterval = (500 / frameRate);
		
		road.reset();

		midlet.sound.play(1);
		
		// Called last, so the first scheduled task runs against fully reset values.
		startTimer();
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// Both the first delay and the period are frameRate milliseconds, which is 60 ms at
			// the default.
			timer.schedule(new Game3Task(this), frameRate, frameRate);
		}
	}

	protected final void paint(Graphics g) {
		// clear screen
		g.setColor(0xffffff);
		// Cleared to white first; nothing else is drawn until GameUtils.contentReady is true.
		g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		if (GameUtils.contentReady) {
			// Any other state, including the initial 0, falls through to the orientation screen at
			// the end.
			if (state == STATE_PLAYING || state == STATE_PAUSED) {
				if (mode == MODE_HELP) {

					// Draw Help Screen
					// Background Screen
					g.setColor(GameUtils.borderColor);
					// Fills the screen with the border colour, then draws a black panel inset by
					// one twentieth on each side; a 320 px width gives x 16 and width 288.
					g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
					g.setColor(0x000000);
					g.fillRect(GameUtils.screenWidth / 20, GameUtils.screenHeight / 20, GameUtils.screenWidth - 2
							* GameUtils.screenWidth / 20, GameUtils.screenHeight - 2 * GameUtils.screenHeight / 20);

					// Heading
					g.setColor(GameUtils.titleColor);
					g.setFont(midlet.fontBoldM);
					g.drawString(" HELP ", GameUtils.screenWidth / 2
							- midlet.fontBoldS.stringWidth("HELP"), GameUtils.screenHeight / 10,
							Graphics.TOP | Graphics.LEFT);
					g.setFont(midlet.fontBoldS);
					g.setColor(GameUtils.textColor);
					// The help lines are spaced by the height of midlet.font, starting one tenth
					// of the way down the screen.
					g.drawString("1.) Touch/Press Left & Right", GameUtils.screenWidth / 20,
							GameUtils.screenHeight / 10 + 2 * midlet.font.getHeight(),
							Graphics.TOP | Graphics.LEFT);
					g.drawString(" To Move The Car..", GameUtils.screenWidth / 20, GameUtils.screenHeight / 10
							+ 3 * midlet.font.getHeight(), Graphics.TOP | Graphics.LEFT);
					g.drawString("2.) Collect The Coins..", GameUtils.screenWidth / 20, GameUtils.screenHeight
							/ 10 + 4 * midlet.font.getHeight(), Graphics.TOP
							| Graphics.LEFT);
					g.drawString("3.) Dont Bump Into The Vehicles..", GameUtils.screenWidth / 20, GameUtils.screenHeight
							/ 10 + 5 * midlet.font.getHeight(), Graphics.TOP
							| Graphics.LEFT);
					g.drawString("4.) Cross The Zebra Crossing", GameUtils.screenWidth / 20, GameUtils.screenHeight
							/ 10 + 6 * midlet.font.getHeight(), Graphics.TOP
							| Graphics.LEFT);
					g.drawString(" When The Street Light Is Green..", GameUtils.screenWidth / 20, GameUtils.screenHeight
							/ 10 + 7 * midlet.font.getHeight(), Graphics.TOP
							| Graphics.LEFT);
					g.drawString("5.) Press/Touch Down To Apply", GameUtils.screenWidth / 20, GameUtils.screenHeight
							/ 10 + 8 * midlet.font.getHeight(), Graphics.TOP
							| Graphics.LEFT);
					g.drawString(" The Brakes Of The Car..", GameUtils.screenWidth / 20,
							GameUtils.screenHeight / 10 + 9 * midlet.font.getHeight(), Graphics.TOP
									| Graphics.LEFT);
					// Returning here skips the ad, the pause icon and the game-over text while
					// help is shown.
					return;
				} else {
					// draw the background
					g.drawImage(background.image, 0, background.y, Graphics.TOP | Graphics.LEFT);
					g.drawImage(background.image, 0, background.y - background.image.getHeight(),
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(background.image, 0, background.y - 2 * background.image.getHeight(),
							Graphics.TOP | Graphics.LEFT);
					
					//draw zebra crossing
					road.crossingSprite.setPosition(0, road.scrollY);
					road.crossingSprite.paint(g);
					road.lampSprite.setPosition(0, road.lampY);
					road.lampSprite.paint(g);
					// When blinkOn is false, frame 1 is drawn one light height below the lamp;
					// when it is true, frame 0 is drawn at the lamp position.
					if (!road.blinkOn) {
						road.lightSprite.setFrame(1);
						road.lightSprite.setPosition(0, road.lampY + road.lightSprite.getHeight());
						road.lightSprite.paint(g);
					} else if (road.blinkOn) {
						road.lightSprite.setFrame(0);
						road.lightSprite.setPosition(0, road.lampY);
						road.lightSprite.paint(g);
					}
					for (int n = 0; n < road.sceneryCount; n++) {
						// Only entries with lightX below 50 are drawn. Each one sits in a
						// quarter-width column n at the crossing's bottom, rotated 180 degrees, as
						// a car for kind 0 or a truck for kind 1.
						if (road.lightX[n] < 50) {
							if (road.kinds[n] == 0) {
								road.carSprites[n].setPosition((GameUtils.screenWidth / 4) * n, road.crossingBottom);
								road.carSprites[n].setTransform(Sprite.TRANS_ROT180);
								road.carSprites[n].paint(g);
							} else if (road.kinds[n] == 1) {
								road.truckSprites[n].setPosition((GameUtils.screenWidth / 4) * n, road.crossingBottom);
								road.truckSprites[n].setTransform(Sprite.TRANS_ROT180);
								road.truckSprites[n].paint(g);
							}
						}
					}
					
					// draw the car
					if (car.crashed) {
						car.crashSprite.setPosition(car.x, car.y);
						car.crashSprite.paint(g);
					} else {
						car.carSprite.setPosition(car.x, car.y);
						car.carSprite.paint(g);
					}
					// The gauge shows frame 1 while braking and frame 0 otherwise.
					if (car.braking) {
						car.speedSprite.setFrame(1);
					} else {
						car.speedSprite.setFrame(0);
					}
					car.speedSprite.setPosition(car.gaugeX, car.gaugeY);
					car.speedSprite.paint(g);
					
					// draw the enemy vehicles
					for (int lane = 0; lane < laneCount; lane++) {
						FallingSprite enemy = enemies[lane];
						enemy.sprite.setPosition(enemy.x, enemy.y);
						// Both sprites are moved to the enemy position even though only the one
						// matching kind is painted, so the collision test below runs against both.
						enemy.sprite2.setPosition(enemy.x, enemy.y);
						if (enemy.kind == 0) {
							enemy.sprite.paint(g);
						} else if (enemy.kind == 1) {
							enemy.sprite2.paint(g);
						}
						
						// Check for the collisions
						if (car.carSprite.collidesWith(
								enemies[lane].sprite, true)
								|| car.carSprite.collidesWith(
										enemies[lane].sprite2, true)) {
							// A hit counts only when Car.hitState is 1 and this enemy is not
							// already marked hit; hitState then becomes 2, so further overlaps are
							// ignored until it returns to 1.
							if (Car.hitState == 1
									&& !enemies[lane].hit) {
								enemies[lane].hit = true;
								midlet.sound.play(7);
								Car.hitState = 2;
								// Starting from 3 lives, hits leave 2, 1 and 0, and the fourth hit
								// brings lifeCount to -1, which hides the car and starts the
								// crash.
								if (hud.lifeCount >= 0) {
									hud.lifeCount--;
									if (hud.lifeCount < 0) {
										car.carSprite
												.setVisible(false);
										car.crashed = true;
										car.crashTimer = 0;
										midlet.sound.play(4);
									}
								}
							}
						}

						SpriteSwarm coinLine = coinLines[lane];
						for (int coin = 0; coin < coinLine.activeCount; coin++) {
							// The coins of one line share startX and stack upward from startY,
							// each one sprite height above the previous.
							coinLine.sprites[coin].setPosition(coinLine.startX,
									coinLine.startY - coinLine.sprites[0].getHeight() * coin);
							coinLine.sprites[coin].paint(g);
						}
						// Coin collision
						for (int coin = 0; coin < coinLines[lane].activeCount; coin++) {
							// A touched coin is hidden and added to the HUD coin count.
							if (GameUtils.collides(car.carSprite, coinLines[lane].sprites[coin])) {
								coinLines[lane].sprites[coin].setVisible(false);
								hud.coins++;
								midlet.sound.play(6);
							}
						}
					}
					
					//collide with the zebra crossing
					if (car.carSprite.collidesWith(road.crossingSprite, true)
							&& road.blinkOn && !car.braking) {
						hud.lifeCount = -1;
						car.carSprite.setVisible(false);
						car.crashed = true;
						car.crashTimer = 0;
						midlet.sound.play(4);
					}
					
					//collide with the moving sceneries
					for(int n = 0; n < road.sceneryCount; n++){
						if ((car.carSprite.collidesWith(road.carSprites[n], true) || car.carSprite.collidesWith(road.truckSprites[n], true)) 
								&& !car.braking) {
							// Crossing traffic only counts while the crossing's bottom edge,
							// scrollY plus its height, is at or below the top of the screen.
							if(road.scrollY + road.crossingSprite.getHeight() >= 0){
								hud.lifeCount = -1;
								car.carSprite.setVisible(false);
								car.crashed = true;
								car.crashTimer = 0;
								midlet.sound.play(4);
							}
						}
					}
					
					//Draw the hud
					g.drawImage(hud.coinBox, 0, hud.posY, Graphics.TOP | Graphics.LEFT);
					g.drawImage(hud.maxBox, GameUtils.screenWidth, hud.posY, Graphics.TOP | Graphics.RIGHT);
					g.drawImage(hud.currentBox, GameUtils.screenWidth, hud.posY + hud.maxBox.getHeight() + 1,
							Graphics.TOP | Graphics.RIGHT);
					g.drawImage(hud.lifeBox, 0, hud.lifeY, Graphics.TOP | Graphics.LEFT);
					hud.coinSprite.setPosition(0, hud.posY);
					hud.coinSprite.paint(g);
					// One icon is drawn per remaining life, so a lifeCount of 0 or -1 draws none.
					for (int life = 0; life < hud.lifeCount; life++) {
						hud.lifeSprite.setPosition(life * hud.lifeSprite.getWidth(), hud.lifeY);
						hud.lifeSprite.paint(g);
					}
					g.setColor(0, 0, 0);
					g.setFont(hud.game.midlet.fontBoldM);
					g.drawString("X" + hud.coins, hud.coinSprite.getWidth(), hud.posY,
							Graphics.TOP | Graphics.LEFT);
					g.drawString("MaxDist: " + Player2.highScore, GameUtils.screenWidth, hud.posY,
							Graphics.TOP | Graphics.RIGHT);
					g.drawString("CurrentDist: " + Player2.score, GameUtils.screenWidth,
							hud.posY + hud.maxBox.getHeight(), Graphics.TOP | Graphics.RIGHT);
				}

				// drawGameOver draws only when alive is false, so the repeated calls in this
				// method draw the same text.
				drawGameOver(g);
				
				if (state == STATE_PLAYING) {
					midlet.ShowAd(g, 0);

					// Highlights the ad bar only while the ad flag holds focus.
					if (focusFlags[focusIndex]) {
						g.drawImage(midlet.adOnFocus,
								GameUtils.screenWidth / 2, Midlet.V_Advert_H,
								Graphics.TOP | Graphics.HCENTER);
					}

					g.drawImage(midlet.image_back_button, GameUtils.screenWidth,
							GameUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

					if (!running) {
						g.setFont(midlet.fontBoldL);
						g.setColor(0, 0, 0);

						// BOTTOM and TOP anchors at the same centre point put the two words just
						// above and just below the middle of the screen.
						g.drawString("GAME", this.getWidth() / 2, this
								.getHeight() / 2, Graphics.BOTTOM
								| Graphics.HCENTER);
						g.drawString("PAUSED", this.getWidth() / 2, this
								.getHeight() / 2, Graphics.TOP
								| Graphics.HCENTER);
					}

					// Same position in both cases; only the frame changes with running.
					if (!running) {
						pauseIcon.setFrame(1);
						pauseIcon.setPosition(0,
								GameUtils.screenHeight - pauseIcon.getHeight());
						pauseIcon.paint(g);
					} else {
						pauseIcon.setFrame(0);
						pauseIcon.setPosition(0,
								GameUtils.screenHeight - pauseIcon.getHeight());
						pauseIcon.paint(g);
					}

					drawGameOver(g);
				}

				// In the paused state, drawing ends after the game-over text.
				if (state == STATE_PAUSED) {					
					drawGameOver(g);
					return;
				}
				drawGameOver(g);
			} else {
				// The orientation screen fills with black and centres midlet.orientation.
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(midlet.orientation, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				return;
			}
		}
	}

	private void drawGameOver(Graphics g) {
		if (!alive) {
			g.setFont(midlet.fontBoldL);
			g.setColor(0xffffff);

			// Uses the same BOTTOM and TOP anchors about the centre as the paused text, in white.
			g.drawString("GAME", this.getWidth() / 2, this
					.getHeight() / 2, Graphics.BOTTOM
					| Graphics.HCENTER);
			g.drawString("OVER", this.getWidth() / 2, this
					.getHeight() / 2, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/*
	 * key press events
	 */
	protected final void keyPressed(int keyCode) {

		// Input is ignored until content is ready.
		if (!GameUtils.contentReady) {
			return;
		}
		if (state == STATE_PLAYING) {
			if (mode == MODE_GAME) {
				// Key code 5 and -5 click the ad only while it has focus; -6 pauses and shows the
				// billboard; -7 stops sound and calls clearChache(2); -3 and -4 steer while
				// running; -2 brakes while running and otherwise resumes with focus on the pause
				// button.
				switch (keyCode) {
				case Canvas.KEY_NUM5:
				case -5:
					activateAd();
					break;
				case -6:
					running = false;
					midlet.sound.stop(1);
					midlet.showMidBillboard();
					break;
				case -7:
					midlet.sound.stop(1);
					midlet.clearChache(2);
					break;
				case -3:
					if (running) {
						Car.direction = 0;
					}
					break;
				case -4:
					if (running) {
						Car.direction = 1;
					}
					break;
				case -2:
					if (running) {
						car.braking = true;
					} else {
						setFocus(0);
						running = true;
						midlet.sound.play(1);
					}
					break;
				case -1:
					// focusIndex is 1, so this moves focus to the ad and pauses.
					setFocus(focusIndex);
					running = false;
					midlet.sound.stop(1);
					break;
				}

			} else if (mode == MODE_HELP) {
			}
		} else if (state == STATE_PAUSED) {
			// While paused, any key press asks the animator to refresh.
			animator.refresh();
		}
	}

	protected final void keyReleased(int keyCode) {

		if (!GameUtils.contentReady) {
			return;
		}
		if (state == STATE_PLAYING) {
			if (mode == MODE_GAME) {
				// Releases are handled only while running; a release during a pause leaves
				// direction and braking as they were.
				if (running) {
					switch (keyCode) {
					case -3:
						if (running) {
							// Releasing either steering key returns direction to 2.
							Car.direction = 2;
						}
						break;
					case -4:
						if (running) {
							Car.direction = 2;
						}
						break;
					case -2:
						if (running) {
							car.braking = false;
						}
						break;

					}
				}

			} else if (mode == MODE_HELP) {
				// Any key release on the help screen starts the game; the key that closes help
				// gets no other handling.
				mode = MODE_GAME;
				midlet.sound.play(1);
			}
		} else if (state == STATE_PAUSED) {
			animator.refresh();
		}

	}

	private void activateAd() {
		// Clicks only while focusFlags[1] is set, which resetGame clears and key code -1 sets.
		if (focusFlags[focusIndex]) {
			midlet.ClickAd();
		}
	}

	// Touch press during the game
	protected final void pointerPressed(int touchX, int touchY) {
		if (!GameUtils.contentReady) {
			return;
		}

		if (state == STATE_PLAYING) {// game playing State
			if (mode == MODE_GAME) {

				// ignore the ad bar and the back button
				if (touchY < Midlet.V_Advert_H
						|| (touchX > GameUtils.screenWidth
								- midlet.image_back_button.getWidth() && touchY > GameUtils.screenHeight
								- Midlet.V_Advert_H)) {
					return;
				}

				// Both branches pass the touch to the car while running.
				if (touchY > GameUtils.screenHeight - Midlet.V_Advert_H) {
					if (running) {
						car.onPointerPressed(touchX, touchY);
					}
				} else {
					if (running) {
						car.onPointerPressed(touchX, touchY);
					}
				}
			}
		}
	}

	// Touch release for the ad, back and pause buttons and the game
	protected final void pointerReleased(int touchX, int touchY) {
		if (!GameUtils.contentReady) {
			return;
		}

		if (state == STATE_PLAYING) {// game playing State
			if (mode == MODE_GAME) {

				// if ad button pressed
				if (touchY < Midlet.V_Advert_H) {
					midlet.ClickAd();
					midlet.sound.stop(1);
					return;
				}
				// if back button pressed
				if (touchX > GameUtils.screenWidth - midlet.image_back_button.getWidth()
						&& touchY > GameUtils.screenHeight - Midlet.V_Advert_H) {
					midlet.clearChache(2);
					midlet.sound.stop(1);
					return;
				}
				// if pause button pressed
				if (touchX < pauseIcon.getWidth() && touchY > GameUtils.screenHeight - Midlet.V_Advert_H) {
					if (focusFlags[0]) {
						if (running) {
							running = false;
							midlet.sound.stop(1);
							midlet.showMidBillboard();
						} else {
							running = true;
							midlet.sound.play(1);
						}
					}
					return;
				}

				if (touchY > GameUtils.screenHeight - Midlet.V_Advert_H) {
					if (running) {
						car.onPointerReleased(touchX, touchY);
					}
				} else {
					if (running) {
						car.onPointerReleased(touchX, touchY);
					}
				}
			} else if (mode == MODE_HELP) {
				// Any touch release on the help screen starts the game.
				mode = MODE_GAME;
				midlet.sound.play(1);
			}
		} // end of state play
		else if (state == STATE_PAUSED) { // game paused state
			// While paused, a touch release resets the game through the animator's level
			// reference.
			animator.level.resetGame();
		} // end of pause state touch event
	}

	protected final void pointerDragged(int touchX, int touchY) {	
	}

	// Hide notify when app is paused
	protected final void hideNotify() {
		super.hideNotify();
		// running is left false, so the game stays paused after the canvas is shown again until
		// the player resumes it.
		running = false;
		midlet.sound.stop(1);
	}

	// Show notify when app resumed
	protected final void showNotify() {
		// Does not change running, so a pause set by hideNotify persists.
		super.showNotify();
	}

	public final void pauseGame() {
		// In STATE_PAUSED, key events refresh the animator and a touch release resets the game.
		state = STATE_PAUSED;
		midlet.sound.stop(1);
		midlet.showMidBillboard();
	}

	public final void pauseFromMenu() {
		// Delegates to pauseGame with no extra steps.
		pauseGame();
	}

	public final void refreshScreen() {
		// serviceRepaints blocks until the pending paint has run, and since paint also performs
		// collision checks, each call completes one full draw-and-collide pass.
		this.repaint();
		this.serviceRepaints();
	}

}
