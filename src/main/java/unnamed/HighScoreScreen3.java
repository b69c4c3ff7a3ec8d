/*
 * Draws a dashboard screen listing the top six scores from GameCanvas2.highScores, and resets the
 * owning game whenever the screen is shown or hidden. Each draw clears to black and frames the
 * screen with a white border whose thickness follows the advert height. It then stacks a title, a
 * heading, six score rows and a key prompt in the midlet's font.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas2;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen3 {
    private GameCanvas2 game;
    private int borderSize;
    /**
     * Only the first six of these ten labels are read by draw.
     */
    private String[] ordinalPrefixes = {"1st ", "2nd ", "3rd ", "4th ", "5th ", "6th ", "7th ", "8th ", "9th ", "10th "};
    public HighScoreScreen3(GameCanvas2 game) {
        this.game = game;
    }

    public final void draw(Graphics graphics) {
    	// Recomputed on every draw, so a change to Midlet.V_Advert_H shows up on the next frame;
    	// an advert height of 40 gives a 10-pixel border.
    	this.borderSize = (Midlet.V_Advert_H / 4);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, GameUtils.screenWidth, borderSize);
        graphics.fillRect(0, 0, borderSize, GameUtils.screenHeight);
        graphics.fillRect(0, GameUtils.screenHeight - borderSize, GameUtils.screenWidth, borderSize);
        graphics.fillRect(GameUtils.screenWidth - borderSize, 0, borderSize, GameUtils.screenHeight);
        graphics.setColor(255, 255, 0);
        graphics.setFont(this.game.midlet.font);
        int centerX = GameUtils.screenWidth / 2;
        // Places the first row so the six font-height rows are centred vertically: with a
        // 320-pixel screen and a 16-pixel font, y = 160 - 48 = 112, the rows fill 112 to 208, and
        // the heading sits one line above at 96.
        int y = GameUtils.screenHeight / 2 - this.game.midlet.font.getHeight()*6/2;
        graphics.drawString("DASHBOARD", centerX - this.game.midlet.font.stringWidth("DASHBOARD") / 2, borderSize, 0);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Top 6 Scores", centerX - this.game.midlet.font.stringWidth("Top 6 Scores") / 2, y - this.game.midlet.font.getHeight(), 0);
        
        for(int i = 0; i < 6; ++i) {
            String prefix = this.ordinalPrefixes[i];
            graphics.setColor(255, 255, 0);
            // The label is right-aligned against the centre line and the score text starts at it,
            // so the colons line up from row to row.
            graphics.drawString(prefix, centerX - this.game.midlet.font.stringWidth(this.ordinalPrefixes[i]), y, 0);
            // GameCanvas2.highScores must hold at least six entries, or this throws
            // ArrayIndexOutOfBoundsException.
            String scoreText = ": " + GameCanvas2.highScores[i];
            graphics.setColor(255, 255, 255);
            graphics.drawString(scoreText, centerX, y, 0);
            y += this.game.midlet.font.getHeight();
        }
        graphics.setColor(255, 255, 0);
        graphics.drawString("Touch/Press Any Key", centerX - this.game.midlet.font.stringWidth("Touch/Press Any Key") / 2, GameUtils.screenHeight - this.game.midlet.font.getHeight() - borderSize, 0);
        
    	
    }

    public final void show() {
        this.game.resetGame();
    }

    public final void hide() {
        this.game.resetGame();
    }
}
