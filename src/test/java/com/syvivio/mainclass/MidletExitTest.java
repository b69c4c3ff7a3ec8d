/*
 * Starts its own MIDlet, opens the exit prompt from the menu and checks both answers: No returns
 * to the menu with the MIDlet still current, and Yes ends it. The two commands are private fields
 * of the menu, read by reflection and passed to commandAction as if chosen on the Alert.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MidletExitTest {

    @Test
    public void exitAsksNoReturnsToTheMenuYesEndsTheMidlet() {
        final Midlet midlet = MidletHarness.startToMenu();
        // Two downs from START, past INFO, reach the exit item, and fire shows the alert.
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-2);
        midlet.cm.keyPressed(-5);
        Alert alert = (Alert) MidletHarness.current(midlet);
        assertEquals("Leave Game?", alert.getTitle());

        midlet.cm.commandAction((Command) MidletHarness.field(midlet.cm, "noCommand"), alert);
        MidletHarness.waitForScreen(midlet, midlet.cm);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());

        // Focus stays on the exit item after No, so fire reopens the alert that Yes is then sent
        // to.
        midlet.cm.keyPressed(-5);
        midlet.cm.commandAction((Command) MidletHarness.field(midlet.cm, "yesCommand"), MidletHarness.current(midlet));
        MidletHarness.waitFor("the MIDlet to end", new MidletHarness.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
