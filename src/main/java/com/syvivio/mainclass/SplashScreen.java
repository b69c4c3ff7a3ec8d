/*
 * Full-screen canvas that shows a centred logo and then a full-screen splash image on black. It
 * must be constructed before loadImages, because the constructor records the screen size used for
 * scaling. loadImages then starts a PreMenuTask timer firing every frameDelay ms. The public
 * showSplash flag picks which image paint draws, and once it is true a select key or any tap calls
 * clearChache(2). stopTimer and releaseResources undo the timer and drop the images.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameUtils;

public final class SplashScreen extends Canvas {

    /* ************************************************* */
 /* ************************************************* */
 /* * Static field declarations **************************
*/
 /* ************************************************* */
 /* ************************************************* */
    public static int frameDelay = 50;

    /* ************************************************* */
 /* ************************************************* */
 /* * Field declarations **********************************
*/
 /* ************************************************* */
 /* ************************************************* */
    private Midlet midlet;

    private Timer timer;
    /**
     * Set from outside this class; while false the logo is painted and input is ignored.
     */
    public boolean showSplash = false;

    private Image splashImage;
    private Image logoImage;

    /* ************************************************* */
 /* ************************************************* */
 /* * Constructor **************************************** 
*/
 /* ************************************************* */
 /* ************************************************* */
    protected final void sizeChanged(int w, int h) {
        // Passes the stored dimensions as the old size and the new w and h to GameUtils.rescale.
        GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }

    /**
     * Records the canvas size into GameUtils, which loadImages relies on for scaling.
     */
    public SplashScreen(Midlet m) {

        super();

        this.midlet = m;


        /* 
     * set full screen mode 
         */
        this.setFullScreenMode(true);

        /*
     * Get screen dimensions
         */
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();
    }

    /* ************************************************* */
 /* * Other functions *************************************
*/
 /* ************************************************* */
    public final void loadImages() {
        try {
            Image logoImg = Image.createImage("/images/essentials/logo.png");
            // The logo is a square half the screen width on each side, 120 x 120 on a 240-wide
            // screen.
            logoImage = GameUtils.scaleImage(
                    logoImg,
                    (int) (GameUtils.screenWidth * 0.5),
                    (int) (GameUtils.screenWidth * 0.5));


            /*
       * Resize image
           */
            Image image = Image.createImage("/images/essentials/splash.png");
            // The splash is scaled to the full screen. The timer below starts only if both images
            // loaded, because an IOException skips it.
            this.splashImage = GameUtils.scaleImage(image, GameUtils.screenWidth, GameUtils.screenHeight);

            /*
       * start the timer
           */
            this.startTimer();

        } catch (IOException e) {
        }
    }

    /**
     * Drops both image references; paint draws these fields, so this belongs after the canvas has
     * left the screen.
     */
    public final void releaseResources() {
        logoImage = null;
        splashImage = null;
    }

    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            // First run after 50 ms, then every frameDelay ms, read at scheduling time.
            this.timer.schedule(new PreMenuTask(this), 50, frameDelay);
        }
    }

    /**
     * Nulling after cancel lets a later startTimer create a fresh timer.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    /* ************************************************* */
 /* * Painting Behaviour **********************************
*/
 /* ************************************************* */
    protected final void paint(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        if (!this.showSplash) {
            g.drawImage(logoImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(splashImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /* ************************************************* */
 /* * Keyhandling *****************************************
*/
 /* ************************************************* */
    protected final void keyPressed(int keyCode) {

        // Only the select key (-5) is handled, and only after content is ready and the splash is
        // up.
        if (GameUtils.contentReady) {
            switch (keyCode) {
                case -5: {
                    if (this.showSplash) {
                        this.midlet.clearChache(2);
                    }
                    break;
                }
            }
        }
    }

    protected final void pointerPressed(int x, int y) {

    }

    protected final void pointerReleased(int x, int y) {

        // Unlike keyPressed, a tap does not check contentReady.
        if (this.showSplash) {
            this.midlet.clearChache(2);
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
    }

    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }
}
