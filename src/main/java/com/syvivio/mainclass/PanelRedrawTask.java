/*
 * Timer task that, only while WaitScreen's state equals stateRunning, increments
 * GameUtils.tickCount and refreshes the game-select screen.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

import unnamed.GameUtils;

final class PanelRedrawTask extends TimerTask {

	private GameSelectScreen panel;

	PanelRedrawTask(final GameSelectScreen panel) {
		this.panel = panel;
	}

	public final void run() {
		if (WaitScreen.state == WaitScreen.stateRunning) {

			GameUtils.tickCount++;
			this.panel.refresh();
		}

	}

}
