/*
 * Acts as the application's MIDlet and hub. It builds every screen and tracks the current page in
 * the static Present. To show a page, it loads that page's resources, makes the page current and
 * reports it to WaitScreen; page requests go through WaitScreen.startLoading. It also loads shared
 * images, starts the ScreenUpdateTask timer and holds any fetched server ad, drawing an in-house
 * banner when none is held. constructorMainApp must run before startMainApp, because startMainApp
 * uses the WaitScreen and screens that constructorMainApp creates.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBannerCanvas;
import unnamed.AdCallback;
import unnamed.AdRequest;
import unnamed.GameUtils;
import unnamed.ScreenUpdateTask;
import unnamed.SoundManager;
import unnamed.AdLoader;
import unnamed.VservAdListener;

public class Midlet extends MIDlet implements VservAdListener,AdCallback {

    //---AD---//---VSERV-----
    public static final int First_AD = 1;
    public static final int Second_AD = 2;
    /**
     * Reset to 1 on every startMainApp call.
     */
    public static int AD_STATE = 1;
    private Timer timer;
    /**
     * GAME_SPEED is the ScreenUpdateTask period in ms. V_Advert_H is the banner height shared by
     * all screens; initAdLayout, GameSelectScreen's constructor and ShowAd each overwrite it.
     * V_ADVERT_SPACE is the height of the focus highlight bar.
     */
    public static int GAME_SPEED = 50, V_Advert_H = 35, V_ADVERT_SPACE = 5;
    /**
     * Saved by showMidBillboard and shown again by resumeMainApp.
     */
    public Displayable vservDisplayableMidWrapper;
    public AdLoader vservAdBanner;
    public static boolean  logic = true;

    //---SCREENS---//
    public static final int PREMENU_PAGE = 1;
    public static final int MENU_PAGE = 2;
    public static final int GAME_PAGE1 = 3;
    public static final int GAME_PAGE2 = 4;
    public static final int GAME_PAGE3 = 5;
    public static final int GAME_PAGE4 = 6;
    public static final int GAME_PAGE5 = 7;
    public static final int CACHE_PAGE = 8;
    public static final int GAMESELECT_PAGE = 9;
    /**
     * Holds one of the page constants above; it starts at PREMENU_PAGE and each Display_Canvas_
     * method updates it.
     */
    public static int Present = PREMENU_PAGE;    
    public ScreenUpdateTask frameRate;
    public SplashScreen cpm;
    public MenuCanvas cm;
    public GameCanvas3 obj_game1;
    public GameScreen obj_game2;
    public GameCanvas obj_game3;
    public GameCanvas2 obj_game4;
    public HelicopterCanvas obj_game5;  
    public GameSelectScreen obj_GS;
    public WaitScreen waitScreen;
    public SoundManager sound;

    //---IMAGES---//
    public Image image_in_house_ad, serverAd, image_back_button, orientation, adOnFocus;
    public String serverAdText;

    //---FONTS---//  
    public Font fontBoldL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public Font fontBoldM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font fontBoldS = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);


    //----AdServ----//
    private String appId="YOUR_APP_ID", zoneId = "YOUR_ZONE_ID";


    /**
     * Sets the banner height to 10% of the stored screen height (32 for a height of 320). It also
     * marks content as ready, which lets GameSelectScreen draw its list and accept input.
     */
    private static void initAdLayout() {
        V_Advert_H = (int) (GameUtils.screenHeight * 0.1);
        V_ADVERT_SPACE = 5;
        GameUtils.contentReady = true;
    }

    /**
     * Builds a start-time ad request (zone, shown at start, viewing optional, proceed time 30) and
     * hands it to AdRequest with this MIDlet.
     */
    public void startApp() {
        Hashtable config = new Hashtable();
        config.put("zoneId", zoneId);
        config.put("showAt", "start");
        config.put("viewMandatory", "false");
        config.put("proceedTime", "30");
        AdRequest adreq = new AdRequest(this, config);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }

    /**
     * Every Display_Canvas_ method follows the same order: load the screen's resources, set
     * Present, make the screen current, then pass the new Present to finishLoading.
     */
    public void Display_Canvas_PreMenu(){
        cpm.loadImages();
        Present = PREMENU_PAGE;
        Display.getDisplay(this).setCurrent(cpm);
        waitScreen.finishLoading(Present);
    }

    public void Display_Canvas_Menu(){
        cm.loadResources();
        Present = MENU_PAGE;
        Display.getDisplay(this).setCurrent(cm);
        waitScreen.finishLoading(Present);
    }
    
    public void Display_Canvas_Game1() {
        obj_game1.loadResources();
        Present = GAME_PAGE1;
        Display.getDisplay(this).setCurrent(obj_game1);
        waitScreen.finishLoading(Present);
    }

    public void Display_Canvas_Game2() {
        obj_game2.loadImages();
        Present = GAME_PAGE2;
        Display.getDisplay(this).setCurrent(obj_game2);
        waitScreen.finishLoading(Present);
    }

    public void Display_Canvas_Game3() {
        obj_game3.loadAssets();
        Present = GAME_PAGE3;
        Display.getDisplay(this).setCurrent(obj_game3);
        waitScreen.finishLoading(Present);
    }

    public void Display_Canvas_Game4() {
        obj_game4.loadImages();
        Present = GAME_PAGE4;
        Display.getDisplay(this).setCurrent(obj_game4);
        waitScreen.finishLoading(Present);
    }

    public void Display_Canvas_Game5() {
        obj_game5.loadImages();
        Present = GAME_PAGE5;
        Display.getDisplay(this).setCurrent(obj_game5);
        waitScreen.finishLoading(Present);
    }

    /**
     * The game-selection page, GAMESELECT_PAGE (9).
     */
    public void Display_Canvas_Level() {
        obj_GS.loadImages();
        Present = GAMESELECT_PAGE;
        Display.getDisplay(this).setCurrent(obj_GS);
        waitScreen.finishLoading(Present);
    }

    /**
     * Only forwards the page number to WaitScreen. The values match the page constants; for
     * example, 3 is GAME_PAGE1.
     */
    public void clearChache(int value) {
        waitScreen.startLoading(value);
    }

    public void ResumeMenu() {
        Display.getDisplay(this).setCurrent(cm);
    }

    /**
     * Always returns to the first game's canvas.
     */
    public void ResumeGame() {
        Display.getDisplay(this).setCurrent(obj_game1);
    }

    /**
     * Stores image ads in serverAd and text ads in serverAdText; other ad types are ignored.
     */
    public void vservAdReceived(Object objRef) {
        if(((AdLoader)objRef).getAdType().equals("image")) {
            this.serverAd = (Image)((AdLoader)objRef).getContent();
        }
        else if(((AdLoader)objRef).getAdType().equals("text")) {
            this.serverAdText = (String)((AdLoader)objRef).getContent();
        }
    }

    public void VadRequest(){        
            vservAdBanner=new AdLoader(this);
            vservAdBanner.start();
    }

    /**
     * Clearing serverAd makes ShowAd fall back to the in-house banner; serverAdText is left as it
     * was.
     */
    public void vservAdFailed(Object objRef) {
        serverAd = null;
    }

    // Height: 0 = top banner, 1 = screen centre, 2 = bottom banner
    public void ShowAd(Graphics g,int Height){          
            if(serverAd!=null){                 
                    if(Height==0){
                        g.drawImage(serverAd,GameUtils.screenWidth/2, V_Advert_H, Graphics.HCENTER|Graphics.BOTTOM);
                    }else if(Height==1){
                        g.drawImage(serverAd, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
                    }
                    else if(Height==2){
                        g.drawImage(serverAd, GameUtils.screenWidth/2, GameUtils.screenHeight-V_Advert_H, Graphics.HCENTER|Graphics.TOP);
                    }                   
                    V_Advert_H = serverAd.getHeight();
            }else{
                    if(Height==0){
                            g.drawImage(image_in_house_ad, GameUtils.screenWidth/2, V_Advert_H, Graphics.HCENTER|Graphics.BOTTOM);
                    }else if(Height==1){
                            g.drawImage(image_in_house_ad, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
                    }
                    else if(Height==2){
                            g.drawImage(image_in_house_ad, GameUtils.screenWidth/2, GameUtils.screenHeight-V_Advert_H, Graphics.HCENTER|Graphics.TOP);
                    }
                    V_Advert_H = image_in_house_ad.getHeight();
            }
    }

    /**
     * Triggers the loaded ad's action when it has a link. Otherwise it asks the platform to open a
     * fixed web page, ignoring a failure to connect.
     */
    public void ClickAd(){
        if(vservAdBanner.hasLink) {
            vservAdBanner.performAction();
        }
        else {
                try {
                        platformRequest("https://www.facebook.com/pages/Sample-Games/000000000000000");
                } catch (ConnectionNotFoundException ex) {}
        }
    }    

    /**
     * Builds WaitScreen first, then every screen. initAdLayout runs before GameSelectScreen's
     * constructor, which stores the screen size and then sets V_Advert_H to 35 or 50.
     */
    public void constructorMainApp() {        
        waitScreen = new WaitScreen(this);
        cpm = new SplashScreen(this);
        cm = new MenuCanvas(this);  
        initAdLayout();
        obj_game1 = new GameCanvas3(this);
        obj_game2 = new GameScreen(this);
        obj_game3 = new GameCanvas(this);
        obj_game4 = new GameCanvas2(this);
        obj_game5 = new HelicopterCanvas(this);
        obj_GS = new GameSelectScreen(this);
        sound = new SoundManager(this);
    }

    public void startMainApp() {
        AD_STATE = 1;
        // Recomputes the banner height from the screen size stored during construction, so the
        // images below are scaled to 10% of the screen height.
        initAdLayout();
        try {
            // On a 240 × 320 screen with a 32 px banner, this gives a 240 × 32 in-house ad, a 32 ×
            // 32 back button and a 240 × 5 focus bar. The orientation picture becomes a square of
            // the shorter side, 240 × 240.
            image_in_house_ad = Image.createImage("/images/essentials/inHouseAd.png");
            image_in_house_ad = GameUtils.scaleImage(image_in_house_ad, GameUtils.screenWidth, V_Advert_H);
            image_back_button = Image.createImage("/images/essentials/back.png");
            image_back_button = GameUtils.scaleImage(image_back_button, V_Advert_H, V_Advert_H);
            adOnFocus = Image.createImage("/images/essentials/adSelected.png");
            adOnFocus = GameUtils.scaleImage(adOnFocus, GameUtils.screenWidth, V_ADVERT_SPACE);
            if(GameUtils.screenWidth < GameUtils.screenHeight) {
                orientation = Image.createImage("/images/essentials/orientation.png");
                orientation = GameUtils.scaleImage(orientation, GameUtils.screenWidth , GameUtils.screenWidth);
            }
            else
            {
                orientation = Image.createImage("/images/essentials/orientation.png");
                orientation = GameUtils.scaleImage(orientation, GameUtils.screenHeight , GameUtils.screenHeight);
            }

        } catch (IOException ex) {
        }

        // Images not created before an IOException stay unset. The page Present names is requested
        // again under the same number; CACHE_PAGE has no branch and requests nothing.
        if (Present == PREMENU_PAGE) {
            clearChache(1);
        } else if (Present == MENU_PAGE) {
            clearChache(2);
        } else if (Present == GAME_PAGE1) {
            clearChache(3);
        } else if (Present == GAME_PAGE2) {
            clearChache(4);
        } else if (Present == GAME_PAGE3) {
            clearChache(5);
        } else if (Present == GAME_PAGE4) {
            clearChache(6);
        } else if (Present == GAME_PAGE5) {
            clearChache(7);
        } else if (Present == GAMESELECT_PAGE) {
            clearChache(GAMESELECT_PAGE);
        }
        
        
        // The update timer is created only if none exists. It first runs after 10 ms, then every
        // GAME_SPEED (50) ms, and is given the splash, menu and first game screens.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScreenUpdateTask(this, cpm,cm,obj_game1),10,GAME_SPEED);
        }
        
        //----AD SERVE---//
        Hashtable config = new Hashtable();
        // The banner configuration carries only the app id; a new AdLoader is then started for
        // banner ads.
        config.put("appId", appId);
        AdBannerCanvas adBanner = new AdBannerCanvas(this, config);
        
        vservAdBanner=new AdLoader(this);
        vservAdBanner.start();        
    }

    /**
     * Remembers the current page's screen so resumeMainApp can return to it, then requests a
     * mid-game ad with a proceed time of 15. GAMESELECT_PAGE and CACHE_PAGE have no branch, so the
     * previously saved screen is kept.
     */
    public void showMidBillboard(){

        if(Present==MENU_PAGE){
            vservDisplayableMidWrapper=cm;
        }else if(Present==GAME_PAGE1){
            vservDisplayableMidWrapper=obj_game1;
        }
        else if(Present==GAME_PAGE2){
            vservDisplayableMidWrapper=obj_game2;
        }
        else if(Present==GAME_PAGE3){
            vservDisplayableMidWrapper=obj_game3;
        }
        else if(Present==GAME_PAGE4){
            vservDisplayableMidWrapper=obj_game4;
        }
        else if(Present==GAME_PAGE5){
            vservDisplayableMidWrapper=obj_game5;
        }
        else if(Present==PREMENU_PAGE){
            vservDisplayableMidWrapper=cpm;
        }
        
        Hashtable config = new Hashtable();
        config.put("zoneId", zoneId);
        config.put("showAt", "mid");
        config.put("viewMandatory", "false");
        config.put("proceedTime", "15");
        AdRequest adreq = new AdRequest(this, config);
    }

    /**
     * Builds the end-of-session ad request with a proceed time of 30.
     */
    public void exitApp(){
        Hashtable config = new Hashtable();
        config.put("zoneId", zoneId);
        config.put("showAt", "end");
        config.put("viewMandatory", "false");
        config.put("proceedTime", "30");
        AdRequest adreq = new AdRequest(this, config);
    }

    /**
     * Shows the screen saved by showMidBillboard.
     */
    public void resumeMainApp(){
        Display.getDisplay(this).setCurrent(vservDisplayableMidWrapper);
    }
}
