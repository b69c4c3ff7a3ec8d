/*
 * Launches the MIDlet straight in the headless emulator host, not through the harness, to follow
 * the whole start sequence: the wait screen, the cpm screen showing the logo and then its splash
 * picture, and after fire the menu with Present set to MENU_PAGE.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletStartTest {

    @Test
    public void startShowsWaitScreenLogoAndSplashThenFireShowsTheMenu() {
        Headless.main(new String[] {"--appclassloader", "system", "com.syvivio.mainclass.Midlet"});
        final Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        // Polls for the wait screen on its own, because waitForScreen also requires the running
        // state, which the harness notes is held off while loading.
        MidletHarness.waitFor("the wait screen", new MidletHarness.Condition() {
            public boolean holds() {
                return MidletHarness.current(midlet) == midlet.waitScreen;
            }
        });
        MidletHarness.waitForScreen(midlet, midlet.cpm);
        // cpm shows the logo first, and showSplash turns true later without any input.
        assertFalse("the logo shows first", midlet.cpm.showSplash);
        MidletHarness.waitFor("the splash picture", new MidletHarness.Condition() {
            public boolean holds() {
                return midlet.cpm.showSplash;
            }
        });

        midlet.cpm.keyPressed(-5);
        MidletHarness.waitForScreen(midlet, midlet.cm);
        assertEquals(Midlet.MENU_PAGE, Midlet.Present);
        assertSame(midlet.cm, MidletHarness.current(midlet));
    }
}
