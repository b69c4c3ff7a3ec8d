/*
 * Timer task for the menu: only while WaitScreen is in stateRunning, it increments
 * GameUtils.tickCount and refreshes the canvas.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

import unnamed.GameUtils;

final class RefreshTask extends TimerTask {

	private MenuCanvas canvas;

	RefreshTask(final MenuCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {

		if (WaitScreen.state == WaitScreen.stateRunning) {

			GameUtils.tickCount++;
			this.canvas.refresh();
		}
	}
}
