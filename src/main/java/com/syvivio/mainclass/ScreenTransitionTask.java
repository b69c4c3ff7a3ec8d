/*
 * Timer task that holds a WaitScreen for about half a second, then hands the display to the
 * screen's target page. Each run counts one frame until 500 divided by the screen's timer period
 * is reached. After that, a run releases the resources of the pages being left, stops obj_GS for
 * most targets, and calls the matching Display_Canvas method.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

final class ScreenTransitionTask extends TimerTask {

	private WaitScreen canvas;

	ScreenTransitionTask(final WaitScreen canvas) {

		this.canvas = canvas;
		// Painting at construction shows the wait screen at once, before the first timed run.
		this.canvas.repaint();
		this.canvas.serviceRepaints();

	}

	public final void run() {
		final int totalFrameCount;

		// Integer division: a 50 ms period gives 10 frames and a 60 ms period gives 8.
		totalFrameCount = 500 / canvas.timerPeriod;

		if (canvas.frame < totalFrameCount) {
			canvas.frame++;
			return;
		}

		if (canvas.target == Midlet.PREMENU_PAGE) {

			canvas.midlet.Display_Canvas_PreMenu();
			return;

		}

		if (canvas.target == Midlet.MENU_PAGE) {

			canvas.midlet.cpm.releaseResources();
			canvas.midlet.obj_game1.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Menu();

			return;

		}

		if (canvas.target == Midlet.GAME_PAGE1) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Game1();
			return;

		}

		if (canvas.target == Midlet.GAME_PAGE2) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Game2();
			return;

		}

		if (canvas.target == Midlet.GAME_PAGE3) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Game3();
			return;

		}

		if (canvas.target == Midlet.GAME_PAGE4) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Game4();
			return;

		}

		if (canvas.target == Midlet.GAME_PAGE5) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_GS.stop();
			canvas.midlet.Display_Canvas_Game5();
			return;

		}

		if (canvas.target == Midlet.GAMESELECT_PAGE) {

			canvas.midlet.cm.releaseResources();
			canvas.midlet.obj_game1.releaseResources();
			canvas.midlet.Display_Canvas_Level();
			return;

		}

	}

}
