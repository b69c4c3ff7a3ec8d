/*
 * Advances the coin and life sprite animations on each update call. While the car's game is not
 * over, it also counts up the shared static score, raising and saving the high score whenever the
 * score passes it. Both behaviours are tick counters driven by repeated update calls.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2 {
    public GameCanvas game;
    public int frameCols = 8;
    public int frameRows = 1;
    public int[] frameSequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0};
    public int posX;
    public int posY;
    public int width;
    public int lifeY;
    public int frameCounter;
    public int frameInterval;
    public Image coinBox;
    public Image maxBox;
    public Image currentBox;
    public Image lifeBox;
    public Sprite coinSprite;
    public Sprite lifeSprite;
    public int coins;
    public int lifeCount;
    public static int score;
    public static int highScore;
    public int scoreTimer;
    public int scoreInterval;

    public Player2(GameCanvas game) {
        this.game = game;
    }

    public final void update() {
        ++this.frameCounter;
        // With frameInterval at its default of zero, the sprites step on every call; coinSprite
        // and lifeSprite must be assigned before update runs.
        if (this.frameCounter >= this.frameInterval) {
            this.coinSprite.nextFrame();
            this.lifeSprite.nextFrame();
            this.frameCounter = 0;
        }
        if(!this.game.car.gameOver){
        	++this.scoreTimer;
            // The same zero-default rule applies here, so an unset scoreInterval adds a point on
            // every call.
            if (this.scoreTimer >= this.scoreInterval) {
                ++score;
                if (score > highScore) {
                    highScore = score;
                    // Saved on every increment that beats the old best, not only when a game ends.
                    Storage.save("highScore", "" + highScore);
                }
                this.scoreTimer = 0;
            }
        }
        
    }
}
