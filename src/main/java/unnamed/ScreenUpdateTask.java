package unnamed;

import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.MenuCanvas;
import com.syvivio.mainclass.Midlet;
import com.syvivio.mainclass.SplashScreen;

import java.util.TimerTask;

public final class ScreenUpdateTask extends TimerTask {
	private SplashScreen menu;
	private MenuCanvas canvas;
	private GameCanvas3 state;
	private Midlet midlet;

	public ScreenUpdateTask(Midlet Midlet, SplashScreen menu,
			MenuCanvas canvas,  GameCanvas3 state) {
		this.menu = menu;
		this.canvas = canvas;
		this.state = state;
		this.midlet = Midlet;
	}

	public final void run() {
		if (GameUtils.contentReady) {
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
				midlet.obj_game2.startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 5) {
				midlet.obj_game3.startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 6) {
				midlet.obj_game4.startTimer();
				menu.stopTimer();
				canvas.stopTimer();
			} else if (Midlet.Present == 7) {
				midlet.obj_game5.startTimer();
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
