/*
 * Paints a full-screen score board inside a white frame and lists the first six entries of
 * GameScreen.highScores under ordinal labels. Both select and back input return control through
 * the menu's startGame.
 */
package unnamed;

import com.syvivio.mainclass.GameScreen;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen {
	private GameScreen menu;
	private String[] ordinals = {"1st ", "2nd ", "3rd ", "4th ", "5th ", "6th ", "7th ", "8th ", "9th ", "10th "};
	private int margin;

	public HighScoreScreen(GameScreen menu) {
		this.menu = menu;
	}

	public final void paint(Graphics graphics) {
		// The frame width is recomputed on every paint as a quarter of V_Advert_H, e.g. 40 gives a
		// 10 px frame. The four rects below draw the top, left, bottom and right edges.
		margin = Midlet.V_Advert_H / 4;
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, GameUtils.screenWidth, margin);
		graphics.fillRect(0, 0, margin, GameUtils.screenHeight);
		graphics.fillRect(0, GameUtils.screenHeight - margin, GameUtils.screenWidth, margin);
		graphics.fillRect(GameUtils.screenWidth - margin, 0, margin, GameUtils.screenHeight);
		graphics.setColor(255, 255, 0);
		graphics.setFont(menu.midlet.font);
		int middleX = GameUtils.screenWidth / 2;
		// Centres the six rows vertically by starting half of six line heights above the middle,
		// e.g. a 320 px screen and a 16 px font give 160 - 48 = 112.
		int startY = GameUtils.screenHeight / 2 - menu.midlet.font.getHeight() * 6 / 2;
		graphics.drawString("DASHBOARD", middleX - menu.midlet.font.stringWidth("DASHBOARD") / 2, margin, 0);
		graphics.setColor(255, 255, 255);
		graphics.drawString("Top 6 Scores", middleX - menu.midlet.font.stringWidth("Top 6 Scores") / 2, startY - menu.midlet.font.getHeight(), 0);
		for (int i = 0; i < 6; i++) {
			String ordinal = ordinals[i];
			graphics.setColor(255, 255, 0);
			// Ordinals are right-aligned against the centre and the scores start at the centre, so
			// the colons line up. Only six rows are read, so highScores needs at least six
			// entries.
			graphics.drawString(ordinal, middleX - menu.midlet.font.stringWidth(ordinals[i]), startY, 0);
			String scoreText = ": " + GameScreen.highScores[i];
			graphics.setColor(255, 255, 255);
			graphics.drawString(scoreText, middleX, startY, 0);
			startY += menu.midlet.font.getHeight();
		}
		graphics.setColor(255, 255, 0);
		graphics.drawString("Touch/Press Any Key", middleX - menu.midlet.font.stringWidth("Touch/Press Any Key") / 2, GameUtils.screenHeight - menu.midlet.font.getHeight() - margin, 0);
	}

	public final void onSelect() {
		menu.startGame();
	}

	public final void onBack() {
		menu.startGame();
	}
}
