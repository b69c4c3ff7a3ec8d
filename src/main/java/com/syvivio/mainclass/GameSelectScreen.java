/*
 * Shows the game-selection list: five named rows between a top and a bottom ad banner, with one
 * focused item tracked in a boolean array. The up and down keys move the focus with wrap-around.
 * The select key, or a tap on a row, activates the focused item, which either asks the MIDlet to
 * load a game page or opens the ad. loadImages must run before the list can be drawn, since it
 * scales the images and sets the row spacing, focus and repaint timer. stop cancels that timer and
 * drops the images.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameUtils;

public final class GameSelectScreen extends Canvas implements CommandListener{

    private Midlet midlet;    
    //---------this--------//
    private static int screenState;
    private static int STATE_SELECT = 1 ;  
    /**
     * Set to 10% of the screen height in loadImages.
     */
    private static int rowSpacing ;
    private static int STATE_OTHER = STATE_SELECT + 1;
    /**
     * Focus indices: 0 is the top ad, 1 to 5 are the games, and focusBottomAd = gameCount + 1 = 6
     * is the bottom ad.
     */
    private int focusTopAd = 0;
    private int focusGame1 = focusTopAd + 1;
    private int focusGame2 = focusGame1 + 1;
    private int focusGame3 = focusGame2 + 1;
    private int focusGame4 = focusGame3 + 1;
    private int gameCount = 5;
    private int focusBottomAd = gameCount + 1;
    private int refreshPeriod = 50;
    private int directionUp = 1;
    private int directionDown = 2;
    /**
     * Holds one flag per focus index, with exactly one set at a time; index 7 is never the target
     * of a focus move. Focus starts on the first game.
     */
    private boolean [] focusFlags = {false,true,false,false,false,false,false,false};
    private static Image backgroundImage;
    private static Image frameImage;
    /**
     * Six slots, of which only the first gameCount are filled.
     */
    private static Image [] buttonImages = new Image[6];
    /**
     * All five labels are six characters long, which the tap hit test relies on.
     */
    private String [] gameNames ={"GAME 1","GAME 2","GAME 3","GAME 4","GAME 5"} ;
    private Timer timer;
    
    
    /**
     * Passes the previously stored screen size and the new size to GameUtils.rescale.
     */
    protected final void sizeChanged(int w, int h) {
        GameUtils.rescale( GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }

    /**
     * Moves the single set flag one step, wrapping from the top ad to the bottom ad and back. Each
     * scan runs against the direction of movement, so the newly set flag lies behind the loop and
     * is not moved again. For example, with focus on 1 and the down key, the scan from 6 down to 0
     * clears 1 and sets 2, which was already passed.
     */
    private void moveFocusByKey(int keyCode) {
        int i = 0;

        if(keyCode == directionUp) {

            for(i = 0; i<=focusBottomAd; i++)
            {
                if(focusFlags[i] == true) {
                    focusFlags[i] = false;

                    if(i == 0) {
                        {
                            focusFlags[i + focusBottomAd] = true;
                            // Jumps past the end of the range so the loop stops right after the
                            // wrap.
                            i = focusBottomAd + 1;
                        }
                    } else {
                        focusFlags[i - 1] = true;
                    }
                } else {
                    focusFlags[i] = false;
                }
            }
        }

        if(keyCode == directionDown) {

            for(i = focusBottomAd; i>=0; i--)
            {
                if(focusFlags[i] == true) {
                    focusFlags[i] = false;

                    if(i == focusBottomAd) {

                        {
                            focusFlags[0] = true;
                            // Ends the loop after wrapping to the top ad.
                            i = -1;
                        }
                    } else {
                        focusFlags[i + 1] = true;
                    }
                } else {
                    focusFlags[i] = false;
                }
            }

        }

    }

    /**
     * Makes focusNum the only focused index across all eight flags.
     */
    private void setFocus(int focusNum){
        for(int i = 0; i<focusFlags.length;i++){
            if(i == focusNum){
                focusFlags[i] = true;
            }
            else
            {
                focusFlags[i] = false;
            }
        }
    }

    /**
     * Switches to full screen before reading the size, so the stored width and height cover the
     * whole display. Midlet.V_Advert_H is shared, and Midlet's initAdLayout and ShowAd also
     * overwrite it.
     */
    public GameSelectScreen(Midlet midlet){
        this.midlet = midlet;
        setFullScreenMode(true);
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();

        // Screens under 240 px tall get a 35 px banner; taller ones get 50 px.
        if ( GameUtils.screenHeight < 240) {
          Midlet.V_Advert_H = 35;
        }
        else
        {
          Midlet.V_Advert_H = 50;
        }
    }

    public final void loadImages(){
        try {
            backgroundImage = Image.createImage("/images/essentials/background.png");
            backgroundImage = GameUtils.scaleImage(backgroundImage, GameUtils.screenWidth, GameUtils.screenHeight);
            frameImage = Image.createImage("/images/essentials/frame.png");
            for(int i=0;i<gameCount;i++)
            {
                // Each frame is sized to its label: (length + 1) × the font height wide and one
                // font height tall, so "GAME 1" with a 20 px font gives 140 × 20.
                buttonImages[i] = GameUtils.scaleImage(frameImage, (gameNames[i].length()+1) * midlet.fontBoldL.getHeight(), midlet.fontBoldL.getHeight());
            }
            Image adImage = Image.createImage("/images/essentials/inHouseAd.png");
            adImage = GameUtils.scaleImage(adImage, GameUtils.screenWidth, Midlet.V_Advert_H);
            Sprite sprite = new Sprite(adImage);
            // Every load resets the focus to the first game.
            setFocus(focusGame1);
            screenState = STATE_SELECT;
            rowSpacing = (int)( GameUtils.screenHeight * 0.1 );
            // The timer is created only when none exists; stop clears it so a later load can
            // schedule a new one. PanelRedrawTask first runs after 50 ms, then every refreshPeriod
            // ms.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new PanelRedrawTask(this), 50, refreshPeriod);
            }
        } catch (IOException ex) {
            // After an IOException, the remaining steps (focus, state, spacing and timer) are
            // skipped.
            System.out.println("ERROR");
        }
    }

    /**
     * Cancels the repaint timer and releases the images; loadImages must run again before the
     * screen is used.
     */
    public final void stop(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseImages();
    }

    public final void releaseImages(){
        backgroundImage = null;
        for(int i=0;i<gameCount;i++)
        {
            buttonImages[i] = null;
        }
    }

    /**
     * Clears to white, then draws the selection screen when GameUtils.contentReady is set;
     * otherwise it draws a black screen with the orientation picture.
     */
    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        if(GameUtils.contentReady){
        g.drawImage(backgroundImage, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        }

        if(GameUtils.contentReady){
            if(screenState == STATE_SELECT){
                // Top of the first row: half the height, minus one spacing, minus two font
                // heights. With a height of 320, spacing of 32 and a 20 px font, this is 160 − 32
                // − 40 = 88, so the rows sit at 88, 120, 152, 184 and 216.
                int startY =  GameUtils.screenHeight/2 - rowSpacing - 2*midlet.fontBoldL.getHeight();
                int startX =  GameUtils.screenWidth/2 ;

                for(int i=0;i<gameCount;i++){
                        g.setColor(255 , 255 ,255);
                        g.setFont(midlet.fontBoldL);
                        // The games occupy focus indices 1 to 5, hence i + 1. The frame is drawn
                        // before the label so the text stays on top.
                        if(focusFlags[i+1]){
                            g.drawImage(buttonImages[i],startX,startY,Graphics.HCENTER|Graphics.TOP);
                        }
                        g.drawString(gameNames[i], startX, startY, Graphics.HCENTER|Graphics.TOP);
                        startY += rowSpacing;
                }
            }

            // The second call uses V_Advert_H as updated by the first, since ShowAd resets it to
            // the height of the image it drew.
            midlet.ShowAd(g, 0);
            midlet.ShowAd(g, 2);
            // The highlight bar sits on the inner edge of whichever banner has the focus.
            if(focusFlags[focusTopAd]){
                g.drawImage(midlet.adOnFocus, GameUtils.screenWidth/2, Midlet.V_Advert_H, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if(focusFlags[focusBottomAd]){
                g.drawImage(midlet.adOnFocus, GameUtils.screenWidth/2, GameUtils.screenHeight - Midlet.V_Advert_H, Graphics.HCENTER | Graphics.TOP);
            }

            // The back button is anchored at the right edge, one in-house ad height above the
            // bottom.
            g.drawImage(midlet.image_back_button, GameUtils.screenWidth, GameUtils.screenHeight-midlet.image_in_house_ad.getHeight(), Graphics.RIGHT|Graphics.BOTTOM);
        }
        else{
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(midlet.orientation, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    /**
     * Taps act on release and are tested in order: top banner, bottom banner, back button, then
     * the game rows. The first match returns.
     */
    protected final void pointerReleased(int x, int y) {
        if(GameUtils.contentReady){
            if(screenState == STATE_SELECT){

                if(y<Midlet.V_Advert_H){
                   midlet.ClickAd();
                   return ;
               }

               if(y>GameUtils.screenHeight-Midlet.V_Advert_H){
                   midlet.ClickAd();
                   return ;
               }

               // This area reaches two in-house ad heights up from the bottom; page 2 is MENU_PAGE
               // in Midlet.
               if(x > GameUtils.screenWidth - midlet.image_back_button.getWidth() && y > GameUtils.screenHeight-2*midlet.image_in_house_ad.getHeight())
               {
                    midlet.clearChache(2);
                    return ;
               }

               int startY =  GameUtils.screenHeight/2 - rowSpacing - 2*midlet.fontBoldL.getHeight();
               int startX =  GameUtils.screenWidth/2 ;
               for(int i=0;i<gameCount;i++)
               {
                    // The horizontal range uses the fourth name's length for every row, which
                    // works because all labels share one length. With a 20 px font, this is 6 × 20
                    // / 2 = 60 px either side of the centre, with exclusive bounds.
                    if(x >startX - gameNames[3].length()*midlet.fontBoldL.getHeight()/2 && x < startX + gameNames[3].length()*midlet.fontBoldL.getHeight()/2 )
                    {
                        // Each vertical band is one rowSpacing tall from the row's top, so the
                        // rows never overlap.
                        if(y > startY &&  y < startY+rowSpacing) {
                        setFocus(i + 1);
                        activateFocused();
                        }
                    }

                    startY += rowSpacing;
                }
            }          
        }
    }

        protected final void hideNotify() {
            super.hideNotify();
        }

    /**
     * serviceRepaints blocks until the queued paint is done, so the caller continues only after
     * the frame is drawn.
     */
    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }

     /**
      * Maps the focused index to an action: either ad opens the ad, and games 1 to 5 request pages
      * 3 to 7 (GAME_PAGE1 to GAME_PAGE5 in Midlet). focusFlags[gameCount] is index 5, the fifth
      * game.
      */
     private void activateFocused()
     {
        if(focusFlags[0]){
            midlet.ClickAd();
        }
        else if(focusFlags[focusGame1]){
            midlet.clearChache(3);
        }
        else if(focusFlags[focusGame2]){
            midlet.clearChache(4);
        }
        else if(focusFlags[focusGame3]){
            midlet.clearChache(5);
        }
        else if(focusFlags[focusGame4]){
            midlet.clearChache(6);
        }
        else if(focusFlags[gameCount]){
            midlet.clearChache(7);
        }
        else if(focusFlags[focusBottomAd]){
            midlet.ClickAd();
        }
     }

    public final void commandAction(Command c, Displayable d) {
         Alert alert =  null ;
        alert.setCommandListener(this);

        if (c == null) {
             Display.getDisplay(this.midlet).setCurrent(this);
        } 
        else if (c == null) {
             this.midlet.exitApp();
        }
    }

    /**
     * Acts only when content is ready and the list is shown; left and right do nothing.
     */
    protected final void keyPressed(int keyCode) {

    if(GameUtils.contentReady){
     if(screenState == STATE_SELECT){

    switch (keyCode) {

                case -3: // left
                    break;
                case -4: // right
                    break;

                case -1: // up
                    moveFocusByKey(directionUp);
                    break;
                case -2: // down
                    moveFocusByKey(directionDown);
                    break;

                case -5: // select
                    activateFocused();
                    break;
            }

        // A separate switch: -7 requests page 2, MENU_PAGE, independently of the keys above.
        switch (keyCode) {

                case -7:
                     midlet.clearChache(2);
                    break;
            }

     }
    }
  }

}//end of class GameSelectScreen
