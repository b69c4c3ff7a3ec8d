package unnamed;

import com.syvivio.mainclass.GameCanvas;
import com.syvivio.mainclass.GameCanvas2;
import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.GameScreen;
import com.syvivio.mainclass.HelicopterCanvas;
import com.syvivio.mainclass.MenuCanvas;
import com.syvivio.mainclass.Midlet;
import com.syvivio.mainclass.SplashScreen;

import java.util.TimerTask;

public final class ScreenUpdateTask extends TimerTask {
	private SplashScreen menu;
	private MenuCanvas canvas;
	private GameCanvas3 state;

	public ScreenUpdateTask(Midlet Midlet, SplashScreen menu,
			MenuCanvas canvas,  GameCanvas3 state) {
		this.menu = menu;
		this.canvas = canvas;
		this.state = state;
	}

	public final void run() {
		if (GameConfig.running) {
			if (Midlet.Present == 1) {
				menu.startTimer();
				canvas.stopTimer();
				state.stopTimer();
			} else if (Midlet.Present == 2) {
				canvas.startTimer();
				state.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == 3) {
				state.startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 4) {
				// no reference to this screen is kept, so the call goes to null
				((GameScreen) null).startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 5) {
				((GameCanvas) null).startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 6) {
				((GameCanvas2) null).startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 7) {
				((HelicopterCanvas) null).startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 8) {
				state.stopTimer();
				menu.startTimer();
				canvas.stopTimer();
			}
		}
	}
}
