/*
 * Manages two projectiles that scroll upward at Background.scrollSpeed. launch resets both to y 0
 * with both sides armed and fires one chosen at random. update then moves them, calling tick(1)
 * and playing sound 3 once per side as it crosses the top band. It refires one projectile once it
 * has gone off the top while the other is in the upper half. loadSprites must run before launch,
 * which reads the first projectile's sprite width.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas3;

import javax.microedition.lcdui.game.Sprite;

public final class Projectiles {
	public Projectile[] items = new Projectile[2];
	private int leftY;
	private int rightY;
	private int selected;
	private GameCanvas3 game; //reference to the game canvas

	public Projectiles(GameCanvas3 game) {
		this.game = game;
		for (int i = 0; i < items.length; i++)
			items[i] = new Projectile(game);
	}

	public final void launch(int leftWallX, int rightWallX, int leftY, int rightY) {
		for (int i = 0; i < items.length; i++) {
			Projectile projectile = items[i];
			// Both projectiles share the same x pair: just right of the left wall image, and one
			// spike width left of rightWallX.
			projectile.leftX = leftWallX + game.bground.wallImages[0].getWidth();
			projectile.rightX = rightWallX - items[0].sprites[0].getWidth();
			projectile.leftY = 0;
			projectile.rightY = 0;
			projectile.leftArmed = true;
			projectile.rightArmed = true;
		}
		this.leftY = leftY;
		this.rightY = rightY;
		// The launch y values are kept so that update can refire with them later.
		selected = GameUtils.random(0, items.length);
		items[selected].fire(leftY, rightY); //fire a random projectile
	}

	public final void loadSprites() {
		try {
			for (int i = 0; i < items.length; i++) {
				try {
					items[i].sprites[0] = new Sprite(GameCanvas3.img_lLeftSpike, GameCanvas3.img_lLeftSpike.getWidth(), GameCanvas3.img_lLeftSpike.getHeight());
					items[i].sprites[1] = new Sprite(GameCanvas3.img_lRightSpike, GameCanvas3.img_lRightSpike.getWidth(), GameCanvas3.img_lRightSpike.getHeight());
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	public final void update() {
		for (int i = 0; i < items.length; i++) {
			Projectile projectile = items[i];
			// react to scroll speed
			projectile.leftY -= Background.scrollSpeed;
			projectile.rightY -= Background.scrollSpeed;
			// The armed flag makes each side count only once: the first update where y lies
			// strictly between 0 and the ad image height calls tick(1) and plays sound 3.
			if (projectile.leftY < projectile.game.midlet.image_in_house_ad.getHeight() && projectile.leftY > 0 && projectile.leftArmed) {
				projectile.game.tick(1);
				projectile.leftArmed = false;
				projectile.game.midlet.sound.play(3);
			}
			if (projectile.rightY < projectile.game.midlet.image_in_house_ad.getHeight() && projectile.rightY > 0 && projectile.rightArmed) {
				projectile.game.tick(1);
				projectile.rightArmed = false;
				projectile.game.midlet.sound.play(3);
			}
		}
		// These two checks hand off to each other: when one projectile is above mid-screen and the
		// other has scrolled past y 0, the other is fired again, so the pair alternates.
		if (items[0].leftY < GameUtils.screenHeight / 2 && items[0].rightY < GameUtils.screenHeight / 2 && items[1].leftY < 0 && items[1].rightY < 0)
			items[1].fire(leftY, rightY);
		if (items[1].leftY < GameUtils.screenHeight / 2 && items[1].rightY < GameUtils.screenHeight / 2 && items[0].leftY < 0 && items[0].rightY < 0)
			items[0].fire(leftY, rightY);
	}
}
