/*
 * Runs a side-scrolling helicopter game on a MIDP Canvas. The constructor builds the player,
 * pillar, coin, score and Hud objects, and loadImages scales every image to the screen. loadImages
 * then calls resetGame, which places everything and starts a Timer that runs Game5Task every
 * frameTime ms. paint draws the help screen, the play scene or the score panel depending on the
 * static mode and currentState, and it also runs the pillar and coin collision checks. The key and
 * pointer handlers switch modes and pause the game, move a three-slot selection between a top ad
 * slot, the game and a bottom ad slot, and set the static Intro.direction to lift or release the
 * helicopter.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ConfigHolder;
import unnamed.GameUtils;
import unnamed.Hud;
import unnamed.Intro;
import unnamed.Pillar;
import unnamed.ScoreAnimator;
import unnamed.ScrollingLayer;
import unnamed.Storage;

public final class HelicopterCanvas extends Canvas
{

	/**
	 * Owning MIDlet, used for fonts, sounds, ad drawing and clicks, the back button image and
	 * calls such as clearChache and showMidBillboard.
	 */
	public Midlet midlet;
	// game state
	public static int STATE_GAME = 1;
	/**
	 * In this state paint draws the game scene, then the Hud frames, and returns. Keys go to
	 * hud.activate and a tap restarts the game.
	 */
	private static int STATE_SCORE = 2;
	// game state instance
	public static int currentState;
	// game mode
	private static int MODE_HELP = 1;
	/**
	 * Set when the help screen is dismissed by a key or pointer release; resetGame puts mode back
	 * to MODE_HELP, so every new round starts on the help screen.
	 */
	public static int MODE_PLAY = 2;
	// game mode instance
	public static int mode = MODE_HELP;

	/**
	 * Created once by startTimer and not cleared here, so later resetGame calls reuse the running
	 * timer instead of adding a second task.
	 */
	private Timer timer = null;

	/**
	 * Indexes into slotSelected: 0 is the top ad slot, middleSlot the game, bottomSlot the bottom
	 * ad slot. upSlot and downSlot are direction codes for moveSelection that share the values 1
	 * and 2 with middleSlot and bottomSlot.
	 */
	private int idleCounter = 0, middleSlot = 1, bottomSlot = 2, upSlot = 1,
			downSlot = 2;
	/**
	 * resetGame leaves exactly one entry true and moveSelection keeps it so. The middle slot sends
	 * input to the game, while selecting either end pauses play and highlights an ad slot.
	 */
	private boolean[] slotSelected =
	{ false, true, false };

	/**
	 * Timer period in milliseconds, also the divisor that turns millisecond durations into tick
	 * counts, e.g. 200 / 60 = 3 and 2000 / 60 = 33 with integer division.
	 */
	public static int frameTime = 60;

	/**
	 * Two-frame strip from pause.png scaled to 2 * V_Advert_H by V_Advert_H. Frame 0 is shown
	 * while running and frame 1 while paused, at the bottom-left corner.
	 */
	private Sprite pauseSprite;

	/**
	 * Shared static flags. unpaused is cleared by the pause controls, by selecting an ad slot and
	 * by hideNotify; alive is set by resetGame, and paint shows GAME OVER when it is false.
	 */
	public static boolean unpaused = true, alive;

	public Intro player;

	public Image pillarsImage;
	public int pillarCount = 10;
	/**
	 * Each Pillar is drawn as a top sprite and a bottom sprite; resetGame lines them up one sprite
	 * width apart, starting at the right edge.
	 */
	public Pillar[] pillars = new Pillar[pillarCount];

	public Image coinsImage;
	/**
	 * coinsImage is scaled to eight equal frames in one row, so each coin frame is coinsImage
	 * width / 8 wide.
	 */
	public int coinFramesX = 8, coinFramesY = 1;
	public int coinCount = 6;
	public ScrollingLayer[] coins = new ScrollingLayer[coinCount];

	public ScoreAnimator scoreBoard;

	public Hud hud;

	public ConfigHolder overlay;

	/**
	 * Resize canvas to a new size.
	 * Passes the old and the new size to GameUtils.
	 */
	protected final void sizeChanged(int w, int h) 
	{
		// The stored old size goes first and the new size second; GameUtils.screenWidth and
		// screenHeight are not updated here but are reread from getWidth and getHeight in
		// resetGame.
		GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
	}

	/**
	 * Moves currently selected slot up or down.
	 * 
	 * @param move upSlot or downSlot
	 */
	private void moveSelection(int move) 
	{
		// Up moves the true flag to the previous index. The loop walks forward, and on meeting the
		// selected slot at i > 0 it sets i - 1, which the loop has already passed, so later
		// entries are only cleared. From the middle slot, up selects slot 0; from slot 0 the flag
		// wraps to bottomSlot.
		if (move == upSlot) 
		{
			/* Previous slot, wrapping from the top to the bottom */
			for (int index = 0; index <= bottomSlot; index++) 
			{
				if (slotSelected[index]) 
				{
					slotSelected[index] = false;

					if (index != 0)
						slotSelected[index - 1] = true;
					else 
					{
						// Pushing index past bottomSlot ends the loop, so the bottom slot just set
						// is not visited and cleared again.
						index = bottomSlot + 1;
						slotSelected[bottomSlot] = true;
					}
				} 
				else
					slotSelected[index] = false;
			}
		}
		// Mirrors the up case with a backward loop: index + 1 has already been visited, and from
		// the bottom slot the flag wraps to 0, e.g. 1 -> 2 -> 0.
		if (move == downSlot) 
		{
			/*
			 * Next slot, wrapping from the bottom to the top
			 */
			for (int index = bottomSlot; index >= 0; index--) 
			{
				if (slotSelected[index]) 
				{
					slotSelected[index] = false;

					if (index != bottomSlot)
						slotSelected[index + 1] = true;
					else 
					{
						// Setting index to -1 ends the loop, so slot 0 keeps the flag just set.
						index = -1;
						slotSelected[0] = true;
					}
				} 
				else
					slotSelected[index] = false;

			}
		}
	}

	/**
	 * Constructor
	 */
	public HelicopterCanvas(Midlet midlet)
	{
		// Only plain objects are built here. Sprites are created in loadImages, which must run
		// before resetGame or paint, because both use those sprites.
		this.midlet = midlet;
		this.setFullScreenMode(true);
		player = new Intro(this);
		
		// The pillars and coins get this canvas, and loadImages reads pillarsImage and coinsImage
		// back through that reference.
		for (int i = 0; i < pillarCount; i++)
			pillars[i] = new Pillar(this,i);
		
		for (int i = 0; i < coinCount; i++)
			coins[i] = new ScrollingLayer(this);

		this.scoreBoard = new ScoreAnimator(this);

		this.hud = new Hud(this);

		overlay = new ConfigHolder(this);
		
		// Every layout calculation in this class reads the screen size from these static GameUtils
		// fields.
		GameUtils.screenWidth = this.getWidth();
		GameUtils.screenHeight = this.getHeight();
	}
	/**
	 * Load images from file.
	 */
	public final void loadImages() 
	{
		// An IOException on one image is printed and loading goes on. Any other exception,
		// including a NullPointerException from new Sprite when a failed load left an image null,
		// jumps to the outer catch and skips everything after it, resetGame included.
		try 
		{
			// Two square frames side by side, each as tall as V_Advert_H.
			Image image2 = GameUtils.scaleImage(Image.createImage("/images/game/pause.png"), (Midlet.V_Advert_H<<1),Midlet.V_Advert_H);
			this.pauseSprite = new Sprite(image2, image2.getWidth() / 2, image2.getHeight());
			Intro helicopter = this.player;
			Image image = null;
			
			try
			{
				// A frame is a fraction of the shorter screen side: 20% of the height in
				// landscape, 25% of the width in portrait. On a 320x240 screen a cell is (int)(0.2
				// * 240) = 48 px, and the sheet becomes 48 * frameCols by 48 * frameRows.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/player.png"), (int) (0.2 * GameUtils.screenHeight) * helicopter.frameCols,(int) (0.2 * GameUtils.screenHeight) * helicopter.frameRows);
				else
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/player.png"), (int) (0.25 * GameUtils.screenWidth) * helicopter.frameCols,(int) (0.25 * GameUtils.screenWidth) * helicopter.frameRows);
			} 
			catch (IOException ioex)
			{
				ioex.printStackTrace();
			}
			
			// Dividing by the same column and row counts used for scaling recovers the cell size,
			// e.g. 48x48.
			helicopter.frameSprite = new Sprite(image, image.getWidth() / helicopter.frameCols, image.getHeight() / helicopter.frameRows);
			
			image = null;
			try
			{
				// The crash image is one cell of the same size, so crashSprite takes the whole
				// image as its frame.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/playerdie.png"), (int) (0.2 * GameUtils.screenHeight),(int) (0.2 * GameUtils.screenHeight));
				else
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/playerdie.png"), (int) (0.25 * GameUtils.screenWidth),(int) (0.25 * GameUtils.screenWidth));
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			helicopter.crashSprite = new Sprite(image, image.getWidth(),image.getHeight());
			
			try
			{
				// Each pillar is two screen widths shared among the pillars, e.g. 2 * 240 / 10 =
				// 48 px wide, and screenHeight - pillars[0].spacing tall.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					pillarsImage = GameUtils.scaleImage(Image.createImage("/images/game/game5/pillars.png"),
							(2*GameUtils.screenWidth)/pillarCount, GameUtils.screenHeight - pillars[0].spacing);
				else
					pillarsImage = GameUtils.scaleImage(Image.createImage("/images/game/game5/pillars.png"),
							(2*GameUtils.screenWidth)/pillarCount, GameUtils.screenHeight - pillars[0].spacing);
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			try
			{
				// A coin cell is 9.375% of the height in landscape or 12.5% of the width in
				// portrait. On 320x240, (int)(0.09375 * 240) = 22, so the sheet is 176x22 with
				// eight 22 px frames.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					coinsImage = GameUtils.scaleImage(Image.createImage("/images/game/game5/coins.png"),
							(int) (0.09375 * GameUtils.screenHeight)*coinFramesX, (int) (0.09375 * GameUtils.screenHeight)*coinFramesY);
				else
					coinsImage = GameUtils.scaleImage(Image.createImage("/images/game/game5/coins.png"),
							(int) (0.125 * GameUtils.screenWidth)*coinFramesX, (int) (0.125 * GameUtils.screenWidth)*coinFramesY);
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			for(int i =0;i<pillarCount;i++)
			{
				Pillar pillar = pillars[i];
				// Both sprites of a pillar share one image; paint rotates sprite by 180 degrees so
				// it hangs from the top, and draws sprite2 upright below the gap.
				pillar.sprite = new Sprite(pillar.game.pillarsImage,pillar.game.pillarsImage.getWidth(),pillar.game.pillarsImage.getHeight());
				pillar.sprite2 = new Sprite(pillar.game.pillarsImage,pillar.game.pillarsImage.getWidth(),pillar.game.pillarsImage.getHeight());
			}
			
			for(int i=0;i<coinCount;i++)
			{
				ScrollingLayer coin = coins[i];
				coin.sprite = new Sprite(coin.owner.coinsImage,coin.owner.coinsImage.getWidth()/coin.owner.coinFramesX,coin.owner.coinsImage.getHeight()/coin.owner.coinFramesY);

				Image image3 = null;
				try
				{
					// The sparkle sheet is coin.scaleX by coin.scaleY cells, each 15% of the
					// height (landscape) or 20% of the width (portrait); sprite2 divides it back
					// by the same counts.
					if (GameUtils.screenHeight < GameUtils.screenWidth)
					{
						image3 = GameUtils.scaleImage(Image.createImage("/images/game/game5/sparkle.png"),
								(int) (0.15* GameUtils.screenHeight)*coin.scaleX, (int) (0.15 * GameUtils.screenHeight)*coin.scaleY);
					}
					else
					{
						image3 = GameUtils.scaleImage(Image.createImage("/images/game/game5/sparkle.png"),
								(int) (0.2 *GameUtils.screenWidth)*coin.scaleX, (int) (0.2 * GameUtils.screenWidth)*coin.scaleY); 
					}
				}
				catch(IOException ioex)
				{
					ioex.printStackTrace();
				}
				coin.sprite2 = new Sprite(image3,image3.getWidth()/coin.scaleX,image3.getHeight()/coin.scaleY);
			}
			
			// score animation related
			ScoreAnimator scoreAnim = scoreBoard;
			image = null;
			try
			{
				// A score icon cell is 7.375% of the height in landscape (17 px on a 240 px tall
				// screen) or 7.5% of the width in portrait.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/coins.png"),
							(int)(0.07375 * GameUtils.screenHeight)*scoreAnim.coinCols, (int)(0.07375 * GameUtils.screenHeight)*scoreAnim.coinRows);
				else
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/coins.png"),
							(int)(0.075 * GameUtils.screenWidth)*scoreAnim.coinCols, (int)(0.075 * GameUtils.screenWidth)*scoreAnim.coinRows);
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			scoreAnim.sprite = new Sprite(image, image.getWidth() / scoreAnim.coinCols, image.getHeight() / scoreAnim.coinRows);
			
			image = null;
			try
			{
				// The life icons reuse player.png at the score icon size, cut into lifeCols by
				// lifeRows frames.
				if (GameUtils.screenHeight < GameUtils.screenWidth)
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/player.png"),
							(int)(0.07375 * GameUtils.screenHeight)*scoreAnim.lifeCols, (int)(0.07375 * GameUtils.screenHeight)*scoreAnim.lifeRows);
				else
					image = GameUtils.scaleImage(Image.createImage("/images/game/game5/player.png"),
							(int)(0.075 * GameUtils.screenWidth)*scoreAnim.lifeCols, (int)(0.075 * GameUtils.screenWidth)*scoreAnim.lifeRows);
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			scoreAnim.altSprite = new Sprite(image, image.getWidth() / scoreAnim.lifeCols,
					image.getHeight() / scoreAnim.lifeRows);
			
			try
			{
				// Frame boxes are stretched to the fontBoldM width of a sample string so the text
				// paint draws over them fits. countBox takes the coin icon height so both sit in
				// one row.
				scoreAnim.countBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						scoreAnim.owner.midlet.fontBoldM.stringWidth("10000000"), scoreAnim.sprite.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			try
			{
				scoreAnim.maxBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),scoreAnim.owner.midlet.fontBoldM.stringWidth("MaxFloor:0000"),
						scoreAnim.owner.midlet.fontBoldM.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}

			try
			{
				scoreAnim.currentBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),scoreAnim.owner.midlet.fontBoldM.stringWidth("CurrentFloor:0000"),
						scoreAnim.owner.midlet.fontBoldM.getHeight());
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
			
			try
			{
				// bottomBox spans three life icons side by side, matching the three lives
				// resetGame grants.
				scoreAnim.bottomBox = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),(3 * scoreAnim.altSprite.getWidth()),scoreAnim.altSprite.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
						
			// hud related
			Hud hudGame = hud;
			try
			{
				hudGame.scoreImage = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hudGame.owner.midlet.fontBoldM.stringWidth("Score:0000"),
						hudGame.owner.midlet.fontBoldM.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			try
			{
				hudGame.maxImage = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hudGame.owner.midlet.fontBoldM.stringWidth("MaxFloor:0000"),
						hudGame.owner.midlet.fontBoldM.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			try
			{
				hudGame.floorImage = GameUtils.scaleImage(Image.createImage("/images/essentials/frame.png"),
						hudGame.owner.midlet.fontBoldM.stringWidth("CurrentFloor:0000"),
						hudGame.owner.midlet.fontBoldM.getHeight());
			} 
			catch (IOException ioex) 
			{
				ioex.printStackTrace();
			}
			
			// resetGame runs last because it sets frame sequences and reads the sizes of the
			// sprites created above.
			this.resetGame();
		} 
		catch (Exception ex)
		{
		}
	}

	/**
	 * Reset the game state.
	 */
	public final void resetGame() 
	{
		// The selection returns to the middle slot, so input drives the helicopter and no ad slot
		// is highlighted.
		int index = middleSlot;

		for (int i = 0; i < slotSelected.length; i++)
			if (i == index)
				slotSelected[i] = true;
			else
				slotSelected[i] = false;

		// GAME LOOP OPTIONS
		HelicopterCanvas.frameTime = 60;
		// GAME COORDINATES & SIZE
		GameUtils.screenHeight = this.getHeight();
		GameUtils.screenWidth = this.getWidth();
		// GAME STATE
		HelicopterCanvas.currentState = HelicopterCanvas.STATE_GAME;
		// PAUSE STATE
		HelicopterCanvas.unpaused = true;

		// Music is restarted here only if the previous round was in play mode; the play call near
		// the end runs in every case.
		if (HelicopterCanvas.mode == HelicopterCanvas.MODE_PLAY)
			this.midlet.sound.play(1);

		HelicopterCanvas.alive = true;
		HelicopterCanvas.mode = HelicopterCanvas.MODE_HELP;

		// player related
		Intro helicopter = this.player;
		helicopter.x = 0;
		helicopter.y = GameUtils.screenHeight/2;
		helicopter.frameTick = 0;
		// With frameTime = 60, frameDelay is 200 / 60 = 3 ticks and duration is 1000 / 60 = 16
		// ticks.
		helicopter.frameDelay = 200 / frameTime;
		helicopter.frameSprite.setFrameSequence(helicopter.frameOrder);
		// Intro.direction is set to 1 by lift input and to 0 on release; a round starts with no
		// lift.
		Intro.direction = 0;
		helicopter.hit = false;
		helicopter.crashed = false;
		helicopter.duration = (1000 / HelicopterCanvas.frameTime);
		helicopter.frameSprite.setVisible(true);

		// pillar related
		for (int i = 0; i < pillarCount; i++)
		{
			// With 48 px pillars on a 240 px screen, the x values are 240, 288, ..., 672.
			int shift = GameUtils.screenWidth + pillars[0].sprite.getWidth()*i;
			Pillar pillar = pillars[i];
			pillar.x = shift;
			pillar.blinking = false;
			pillar.blinkLimit = 2000 / HelicopterCanvas.frameTime;
			pillar.blinkCount = pillar.blinkLimit;
			// The gap between the top and bottom pillar is twice the helicopter frame height, e.g.
			// 96 px for a 48 px frame.
			pillar.spacing = (2* pillar.game.player.frameSprite.getHeight());
			pillar.frameCounter = 0;
			pillar.frameLimit = 2000/frameTime;
			pillar.flipping = false;
		}
		
		// Heights follow a random walk. Each pillar starts from the previous pillar's y, and
		// pillar 0 starts from the last pillar's y left from before. When GameUtils.random(0, 50)
		// is below 30 the pillar moves up by a third of the helicopter height, otherwise down; for
		// a 48 px frame the step is 16 px.
		for (int i = 0; i < pillarCount; i++)
		{
			if(i==0)
			{
				if (GameUtils.random(0, 50) < 30)
					pillars[i].y = pillars[pillarCount-1].y - player.frameSprite.getHeight()/3;
				else
					pillars[i].y = pillars[pillarCount-1].y + player.frameSprite.getHeight()/3;
			}
			else
			{
				if (GameUtils.random(0, 50) < 30)
					pillars[i].y = pillars[i-1].y - player.frameSprite.getHeight()/3;
				else
					pillars[i].y = pillars[i-1].y + player.frameSprite.getHeight()/3;
			}
			// The clamp keeps y within [spacing - screenHeight, -spacing]; for a 240 px screen and
			// 96 px spacing that is [-144, -96].
			if(pillars[i].y>=-pillars[0].spacing)
				pillars[i].y = -pillars[0].spacing;
			if(pillars[i].y<=(pillars[0].spacing-GameUtils.screenHeight))
				pillars[i].y = (pillars[0].spacing-GameUtils.screenHeight);
		}
		
		//coin realted
		for(int i=0;i<coinCount;i++)
		{
			// Coins are five coin widths apart from the right edge, e.g. 240, 350, 460 for 22 px
			// coins; offsetX is set before coin.reset() runs.
			int shift = GameUtils.screenWidth + 5*coins[0].sprite.getWidth()*i;
			ScrollingLayer coin = coins[i];
			coin.offsetX = shift;
			coin.reset();
		}

		// ScoreAnimator related
		ScoreAnimator scoreAnim = this.scoreBoard;
		scoreAnim.sprite.setFrameSequence(scoreAnim.frameSequence);
		scoreAnim.altSprite.setFrameSequence(scoreAnim.bounceSequence);
		scoreAnim.tick = 0;
		// The top HUD row sits 1 px below the top ad strip, and bottomY puts the lives row 1 px
		// below countBox.
		scoreAnim.topY = this.midlet.V_Advert_H+1;
		scoreAnim.pending = 0;
		scoreAnim.speedDelay = 200 / frameTime;
		scoreAnim.score = 0;
		// highScore is zeroed, then reloaded from Storage under the key highScore.
		ScoreAnimator.scoreCount = 0;
		ScoreAnimator.highScore = 0;
		scoreAnim.stepCounter = 0;
		scoreAnim.bottomY = scoreAnim.topY + scoreAnim.countBox.getHeight() + 1;
		scoreAnim.lifeCount = 3;

		String highscore;
		highscore = Storage.read("highScore");
		highscore = highscore.trim();
		// An empty stored value leaves highScore at 0; a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		if (highscore != null && !highscore.equals(""))
			ScoreAnimator.highScore = Integer.parseInt(highscore);
		else
			ScoreAnimator.highScore = 0;
		scoreAnim.pauseTicks = 0;
		// With frameTime = 60, highDelay is 500 / 60 = 8 ticks.
		scoreAnim.highDelay = (500 / frameTime);

		/*** HUD SETTINGS **/

		Hud hudGame = this.hud;
		// The score panel frames are centred horizontally and stacked down from mid-screen with 1
		// px gaps; a 100 px frame on a 240 px screen gets x = 70.
		hudGame.scoreX = (GameUtils.screenWidth / 2) - (hudGame.scoreImage.getWidth() / 2);
		hudGame.scoreY = (GameUtils.screenHeight / 2);
		hudGame.maxX = (GameUtils.screenWidth / 2) - (hudGame.maxImage.getWidth() / 2);
		hudGame.maxY = hudGame.scoreY + (hudGame.scoreImage.getHeight()+1);
		hudGame.floorX = (GameUtils.screenWidth / 2) - (hudGame.floorImage.getWidth() / 2);
		hudGame.floorY = hudGame.maxY + (hudGame.maxImage.getHeight()+1);
		
		this.midlet.sound.play(1);
		// startTimer does nothing if a timer already exists, so repeated resets keep a single
		// task.
		this.startTimer();
	}

	/**
	 * Start a new timer.
	 */
	public final void startTimer() 
	{
		// Timer.schedule(task, delay, period) is fixed-delay: Game5Task runs first after frameTime
		// ms, then again with frameTime ms between runs.
		if (timer == null) 
		{
			this.timer = new Timer();
			this.timer.schedule(new Game5Task(this), frameTime, frameTime);
		}
	}
	/**
	 * Game loop - render, paint sequence.
	 */
	final protected void paint(Graphics graph)
	{
		// The screen is always cleared to white; nothing else is drawn until
		// GameUtils.contentReady is true.
		graph.setColor(255, 255, 255);
		graph.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		
		if(GameUtils.contentReady)
		{
			if(currentState==STATE_GAME || currentState==STATE_SCORE)
			{
				// Help mode draws an inset black panel and returns before any game drawing or
				// collision checks.
				if (HelicopterCanvas.mode == HelicopterCanvas.MODE_HELP)
				{
					Graphics g = graph;
					HelicopterCanvas game = this;
					g.setColor(GameUtils.backgroundColor);
					g.fillRect(0, 0, GameUtils.screenWidth,GameUtils.screenHeight);
					g.setColor(0x000000);
					g.fillRect(GameUtils.screenWidth/20, GameUtils.screenHeight/20, GameUtils.screenWidth - 2*GameUtils.screenWidth/20, GameUtils.screenHeight - 2*GameUtils.screenHeight/20);
					g.setColor(GameUtils.titleColor);
					g.setFont(game.midlet.fontBoldM);
					g.drawString(" HELP ",GameUtils.screenWidth/2 - game.midlet.fontBoldS.stringWidth("HELP"), GameUtils.screenHeight/10,Graphics.TOP|Graphics.LEFT);
					g.setFont(game.midlet.fontBoldS);
					g.setColor(GameUtils.textColor);
					// The help lines step down by midlet.font height, starting two lines below
					// screenHeight / 10.
					g.drawString("1.) Touch/Press OK To Move The", GameUtils.screenWidth/20, GameUtils.screenHeight/10+2*game.midlet.font.getHeight(),Graphics.TOP|Graphics.LEFT);
					g.drawString(" Helicopter Up..", GameUtils.screenWidth/20, GameUtils.screenHeight/10+3*game.midlet.font.getHeight(),Graphics.TOP|Graphics.LEFT);
					g.drawString("2.) Collect The Coins..", GameUtils.screenWidth/20, GameUtils.screenHeight/10+4*game.midlet.font.getHeight(),Graphics.TOP|Graphics.LEFT);
					g.drawString("3.) Dont Bump Into The Pillars..", GameUtils.screenWidth/20,  GameUtils.screenHeight/10+5*game.midlet.font.getHeight() ,Graphics.TOP|Graphics.LEFT);

					return;
				}

				Pillar pillar;
				ScrollingLayer coin;

				Graphics g = graph;
				HelicopterCanvas game = this;

				Graphics g2 = graph;
				g2.setColor(168,195,10);
				g2.fillRect(0,0, GameUtils.screenWidth, GameUtils.screenHeight);
				
				for(int i=0;i<game.pillarCount;i++)
				{
					pillar = game.pillars[i];
					// The transform is set every frame. sprite2 is placed at y + sprite height +
					// spacing, which leaves a gap of spacing pixels.
					pillar.sprite.setTransform(Sprite.TRANS_ROT180);
					pillar.sprite.setPosition(pillar.x, pillar.y);
					pillar.sprite.paint(g2);

					pillar.sprite2.setPosition(pillar.x, pillar.y + (pillar.sprite.getHeight()) + pillar.spacing);
					pillar.sprite2.paint(g2);

					// Collision is checked during painting. A hit counts only if this pillar is
					// not already blinking and the helicopter is not already marked hit, so one
					// contact costs one life.
					if (GameUtils.collides(game.player.frameSprite, game.pillars[i].sprite)|| GameUtils.collides(game.player.frameSprite, game.pillars[i].sprite2))
					{
						if (game.pillars[i].blinking == false && game.player.hit != true)
						{
							game.midlet.sound.play(8);
							game.pillars[i].blinking = true;
							game.player.hit = true;
							// Lives start at 3, so the fourth counted hit takes lifeCount to -1.
							// The flying sprite is then hidden and crashSprite is drawn while
							// crashed stays true.
							if (game.scoreBoard.lifeCount >= 0)
							{
								game.scoreBoard.lifeCount--;
								game.pillars[i].blinkCount = 0;
								if (game.scoreBoard.lifeCount < 0)
								{
									game.player.frameSprite.setVisible(false);
									game.player.crashed = true;
									game.player.elapsed = 0;
									game.midlet.sound.play(4);
								}
							}
						}
					}
				}
				
				Intro helicopter = game.player;
				Graphics g1 = g;
				if (helicopter.crashed) 
				{
					helicopter.crashSprite.setPosition(helicopter.x,helicopter.y);
					helicopter.crashSprite.paint(g1);
				} 
				else
				{
					helicopter.frameSprite.setPosition(helicopter.x, helicopter.y);
					helicopter.frameSprite.paint(g1);
				}
				
				for(int i=0;i<game.coinCount;i++)
				{
					coin = game.coins[i];
					coin.sprite.setPosition(coin.offsetX, coin.spawnY);
					coin.sprite.paint(g1);
					// The sparkle shows while spawnTick is at most spawnInterval; a pickup sets
					// spawnTick to 0, so it appears where the coin was taken.
					if(coin.spawnTick<=coin.spawnInterval)
					{
						coin.sprite2.setPosition(coin.offsetX, coin.spawnY);
						coin.sprite2.paint(g1);
					}
					// Each detected overlap adds 2 to the score and hides that coin sprite.
					if(GameUtils.collides(game.player.frameSprite, game.coins[i].sprite))
					{
						game.midlet.sound.play(6);
						game.coins[i].spawnTick = 0;
						game.coins[i].sprite.setVisible(false);
						game.scoreBoard.score += 2;
					}

				}

				// One life icon is drawn per remaining life, so a negative lifeCount draws none.
				if (currentState == STATE_GAME) 
				{
					ScoreAnimator scoreAnim = game.scoreBoard;
	
					g1.drawImage(scoreAnim.countBox, 0, scoreAnim.topY,Graphics.TOP | Graphics.LEFT);
					g1.drawImage(scoreAnim.maxBox, GameUtils.screenWidth, scoreAnim.topY,Graphics.TOP | Graphics.RIGHT);
					g1.drawImage(scoreAnim.currentBox, GameUtils.screenWidth, scoreAnim.topY+scoreAnim.maxBox.getHeight()+1,Graphics.TOP | Graphics.RIGHT);
					g1.drawImage(scoreAnim.bottomBox, 0, scoreAnim.bottomY,Graphics.TOP | Graphics.LEFT);
	
					scoreAnim.sprite.setPosition(0, scoreAnim.topY);
					scoreAnim.sprite.paint(g1);
	
					for (int i = 0; i < scoreAnim.lifeCount; i++) 
					{
						scoreAnim.altSprite.setPosition(
								(i * scoreAnim.altSprite.getWidth()),
								scoreAnim.bottomY);
						scoreAnim.altSprite.paint(g1);
					}
	
					g1.setColor(0, 0, 0);
					g1.setFont(game.scoreBoard.owner.midlet.fontBoldM);
					g1.drawString("X" + game.scoreBoard.score, 0
							+ game.scoreBoard.sprite.getWidth(),
							game.scoreBoard.topY, Graphics.TOP | Graphics.LEFT);
					g1.drawString("MaxDist: " + ScoreAnimator.highScore,GameUtils.screenWidth, game.scoreBoard.topY,Graphics.TOP | Graphics.RIGHT);
					g1.drawString("CurrentDist: " + ScoreAnimator.scoreCount, GameUtils.screenWidth, game.scoreBoard.topY+game.scoreBoard.maxBox.getHeight(),Graphics.TOP | Graphics.RIGHT);
					
				}
				// Ads, the slot highlight, the back button and the pause control are drawn only in
				// STATE_GAME.
				if (currentState == STATE_GAME)
				{
					this.midlet.ShowAd(graph, 0);
					this.midlet.ShowAd(graph, 2);

					g1 = graph;
					// The highlight sits at the top edge of the screen band for slot 0 and at its
					// bottom edge for bottomSlot; nothing is drawn for the middle slot.
					if (game.slotSelected[0]) 
						g1.drawImage(game.midlet.adOnFocus, GameUtils.screenWidth / 2, Midlet.V_Advert_H, Graphics.TOP | Graphics.HCENTER);
					else if (game.slotSelected[game.bottomSlot])
						g1.drawImage(game.midlet.adOnFocus, GameUtils.screenWidth / 2, GameUtils.screenHeight - Midlet.V_Advert_H, Graphics.BOTTOM | Graphics.HCENTER);
					graph.drawImage(this.midlet.image_back_button, GameUtils.screenWidth, GameUtils.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
					
					if (!HelicopterCanvas.unpaused) 
					{
						g1.setFont(game.midlet.fontBoldL);
						g1.setColor(0, 0, 0);
						g1.drawString("GAME", game.getWidth() / 2,game.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
						g1.drawString("PAUSED", game.getWidth() / 2,game.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
					}
					if (!HelicopterCanvas.unpaused)
					{
						game.pauseSprite.setFrame(1);
						game.pauseSprite.setPosition(0,GameUtils.screenHeight- game.pauseSprite.getHeight());
						game.pauseSprite.paint(g1);
					} 
					else
					{
						game.pauseSprite.setFrame(0);
						game.pauseSprite.setPosition(0,GameUtils.screenHeight- game.pauseSprite.getHeight());
						game.pauseSprite.paint(g1);
					}
				}

				// After the score panel the method returns, so the GAME OVER text below appears
				// only in STATE_GAME.
				if (currentState == STATE_SCORE) 
				{
					g1 = graph;
					Hud hud = this.hud;
					g1.drawImage(hud.scoreImage, hud.scoreX, hud.scoreY,Graphics.TOP | Graphics.LEFT);
					g1.drawImage(hud.maxImage, hud.maxX, hud.maxY,Graphics.TOP | Graphics.LEFT);
					g1.drawImage(hud.floorImage, hud.floorX, hud.floorY,Graphics.TOP | Graphics.LEFT);
					
					g1.setColor(255, 255, 255);
					g1.setFont(hud.owner.midlet.fontBoldM);
					g1.drawString("Score: " + hud.owner.scoreBoard.score, hud.scoreX,hud.scoreY, Graphics.TOP | Graphics.LEFT);
					g1.drawString("MaxDist: " + ScoreAnimator.highScore,hud.maxX, hud.maxY, Graphics.TOP | Graphics.LEFT);
					g1.drawString("CurrentDist: " + ScoreAnimator.scoreCount,hud.floorX, hud.floorY, Graphics.TOP | Graphics.LEFT);
					return;
				} 
				g1 = graph;
				if (!HelicopterCanvas.alive) 
				{
					g1.setFont(game.midlet.fontBoldL);
					g1.setColor(0, 0, 0);
					g1.drawString("GAME", game.getWidth() / 2,game.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
					g1.drawString("OVER", game.getWidth() / 2,game.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
				}
			}
			else
			{
				// Any other state shows a black screen with the orientation image centred.
				graph.setColor(0, 0, 00);
				graph.fillRect(0, 0, getWidth(), getHeight());
				graph.drawImage(this.midlet.orientation, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
				return;
			}
		}
	}

	/** Key listener **/
	/**
	 * Key pressed listener.
	 */
	final protected void keyPressed(int key)
	{
		// Presses act only in play mode or the score state. In help mode the press is ignored and
		// the matching release dismisses the help screen.
		if(GameUtils.contentReady)
		{
			if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_GAME)
			{
				if (HelicopterCanvas.mode == HelicopterCanvas.MODE_PLAY)
				{
					switch (key)
					{
						// Moving onto either ad slot pauses and stops the music; moving back to
						// the middle slot resumes.
						case -1:
							this.moveSelection(upSlot);
							if (slotSelected[0]|| slotSelected[bottomSlot])
							{
								HelicopterCanvas.unpaused = false;
								midlet.sound.stop(1);
							}
							else
							{
								HelicopterCanvas.unpaused = true;
								midlet.sound.play(1);
							}
							return;

						case -2:
							this.moveSelection(downSlot);
							if (slotSelected[0]|| slotSelected[bottomSlot])
							{
								HelicopterCanvas.unpaused = false;
								midlet.sound.stop(1);
							}
							else
							{
								HelicopterCanvas.unpaused = true;
								midlet.sound.play(1);
							}
							return;

						// Acts on the selected slot: lifts the helicopter or clicks the selected
						// ad.
						case -5:
						case Canvas.KEY_NUM5:
							this.activateSelected();
							return;
						case -6:
							HelicopterCanvas.unpaused = false;
							midlet.sound.stop(1);
							this.midlet.showMidBillboard();
							return;
						case -7:
							midlet.sound.stop(1);
							midlet.clearChache(2);
							break;
					}
					return;
				}
				else if (HelicopterCanvas.mode == HelicopterCanvas.MODE_HELP)
				{
					return;
				}
			}
			else if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_SCORE)
			{
				// keyReleased also calls hud.activate in this state, so one key stroke reaches it
				// twice.
				hud.activate();
			}
		}
	}

	/**
	 * Method used in Game Loop Key Listener.
	 */
	final protected void keyReleased(int key)
	{
		if(GameUtils.contentReady)
		{
			if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_GAME)
			{
				if (HelicopterCanvas.mode == HelicopterCanvas.MODE_PLAY)
				{
					// Releasing -5 or KEY_NUM5 while unpaused resets Intro.direction to 0 and ends
					// the lift; other released keys do nothing in play.
					if (HelicopterCanvas.unpaused)
					{
						switch (key)
						{
							case -5:
							case Canvas.KEY_NUM5:
								if (HelicopterCanvas.unpaused) 
									Intro.direction = 0;
								break;
	
							case -3:
							case -4:
							default:
								break;
	
						}
						return;
					}
				}
				else if (HelicopterCanvas.mode == HelicopterCanvas.MODE_HELP)
				{
					// The release that ends the help screen starts play and the music, and the
					// ignored press means the same key does not also lift.
					HelicopterCanvas.mode = HelicopterCanvas.MODE_PLAY;
					this.midlet.sound.play(1);
					return;
				}
			}
			else if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_SCORE)
			{
				this.hud.activate();
			}
		}
	}

	/**
	 * Acts on the selected slot: an ad slot is clicked, the middle slot lifts the player.
	 */
	private void activateSelected()
	{
		// Slot 0 and bottomSlot both click an ad. The middle slot lifts only while unpaused, and
		// keyReleased later sets direction back to 0.
		if (this.slotSelected[0])
		{
			this.midlet.ClickAd();
		} 
		
		else if (this.slotSelected[middleSlot])
		{
			if (HelicopterCanvas.unpaused)
				Intro.direction = 1;
		}
		else if (this.slotSelected[bottomSlot])
		{
			this.midlet.ClickAd();
		}
	}

	/** Pointer listeners **/
	/**
	 * Pointer pressed listener.
	 */
	final protected void pointerPressed(int x, int y)
	{
		if(GameUtils.contentReady)
		{
			if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_GAME)
			{
				if (HelicopterCanvas.mode == HelicopterCanvas.MODE_PLAY)
				{
					// The last clause already requires y <= screenHeight - V_Advert_H, so the
					// bracketed test always holds. A press lifts whenever it lands in the band
					// from V_Advert_H to screenHeight - V_Advert_H while unpaused.
					if (y >= this.midlet.V_Advert_H
							&& (x <= GameUtils.screenWidth - this.midlet.image_back_button.getWidth() || y <= GameUtils.screenHeight - this.midlet.V_Advert_H)
							&& y <= GameUtils.screenHeight- this.midlet.V_Advert_H)
					{
						if (HelicopterCanvas.unpaused) 
							Intro.direction = 1;
					}
				}
			} 
		}
	}

	/**
	 * Pointer released listener.
	 */
	final protected void pointerReleased(int x, int y) 
	{
		if(GameUtils.contentReady)
		{
			if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_GAME)
			{
				if (HelicopterCanvas.mode == HelicopterCanvas.MODE_PLAY)
				{
					// The tests run in order: top strip, back button, pause area, then the rest of
					// the bottom strip. The back and pause tests must come first, or those areas
					// would open ads. A release anywhere else ends the lift.
					if (y < this.midlet.V_Advert_H)
					{
						this.midlet.ClickAd();
						this.midlet.sound.stop(1);
						return;
					}
					if (x > GameUtils.screenWidth
							- this.midlet.image_back_button.getWidth()
							&& y > GameUtils.screenHeight - this.midlet.V_Advert_H)
					{
						this.midlet.clearChache(2);
						this.midlet.sound.stop(1);
						return;
					}

					if (x < pauseSprite.getWidth()
							&& y > GameUtils.screenHeight - this.midlet.V_Advert_H) 
					{
						// Pause toggles only while the middle slot is selected. Pausing also shows
						// the mid billboard; resuming restarts the music.
						if (slotSelected[middleSlot])
						{
							if (HelicopterCanvas.unpaused) 
							{
								HelicopterCanvas.unpaused = false;
								midlet.sound.stop(1);
								midlet.showMidBillboard();
							} 
							else
							{
								HelicopterCanvas.unpaused = true;
								midlet.sound.play(1);
							}
						}
						return;

					} 
					else if (y > GameUtils.screenHeight- this.midlet.V_Advert_H)
					{
						this.midlet.ClickAd();
						this.midlet.sound.stop(1);
						return;
					}
					if (HelicopterCanvas.unpaused) 
						Intro.direction = 0;
				}
				else if (HelicopterCanvas.mode == HelicopterCanvas.MODE_HELP)
				{
					HelicopterCanvas.mode = HelicopterCanvas.MODE_PLAY;
					this.midlet.sound.play(1);
				}
			} 
			else if (HelicopterCanvas.currentState == HelicopterCanvas.STATE_SCORE)
			{
				// Any tap on the score screen starts a new round, which reloads highScore and
				// returns to the help screen.
				resetGame();
			}
		}
	}

	/**
	 * Drags are ignored; only press and release positions matter.
	 */
	final protected void pointerDragged(int x, int y) 
	{
	}

	/**
	 * Canvas hidden: pauses the game.
	 */
	final protected void hideNotify() 
	{
		super.hideNotify();
		// showNotify does not undo this, so play stays paused until the player resumes it.
		unpaused = false;
		this.midlet.sound.stop(1);
	}

	/**
	 * Canvas shown.
	 */
	final protected void showNotify() 
	{
		super.showNotify();
	}

	/**
	 * Show score screen.
	 */
	public final void showScore()
	{
		// Once currentState is STATE_SCORE, paint and the input handlers take their score
		// branches.
		currentState = STATE_SCORE;
		this.midlet.sound.stop(1);
		
		this.midlet.showMidBillboard();
	}

	public final void showScoreNow() 
	{
		this.showScore();
	}

	public final void refresh() 
	{
		// serviceRepaints blocks until the queued paint has been processed, so callers return only
		// after the frame is drawn.
		repaint();
		serviceRepaints();
	}

}
