package com.syvivio.mainclass;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Starts the real MIDlet in MicroEmulator's headless host and waits on its screens. */
public final class MidletHarness {

    public interface Condition {
        boolean holds();
    }

    /** The addresses the MIDlet handed to platformRequest, as the host reports them. */
    public static final Vector requests = new Vector();

    static {
        // The headless host reports each platformRequest as a message with this prefix. Only those
        // messages are kept. The static block runs once, so the listener is added once.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                String prefix = "MIDlet requests that the device handle the following URL: ";
                if (text != null && text.startsWith(prefix)) {
                    requests.addElement(text.substring(prefix.length()));
                }
            }
        });
    }

    private MidletHarness() {
    }

    /** Starts the MIDlet and waits for its splash screen. */
    public static Midlet start() {
        // The system class loader makes the MIDlet's classes, and their static fields, the same
        // ones the tests read and set.
        Headless.main(new String[] {"--appclassloader", "system", "com.syvivio.mainclass.Midlet"});
        final Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        waitFor("the splash screen", new Condition() {
            public boolean holds() {
                // The splash screen counts only once the wait screen has finished loading.
                return current(midlet) == midlet.cpm && WaitScreen.state == WaitScreen.stateRunning;
            }
        });
        return midlet;
    }

    /** Starts the MIDlet and goes on from the splash picture to the menu. */
    public static Midlet startToMenu() {
        final Midlet midlet = start();
        waitFor("the splash picture", new Condition() {
            public boolean holds() {
                return midlet.cpm.showSplash;
            }
        });
        // Fire on the splash picture leads to the menu.
        midlet.cpm.keyPressed(-5);
        waitForScreen(midlet, midlet.cm);
        return midlet;
    }

    /** Lets the timers run and, unless game n (1 to 5) shows already, goes into it through the game-select screen. */
    public static void openGame(Midlet midlet, int n, Displayable game) {
        // Thaw first: waitForScreen needs the running state, and the target screen's timer must
        // run.
        thaw();
        if (current(midlet) == game) {
            return;
        }
        midlet.clearChache(9);
        waitForScreen(midlet, midlet.obj_GS);
        // Game n is n-1 steps down from the first.
        for (int i = 1; i < n; i++) {
            midlet.obj_GS.keyPressed(-2);
        }
        midlet.obj_GS.keyPressed(-5);
        waitForScreen(midlet, game);
    }

    /** Waits for the next address handed to platformRequest. */
    public static String nextRequest() {
        waitFor("a platformRequest", new Condition() {
            public boolean holds() {
                return !requests.isEmpty();
            }
        });
        // Requests are taken in the order they came in.
        String request = (String) requests.elementAt(0);
        requests.removeElementAt(0);
        return request;
    }

    /** Holds every screen's timer task still (as while the wait screen loads), for stepping by hand. */
    public static void freeze() {
        // Any state but stateRunning holds the timer tasks. The pause lets a tick already under
        // way finish.
        WaitScreen.state = 0;
        pause(150);
    }

    public static void thaw() {
        WaitScreen.state = WaitScreen.stateRunning;
    }

    /** An off-screen picture of the phone's screen size, to paint a canvas into. */
    public static Image screen() {
        return Image.createImage(unnamed.GameUtils.screenWidth, unnamed.GameUtils.screenHeight);
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drop the alpha byte so pixels compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** A private field's value, for state the code keeps to itself (pass a Class for a static). */
    public static Object field(Object owner, String name) {
        try {
            // A Class owner means a static field, which is read with a null instance.
            Class type = owner instanceof Class ? (Class) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (Exception e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
    }

    public static Displayable current(Midlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static void waitForScreen(final Midlet midlet, final Displayable screen) {
        waitFor("the screen " + screen.getClass().getName(), new Condition() {
            public boolean holds() {
                // A screen that is current but still loading does not count.
                return current(midlet) == screen && WaitScreen.state == WaitScreen.stateRunning;
            }
        });
    }

    public static void waitFor(String what, Condition condition) {
        // Give up after 10 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keep the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
