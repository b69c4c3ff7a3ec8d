/*
 * Runs on a timer and keeps only the active screen's timer running, chosen from Midlet.Present.
 * Nothing happens until GameUtils.contentReady is set. Each run starts the current page's timer
 * and stops the splash and menu timers, except on the two splash pages, where the splash timer is
 * started. These calls repeat on every run while the page stays the same. The second to fifth game
 * canvases are reached through the midlet, not through fields of this task.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.MenuCanvas;
import com.syvivio.mainclass.Midlet;
import com.syvivio.mainclass.SplashScreen;

import java.util.TimerTask;

public final class ScreenUpdateTask extends TimerTask {
	private SplashScreen splash;
	private MenuCanvas menu;
	private GameCanvas3 game1;
	private Midlet midlet;

	public ScreenUpdateTask(Midlet midlet, SplashScreen splash,
			MenuCanvas menu,  GameCanvas3 game1) {
		this.splash = splash;
		this.menu = menu;
		this.game1 = game1;
		this.midlet = midlet;
	}

	public final void run() {
		if (GameUtils.contentReady) {
			if (Midlet.Present == Midlet.PREMENU_PAGE) {
				splash.startTimer();
				menu.stopTimer();
				game1.stopTimer();
			} else if (Midlet.Present == Midlet.MENU_PAGE) {
				menu.startTimer();
				game1.stopTimer();
				splash.stopTimer();
			} else if (Midlet.Present == Midlet.GAME_PAGE1) {
				game1.startTimer();
				splash.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == Midlet.GAME_PAGE2) {
				midlet.obj_game2.startTimer();
				splash.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == Midlet.GAME_PAGE3) {
				midlet.obj_game3.startTimer();
				splash.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == Midlet.GAME_PAGE4) {
				midlet.obj_game4.startTimer();
				splash.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == Midlet.GAME_PAGE5) {
				midlet.obj_game5.startTimer();
				splash.stopTimer();
				menu.stopTimer();
			} else if (Midlet.Present == Midlet.CACHE_PAGE) {
				game1.stopTimer();
				splash.startTimer();
				menu.stopTimer();
			}
		}
	}
}
