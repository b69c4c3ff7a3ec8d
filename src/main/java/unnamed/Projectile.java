package unnamed;

import com.syvivio.mainclass.GameCanvas3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A pair of spikes, one on each wall, moving together up a column.
 */
public final class Projectile {
	public GameCanvas3 game; //reference to the game canvas
	public Sprite[] sprites = new Sprite[2]; // [0] the left wall's spike, [1] the right wall's
	public int leftX;
	public int rightX;
	public int leftY;
	public int rightY;
	public boolean leftArmed;
	public boolean rightArmed;

	public Projectile(GameCanvas3 game) {
		this.game = game;
	}

	// puts the two spikes at heights leftY and rightY below the screen, each to score once
	public final void fire(int leftY, int rightY) {
		this.leftY = leftY;
		this.rightY = rightY;
		leftArmed = true;
		rightArmed = true;
	}

	/**
	 * Hits are tested while painting; alive is checked first, so the sound plays once a round.
	 */
	public final void paint(Graphics g) {
		sprites[0].setPosition(leftX, leftY);
		sprites[0].paint(g);
		sprites[1].setPosition(rightX, rightY);
		sprites[1].paint(g);
		// the players in play: one for EASY, two for MEDIUM, three for HARD
		for (int i = 0; i <= GameScreen.select && i < game.players.sprites.length; i++) {
			Sprite player = game.players.sprites[i];
			if (GameCanvas3.alive && (sprites[0].collidesWith(player, true) || sprites[1].collidesWith(player, true))) {
				GameCanvas3.alive = false;
				game.midlet.sound.play(7);
			}
		}
	}
}
