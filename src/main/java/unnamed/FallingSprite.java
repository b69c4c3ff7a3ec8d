package unnamed;

import com.syvivio.mainclass.GameCanvas;

import javax.microedition.lcdui.game.Sprite;

public final class FallingSprite {
	public GameCanvas level;
	public Sprite sprite;
	public Sprite sprite2;
	public int x;
	public int y;
	public int fallSpeed;
	private int direction;
	private int dropStep;
	public boolean visible;

	public FallingSprite(GameCanvas level1) {
		level = level1;
	}

	public final void reset() {
		x = GameConfig.random(0, GameConfig.screenWidth - sprite.getWidth());
		y = GameConfig.random(-GameConfig.screenHeight / 2, -GameConfig.screenHeight);
		fallSpeed = GameConfig.random(0, 2);
		direction = GameConfig.random(0, 3);
		dropStep = GameConfig.random(5, 10);
		visible = false;
	}

	public final void update() {
		y += dropStep;
		if (y >= GameConfig.screenHeight && level.road.y <= -GameConfig.screenHeight)
			reset();
		if (direction == 0 && x >= 0) {
			x -= sprite.getWidth() / 20;
			return;
		}
		if (direction == 1 && x + sprite.getWidth() <= GameConfig.screenWidth)
			x += sprite.getWidth() / 20;
	}
}
