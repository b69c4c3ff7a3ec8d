package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2 {
    public GameCanvas game;
    public int bounceLimit = 8;
    public int bounceStep = 1;
    public int[] bounceOffsets = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0};
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int frameCounter;
    public int frameInterval;
    public Image runImage;
    public Image jumpImage;
    public Image slideImage;
    public Image duckImage;
    public Sprite runSprite;
    public Sprite wheelSprite;
    public int frameIndex;
    public int animationState;
    public static int score;
    public static int highScore;
    public int scoreTimer;
    public int scoreInterval;

    public Player2(GameCanvas game) {
        this.game = game;
    }

    public final void update() {
        ++this.frameCounter;
        if (this.frameCounter >= this.frameInterval) {
            this.runSprite.nextFrame();
            this.wheelSprite.nextFrame();
            this.frameCounter = 0;
        }
        if(!this.game.car.gameOver){
        	++this.scoreTimer;
            if (this.scoreTimer >= this.scoreInterval) {
                ++score;
                if (score > highScore) {
                    highScore = score;
                    Storage.save("highScore", "" + highScore);
                }
                this.scoreTimer = 0;
            }
        }
        
    }
}
