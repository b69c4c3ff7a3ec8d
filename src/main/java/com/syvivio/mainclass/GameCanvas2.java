/*
 * Runs a lane-based dodge-and-collect game on a full-screen MIDP canvas. The constructor builds
 * the background, player, enemies, obstacle rows and life icons, and loadImages scales their
 * images to the screen before calling resetGame, which restores the counters and starts a
 * repeating Timer task. Each paint goes through drawPlayfield, which draws the scene, turns enemy
 * hits into lost life icons, adds collected row items to the score through checkCollisions, and
 * shows a final-score box once the player is no longer alive. Key and pointer handlers steer the
 * player, pause or resume through the static running flag, and move a three-slot focus between the
 * top advert, the game and the bottom advert.
 */
package com.syvivio.mainclass;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background2;
import unnamed.Enemy;
import unnamed.GameUtils;
import unnamed.HighScoreScreen3;
import unnamed.Marker;
import unnamed.ObstacleRow;
import unnamed.SpriteEntry;
import unnamed.Storage;

/**
 * The canvas is both the view and the input handler, and most game state lives in static fields
 * that the timer task and helper classes can read and write.
 */
public final class GameCanvas2 extends Canvas
{
    public Midlet midlet;                                    
    
    public static int          STATE_GAME    = 1;
    private static int          STATE_MENU = 2;      
      
    /**
     * Read by paint and by every input handler; resetGame sets it to STATE_GAME.
     */
    public static int          gameState;     
    private static int          SUB_HELP   = 1;
    public static int          SUB_NORMAL = 2;
    /**
     * In SUB_HELP, releasing any key or pointer returns to SUB_NORMAL and restarts sound 1.
     */
    public static int          subState   = SUB_NORMAL;
   
    /**
     * Null whenever no task is scheduled; startTimer only creates a timer when this is null, so
     * code that changes the period must cancel it and set it to null first.
     */
    private Timer              timer      = null;
    private int                ticks      = 0;

    private int               focusIndex = 1;
    private int               lastIndex  = 2;
    private int               upIndex    = 1;                     
    private int               downIndex  = 2;
    /**
     * Slot 0 is the top advert, lastIndex the bottom advert and focusIndex the game itself;
     * moveFocus and resetGame keep exactly one entry true, and play runs only while the game slot
     * holds focus.
     */
    private boolean[]         focusFlags  =  {false, true, false};

    //Game level variables
    private static int        score      = 0;
    /**
     * Filled from Storage keys highScore0 to highScore5 on every reset; drawScore shows entry 0 as
     * BEST.
     */
    public static int[]       highScores = new int[6];             
    /**
     * Delay and period of the timer task in milliseconds; it starts at 60 and drops by 2 at each
     * 500 points while above 10, so it reaches its floor of 10 after 25 drops, at a score of
     * 12500.
     */
    public static int         tickPeriod = 60;                    
    
    private Sprite            pauseSprite;                                       
    private HighScoreScreen3         menu;
    /**
     * False while paused; cleared by focus moves onto an advert, the pause button, one soft key
     * and hideNotify.
     */
    public static boolean     running    = true;
    /**
     * Cleared by the third enemy hit; after that no items score, the final box is drawn and a
     * pointer release or a release of the -5 key leaves the game.
     */
    public static boolean     alive;
    
    public int                travel;
    public static int         frameRows = 1;
    /**
     * The coin and life images are strips of eight frames in one row, so each frame is the strip
     * width divided by frameCols.
     */
    public static int         frameCols = 8;
    
    public Marker          player;
    public Background2       background;
    public Enemy[]           enemies    = new Enemy[3];
    
    public  int               popupX;
    private int               popupStartY;
    private int               popupWidth;
    private int               popupHeight;
    public int               boxX;
    private int               boxY;
    private int               boxWidth;
    private int               boxHeight;    
    
    /**
     * Running x position used by resetGame to lay out life icons from right to left.
     */
    private static int        nextLifeX;                           
    
    public static Image       coinsImage;
    public static Image       lifeImage;
    private Sprite            coinSprite;
    private SpriteEntry[]     lifeIcons   = new SpriteEntry[3];
    public static Image[]     enemyImages = new Image[4];     
    public ObstacleRow[]       lanes      = new ObstacleRow[3];               
    
    /**
     * Index of the last life icon hidden, with -1 meaning no hits yet; reaching 2 ends the game.
     */
    private static int        hitCount;
    public static int         speed;
    public static int         kilometers;
    
    /**
     * Passes the size stored in GameUtils together with the new size to GameUtils.rescale; the
     * stored size itself is refreshed in the constructor and resetGame, not here.
     */
    protected final void sizeChanged(int w, int h)
    {
        GameUtils.rescale(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }
    
    /**
     * Rotates the single true flag one slot up or down with wraparound: from {F,T,F} an up move
     * gives {T,F,F}, another gives {F,F,T}, and a down move from {F,F,T} wraps to {T,F,F}. Moving
     * to a neighbour sets a slot the loop has already passed, so continuing the loop only clears
     * the rest.
     */
    private void moveFocus(int num)
    {
        if(num==upIndex)
        {
            for(int i=0; i<=lastIndex; i++)
            {
                if(focusFlags[i])
                {
                    focusFlags[i] = false;              
                    if(i!=0)
                    {
                        focusFlags[i-1] = true;
                    }
                    else
                    {
                        // Jumping past the end stops the loop; otherwise it would reach lastIndex,
                        // find it true and move the focus a second time.
                        i = lastIndex + 1;
                        focusFlags[lastIndex] = true;
                    }
                }
                else
                {
                    focusFlags[i] = false;
                }
            }
        }
        
        if(num == downIndex)
        {
            for(int i=lastIndex; i>=0; i--)
            {
                if(focusFlags[i])
                {
                    focusFlags[i] = false;              
                    if(i!=lastIndex)
                    {
                        focusFlags[i+1] = true;
                    }
                    else
                    {
                        // Setting i to -1 ends the loop so slot 0 is not visited, found true and
                        // moved again.
                        i = -1;
                        focusFlags[0] = true;
                    }
                }
                else
                {
                    focusFlags[i] = false;
                }
            }
        }
    }
    
    /**
     * Builds the sub-objects but loads no images; loadImages must run before the first reset or
     * paint.
     */
    public GameCanvas2(Midlet midlet)
    {
        super();
        this.midlet =  midlet;             
        // Full-screen mode is requested before the width and height are read at the end of the
        // constructor.
        super.setFullScreenMode(true);
        
        background = new Background2(this);                                           
        player = new Marker(this);                                
        menu = new HighScoreScreen3(this);     

        for(int i=0; i<lanes.length; i++)
        {
            lanes[i] = new ObstacleRow(this);
        }
        for(int i=0; i<lifeIcons.length; i++)
        {
            lifeIcons[i] = new SpriteEntry();                       
        }
        for(int i=0; i<enemies.length; i++)
        {
            enemies[i] = new Enemy(this);                       
        }
         
        GameUtils.screenWidth = getWidth(); 
        GameUtils.screenHeight = getHeight();
    }

    /**
     * Sizes scale with the screen height in portrait and with the width in landscape. On a 240x320
     * portrait screen a coin frame is (int)(0.0625*320) = 20 pixels square, so the coin strip
     * becomes 160x20, and the player is (int)(0.15625*320) = 50 pixels square. Inner try blocks
     * confine a failure to their own group, but a failure in the outer steps skips everything
     * after it, including resetGame.
     */
    public final void loadImages()
    {
        try
        {
            // The pause image holds two square frames side by side, V_Advert_H wide each;
            // drawPlayfield shows frame 0 while running and frame 1 while paused.
            Image pauseImage = GameUtils.scaleImage(Image.createImage("/images/game/pause.png"), Midlet.V_Advert_H<<1, Midlet.V_Advert_H);            
            
            if(GameUtils.screenHeight>GameUtils.screenWidth)
            {
                coinsImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/coins.png"), (int)(0.0625*(GameUtils.screenHeight))*frameCols, (int)(0.0625*(GameUtils.screenHeight))*frameRows);
                lifeImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/life.png"), (int)(0.0625*(GameUtils.screenHeight))*frameCols, (int)(0.0625*(GameUtils.screenHeight))*frameRows);
            }
            else
            {
                coinsImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/coins.png"), (int)(0.08333333333333331*(GameUtils.screenWidth))*frameCols, (int)(0.08333333333333331*(GameUtils.screenWidth))*frameRows);
                lifeImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/life.png"), (int)(0.08333333333333331*(GameUtils.screenWidth))*frameCols, (int)(0.08333333333333331*(GameUtils.screenWidth))*frameRows);
            }
            
            coinSprite = new Sprite(coinsImage, coinsImage.getWidth()/frameCols, coinsImage.getHeight()/frameRows);
            pauseSprite = new Sprite(pauseImage, pauseImage.getWidth()/2, pauseImage.getHeight());
                        
            try
            {
                // The background leaves out the right sixth of the screen, where the HUD text and
                // life icons sit; on a 240-wide screen it is 200 pixels wide.
                background.backgroundImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/bg.png"), GameUtils.screenWidth - GameUtils.screenWidth/6, GameUtils.screenHeight);
                // On a 240-wide screen this is 240/7 - 5 = 29 pixels wide and 10 high;
                // pointerPressed uses its height for the speed hit area.
                background.speedImage = GameUtils.scaleImage(Image.createImage("/images/game/game4/speed.png"), GameUtils.screenWidth/7 - 5, 10);
            }catch(Exception e){}
                                  
            try
            {
                if(GameUtils.screenHeight > GameUtils.screenWidth)
                {
                    player.image = GameUtils.scaleImage(Image.createImage("/images/game/game4/player.png"), (int)(0.15625*GameUtils.screenHeight), (int)(0.15625*GameUtils.screenHeight));
                }
                else
                {
                    player.image = GameUtils.scaleImage(Image.createImage("/images/game/game4/player.png"), (int)(0.20833333333333337*GameUtils.screenWidth), (int)(0.20833333333333337*GameUtils.screenWidth));
                }
                // Frame size comes from the player's own column and row counts, so the scaled
                // image must divide into that grid.
                player.sprite = new Sprite(player.image, player.image.getWidth()/player.columns, player.image.getHeight()/player.rows);
            }catch(Exception e){}

            try
            {
                if(GameUtils.screenHeight > GameUtils.screenWidth)
                {
                    // Each later enemy image is scaled larger than the one before it.
                    enemyImages[0] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy0.png"), (int)(0.15625*GameUtils.screenHeight), (int)(0.15625*GameUtils.screenHeight));    
                    enemyImages[1] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy1.png"), (int)(0.1875*GameUtils.screenHeight), (int)(0.1875*GameUtils.screenHeight));  
                    enemyImages[2] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy2.png"), (int)(0.203125*GameUtils.screenHeight), (int)(0.203125*GameUtils.screenHeight));  
                    enemyImages[3] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy3.png"), (int)(0.213125*GameUtils.screenHeight), (int)(0.213125*GameUtils.screenHeight));  
                }
                else
                {
                    enemyImages[0] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy0.png"), (int)(0.20833333333333337*GameUtils.screenWidth), (int)(0.20833333333333337*GameUtils.screenWidth));    
                    enemyImages[1] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy1.png"), (int)(0.25*GameUtils.screenWidth), (int)(0.25*GameUtils.screenWidth));  
                    enemyImages[2] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy2.png"), (int)(0.273125*GameUtils.screenWidth), (int)(0.273125*GameUtils.screenWidth));  
                    enemyImages[3] = GameUtils.scaleImage(Image.createImage("/images/game/game4/enemy3.png"), (int)(0.2916666666666667*GameUtils.screenWidth), (int)(0.2916666666666667*GameUtils.screenWidth));                     
                }
            }catch(Exception e){}
            
            // Runs after the shared static enemyImages array has been filled.
            for(int i=0; i<enemies.length; i++)
            {
                enemies[i].loadImages();
            }

            for(int i=0; i<lifeIcons.length; i++)
            {
                try
                {
                    // Each icon gets its own Sprite over the shared image, so hiding one icon on a
                    // hit leaves the others visible.
                    lifeIcons[i].sprite = new Sprite(lifeImage, lifeImage.getWidth()/frameCols, lifeImage.getHeight()/frameRows);
                }catch(Exception e){}
            }

            for(int i=0; i<lanes.length; i++)
            {
                lanes[i].loadImages();
            }

            resetGame();    //Reset the game now...
        }
        catch(Exception e){}
    }
    
    /**
     * Restores every counter and position for a new run and also re-reads the screen size; it
     * reads sprites that loadImages assigns, which is why loadImages calls it last.
     */
    public final void resetGame()
    {
        // Focus goes back to the game slot, matching running being set to true below.
        for(int i=0; i< focusFlags.length; i++)
        {
            if(i == focusIndex)
            {
                focusFlags[i] = true;
            }
            else
            {
                focusFlags[i] = false;
            }
        }  
        
        tickPeriod = 60;
        // Starting at -1 makes the first hit hide life icon 0.
        hitCount = -1;
        speed = 15;
        kilometers = 0;
        
        GameUtils.screenHeight = getHeight();
        GameUtils.screenWidth = getWidth();
             

        gameState = STATE_GAME;
        running = true;
               
        background.offset = 0;
        background.backgroundImage.getHeight();
        Background2.step = 5;
        // On a 240-wide screen these become 27, 18, 9 and 2.
        background.positions[0] = GameUtils.screenWidth/7 - 7;
        background.positions[1] = GameUtils.screenWidth/8 - 12;
        background.positions[2] = GameUtils.screenWidth/9 - 17;
        background.positions[3] = GameUtils.screenWidth/10 - 22;
        background.position = background.startPosition;
        background.counter = 0;
        background.elapsed = 0;
        background.interval = 3000;
        Background2.accelerating = false;
        Background2.decelerating = false;
        background.frameCount = 0;
                                
        // Centres the player horizontally and rests its bottom edge V_Advert_H above the screen
        // bottom; a 50-pixel sprite on 240x320 with V_Advert_H of 30 lands at (95, 240).
        player.offsetX = GameUtils.screenWidth/2 - player.sprite.getWidth()/2;
        player.offsetY = GameUtils.screenHeight - Midlet.V_Advert_H - player.sprite.getHeight();
        player.state = player.standing;
        
        // Icons run leftwards from the HUD column: on a 240-wide screen with 20-pixel icons they
        // sit at x 180, 160 and 140, so icon 0, the first hidden, is the rightmost.
        nextLifeX = GameUtils.screenWidth - GameUtils.screenWidth/6 - lifeIcons[0].sprite.getWidth();
        for(int i=0; i<lifeIcons.length; i++)
        {
            lifeIcons[i].x = nextLifeX;
            lifeIcons[i].y = Midlet.V_Advert_H;
            nextLifeX -= lifeIcons[0].sprite.getWidth();
        }      
 
        // Enemies are staggered diagonally by the size of enemies[0]'s sprite 3: if it is 68
        // pixels square, x is 0, 68, 136 and y is -68, -136, -204, so all start above the screen
        // and enter one after another.
        final int[] enemyX = new int[3];
        final int[] enemyY = new int[3];
        enemyY[0] = -enemies[0].sprites[3].getHeight();
        for(int i = 1; i<enemyX.length; i++)
        {
            enemyX[i] = enemyX[i-1] + enemies[0].sprites[3].getWidth();
            enemyY[i] = enemyY[i-1] - enemies[0].sprites[3].getHeight();
        }

        for(int i=0; i<enemies.length; i++)
        {
            // drawPlayfield paints only types 0 to 3.
            int type = GameUtils.random(0, 4);
            GameUtils.random(1, 10);
            enemies[i].x = enemyX[i];
            enemies[i].y = enemyY[i];
            enemies[i].type = type;
            enemies[i].speed = 5;
            enemies[i].active = true;
        }

        if(subState == SUB_NORMAL)
        {
            // The game sound starts only when not in the help view.
            this.midlet.sound.play(1);
        }

        for(int i=0; i<lanes.length; i++)
        {
            // Each row gets a random x at least one item width from the left edge and one item
            // width clear of the HUD column.
            lanes[i].reset(GameUtils.random(lanes[0].sprites[0].getWidth(), GameUtils.screenWidth - GameUtils.screenWidth/6 - lanes[0].sprites[0].getWidth()));
        }

        score = 0;
        alive = true;

        //Load the highscore records
        for(int i=0; i<6; i++)
        {
            // A stored value that is empty after trimming counts as 0.
            final String value = Storage.read("highScore"+i).trim();
            if(value != null && !"".equals(value))
            {
                highScores[i] = Integer.parseInt(value);
            }
            else
            {
                highScores[i] = 0;
            }
        }

        startTimer();
    
        travel = 0;
        popupX = - GameUtils.screenWidth;
        popupStartY = 0; 
        popupHeight = GameUtils.screenHeight;
        popupWidth = GameUtils.screenWidth;
        
        // For a 240x320 screen the popup starts at x = -240, so boxX = -240 + 120 - 60 = -180,
        // boxY = 160 - 60 = 100, and the box is 120 pixels square.
        boxX = popupX + popupWidth/2 - GameUtils.screenWidth/4;
        boxY = popupStartY + popupHeight/2 - GameUtils.screenWidth/4;
        boxWidth = GameUtils.screenWidth/2;
        boxHeight = GameUtils.screenWidth/2;    
    }
    
    /**
     * Schedules GameLogicTask after one period and then every period; it does nothing while a
     * timer already exists, so a changed tickPeriod takes effect only after the old timer is
     * cancelled and nulled.
     */
    public final void startTimer()
    { 
        if(timer == null)
        {
             timer = new Timer();
             timer.schedule(new GameLogicTask(this), tickPeriod, tickPeriod);
        } 
    } 
    
    /**
     * The screen is cleared to black on every paint, but nothing else is drawn until
     * GameUtils.contentReady is set. The normal and help views return early, so the code after
     * them runs only for any other sub-state.
     */
    protected final void paint(Graphics g)
    {        
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);        
         
        if(GameUtils.contentReady)
        {

        if(gameState ==  STATE_GAME || gameState == STATE_MENU)   
        {
            if(subState == SUB_NORMAL)
            {
                drawPlayfield(g);
                return;
            }
            else
            if(subState == SUB_HELP)
            {
                g.setColor(GameUtils.borderColor);
                g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                g.setColor(0x00000000);
                g.fillRect(GameUtils.screenWidth/20, GameUtils.screenHeight/20, GameUtils.screenWidth - 2*GameUtils.screenWidth/20, GameUtils.screenHeight - 2*GameUtils.screenHeight/20);

                g.setColor(GameUtils.highlightColor);                
                g.setFont(midlet.fontBoldS);
                g.drawString("HELP", GameUtils.screenWidth/2 - midlet.fontBoldS.stringWidth("HELP")/2, GameUtils.screenHeight/10, Graphics.TOP|Graphics.LEFT);
                
                g.setFont(midlet.fontBoldS);
                g.setColor(GameUtils.textColor);  
                return;
            }    
            if(gameState == STATE_GAME)
            {           
                drawPlayfield(g);
            }
            if(gameState == STATE_MENU)
            {
                menu.draw(g); 
                return;
            }
            drawScore(g);                        
        }
        else
        {      
            // When gameState is neither game nor menu, the midlet's orientation image is shown
            // centred instead.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());       
            g.drawImage(midlet.orientation, GameUtils.screenWidth/2, GameUtils.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);         
        }        
        }
    }        
    
    /**
     * Both draws and advances the game: enemy hits, life loss, game over and item scoring are all
     * resolved here, so they happen once per repaint. Items are drawn over the HUD and the player,
     * and the adverts last.
     */
    private void drawPlayfield(Graphics g)
    {                            
        background.draw(g);
        
        for(int i=0; i<enemies.length; i++)
        {
            // The chain picks the sprite whose index equals the enemy type; any other type draws
            // nothing.
            if(enemies[i].type == 0)
            {
                enemies[i].sprites[0].setPosition(enemies[i].x, enemies[i].y);
                enemies[i].sprites[0].paint(g);
            }
            else
            if(enemies[i].type == 1)
            {
                enemies[i].sprites[1].setPosition(enemies[i].x, enemies[i].y);
                enemies[i].sprites[1].paint(g);
            }
            else
            if(enemies[i].type == 2)
            {
                enemies[i].sprites[2].setPosition(enemies[i].x, enemies[i].y);
                enemies[i].sprites[2].paint(g);
            }
            else
            if(enemies[i].type == 3)
            {
                enemies[i].sprites[3].setPosition(enemies[i].x, enemies[i].y);
                enemies[i].sprites[3].paint(g);
            }
           
        }
        for(int i=0; i< enemies.length; i++)    
        {   
            // Pixel-level collision is used, so transparent corners of the images do not count as
            // hits.
            if(enemies[i].sprites[enemies[i].type].collidesWith(player.sprite, true))
            {
                // Clearing active makes each enemy cost at most one life until something
                // reactivates it.
                if(enemies[i].active)
                {
                    enemies[i].active = false;                          
                    this.midlet.sound.play(5);    

                    // Caps hitCount at 2, the last icon index, so extra hits after game over
                    // change nothing.
                    if(hitCount < lifeIcons.length - 1)
                    {
                        hitCount++;  
                        lifeIcons[hitCount].sprite.setVisible(false);
                    }
                }
            }            
        }
        
        if(hitCount == 2)
        {                                    
            // The alive guard records the score only once, on the paint where the third hit lands.
            if(alive) GameUtils.addHighScore(highScores, score);
            alive = false;        
        }   

        for(int i=0; i<lifeIcons.length; i++)
        {
            lifeIcons[i].sprite.setPosition(lifeIcons[i].x, lifeIcons[i].y);
            lifeIcons[i].sprite.paint(g);
            // Advancing a frame on every paint animates the icons.
            lifeIcons[i].sprite.nextFrame();
        }

        player.sprite.setPosition(player.offsetX, player.offsetY);
        player.sprite.paint(g);              

        //Draw back button
        g.drawImage(midlet.image_back_button, GameUtils.screenWidth, GameUtils.screenHeight -  midlet.image_back_button.getHeight(), Graphics.BOTTOM| Graphics.RIGHT);

        if(!running)
        {
             g.setFont(midlet.fontBoldL);
             g.setColor(0, 0, 0);
             g.drawString("GAME", getWidth()/2 , getHeight()/2 , Graphics.BOTTOM|Graphics.HCENTER);  
             g.drawString("PAUSED", getWidth()/2 , getHeight()/2, Graphics.TOP|Graphics.HCENTER);  
        }
        
        if(!running)
        {
            pauseSprite.setFrame(1);
            // The pause button sits two in-house advert heights above the screen bottom, the same
            // band pointerReleased tests.
            pauseSprite.setPosition(0, GameUtils.screenHeight - 2*midlet.image_in_house_ad.getHeight());
            pauseSprite.paint(g);
        }
        else 
        {
            pauseSprite.setFrame(0);
            pauseSprite.setPosition(0, GameUtils.screenHeight - 2*midlet.image_in_house_ad.getHeight());
            pauseSprite.paint(g);    
        }
        
        g.setFont(midlet.fontBoldL);        
        
        coinSprite.setPosition(0, Midlet.V_Advert_H);    
        coinSprite.paint(g);
        coinSprite.nextFrame();
        
        g.setColor(GameUtils.highlightColor);
        // Places the score just right of the coin sprite on the V_Advert_H line.
        g.drawString(" " + score, coinSprite.getWidth() + midlet.fontBoldS.stringWidth(Integer.toString(score))/2, Midlet.V_Advert_H, Graphics.TOP|Graphics.LEFT);       
        
        //draw speed
        g.setColor(GameUtils.highlightColor);
        g.setFont(midlet.fontBoldS);
        // The HUD column starts at screenWidth - screenWidth/7, with rows at 4, 3.5, 3 and 2.5
        // back-button heights above the bottom; with a 30-pixel button on a 320-high screen that
        // is y 200, 215, 230 and 245.
        g.drawString("SPEED",   GameUtils.screenWidth - GameUtils.screenWidth/7,   GameUtils.screenHeight - 4*midlet.image_back_button.getHeight(),  Graphics.TOP|Graphics.LEFT);
        g.drawString(" "+ speed,   GameUtils.screenWidth - GameUtils.screenWidth/7,    GameUtils.screenHeight - 7*midlet.image_back_button.getHeight()/2,   Graphics.TOP|Graphics.LEFT);
        
        g.drawString("KM",   GameUtils.screenWidth - GameUtils.screenWidth/7,   GameUtils.screenHeight - 3*midlet.image_back_button.getHeight(),  Graphics.TOP|Graphics.LEFT);
        g.drawString(" "+ kilometers,   GameUtils.screenWidth - GameUtils.screenWidth/7,    GameUtils.screenHeight - 5*midlet.image_back_button.getHeight()/2,   Graphics.TOP|Graphics.LEFT);
        
        for(int i = 0; i<lanes.length; i++)
        {
            lanes[i].draw(g);
        }
        
        // Scoring is checked once per repaint, so it advances only as often as the canvas is
        // painted.
        checkCollisions();        
        drawScore(g);
        
        //advertisement banners
        midlet.ShowAd(g, 0);
        midlet.ShowAd(g,2);
        
        // Outlines whichever advert currently holds focus.
        if(focusFlags[0])    //highlight the focused advert
        {
            g.drawImage(midlet.adOnFocus, GameUtils.screenWidth/2, Midlet.V_Advert_H, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if(focusFlags[lastIndex])
        {
            g.drawImage(midlet.adOnFocus, GameUtils.screenWidth/2, GameUtils.screenHeight-Midlet.V_Advert_H, Graphics.TOP|Graphics.HCENTER);            
        }
    }
    
    /**
     * Scores one point per item of each row that the player touches, looking only at the first
     * visibleCount sprites; the taken flag stops an item scoring twice, and the alive test stops
     * scoring after game over.
     */
    private void checkCollisions()
    {
        for(int i = 0; i<lanes.length; i++)
        {
            for(int j=0; j<lanes[i].visibleCount; j++)
            {
                if(player.sprite.collidesWith(lanes[i].sprites[j], true))
                {
                    if(alive && !lanes[i].taken[j])
                    {
                        lanes[i].taken[j]= true;
                        
                        // The increment comes first, so the speed-up fires when the score becomes
                        // a multiple of 500; going from 499 to 500 shortens the period from 60 to
                        // 58 ms.
                        if(++score%500==0)
                        {
                            if(GameCanvas2.tickPeriod>10)
                            {
                                GameCanvas2.tickPeriod -=2;
                            }
                            if(timer != null)
                            {
                                // The old timer must be cancelled and nulled because startTimer
                                // does nothing while a timer exists.
                                timer.cancel();
                                timer = null;
                            }
                            startTimer();       
                        }
                       
                        midlet.sound.play(3); 
                    }                 
                }
            }
        }        
    }
    
    /**
     * Draws only after game over: a darker rounded frame ten pixels larger on each side behind the
     * highlight-coloured box, with the current and best score. It also stops three sounds on every
     * such paint.
     */
    private void drawScore(Graphics g)
    {
        if(!alive)
        {       
            g.setFont(midlet.fontBoldL);

            g.setColor(0x003F3333);
            g.fillRoundRect(boxX-10, boxY-10, boxWidth + 20, boxHeight + 20, 100, 100);
            
            g.setColor(GameUtils.highlightColor);
            g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 100, 100);
            
            g.setColor(GameUtils.textColor);
            g.drawString("SCORE : "+score    , 2*boxX, getHeight()/2 - boxY/4,  Graphics.TOP|Graphics.HCENTER);
            g.drawString("BEST : "+highScores[0], 2*boxX, getHeight()/2,  Graphics.TOP|Graphics.HCENTER);  
            
            this.midlet.sound.stop(4);             
            this.midlet.sound.stop(3);
            this.midlet.sound.stop(1);
        }           
    }
    
    /**
     * Reacts only while in game, in the normal view, with content ready. The -1 and -2 codes move
     * focus; play resumes only when focus lands back on the game slot. From the game, -1 pauses on
     * the top advert, again wraps to the bottom advert, and a third press resumes.
     */
    protected final void keyPressed(int code)
    {
      
        if(GameUtils.contentReady && gameState == STATE_GAME && subState == SUB_NORMAL)
        {        
            switch(code)
            {
                case -1:
                    moveFocus(upIndex);
                    if(!focusFlags[0] && !focusFlags[lastIndex])
                    {
                        running = true;  
                        
                        this.midlet.sound.play(1);                                     
                    }
                    else
                    {
                        running = false;  
                        this.midlet.sound.stop(1);                                     
                    }
                    break;

                case -2:                    
                    moveFocus(downIndex);
                    if(!focusFlags[0] && !focusFlags[lastIndex])
                    {
                        running = true;  
                        this.midlet.sound.play(1);
                    }
                    else
                    {
                        running = false;  
                        this.midlet.sound.stop(1);                         
                    }
                    break;
                                        
                case -3:       
                    // The run state stays set until the key is released, when keyReleased calls
                    // rest.
                    player.state = player.runLeft;
                    break;
                    
                case -4:
                    player.state = player.runRight;
                    break;

                case -5:
                    //Activate the ad at the current focus.  
                    activateFocus();
                    break;
                    
                case -6:
                    // Pauses and stops the game sound before the midlet shows its billboard.
                    running = false;
                    this.midlet.sound.stop(1);     
                    this.midlet.showMidBillboard();
                    break;
                    
                case -7:
                    {
                    // Leaves the game through clearChache(2) with no confirmation step.
                    this.midlet.sound.stop(1);                     
                    this.midlet.clearChache(2);               
                    } //Exit without confirmation
                    break;

                case Canvas.KEY_NUM5:
                    activateFocus();
                    break;

                default:
            }
        }    
    }
    
    /**
     * Input handling here is limited to a running game, the help view and the menu; a release
     * after game over leaves through clearChache(2).
     */
    protected final void keyReleased(int keyCode)
    {

        if(GameUtils.contentReady)    
        {        
            if(gameState == STATE_GAME)
            {
                if(subState == SUB_NORMAL)
                {
                    if(running)
                    {
                        switch(keyCode)
                        {
                            case -3:
                            case -4: 
                                if(running)
                                {
                                    player.rest();    
                                }
                                break;

                            case -5:
                                if(!alive)
                                {
                                    this.midlet.clearChache(2);      
                                }
                                break;

                            default:
                        }
                    }
                }
                else
                if(subState == SUB_HELP)
                {
                    // Any key release closes help and restarts the game sound.
                    subState = SUB_NORMAL;
                    this.midlet.sound.play(1);   
                }
            }
            else 
            if(gameState == STATE_MENU)
            {
                // In the menu state a key release hides the menu, while a pointer release in
                // pointerReleased shows it.
                menu.hide();
            }
        }
    }
    
    /**
     * Opens an advert when the top slot is focused, or when the bottom slot is focused and the
     * game slot is not. Acceleration is set in every case, advert or not.
     */
    private void activateFocus()
    {       
        //Open the advert at the current focus
        if(focusFlags[0])
        {
            //Advertizement
            this.midlet.ClickAd();
        }
        else
        if(!focusFlags[focusIndex] && focusFlags[lastIndex])
        {  
            this.midlet.ClickAd();    
        }
        
        Background2.accelerating = true;                         
    }
  
    /**
     * Taps right of the middle of the background area run right and others run left; on a 240-wide
     * screen the background is 200 wide, so x above 100 runs right.
     */
    protected final void pointerPressed(int x, int y)
    {
      
        if(GameUtils.contentReady)
        {        
            if(gameState == STATE_GAME )  
            {
                if(subState == SUB_NORMAL)    
                {                    
                    if(x>(GameUtils.screenWidth - GameUtils.screenWidth/6)/2)
                    {
                        player.state = player.runRight;
                    }
                    else
                    {
                        player.state = player.runLeft;
                    }

                    // The speed hit area is the HUD column, from 3*V_Advert_H + 15 down by the
                    // height of the speed image.
                    if(x   > GameUtils.screenWidth - GameUtils.screenWidth/7 + 1 && 
                       y   > 3*Midlet.V_Advert_H + 15 && 
                       y   < 3*Midlet.V_Advert_H + 15 + background.speedImage.getHeight())                    
                    {
                        Background2.accelerating = true;
                    }
                    
                    if(y >= Midlet.V_Advert_H)
                    {
                        if(x < midlet.image_back_button.getWidth())
                        {}
                    }
                }
            }
        }    
    }

    /**
     * Areas are tested in order: top advert strip, back-button corner, pause button, bottom advert
     * strip, so where they overlap the earlier test wins.
     */
    protected final void pointerReleased(int x, int y)
    {
        if(GameUtils.contentReady)        
        {      
            if(gameState == STATE_GAME)  
            {
                player.idle();
                if(subState == SUB_NORMAL)    
                {
                    player.idle();

                    if(y < Midlet.V_Advert_H)
                    {
                        //top ad
                        midlet.ClickAd();
                        this.midlet.sound.stop(1);
                    }
                    else
                    if(x > GameUtils.screenWidth - midlet.image_back_button.getWidth() && y>GameUtils.screenHeight - 2*midlet.image_in_house_ad.getHeight())
                    {
                        this.midlet.clearChache(2);                                           
                        this.midlet.sound.stop(1);                     
                    }
                    else 
                    if(x < pauseSprite.getWidth() && y>GameUtils.screenHeight - 2*midlet.image_in_house_ad.getHeight() && alive)
                    {
                        //pause
                        if(focusFlags[focusIndex])
                        {
                            if(running)  
                            {
                                running = false;
                                this.midlet.sound.stop(1);     
                                this.midlet.showMidBillboard();
                            }
                            else 
                            {
                                running = true;
                                this.midlet.sound.play(1);                                
                            }

                        }
                    }                                
                    else
                    if(y>GameUtils.screenHeight-Midlet.V_Advert_H)
                    {
                        //bottom ad
                        midlet.ClickAd();
                        this.midlet.sound.stop(1);     
                    }
                    else
                    if(running)
                    {
                    }
                }
                else
                if(subState == SUB_HELP)
                {
                    subState = SUB_NORMAL;
                    this.midlet.sound.play(1);   
                }
            }
            else 
            if(gameState == STATE_MENU)
            {
                menu.show();
            }
        }
        
        // This runs outside the state checks, so after game over any pointer release leaves
        // through clearChache(2).
        if(!alive)
        {
            this.midlet.clearChache(2);    
        }    
    }
    
    protected final void pointerDragged(int x, int y)
    {
    }
    
    /**
     * Pauses and silences the game whenever the canvas is hidden; showNotify does not resume, so
     * play continues only after the player unpauses.
     */
    protected final void hideNotify()
    {
        super.hideNotify();    
        
        running = false;                
        this.midlet.sound.stop(1);                     
    }
    
    protected final void showNotify()
    {
        super.showNotify();
    }
       
    /**
     * serviceRepaints blocks until the pending repaint has been painted, so paint and its game
     * logic have run when this returns.
     */
    public final void refreshScreen()
    {
       this.repaint();
       this.serviceRepaints();    
    }
}
