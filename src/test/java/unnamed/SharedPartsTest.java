/*
 * Tests helpers the games share, against a MIDlet started only as far as its splash screen:
 * GameUtils random bounds and image scaling, Storage's string key-value store, and whether the
 * sound player obeys the music and sound toggles. The sound test reads the private players by
 * reflection. Because the toggles are static and shared with other tests, it stops the music and
 * restores both toggles in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syvivio.mainclass.Midlet;
import com.syvivio.mainclass.MidletHarness;

public class SharedPartsTest {
    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.start();
    }

    @Test
    public void randomStaysFromTheLowerBoundUpToTheUpperInEitherOrder() {
        // These flags record whether each end of the range came up at least once in 500 draws.
        boolean low = false, high = false;
        for (int i = 0; i < 500; i++) {
            // The bounds are given in reverse order, and the result still runs from -20 inclusive
            // up to -10 exclusive.
            int value = GameUtils.random(-10, -20);
            assertTrue(value + " in [-20, -10)", value >= -20 && value < -10);
            low |= value == -20;
            high |= value == -11;
            // random(0, 2) excludes its upper bound, so only 0 or 1 can come back.
            int coin = GameUtils.random(0, 2);
            assertTrue(coin == 0 || coin == 1);
        }
        assertTrue(low && high);
    }

    @Test
    public void scaleImageGivesExactlyTheSizeAndKeepsTransparency() {
        // left half transparent, right half opaque red
        Image source = Image.createRGBImage(new int[] {0x00000000, 0xFFFF0000, 0x00000000, 0xFFFF0000}, 2, 2, true);
        // Scales a 2 by 2 picture up to 30 by 7. At half the width, pixel 14 of the last row must
        // be fully transparent and pixel 15 opaque red.
        Image scaled = GameUtils.scaleImage(source, 30, 7);
        assertEquals(30, scaled.getWidth());
        assertEquals(7, scaled.getHeight());
        int[] rgb = new int[30 * 7];
        scaled.getRGB(rgb, 0, 30, 0, 0, 30, 7);
        assertEquals(0, rgb[6 * 30 + 14] >>> 24);
        assertEquals(0xFFFF0000, rgb[6 * 30 + 15]);
    }

    @Test
    public void storageKeepsTheLastValueSavedUnderAKey() {
        // A key that was never saved reads back as the string 0.
        assertEquals("0", Storage.read("missing"));
        Storage.save("highScore", "12");
        Storage.save("other", "3");
        // Saving an existing key again replaces its value without touching other keys.
        Storage.save("highScore", "40");
        assertEquals("40", Storage.read("highScore"));
        assertEquals("3", Storage.read("other"));
    }

    @Test
    public void musicFollowsTheMusicToggleAndTheEffectsTheSoundToggle() throws Exception {
        // musicPlayer and goodiePlayer are private fields of midlet.sound. As the asserts show,
        // play(1) starts the music and play(3) plays the effect on goodie.
        Player music = (Player) MidletHarness.field(midlet.sound, "musicPlayer");
        Player goodie = (Player) MidletHarness.field(midlet.sound, "goodiePlayer");
        final Vector events = new Vector();
        // Any event from the effect player counts as the effect having played.
        goodie.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player player, String event, Object data) {
                events.addElement(event);
            }
        });
        try {
            Toggles.musicEnabled = false;
            Toggles.soundEnabled = true;
            midlet.sound.play(1);
            assertFalse(music.getState() == Player.STARTED);
            midlet.sound.play(3);
            MidletHarness.waitFor("the effect to play", new MidletHarness.Condition() {
                public boolean holds() {
                    return !events.isEmpty();
                }
            });

            Toggles.musicEnabled = true;
            Toggles.soundEnabled = false;
            events.removeAllElements();
            midlet.sound.play(3);
            midlet.sound.play(1);
            assertEquals(Player.STARTED, music.getState());
            // Half a second with no effect events shows that play(3) was skipped while sound was
            // off.
            MidletHarness.pause(500);
            assertTrue("no effect played", events.isEmpty());
        } finally {
            midlet.sound.stop(1);
            Toggles.musicEnabled = true;
            Toggles.soundEnabled = true;
        }
    }
}
