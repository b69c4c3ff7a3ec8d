/*
 * Loading screen that shows "Please Wait.." while a ScreenTransitionTask timer runs. startLoading
 * records the target, marks the shared static state as loading, puts this canvas on the display
 * and starts the timer. finishLoading marks the state as running, cancels the timer and sets
 * Midlet.Present to the target. GameLogicTask steps the game and redraws only while state equals
 * stateRunning, so the game is held still during loading. The constructor also sets the ad strip
 * height that the game screens use.
 */
package com.syvivio.mainclass;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.GameUtils;

public final class WaitScreen extends Canvas {

    /* ************************************************* */
 /* ************************************************* */
 /* * Field declarations **********************************
*/
 /* ************************************************* */
 /* ************************************************* */
    private Timer timer = null;
    public Midlet midlet;
    /**
     * Starts at 0, which is neither running nor loading, so game ticks do nothing until
     * finishLoading first runs.
     */
    public static int state = 0;
    public static int stateRunning = 1;
    private static int stateLoading = 2;
    /**
     * Read only when a timer is created, so a change affects the next startLoading.
     */
    public int timerPeriod = 100;
    public int frame = 0;

    /* ************************************************* */
 /* ************************************************* */
 /* * Constructor ***************************************** 
*/
 /* ************************************************* */
 /* ************************************************* */
    protected final void sizeChanged(int w, int h) {
        GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }

    public WaitScreen(Midlet m) {

        super();

        this.midlet = m;


        /* 
     * set full screen mode 
         */
        this.setFullScreenMode(true);

        /*
     * Set screen width and height
         */
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();
        // Short screens get a 35 px ad strip and others 50 px, e.g. height 220 gives 35 and height
        // 240 gives 50.
        if (GameUtils.screenHeight < 240) {
            Midlet.V_Advert_H = 35;
        } else {
            Midlet.V_Advert_H = 50;
        }
    }

    /* ************************************************* */
 /* * Special game functions ******************************
*/
 /* ************************************************* */
    public final void startLoading(int targetScreen) {

        // Stored for use outside this class; finishLoading takes its own targetScreen argument
        // instead of reading this field.
        this.target = targetScreen;
        state = stateLoading;
        this.frame = 0;

        /*
     * Switch displays
         */
        Display.getDisplay(this.midlet).setCurrent(this);

        /*
     * Start timer
         */
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(
                    new ScreenTransitionTask(this),
                    this.timerPeriod,
                    this.timerPeriod);
        }

        Midlet.Present = Midlet.CACHE_PAGE;

    }

    public final void finishLoading(int targetScreen) {

        // Only updates state and Midlet.Present; it does not call setCurrent itself.
        state = stateRunning;
        this.frame = 0;

        /*
     * cancel the timer
         */
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        /*
     * Switch to target screen
         */
        Midlet.Present = targetScreen;
    }

    public int target;

    /* ************************************************* */
 /* * Painting Behaviour **********************************
*/
 /* ************************************************* */
    protected final void paint(Graphics g) {

        // Both branches below repaint the whole canvas black, so this white fill never shows on a
        // finished frame.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        /*
     * Body
         */
        if (GameUtils.contentReady) {

            /*
       * Black background with wait text
           */
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(this.midlet.fontBoldS);
            String text = "Please Wait..";
            // Centred by subtracting half the text width and half the font height from the screen
            // centre.
            g.drawString(
                    text,
                    GameUtils.screenWidth / 2 - this.midlet.fontBoldS.stringWidth(text) / 2,
                    GameUtils.screenHeight / 2 - this.midlet.fontBoldS.getHeight() / 2,
                    Graphics.LEFT | Graphics.TOP);
        } else {
            /*
       * Show the orientation image
           */
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(this.midlet.orientation, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

}
