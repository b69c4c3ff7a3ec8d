package unnamed;

import com.syvivio.mainclass.GameCanvas2;

import javax.microedition.lcdui.game.Sprite;

public final class Enemy {
	public Sprite[] sprites = new Sprite[4];
	public int x;
	public int y;
	public int type;
	public int speed;
	public boolean active;

	public Enemy(GameCanvas2 game) {
	}

	public final void loadImages() {
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite(GameCanvas2.enemyImages[i]);
		}
	}

	// down the road; once past the bottom, back above the top at a random place on the road
	public final void update() {
		y += speed;
		if (y >= GameUtils.screenHeight) {
			type = GameUtils.random(0, sprites.length);
			x = GameUtils.random(0, GameUtils.screenWidth - GameUtils.screenWidth / 6 - sprites[type].getWidth());
			y = -sprites[type].getHeight();
			active = true;
		}
	}
}
