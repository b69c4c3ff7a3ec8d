/*
 * Draws and drives the game's main menu: four text items, a sound and a music toggle drawn from
 * one eight-frame dashboard sprite, and ad banners at the top and bottom edges. Focus lives in an
 * eight-slot boolean array (0 top ad, 1 to 4 menu items, 5 sound, 6 music, 7 bottom ad). Key
 * presses move the focus and taps set it, and then activateSelected acts on the first set slot. A
 * Timer running RefreshTask repaints the canvas, and the static state field routes painting and
 * input either to the menu or to infoPanel. The constructor records the screen size that
 * loadResources uses to scale images, so it must come first.
 */
package com.syvivio.mainclass;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameUtils;
import unnamed.Toggles;

public final class MenuCanvas extends Canvas implements CommandListener {

	public Midlet midlet;
	private Alert leaveAlert;
	private Command yesCommand;
	private Command noCommand;

	/**
	 * Static, so all instances share it; it holds menuState or infoState and decides what paint,
	 * keyPressed and pointerReleased handle.
	 */
	private static int state;
	private static int menuState = 1;

	/**
	 * Vertical distance between menu rows, set by showMenu and read by both painting and tap
	 * hit-testing, so the two stay aligned.
	 */
	public static int itemSpacing;

	private static int infoState = 2;

	private int selectedIndex = 0;
	private int startItem = 1;
	private int infoItem = 2;
	private int exitItem = 3;
	private int facebookItem = 4;
	private int soundItem = 5;
	private int musicItem = 6;
	private int adItem = 7;

	/**
	 * Repaint interval in milliseconds for the menu timer.
	 */
	private int timerPeriod = 50;
	private int dirUp = 1;
	private int dirDown = 2;

	/**
	 * One slot per focusable item, indexed by the item fields above; the menu starts with slot 1
	 * focused, and selectOnly and moveSelection each leave one slot set when one was set before.
	 */
	private boolean selection[] = { false, true, false, false, false, false,
			false, false, };

	public static Image backgroundImage;
	private static Image frameImage;
	/**
	 * One highlight frame per menu label, each scaled in loadResources to the width of its own
	 * label.
	 */
	public static Image[] itemFrames = new Image[4];
	/**
	 * Sheet of 4 columns by 2 rows; frames 0 to 3 show sound states and 4 to 7 music states.
	 */
	private static Sprite dashboardSprite;

	private String[] menuLabels = { "START", "INFO", "EXIT", "FACBOOK", };

	private final ScreenPanel infoPanel;

	private Timer timer;

	/**
	 * GameUtils still holds the previous size when it is read here, so rescale receives both the
	 * old and the new dimensions.
	 */
	protected final void sizeChanged(final int w, final int h) {

		final int old_w = GameUtils.screenWidth;
		final int old_h = GameUtils.screenHeight;

		GameUtils.rescale(old_w, old_h, w, h);
	}

	/**
	 * With one slot set, moves it to the previous slot for up or the next for down, wrapping at
	 * the ends: up from 1 gives 0, up from 0 gives 7, and down from 7 gives 0. The newly set
	 * neighbour has already been passed by the loop, so it is not moved twice.
	 */
	private void moveSelection(int dir) {
		// up movement...
		if (dir == dirUp) {
			for (int i = 0; i <= adItem; i++) {
				if (selection[i]) {
					selection[i] = false;
					if (i != 0) {
						selection[i - 1] = true;
					} else {
						// Pushing i past the end stops the loop, so the slot just set at adItem is
						// not reached and moved again.
						i = adItem + 1;
						selection[adItem] = true;
					}
				} else {
					selection[i] = false;
				}
			}
			return;
		}
		// down movement...
		if (dir == dirDown) {
			for (int i = adItem; i >= 0; i--) {
				if (selection[i]) {
					selection[i] = false;
					if (i != adItem) {
						selection[i + 1] = true;
					} else {
						// Setting i to -1 ends the loop before it could reach slot 0 and move it
						// on to slot 1.
						i = -1;
						selection[0] = true;
					}
				} else {
					selection[i] = false;
				}
			}
			return;
		}
	}

	/**
	 * Clears every slot except the given one, which lets a tap focus an item before activating it.
	 */
	private void selectOnly(int item) {

		for (int i = 0; i < selection.length; i++) {
			if (i == item) {
				selection[i] = true;
			} else {
				selection[i] = false;
			}
		}
	}

	/**
	 * The canvas size is read into GameUtils first because the banner height depends on it:
	 * screens under 240 pixels high get 35-pixel banners, others 50.
	 */
	public MenuCanvas(Midlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		final MenuCanvas c = this;

		infoPanel = new ScreenPanel(this);

		c.GetDimension();
		if (GameUtils.screenHeight < 240) {

			Midlet.V_Advert_H = 35;

		} else {

			Midlet.V_Advert_H = 50;

		}

	}

	/**
	 * Loads and scales the menu images to the size stored in GameUtils, then shows the menu; if
	 * any image fails to load, the IOException ends the method before showMenu runs.
	 */
	public final void loadResources() {
		Image image;

		final MenuCanvas c = this;

		try {

			image = Image.createImage("/images/essentials/background.png");
			backgroundImage = GameUtils.scaleImage(image, GameUtils.screenWidth,
					GameUtils.screenHeight);

			frameImage = Image.createImage("/images/essentials/frame.png");

			for (int i = 0; i < itemFrames.length; i++) {
				// Frame width is one font height per character plus one, so a five-letter label
				// with a 20-pixel font gets a 120 by 20 frame.
				itemFrames[i] = GameUtils.scaleImage(frameImage,
						(menuLabels[i].length() + 1)
								* midlet.fontBoldL.getHeight(),
						midlet.fontBoldL.getHeight());
			}

			image = Image.createImage("/images/essentials/inHouseAd.png");
			image = GameUtils.scaleImage(image,
					GameUtils.screenWidth, Midlet.V_Advert_H);
			new Sprite(image);
			int w = GameUtils.screenWidth;
			int h = GameUtils.screenHeight;
			//// create the dashboard...
			w = (int) (GameUtils.screenWidth * 0.8);
			h = (int) (GameUtils.screenWidth * 0.4);
			if (w % 2 != 0) {
				w = w - (w % 2);
			}
			if (h % 2 != 0) {
				h = h - (h % 2);
			}

			image = Image.createImage("/images/dashboard/profile.png");
			image = GameUtils.scaleImage(image, w, h);

			// Frames are a quarter of the width and half the height, giving the 4 by 2 grid of
			// eight frames used by paintMidMenu.
			dashboardSprite = new Sprite(image, image.getWidth() / 4,
					image.getHeight() / 2);

			infoPanel.createImage();
			c.showMenu();

		} catch (final IOException e) {

		}

	}

	/**
	 * paintMidMenu needs dashboardSprite, so loadResources must run again before the menu is
	 * painted after this.
	 */
	public final void releaseResources() {
		dashboardSprite = null;
		infoPanel.image = null;
	}

	/**
	 * Resets focus to the start item, enters the menu state, sets row spacing to a tenth of screen
	 * height (32 for a 320-pixel screen) and starts repainting.
	 */
	public final void showMenu() {
		selectOnly(startItem);
		state = menuState;
		itemSpacing = (int) (GameUtils.screenHeight * 0.1);
		infoPanel.centerOffset();
		this.startTimer();

	}

	/**
	 * Creates at most one timer; the first refresh comes after 50 ms and then one every
	 * timerPeriod milliseconds.
	 */
	public final void startTimer() {

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RefreshTask(this), 50, timerPeriod);
		}

	}

	/**
	 * Nulling the field lets a later startTimer build a new Timer, since a cancelled one cannot be
	 * scheduled again.
	 */
	public final void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * Clears to white; until GameUtils.contentReady is set, only the orientation image on black is
	 * shown.
	 */
	protected final void paint(final Graphics g) {
		final MenuCanvas c = this;

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, c.getWidth(), c.getHeight());

		if (GameUtils.contentReady) {
			// //////// draw the background image...
			g.drawImage(backgroundImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);

			if (GameUtils.contentReady) {

				// Menu or info content is drawn first so the ad banners from paintBottomMenu lie
				// over it, and the back button is drawn last over them.
				if (state == menuState) {
					c.paintMidMenu(g);
				}

				if (state == infoState) {
					c.infoPanel.paint(g);
				}

				c.paintBottomMenu(g);

				if (state == infoState) {
					g.drawImage(
							midlet.image_back_button,
							GameUtils.screenWidth,
							GameUtils.screenHeight,
							Graphics.RIGHT | Graphics.BOTTOM);
				}
			}

		} else {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			g.drawImage(midlet.orientation,
					GameUtils.screenWidth / 2,
					GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Rows start at half the screen height minus one spacing and two font heights: height 320,
	 * spacing 32 and font 20 put the rows at 88, 120, 152 and 184.
	 */
	private void paintMidMenu(final Graphics g) {
		final MenuCanvas c = this;

		int ySpacing = itemSpacing;
		int y = GameUtils.screenHeight / 2 - ySpacing - 2
				* c.midlet.fontBoldL.getHeight();
		int x = GameUtils.screenWidth / 2;

		for (int i = 0; i < facebookItem; i++) {
			g.setColor(255, 255, 255);
			g.setFont(c.midlet.fontBoldL);

			// The slot is i + 1 because slot 0 belongs to the top ad.
			if (c.selection[i + 1]) {
				g.drawImage(itemFrames[i], x, y, Graphics.HCENTER
						| Graphics.TOP);
			}
			g.drawString(c.menuLabels[i], x, y, Graphics.HCENTER
					| Graphics.TOP);
			y += ySpacing;
		}

		// draw the dashboard label...
		if (c.selection[soundItem]) {
			if (Toggles.soundEnabled) {
				dashboardSprite.setFrame(2);
			} else {
				dashboardSprite.setFrame(3);
			}
		} else if (!c.selection[soundItem]) {
			if (Toggles.soundEnabled) {
				dashboardSprite.setFrame(0);
			} else {
				dashboardSprite.setFrame(1);
			}
		}

		// Both toggles sit just above a bottom strip as tall as the back-button image, sound at
		// the left edge and music at the right.
		dashboardSprite.setPosition(0, GameUtils.screenHeight
				- c.midlet.image_back_button.getHeight()
				- dashboardSprite.getHeight());
		dashboardSprite.paint(g);

		if (c.selection[musicItem]) {
			if (Toggles.musicEnabled) {
				dashboardSprite.setFrame(6);
			} else {
				dashboardSprite.setFrame(7);
			}
		} else if (!c.selection[musicItem]) {
			if (Toggles.musicEnabled) {
				dashboardSprite.setFrame(4);
			} else {
				dashboardSprite.setFrame(5);
			}
		}

		dashboardSprite.setPosition(GameUtils.screenWidth
				- dashboardSprite.getWidth(),
				GameUtils.screenHeight - c.midlet.image_back_button.getHeight()
						- dashboardSprite.getHeight());
		dashboardSprite.paint(g);

	}

	/**
	 * Draws the two ad banners and, when slot 0 or slot 7 has focus, a focus image against the
	 * inner edge of that banner.
	 */
	private void paintBottomMenu(final Graphics g) {
		final MenuCanvas c = this;

		c.midlet.ShowAd(g, 0);
		c.midlet.ShowAd(g, 2);

		if (c.selection[0]) {
			g.drawImage(c.midlet.adOnFocus, GameUtils.screenWidth / 2,
					Midlet.V_Advert_H, Graphics.HCENTER | Graphics.BOTTOM);

		}

		if (c.selection[adItem]) {
			g.drawImage(c.midlet.adOnFocus, GameUtils.screenWidth / 2,
					GameUtils.screenHeight - Midlet.V_Advert_H,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * In the menu state only up, down and fire act, and the other listed codes are swallowed; in
	 * the info state every key goes to infoPanel.
	 */
	protected final void keyPressed(final int code) {
		final MenuCanvas c = this;

		if (GameUtils.contentReady) {

			// ////// handle key events for the menu state.

			if (state == menuState) {

				switch (code) {

				// up key
				case -1:
					c.moveSelection(dirUp);
					return;

				// down key
				case -2:
					c.moveSelection(dirDown);
					return;

				// fire key
				case -5:
					c.activateSelected();
					return;

				case -7:
					return;

				case -4:
					return;

				case -3:
					return;

				default:

				}
			}

			// ////// handle key events for the infoState.

			if (state == infoState) {

				switch (code) {

				default:
					c.infoPanel.keyPressed(code);
					return;

				case -7:
					c.infoPanel.keyPressed(code);
					return;
				}

			}

		}
	}

	/**
	 * Slots are tested in order and each branch returns, so the first set slot decides the only
	 * action taken.
	 */
	private void activateSelected() {

		final MenuCanvas c = this;

		if (c.selection[0]) {
			c.midlet.ClickAd();
			return;
		}

		if (c.selection[c.startItem]) {
			c.midlet.clearChache(9);
			return;
		}

		if (c.selection[c.infoItem]) {
			// display the billboard screen
			infoPanel.centerOffset();
			state = infoState;

			c.midlet.showMidBillboard();
			return;
		}

		if (c.selection[c.exitItem]) {

			c.leaveAlert = new Alert("Leave Game?",
					"Are you sure you want to exit?", null, AlertType.WARNING);
			c.yesCommand = new Command("Yes", Command.EXIT, 1);
			c.leaveAlert.addCommand(c.yesCommand);
			c.noCommand = new Command("No", Command.SCREEN, 2);
			c.leaveAlert.addCommand(c.noCommand);
			// Passing this canvas as the next displayable brings the menu back once the alert
			// closes; commandAction handles its Yes and No.
			Display.getDisplay(c.midlet).setCurrent(
					c.leaveAlert, c);
			c.leaveAlert.setCommandListener(c);
			return;
		}

		if (c.selection[c.facebookItem]) {
			// If the platform cannot open the page, the exception is ignored and the menu stays as
			// it was.
			try {
				c.midlet
						.platformRequest("https://www.facebook.com/pages/Example-Studio/100000000000000");
				return;
			} catch (final ConnectionNotFoundException e) {
			}
			return;
		}

		if (c.selection[c.soundItem]) {
			Toggles.toggleSound();
			return;
		}

		if (c.selection[c.musicItem]) {
			Toggles.toggleMusic();
			return;
		}

		if (c.selection[c.adItem]) {
			c.midlet.ClickAd();
			return;
		}

	}

	protected final void pointerPressed(final int x, final int y) {
	}

	/**
	 * In the menu state a tap in either banner strip clicks the ad but falls through to the later
	 * checks; a tap on a toggle focuses and activates it, then returns.
	 */
	protected final void pointerReleased(final int x, final int y) {
		final MenuCanvas c = this;

		if (GameUtils.contentReady) {

			if (state == menuState) {

				if (y < Midlet.V_Advert_H) {
					c.midlet.ClickAd();
				} else if (y > GameUtils.screenHeight
						- Midlet.V_Advert_H) {
					c.midlet.ClickAd();
				}

				int ySpacing = itemSpacing;
				int topY = GameUtils.screenHeight / 2 - ySpacing - 2
						* c.midlet.fontBoldL.getHeight();
				final int centerX = GameUtils.screenWidth / 2;
				final int index = 0;

				// Each toggle's hit area is its sprite width at its screen edge, between the
				// sprite's top and the top of the back-button strip, with strict bounds.
				if (x < dashboardSprite.getWidth()
						&& y > GameUtils.screenHeight
								- c.midlet.image_back_button.getHeight()
								- dashboardSprite.getHeight()
						&& y < GameUtils.screenHeight
								- c.midlet.image_back_button.getHeight()) {
					c.selectOnly(c.soundItem);
					c.activateSelected();
					return;
				} else if (x > GameUtils.screenWidth
						- dashboardSprite.getWidth()
						&& y > GameUtils.screenHeight
								- c.midlet.image_back_button.getHeight()
								- dashboardSprite.getHeight()
						&& y < GameUtils.screenHeight
								- c.midlet.image_back_button.getHeight()) {
					c.selectOnly(c.musicItem);
					c.activateSelected();
					return;
				}

				// every item uses the width of the longest label as its hit area
				for (int i = index; i < 4; i++) {

					// The row band runs from topY to topY + spacing, both excluded; with a
					// seven-character fourth label and a 20-pixel font the hit width is 140, so x
					// must lie within 70 of the centre.
					if (x > centerX
							- (c.menuLabels[3].length() * c.midlet.fontBoldL
									.getHeight()) / 2
							&& x < centerX
									+ (c.menuLabels[3].length() * c.midlet.fontBoldL
											.getHeight()) / 2
							&& y > topY && y < topY + ySpacing) {
						c.selectOnly(i + 1);
						c.activateSelected();
					}
					topY += ySpacing;
				}

				return;
			}

			if (state == infoState) {

				if (y < Midlet.V_Advert_H) {
					c.infoPanel.handleBannerTap();
					return;
				}

				// The back-button test runs before the general bottom-strip test because its area
				// lies inside that strip.
				if (x > GameUtils.screenWidth
						- c.midlet.image_back_button.getWidth()
						&& y >= GameUtils.screenHeight - Midlet.V_Advert_H) {
					c.infoPanel.handleBackTap();
					return;
				}

				if (y >= GameUtils.screenHeight - Midlet.V_Advert_H) {
					c.infoPanel.handleBannerTap();
					return;
				}
				return;
			}

		}
	}

	protected final void hideNotify() {

		super.hideNotify();

	}

	/**
	 * serviceRepaints makes the caller wait until the pending paint is done, so each timer tick
	 * finishes its frame before the next.
	 */
	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	/**
	 * Registering the listener again keeps the alert's commands routed here; No returns to this
	 * canvas and Yes asks the midlet to exit.
	 */
	public final void commandAction(final Command command,
			final Displayable displayble) {

		final MenuCanvas c = this;
		c.leaveAlert.setCommandListener(c);

		/** --- cancel the exit operation. --- */

		if (command == noCommand) {
			Display.getDisplay(c.midlet).setCurrent(c);
			return;
		}

		/** --- call the parent quit method. --- */

		if (command == yesCommand) {
			c.midlet.exitApp();
			return;
		}

	}

	/**
	 * Copies the canvas size into the GameUtils fields that all layout and scaling read.
	 */
	private void GetDimension() {
		GameUtils.screenWidth = getWidth();
		GameUtils.screenHeight = getHeight();
	}

}
