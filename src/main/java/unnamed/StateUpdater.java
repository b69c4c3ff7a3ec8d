/*
 * Passes a refresh request straight to the level's resetGame.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas;

public final class StateUpdater {
	public GameCanvas level;

	public StateUpdater(GameCanvas level1) {
		level = level1;
	}

	public final void refresh() {
		level.resetGame();
	}
}
