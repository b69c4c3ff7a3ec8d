/*
 * Draws the high-score dashboard and sends any key press or touch back to the game state. paint
 * fills a black background and draws a white frame whose width is a quarter of the advert height.
 * It then writes the title, a heading and the first six entries of GameCanvas3.highScores, centred
 * vertically, with a prompt at the bottom. Both input handlers call state.reset(), so leaving this
 * screen depends entirely on what that reset does.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen2 {
	private GameCanvas3 state;
	private int margin;
	/**
	 * Ten labels are defined, but paint reads only the first six.
	 */
	private String[] rankLabels = {"1st ", "2nd ",
			"3rd ", "4th ", "5th ",
			"6th ", "7th ", "8th ",
			"9th ", "10th " };

	public HighScoreScreen2(GameCanvas3 state) {
		this.state = state;
	}

	public final void paint(Graphics g) {
		// Recomputed on every paint, so it follows the current value of Midlet.V_Advert_H.
		margin = Midlet.V_Advert_H / 4;
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, GameUtils.screenWidth, margin);
		g.fillRect(0, 0, margin, GameUtils.screenHeight);
		g.fillRect(0, GameUtils.screenHeight - margin, GameUtils.screenWidth, margin);
		g.fillRect(GameUtils.screenWidth - margin, 0, margin, GameUtils.screenHeight);
		g.setColor(255, 255, 0);
		g.setFont(state.midlet.font);
		// Starts three font heights above the middle, so the six score rows are centred
		// vertically; x is the horizontal centre.
		int y = GameUtils.screenHeight / 2 - state.midlet.font.getHeight() * 6 / 2, x = GameUtils.screenWidth / 2;
		g
				.drawString("DASHBOARD", x
						- state.midlet.font.stringWidth("DASHBOARD") / 2, margin, 0);
		g.setColor(255, 255, 255);
		g.drawString("Top 6 Scores", x
				- state.midlet.font.stringWidth("Top 6 Scores") / 2, y
				- state.midlet.font.getHeight(), 0);
		for (int i = 0; i < 6; i++) {
			String name = rankLabels[i];
			g.setColor(255, 255, 0);
			// Each label is right-aligned to the centre line and each score is left-aligned from
			// it, so the ": " separators line up in one column.
			g.drawString(name, x - state.midlet.font.stringWidth(rankLabels[i]), y, 0);
			// GameCanvas3.highScores must have at least six entries, or this index fails.
			String score = ": " + GameCanvas3.highScores[i];
			g.setColor(255, 255, 255);
			g.drawString(score, x, y, 0);
			y += state.midlet.font.getHeight();
		}
		g.setColor(255, 255, 0);
		g.drawString("Touch/Press Any Key", x
				- state.midlet.font.stringWidth("Touch/Press Any Key") / 2,
				GameUtils.screenHeight - state.midlet.font.getHeight() - margin, 0);
	}

	public final void onKeyAction() {
		state.reset();
	}

	public final void onTouchAction() {
		state.reset();
	}
}
