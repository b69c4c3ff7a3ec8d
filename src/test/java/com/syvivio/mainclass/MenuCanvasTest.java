/*
 * Checks the main menu screen cm by sending it key and pointer events, then reading single pixels
 * from painted off-screen frames. The colour constants are the expected pixels for the menu
 * background, the info panel, a focused ad bar and the highlight frame. Each test starts from
 * showMenu, and the shared menu keeps state such as the toggles, so tests set or restore what they
 * rely on. Links chosen from the menu are read back through the harness's record of
 * platformRequest addresses.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameUtils;
import unnamed.Toggles;

public class MenuCanvasTest {
    /**
     * These are RGB values with alpha dropped, matching what the harness's pixel returns.
     */
    private static final int BACKGROUND = 0x203060, INFO = 0xE0E0C0, FOCUS = 0xFFFF00, FRAME = 0x7080A0;
    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
    }

    @Before
    public void showMenu() {
        // showMenu puts focus back on START, which the START check and the fire press after the
        // later showMenu both rely on.
        midlet.cm.showMenu();
    }

    private Image paint() {
        Image image = MidletHarness.screen();
        midlet.cm.paint(image.getGraphics());
        return image;
    }

    @Test
    public void keysMoveTheHighlightAndOpenTheItems() {
        // START's frame is centred horizontally, and the menu block starts itemSpacing plus two
        // bold line heights above the screen's centre. The pixel one in from the frame's corner is
        // sampled.
        int startY = GameUtils.screenHeight / 2 - MenuCanvas.itemSpacing - 2 * midlet.fontBoldL.getHeight();
        int frameLeft = GameUtils.screenWidth / 2 - MenuCanvas.itemFrames[0].getWidth() / 2;
        assertEquals("START is highlighted", FRAME, MidletHarness.pixel(paint(), frameLeft + 1, startY + 1));

        // -1 moves up from START onto the top ad bar, whose focus colour shows just inside its
        // bottom edge at V_Advert_H - 2.
        midlet.cm.keyPressed(-1);
        Image image = paint();
        assertEquals("the top ad bar is focused", FOCUS, MidletHarness.pixel(image, 2, Midlet.V_Advert_H - 2));
        assertEquals(BACKGROUND, MidletHarness.pixel(image, frameLeft + 1, startY + 1));
        // Fire on the top ad bar hands its link to platformRequest, where the harness captures it.
        midlet.cm.keyPressed(-5);
        assertEquals("https://www.facebook.com/pages/Sample-Games/000000000000000", MidletHarness.nextRequest());

        // Pressing up again from the top bar wraps round to the bottom ad bar.
        midlet.cm.keyPressed(-1);
        assertEquals("up wraps to the bottom ad bar", FOCUS,
                MidletHarness.pixel(paint(), 2, GameUtils.screenHeight - Midlet.V_Advert_H + 1));

        // Five downs from the bottom ad bar move focus to an item whose fire makes a second,
        // different platformRequest.
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-5);
        assertEquals("FACBOOK", "https://www.facebook.com/pages/Example-Studio/100000000000000", MidletHarness.nextRequest());

        // With focus back on START, fire opens the game-select screen obj_GS, and -7 there returns
        // to the menu.
        midlet.cm.showMenu();
        midlet.cm.keyPressed(-5);
        MidletHarness.waitForScreen(midlet, midlet.obj_GS);
        midlet.obj_GS.keyPressed(-7);
        MidletHarness.waitForScreen(midlet, midlet.cm);
    }

    @Test
    public void infoShowsThePanelAndBackOrTheRightSoftKeyReturns() {
        // One down from START reaches INFO, and fire opens its panel, which is sampled at the left
        // edge half way down the screen.
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-5);
        assertEquals(INFO, MidletHarness.pixel(paint(), 2, GameUtils.screenHeight / 2));
        // -7, the right soft key, closes the panel, and later a tap on the bottom-right corner
        // does the same.
        midlet.cm.keyPressed(-7);
        assertEquals(BACKGROUND, MidletHarness.pixel(paint(), 2, GameUtils.screenHeight / 2));

        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-5);
        assertEquals(INFO, MidletHarness.pixel(paint(), 2, GameUtils.screenHeight / 2));
        midlet.cm.pointerReleased(GameUtils.screenWidth - 2, GameUtils.screenHeight - 2);
        assertEquals(BACKGROUND, MidletHarness.pixel(paint(), 2, GameUtils.screenHeight / 2));
    }

    @Test
    public void theTogglesSwitchSoundAndMusicAndTheirPictures() {
        // Both toggles sit above the back-button picture's height from the bottom: sound 5 pixels
        // from the left edge, music 5 pixels from the right.
        int y = GameUtils.screenHeight - midlet.image_back_button.getHeight() - 5;
        int musicX = GameUtils.screenWidth - 5;
        // Tapping the sound toggle also focuses it, so the painted colour is its focused off or on
        // picture.
        midlet.cm.pointerReleased(5, y);
        assertFalse(Toggles.soundEnabled);
        assertEquals("sound off, focused", 0xA0A0A0, MidletHarness.pixel(paint(), 5, y));
        midlet.cm.pointerReleased(5, y);
        assertTrue(Toggles.soundEnabled);
        assertEquals("sound on, focused", 0x00FF00, MidletHarness.pixel(paint(), 5, y));

        // From the focused sound toggle, one down moves focus to music and fire switches music.
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-5);
        assertFalse(Toggles.musicEnabled);
        Image image = paint();
        assertEquals("music off, focused", 0xC88C8C, MidletHarness.pixel(image, musicX, y));
        // The sound toggle, now unfocused, shows its plain on colour.
        assertEquals("sound on", 0x00A000, MidletHarness.pixel(image, 5, y));
        midlet.cm.keyPressed(-5);
        assertTrue(Toggles.musicEnabled);
        assertEquals("music on, focused", 0x5050FF, MidletHarness.pixel(paint(), musicX, y));
    }

    @Test
    public void turningTheScreenShowsTheOrientationPictureAndIgnoresKeys() {
        int width = GameUtils.screenWidth, height = GameUtils.screenHeight;
        // Swapping width and height acts as a turned screen: contentReady goes false and the
        // orientation picture covers the centre.
        midlet.cm.sizeChanged(height, width);
        try {
            assertFalse(GameUtils.contentReady);
            assertEquals(0x808080, MidletHarness.pixel(paint(), width / 2, height / 2));
            // Fire on the turned screen must not open START. The pause gives any screen it did
            // open time to appear before Present is checked.
            midlet.cm.keyPressed(-5);
            MidletHarness.pause(300);
            assertEquals("START did not open", Midlet.MENU_PAGE, Midlet.Present);
        } finally {
            // Restoring the size inside finally keeps later tests on a normal screen even when an
            // assert fails.
            midlet.cm.sizeChanged(width, height);
        }
        assertTrue(GameUtils.contentReady);
        assertEquals(BACKGROUND, MidletHarness.pixel(paint(), 2, height / 2));
    }
}
