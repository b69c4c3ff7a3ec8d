package unnamed;

import com.syvivio.mainclass.GameCanvas;
import com.syvivio.mainclass.Midlet;

import javax.microedition.lcdui.game.Sprite;

public final class Car {
	public static int direction; // 0 left, 1 right, 2 straight
	public static int hitState; // a vehicle hits only while it is 1; GameCanvas.paint sets 2 on a hit

	public int x;
	public int y;
	public int gaugeX;
	public int gaugeY;
	public Sprite carSprite;
	public Sprite speedSprite; // frame 0 driving, frame 1 braking
	public int speedColumns = 2;
	public int speedRows = 1;
	public Sprite crashSprite;
	public boolean crashed;
	public int crashTimer;
	public int frameTime; // ticks in a second
	public boolean braking;
	public boolean stopped;
	public boolean gameOver;

	public Car(GameCanvas game) {
	}

	public final void update() {
		hitState = 1;
		stopped = braking || crashed;
		int step = carSprite.getWidth() / 5;
		if (crashed) {
			crashTimer++;
		} else if (direction == 0) {
			x = Math.max(0, x - step);
		} else if (direction == 1) {
			x = Math.min(GameUtils.screenWidth - carSprite.getWidth(), x + step);
		}
		// a second of the crash picture, then the round is over
		gameOver = crashed && crashTimer >= frameTime;
		if (gameOver) {
			GameCanvas.alive = false;
		}
	}

	public final void onPointerPressed(int x, int y) {
		if (y > GameUtils.screenHeight - Midlet.V_Advert_H) {
			braking = true;
		} else if (x < GameUtils.screenWidth / 2) {
			direction = 0;
		} else {
			direction = 1;
		}
	}

	public final void onPointerReleased(int x, int y) {
		direction = 2;
		braking = false;
	}
}
