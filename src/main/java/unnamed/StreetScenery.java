/*
 * Manages the street backdrop: a crossing band, a street lamp with a two-frame blinking light, and
 * four pooled car and truck slots with a random horizontal placement and kind. loadImages must run
 * first, because it scales images to the screen and builds sprites from the game's enemy images.
 * reset then parks everything far above the screen. advance scrolls the scenery down at a speed
 * tied to the player's car height and recycles it through reset once the crossing passes the
 * bottom.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.syvivio.mainclass.GameCanvas;

public final class StreetScenery {
    private GameCanvas game;
    public Sprite crossingSprite;
    private int timer;
    public int scrollY;
    private int scrollSpeed;
    public Sprite lampSprite;
    private int lightIndex;
    public int lampY;
    public Sprite lightSprite;
    private int lightCols = 1;
    private int lightRows = 2;
    private int blinkCounter;
    private int blinkInterval;
    public boolean blinkOn;
    public int sceneryCount = 4;
    public int[] lightX = new int[this.sceneryCount];
    public int[] kinds = new int[this.sceneryCount];
    private int reset;
    public int crossingBottom;
    public Sprite[] carSprites = new Sprite[this.sceneryCount];
    public Sprite[] truckSprites = new Sprite[this.sceneryCount];

    public StreetScenery(GameCanvas game) {
        this.game = game;
    }

    public final void loadImages() {
        Image crossingImage = null;

        try {
            if (GameUtils.screenHeight < GameUtils.screenWidth ) {
                // Landscape sizes come from the screen height and portrait sizes from the width: a
                // 320x240 landscape screen gives a 320x37 crossing, and a 240x320 portrait screen
                // gives a 240x50 one.
                crossingImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/crossing.png"), GameUtils.screenWidth, (int)(GameUtils.screenHeight * 0.15625D));
            } else {
                crossingImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/crossing.png"), GameUtils.screenWidth, (int)(GameUtils.screenWidth * 0.20833333333333337D));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.crossingSprite = new Sprite(crossingImage, crossingImage.getWidth(), crossingImage.getHeight());
        Image lampImage = null;

        try {
            if (GameUtils.screenHeight < GameUtils.screenWidth ) {
                // The lamp uses the same base size, one unit wide and two tall; on a 240x320
                // portrait screen that is 50x100.
                lampImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/streetlamp.png"), (int)(GameUtils.screenHeight * 0.15625D), (int)(GameUtils.screenHeight * 0.3125D));
            } else {
                lampImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/streetlamp.png"), (int)(GameUtils.screenWidth * 0.20833333333333337D), (int)(GameUtils.screenWidth * 0.4166666666666667D));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.lampSprite = new Sprite(lampImage,lampImage.getWidth(), lampImage.getHeight());
        Image lightImage = null;

        try {
            if (GameUtils.screenHeight < GameUtils.screenWidth ) {
                // The light image is scaled to one square frame per column and row, so on a
                // 240x320 portrait screen it becomes 50x100, cut below into two stacked 50x50
                // frames.
                lightImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/streetlight.png"), (int)(GameUtils.screenHeight * 0.15625D) * this.lightCols, (int)(GameUtils.screenHeight * 0.15625D) * this.lightRows);
            } else {
                lightImage = GameUtils.scaleImage(Image.createImage("/images/game/game3/streetlight.png"), (int)(GameUtils.screenWidth * 0.20833333333333337D) * this.lightCols, (int)(GameUtils.screenWidth * 0.20833333333333337D) * this.lightRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.lightSprite = new Sprite(lightImage, lightImage.getWidth() / this.lightCols, lightImage.getHeight() / this.lightRows);

        for(int i = 0; i < this.sceneryCount; ++i) {
            // Each slot gets its own Sprite so positions and frames stay independent, while all
            // share the game's enemy1Image and enemy2Image, which must be loaded before this runs.
            this.carSprites[i] = new Sprite(this.game.enemy1Image, this.game.enemy1Image.getWidth(), this.game.enemy1Image.getHeight());
            this.truckSprites[i] = new Sprite(this.game.enemy2Image, this.game.enemy2Image.getWidth(), this.game.enemy2Image.getHeight());
        }

    }

    public final void reset() {
        this.timer = 0;
        // Starting six screen heights above the top delays the scenery's arrival; with a 320-pixel
        // screen it begins at -1920.
        this.scrollY = -6 * GameUtils.screenHeight;
        // Scroll speed follows the car sprite, so the car must be loaded first; a 60-pixel car
        // scrolls 12 pixels per advance call.
        this.scrollSpeed = this.game.car.carSprite.getHeight()/5;
        this.lightIndex = 0;
        this.lampY = -6 * GameUtils.screenHeight - this.lampSprite.getHeight();
        // Measured in advance calls: a frameRate of 60 gives 50 calls between light toggles, and a
        // frameRate of zero would throw ArithmeticException.
        this.blinkInterval = 3000 / GameCanvas.frameRate;
        this.blinkOn = false;
        this.blinkCounter = 0;

        for(int i = 0; i < this.sceneryCount; ++i) {
            this.lightX[i] = GameUtils.random(0, 100);
            this.kinds[i] = GameUtils.random(0, 2);
        }

        // avoid all four lights landing on the same side
        if (this.lightX[0] < 50 && this.lightX[1] < 50 && this.lightX[2] < 50 && this.lightX[3] < 50) {
            this.lightX[1] = 60;
        } else if (this.lightX[0] > 50 && this.lightX[1] > 50 && this.lightX[2] > 50 && this.lightX[3] > 50) {
            this.lightX[3] = 40;
        }
        
        reset = 0;
        // Kept equal to scrollY plus the crossing height, because advance moves both by the same
        // step.
        this.crossingBottom = this.scrollY + this.crossingSprite.getHeight();
    }

    public final void advance() {
    	if(!this.game.car.gameOver){
    		// Movement stops once the game is over, but blinking below keeps running.
    		this.scrollY += this.scrollSpeed;
        	this.lampY += this.scrollSpeed;
        	this.crossingBottom += this.scrollSpeed;
    	}
        
        // Recycles once the crossing's bottom reaches one and a half screen heights. With a
        // 320-pixel screen and a 50-pixel crossing, this fires when scrollY reaches 430, which
        // takes 196 calls at 12 pixels each from -1920.
        if (this.scrollY + this.crossingSprite.getHeight() >= 3*GameUtils.screenHeight/2) {
            this.reset();
        }
        
        ++this.blinkCounter;
        if (this.blinkCounter >= this.blinkInterval) {
            this.blinkOn = !this.blinkOn;
            this.blinkCounter = 0;
        }

    }
}
