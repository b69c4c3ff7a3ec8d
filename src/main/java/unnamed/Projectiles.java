package unnamed;

import com.syvivio.mainclass.GameCanvas3;

import javax.microedition.lcdui.game.Sprite;

public final class Projectiles {
	public Projectile[] items = new Projectile[2];
	private int targetX;
	private int targetY;
	private int selected;
	private GameCanvas3 game; //reference to the game canvas

	public Projectiles(GameCanvas3 game) {
		this.game = game;
		for (int i = 0; i < items.length; i++)
			items[i] = new Projectile(game);
	}

	public final void launch(int xTarget, int yTarget, int laneX, int laneY) {
		for (int i = 0; i < items.length; i++) {
			Projectile projectile = items[i];
			projectile.posX = xTarget + game.bground.wallImages[0].getWidth();
			projectile.posY = yTarget - items[0].sprites[0].getWidth();
			projectile.offsetY = 0;
			projectile.offsetX = 0;
			projectile.armedY = true;
			projectile.armedX = true;
		}
		targetX = laneX;
		targetY = laneY;
		selected = GameUtils.random(0, items.length);
		items[selected].fire(targetX, targetY); //fire a random projectile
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
			projectile.offsetY -= Background.scrollSpeed;
			projectile.offsetX -= Background.scrollSpeed;
			if (projectile.offsetY < projectile.game.midlet.image_Stratagem.getHeight() && projectile.offsetY > 0 && projectile.armedY) {
				projectile.game.tick(1);
				projectile.armedY = false;
				projectile.game.midlet.sound.play(3);
			}
			if (projectile.offsetX < projectile.game.midlet.image_Stratagem.getHeight() && projectile.offsetX > 0 && projectile.armedX) {
				projectile.game.tick(1);
				projectile.armedX = false;
				projectile.game.midlet.sound.play(3);
			}
		}
		if (items[0].offsetY < GameUtils.screenHeight / 2 && items[0].offsetX < GameUtils.screenHeight / 2 && items[1].offsetY < 0 && items[1].offsetX < 0)
			items[1].fire(targetX, targetY);
		if (items[1].offsetY < GameUtils.screenHeight / 2 && items[1].offsetX < GameUtils.screenHeight / 2 && items[0].offsetY < 0 && items[0].offsetX < 0)
			items[0].fire(targetX, targetY);
	}
}
