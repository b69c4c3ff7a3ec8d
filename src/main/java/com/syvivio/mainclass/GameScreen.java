/*
 * Full-screen canvas for the ball game: it builds the ball, a high-score menu view and three
 * swinging lanes, then loadImages scales the artwork and calls startGame to reset the round.
 * startGame also starts a timer that runs Game2Task every tickPeriod ms. Most state is held in
 * public statics (state, mode, playing, ready, score, tickPeriod), so the timer task and the other
 * classes share it with this screen. paint branches on state and mode, and the key and pointer
 * handlers use the same flags to launch the ball, pause, focus the ad or leave the screen.
 * accelerate counts points and rebuilds the timer with a shorter period every 500 points.
 */
package com.syvivio.mainclass;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Ball;
import unnamed.GameUtils;
import unnamed.HighScoreScreen;
import unnamed.Palette;
import unnamed.Storage;
import unnamed.SwingingItem;

public final class GameScreen extends Canvas {

    /* ************************************************* */
 /* ************************************************* */
 /* * Static field declarations **************************
*/
 /* ************************************************* */
 /* ************************************************* */

    public Midlet midlet;

    /*
   * screen / mode constants
     */
    private static int stateMenu = 2;

    /*
   * score storage
     */
    public static int[] highScores = new int[6];

    /*
   * game timer
     */
    public static int tickPeriod = 60;
    public int delay;
    private int counter = 0;

    /*
   * accessories
     */
    private int keyFocusOn = 1;
    /**
     * Key code mapped from -2 in keyPressed; keyFocusOn receives -1.
     */
    private int keyFocusOff = 2;

    /**
     * Two-frame sprite: frame 0 is drawn while playing and frame 1 while paused.
     */
    public Sprite pauseSprite;

    /**
     * Painted and given select/back events only while state equals stateMenu.
     */
    private HighScoreScreen menuView;

    /*
   * state flags
     */
    public static boolean playing = true;

    /* ************************************************* */
 /* ************************************************* */
 /* * Field declarations **********************************
*/
 /* ************************************************* */
 /* ************************************************* */
    public static int state;
    /**
     * Starts as modeNormal. state starts at 0, which matches neither stateGame nor stateMenu, so
     * paint shows the orientation image until startGame sets stateGame.
     */
    public static int mode = 2;
    /**
     * Kept non-null only while a schedule is active, because startTimer creates a timer only when
     * this is null.
     */
    private Timer timer = null;
    /**
     * Score panel position and size, set once by startGame and read by drawScorePanel.
     */
    public int panelX;
    private int panelY = 0;
    private int panelWidth = 0;
    private int panelHeight = 0;

    /*
   * game components
     */
    public Ball ball;
    /**
     * Three lanes, created in the constructor, given sprites in loadImages and started at three
     * heights in startGame.
     */
    public SwingingItem[] lanes;
    public Palette backgroundColor;
    /**
     * Brick artwork scaled to 62% of screen width, shared statically.
     */
    public static Image brickImage;

    public int scrollX;
    private int scrollY = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Only slot 0 is read or written here; it records whether the ad currently has key focus.
     */
    private boolean[] adFocused = {false, true, false};
    /**
     * Half of the screen height left after the in-house ad image height; startGame uses it as the
     * lane spacing.
     */
    public static int laneTop = 0;
    /**
     * True while a round is in progress; when false, drawScorePanel shows the result and a key
     * release or tap calls clearChache(2).
     */
    public static boolean ready = false;

    /**
     * Incremented once per accelerate call and reset by startGame.
     */
    public static int score = 0;

    /* ************************************************* */
 /* ************************************************* */
 /* * Constructor and event handlers **********************
*/
 /* ************************************************* */
 /* ************************************************* */
    protected final void sizeChanged(int w, int h) {
        // Passes the stored dimensions as the old size and the new w and h to GameUtils.rescale;
        // the stored fields are not updated here.
        GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }

    /**
     * Any key other than the two focus constants leaves the focus flag unchanged.
     */
    private void updateAdFocus(int key) {
        if (key == keyFocusOn) {
            adFocused[0] = true;
        } else if (key == keyFocusOff) {
            adFocused[0] = false;
        }
    }

    /**
     * Only builds the components and records the screen size. loadImages must run before painting,
     * because drawGame uses the ball and pause sprites created there.
     */
    public GameScreen(Midlet m) {

        super();

        this.midlet = m;

        /*
     * Set full screen mode
         */
        setFullScreenMode(true);

        /*
     * Initialize components
         */
        this.backgroundColor = new Palette();
        this.ball = new Ball(this);
        this.menuView = new HighScoreScreen(this);

        this.lanes = new SwingingItem[3];
        for (int i = 0; i < lanes.length; i++) {
            this.lanes[i] = new SwingingItem(this);
        }

        /*
     * Get screen dimensions
         */
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();
    }

    /**
     * Scales all game artwork to the current screen and then starts a round. A failure in the
     * pause or brick image skips startGame entirely, while ball and bar failures are absorbed by
     * the inner catch.
     */
    public final void loadImages() {
        try {

            /*
       * Load and resize pause button
           */
            Image pause = Image.createImage("/images/game/pause.png");
            // The pause strip is scaled to twice the ad height by the ad height, e.g. 100 x 50 for
            // an ad height of 50.
            pause = GameUtils.scaleImage(pause, Midlet.V_Advert_H << 1, Midlet.V_Advert_H);
            // A frame half the image width splits the strip into two square frames, 50 x 50 in
            // that example.
            this.pauseSprite = new Sprite(pause, pause.getWidth() / 2, pause.getHeight());

            /*
       * Load and resize background components
           */
            Image brick = Image.createImage("/images/game/game2/brick.png");
            int bw = (int) (GameUtils.screenWidth * 0.62);
            // On a 240 x 320 screen the brick is (int)(148.8) = 148 wide and 320 * 0.078125 = 25
            // high.
            int bh = (int) (GameUtils.screenHeight * 0.078125);
            brickImage = GameUtils.scaleImage(brick, bw, bh);

            /* 
       * Load ball and bar images
           */
            try {
                // Portrait screens size the ball from height, landscape screens from width: 320 x
                // 240 gives 32 px, and 240 x 320 gives 25 px.
                if (GameUtils.screenHeight > GameUtils.screenWidth) {
                    this.ball.ballImage = GameUtils.scaleImage(Image.createImage("/images/game/game2/ball.png"),
                            (int) (0.078125 * GameUtils.screenHeight), (int) (0.078125 * GameUtils.screenHeight));
                } else {
                    this.ball.ballImage = GameUtils.scaleImage(Image.createImage("/images/game/game2/ball.png"),
                            (int) (0.1 * GameUtils.screenWidth), (int) (0.1 * GameUtils.screenWidth));
                }
                // The bar spans the full width and is as tall as the brick.
                this.ball.barImage = GameUtils.scaleImage(Image.createImage("/images/game/game2/bar.png"),
                        GameUtils.screenWidth, (int) (GameUtils.screenHeight * 0.078125));
                // The frame covers the whole image, so the ball sprite has a single frame.
                this.ball.ballSprite = new Sprite(this.ball.ballImage, this.ball.ballImage.getWidth(),
                        this.ball.ballImage.getHeight());
            } catch (Exception e) {
            }

            for (int i = 0; i < lanes.length; i++) {
                lanes[i].loadSprite();
            }

            /*
       * Set up the game and initialize variables
           */
            startGame();

        } catch (Exception e) {
        }
    }

    /**
     * Resets every per-round value and restarts play; it is called from loadImages after the
     * artwork is ready.
     */
    public final void startGame() {
        // set initial tick period
        tickPeriod = 60;

        // resize
        GameUtils.screenHeight = getHeight();
        // Re-reads the canvas size so every size computed below uses the current dimensions.
        GameUtils.screenWidth = getWidth();

        // initial state
        state = stateGame;

        // not paused
        playing = true;

        // Background Styling
        int select = GameUtils.random(0, 5);

        // Each select value 0 to 4 picks one background colour; any other value keeps the colour
        // from the previous round.
        if (select == 0) {
            this.backgroundColor.red = 0;
            this.backgroundColor.green = 218;
            this.backgroundColor.blue = 249;
        } else if (select == 1) {
            this.backgroundColor.red = 200;
            this.backgroundColor.green = 0;
            this.backgroundColor.blue = 9;
        } else if (select == 2) {
            this.backgroundColor.red = 0;
            this.backgroundColor.green = 66;
            this.backgroundColor.blue = 200;
        } else if (select == 3) {
            this.backgroundColor.red = 0;
            this.backgroundColor.green = 200;
            this.backgroundColor.blue = 61;
        } else if (select == 4) {
            this.backgroundColor.red = 200;
            this.backgroundColor.green = 165;
            this.backgroundColor.blue = 0;
        }

        // reset the ball
        this.ball.reset();

        // Start lanes (the random values drawn here are not used)
        laneTop = (GameUtils.screenHeight - this.midlet.image_in_house_ad.getHeight()) / 2;
        // Lanes sit at ad height minus, at and plus laneTop. For screen height 320 and ad height
        // 50, laneTop is 135, so the lanes start at -85, 50 and 185.
        GameUtils.random(1, 3);
        this.lanes[0].start(this.midlet.image_in_house_ad.getHeight() - laneTop);
        GameUtils.random(1, 3);
        this.lanes[1].start(this.midlet.image_in_house_ad.getHeight());
        GameUtils.random(1, 3);
        this.lanes[2].start(this.midlet.image_in_house_ad.getHeight() + laneTop);

        // Enable sound
        if (mode == modeNormal) {
            // The game music (sound 1) starts only in normal mode; help mode starts it when the
            // help is closed.
            midlet.sound.play(1);
        }

        // reset score
        score = 0;

        // round in progress
        ready = true;

        // load high scores
        for (int i = 0; i < 6; i++) {
            // Reads the keys highScore0 to highScore5. A blank entry counts as 0, and a
            // non-numeric one throws NumberFormatException, which stops the rest of startGame.
            String st = Storage.read("highScore" + Integer.toString(i)).trim();
            if (st == null || "".equals(st)) {
                highScores[i] = 0;
            } else {
                highScores[i] = Integer.parseInt(st);
            }
        }

        // start timer
        this.startTimer();

        // delay
        delay = 0;

        // score panel position and size
        scrollX = -GameUtils.screenWidth;
        // The panel starts one screen width to the left. With 240 x 320, panelX = -240 + 120 - 60
        // = -180, panelY = 160 - 60 = 100, and the panel is 120 x 120.
        scrollY = 0;
        screenHeight = GameUtils.screenHeight;
        screenWidth = GameUtils.screenWidth;
        // Both offsets subtract a quarter of the width, so the square panel is centred on the
        // screen, shifted by scrollX and scrollY.
        panelX = scrollX + screenWidth / 2 - GameUtils.screenWidth / 4;
        panelY = scrollY + screenHeight / 2 - GameUtils.screenWidth / 4;
        panelWidth = GameUtils.screenWidth / 2;
        panelHeight = GameUtils.screenWidth / 2;
    }

    /**
     * Does nothing while a timer exists, so a changed tickPeriod takes effect only after the timer
     * is cancelled and nulled, as accelerate does.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // First run after one period, then every tickPeriod ms, with the period fixed at
            // scheduling time.
            timer.schedule(new Game2Task(this), tickPeriod, tickPeriod);
        }
    }

    /* ************************************************* */
 /* * Painting Behaviour **********************************
*/
 /* ************************************************* */
    protected final void paint(Graphics g) {

        g.setColor(0, 0, 0);

        // Clears to black first, so nothing else appears until GameUtils.contentReady is true.
        g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);

        if (GameUtils.contentReady) {

            // States other than game and menu fall through to the orientation image.
            if (state == stateGame || state == stateMenu) {

                /*
         * Do normal painting work here
                 */
                if (mode == modeNormal) {
                    drawGame(g);
                } /*
         * Paint help screen
                 */ else if (mode == modeHelp) {

                    /*
           * Draw Colored background
                     */
                    g.setColor(GameUtils.primaryColor);
                    // Help screen: a primary-colour frame one twentieth of each dimension wide
                    // around a black panel, with the title centred a tenth of the way down.
                    g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);

                    /*
           * Draw black background
                     */
                    g.setColor(0x000000);
                    g.fillRect(
                            (GameUtils.screenWidth / 20),
                            (GameUtils.screenHeight / 20),
                            (GameUtils.screenWidth - 2 * (GameUtils.screenWidth / 20)),
                            (GameUtils.screenHeight - 2 * (GameUtils.screenHeight / 20)));

                    /*
           * Draw String
                     */
                    g.setColor(GameUtils.accentColor);
                    g.setFont(this.midlet.fontBoldS);
                    String title = "HELP";
                    g.drawString(
                            title,
                            GameUtils.screenWidth / 2 - this.midlet.fontBoldS.stringWidth(title) / 2,
                            GameUtils.screenHeight / 10,
                            Graphics.TOP | Graphics.LEFT);

                    /*
           * Help text style
                     */
                    g.setFont(this.midlet.fontBoldS);
                    g.setColor(GameUtils.textColor);
                } /*
         * Paint the menu
                 */ else {
                    //----------------------------------------------------------------//
                    if (state == stateGame) {
                        // In any mode other than normal or help, the game is drawn under the menu
                        // view or the score panel.
                        drawGame(g);
                    }

                    //----------------------------------------------------------------//
                    /*
           * Draw the menu view
                     */
                    if (state == stateMenu) {
                        this.menuView.paint(g);
                    } else {
                        // Outside the menu state the score panel is drawn; it shows only when
                        // ready is false.
                        this.drawScorePanel(g);
                    }

                    //----------------------------------------------------------------//
                }
            } /*
       * Otherwise show the orientation image
             */ else {
                /*
         * Clear screen
                 */
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                // Centred on the stored screen size after clearing the full canvas.
                g.drawImage(this.midlet.orientation, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * Draws in back-to-front order: background, lanes, ball, bar, ad hint, back button, pause text
     * and sprite, score, score panel and finally the ad, so later items cover earlier ones.
     */
    private void drawGame(Graphics g) {

        /*
     * Draw the lanes
         */
        g.setColor(this.backgroundColor.red, this.backgroundColor.green, this.backgroundColor.blue);
        // Fills with this round's background colour, which erases the previous frame.
        g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);

        for (int i = 0; i < lanes.length; i++) {
            this.lanes[i].paint(g);
        }

        /*
     * Paint ball
         */
        this.ball.ballSprite.setPosition(this.ball.ballX, this.ball.ballY);
        // Positions the sprite from the ball coordinates on every frame before painting it.
        this.ball.ballSprite.paint(g);
        g.setColor(GameUtils.primaryColor);
        g.drawImage(this.ball.barImage, 0, this.ball.barY, Graphics.LEFT | Graphics.TOP);

        // Display 'ad for focus'
        if (adFocused[0]) {
            // Hint image shown just below the ad strip while the ad has key focus.
            g.drawImage(
                    midlet.adOnFocus, GameUtils.screenWidth / 2,
                    Midlet.V_Advert_H, Graphics.HCENTER | Graphics.TOP);
        }

        // Back button
        g.drawImage(this.midlet.image_back_button, GameUtils.screenWidth, GameUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

        /*
     * Paused
         */
        if (!playing) {
            // Two lines centred on the middle of the screen: GAME anchored at its bottom and
            // PAUSED at its top.
            g.setFont(midlet.fontBoldL);
            g.setColor(0, 0, 0);
            g.drawString(
                    "GAME", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString(
                    "PAUSED", getWidth() / 2, getHeight() / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }

        /*
     * pause sprite
         */
        if (!playing) {
            // Pause button frame and position track the playing flag; it sits at the left edge,
            // one ad-image height above the bottom.
            this.pauseSprite.setFrame(1);
            this.pauseSprite.setPosition(0, (GameUtils.screenHeight - this.midlet.image_in_house_ad.getHeight()));
            this.pauseSprite.paint(g);
        } else {
            this.pauseSprite.setFrame(0);
            this.pauseSprite.setPosition(0, (GameUtils.screenHeight - this.midlet.image_in_house_ad.getHeight()));
            this.pauseSprite.paint(g);
        }
        /*
     * Scores
         */
        g.setFont(this.midlet.fontBoldL);
        String value = Integer.toString(score);
        g.setColor(GameUtils.accentColor);
        // The score stays hidden at 0. The width is measured without the leading space, so the
        // text sits one space to the right of centre.
        if (score > 0) {
            g.drawString(
                    " " + Integer.toString(score),
                    GameUtils.screenWidth / 2 - this.midlet.fontBoldL.stringWidth(value) / 2,
                    GameUtils.screenHeight / 4,
                    Graphics.LEFT | Graphics.TOP);
        }

        /*
     * Score board
         */
        this.drawScorePanel(g);

        midlet.ShowAd(g, 0);
    }

    /**
     * Draws only once a round has ended (ready false) and stops sounds 4, 3 and 1 on every such
     * repaint.
     */
    private void drawScorePanel(Graphics g) {

        /*
     * Paint the panel to display scores
         */
        if (!ready) {
            /* 
       * Border
             */
            g.setFont(this.midlet.fontBoldL);
            g.setColor(63, 51, 51);
            // Border is 10 px larger on every side than the fill drawn over it, with 100 px corner
            // arcs.
            g.fillRoundRect(
                    panelX - 10,
                    panelY - 10,
                    panelWidth + 20,
                    panelHeight + 20,
                    100, 100);

            /* 
       * Fill
             */
            g.setColor(GameUtils.accentColor);
            g.fillRoundRect(
                    panelX,
                    panelY,
                    panelWidth,
                    panelHeight,
                    100, 100);

            /* 
       * Text
             */
            g.setColor(this.backgroundColor.red, this.backgroundColor.green, this.backgroundColor.blue);
            String text = "SCORE : " + score;
            g.drawString(text, 2 * panelX, getHeight() / 2 - panelY / 4,
                    Graphics.TOP | Graphics.HCENTER);
            // Slot 0 of the loaded high scores is shown as the best score.
            text = "BEST : " + highScores[0];
            g.drawString(text, 2 * panelX, getHeight() / 2,
                    Graphics.TOP | Graphics.HCENTER);

            midlet.sound.stop(4);
            midlet.sound.stop(3);
            midlet.sound.stop(1);
        }

    }

    /* ************************************************* */
 /* * Keyhandling *****************************************
*/
 /* ************************************************* */
    protected final void keyPressed(int keyCode) {

        // Key handling applies only to the game state in normal mode; other keys and states are
        // ignored here.
        if (GameUtils.contentReady) {
            if (state == stateGame) {
                if (mode == modeNormal) {
                    switch (keyCode) {
                        case -5:
                        case Canvas.KEY_NUM5: {
                            // The select key (-5) and key 5 both launch, regardless of the pause
                            // or ready flags.
                            this.launchBall();

                            break;
                        }
                        // -1 focuses the ad, -2 leaves it
                        case -1:
                        case -2: {
                            // -1 turns ad focus on and -2 turns it off; focusing pauses and
                            // silences the music, and leaving resumes both.
                            this.updateAdFocus(keyCode == -1 ? this.keyFocusOn : this.keyFocusOff);
                            if (this.adFocused[0]) {
                                playing = false;
                                midlet.sound.stop(1);
                            } else {
                                playing = true;
                                midlet.sound.play(1);
                            }
                            break;
                        }
                        // -6 pauses and opens the mid-game billboard.
                        case -6: {
                            playing = false;
                            midlet.sound.stop(1);
                            midlet.showMidBillboard();
                            break;
                        }
                        // -7 stops the music and calls clearChache(2).
                        case -7: {
                            midlet.sound.stop(1);
                            midlet.clearChache(2);
                            break;
                        }
                    }
                }
            }
        }
    }

    protected final void keyReleased(int keyCode) {

        if (GameUtils.contentReady) {
            if (state == stateGame) {
                if (mode == modeNormal) {
                    // Releases are ignored while paused.
                    if (playing) {
                        switch (keyCode) {
                            case -5: {
                                // Releasing select after a round has ended calls clearChache(2).
                                if (!GameScreen.ready) {
                                    midlet.clearChache(2);
                                }

                                break;
                            }
                        }
                    }
                } /*
         * Close the help
                 */ else if (mode == modeHelp) {
                    // Any key release closes the help and starts the music.
                    mode = modeNormal;
                    midlet.sound.play(1);
                }
            } /*
       * Let the menu handle the key
             */ else if (state == stateMenu) {
                // In the menu state every key release is passed to the menu as a selection.
                this.menuView.onSelect();
            }
        }

    }

    /**
     * Clicks the ad when it has key focus and launches the ball either way.
     */
    private void launchBall() {
        if (this.adFocused[0]) {
            midlet.ClickAd();
        }
        // Sets the ball to its launch velocity and restarts its launch tick count.
        this.ball.velocity = this.ball.launchVelocity;
        this.ball.launchTicks = 0;

    }

    protected final void pointerPressed(int x, int y) {
        if (GameUtils.contentReady) {

            if (state == stateGame) {
                if (mode == modeNormal) {

                    /*
           * launch the ball
                     */
                    if (ready && y < GameUtils.screenHeight - this.ball.screen.pauseSprite.getHeight()) {
                        // A tap launches only during a round and only above the bottom strip as
                        // tall as the pause sprite, and it plays sound 4; unlike launchBall, it
                        // does not check ad focus.
                        this.ball.velocity = this.ball.launchVelocity;
                        this.ball.launchTicks = 0;
                        this.ball.screen.midlet.sound.play(4);
                    }

                    if (y >= Midlet.V_Advert_H) {
                        this.midlet.image_back_button.getWidth();
                    }
                }
            }
        }
    }

    /**
     * Regions are tested in order: the top ad strip, then the bottom-right back button, then the
     * bottom-left pause button. The bottom zone is twice the in-house ad height.
     */
    protected final void pointerReleased(int x, int y) {
        if (GameUtils.contentReady) {

            if (state == stateGame) {
                if (mode == modeNormal) {

                    /*
           * Ads region
                     */
                    if (y < Midlet.V_Advert_H) {
                        midlet.ClickAd();
                        midlet.sound.stop(1);
                    } /*
           * Back key
                     */ else if (x > GameUtils.screenWidth - this.midlet.image_back_button.getWidth()
                            && y > GameUtils.screenHeight - 2 * this.midlet.image_in_house_ad.getHeight()) {

                        midlet.clearChache(2);
                        midlet.sound.stop(1);
                    } /*
           * Pause
                     */ else if (x < this.pauseSprite.getWidth()
                            && y > GameUtils.screenHeight - 2 * this.midlet.image_in_house_ad.getHeight()) {
                        // Pause toggles only during a round and while the ad lacks key focus;
                        // pausing also opens the billboard.
                        if (ready) {
                            if (!adFocused[0]) {
                                if (playing) {
                                    playing = false;
                                    midlet.sound.stop(1);
                                    midlet.showMidBillboard();
                                } else {
                                    playing = true;
                                    midlet.sound.play(1);
                                }
                            }
                        }
                    }

                    /*
         * Close the help
                     */
                } else if (mode == modeHelp) {
                    // Any release closes the help.
                    mode = modeNormal;
                    midlet.sound.play(1);
                }
            } /*
       * Let the menu handle the event
             */ else if (state == stateMenu) {
                this.menuView.onBack();
            }


        }
        // Runs after every release, even before content is ready or outside the game state, so a
        // tap after the round ends always calls clearChache(2).
        if (!GameScreen.ready) {
            midlet.clearChache(2);

        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void hideNotify() {
        super.hideNotify();

        // Losing visibility pauses and stops the music; showNotify does not resume, so the player
        // must unpause.
        playing = false;
        midlet.sound.stop(1);
    }

    protected final void showNotify() {
        super.showNotify();

    }

    /**
     * Called once per point. The difficulty argument is not read here.
     */
    public final void accelerate(int difficulty) {

        score++;

        // every 500 points the timer gets faster
        if (score % 500 == 0) {

            // Each 500 points shortens the period by 2 ms down to a floor of 10 ms: from 60 it
            // takes 25 steps, that is 12500 points, to reach 10.
            if (tickPeriod > 10) {
                tickPeriod -= 2;
            }
            // Cancelling and nulling first is required, because startTimer schedules only when no
            // timer exists.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            this.startTimer();
        }
    }

    public final void refresh() {
        // serviceRepaints blocks until the queued repaint has been painted, so the frame is drawn
        // before the caller continues.
        repaint();
        serviceRepaints();
    }

    /* ************************************************* */
/* ************************************************* */
/* * Constants *******************************************
*/
/* ************************************************* */
/* ************************************************* */
    public static int stateGame = 1;
    /*
    * Modes
     */
    public static int modeNormal = 2;
    /**
     * modeHelp is 1 and modeNormal is 2, while stateGame is 1 and stateMenu is 2, so the state and
     * mode values overlap numerically and must be compared only against their own kind.
     */
    private static int modeHelp = 1;
}
