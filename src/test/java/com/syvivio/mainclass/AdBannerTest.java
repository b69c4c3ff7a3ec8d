/*
 * Checks the midlet's ad banner against a local AdServer reached as the HTTP proxy. An image ad
 * fills both ad bars and its click address opens by keys or by a touch. An empty answer or no
 * server keeps the in-house picture. A redirect is followed, and an error at its location drops
 * the ad. A text ad reaches serverAdText, and the click address chooses between a page, a call and
 * an SMS. One midlet serves the whole class, and each test sets up its own answer before
 * reloading.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import unnamed.GameUtils;

public class AdBannerTest {
    /**
     * The pixel colours the served picture and the in-house picture are expected to paint.
     */
    private static final int SERVED = 0x8040C0, IN_HOUSE = 0xFF8800;
    private static final String CLICK = "http://www.example.com/sample-games";
    private static Midlet midlet;
    private static AdServer server;

    /**
     * Only one server runs at a time, and the midlet reaches it because its port is made the HTTP
     * proxy port.
     */
    private static void serve(String kind, String click) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new AdServer(0, kind, click);
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @BeforeClass
    public static void start() throws Exception {
        // The midlet loads an ad as it starts, so the class waits for that answer before any test
        // runs.
        serve("image", CLICK);
        midlet = MidletHarness.startToMenu();
        MidletHarness.waitFor("the served ad", new MidletHarness.Condition() {
            public boolean holds() {
                return midlet.serverAd != null;
            }
        });
    }

    @After
    public void backToTheMenu() {
        // Each test leaves the menu showing for the next one.
        midlet.cm.showMenu();
    }

    /** Loads an ad again as startMainApp does, and waits for the answer to replace the given marks. */
    private static void reload() {
        // The in-house picture is planted as a mark. A served image, a null for no ad, or a text
        // then shows that the answer has come.
        final Image mark = midlet.image_in_house_ad;
        midlet.serverAd = mark;
        midlet.serverAdText = null;
        midlet.VadRequest();
        MidletHarness.waitFor("the ad server's answer", new MidletHarness.Condition() {
            public boolean holds() {
                return midlet.serverAd != mark || midlet.serverAdText != null;
            }
        });
    }

    /** The menu as painted once the ad bars have taken the shown picture's height. */
    private static Image menu() {
        Image image = MidletHarness.screen();
        // The first paint lets the bars settle their height, so only the second paint draws them
        // at the picture's size.
        midlet.cm.paint(image.getGraphics());
        midlet.cm.paint(image.getGraphics());
        return image;
    }

    @Test
    public void anImageAdShowsInTheAdBarsAndItsClickAddressIsActedOn() throws Exception {
        serve("image", CLICK);
        reload();
        // A served picture is scaled to the screen's width.
        assertEquals(GameUtils.screenWidth, midlet.serverAd.getWidth());
        Image image = menu();
        // Pixels near the top-left and bottom-left corners fall inside the top and bottom ad bars.
        assertEquals(SERVED, MidletHarness.pixel(image, 2, 2));
        assertEquals(SERVED, MidletHarness.pixel(image, 2, GameUtils.screenHeight - 2));

        // Both the key presses and a touch on the bottom bar must open the served click address,
        // which is read back from the recorded requests.
        midlet.cm.keyPressed(-1);
        midlet.cm.keyPressed(-5);
        assertEquals(CLICK, MidletHarness.nextRequest());
        midlet.cm.pointerReleased(2, GameUtils.screenHeight - 2);
        assertEquals(CLICK, MidletHarness.nextRequest());
    }

    @Test
    public void anEmptyAnswerOrNoServerKeepsTheInHousePictureAndAClickOpensTheStudiosPage() throws Exception {
        serve("none", CLICK);
        reload();
        assertNull(midlet.serverAd);
        assertEquals(IN_HOUSE, MidletHarness.pixel(menu(), 2, 2));

        // With the server stopped, the request fails outright and ends in the same fallback as an
        // empty answer.
        server.stop();
        reload();
        assertNull(midlet.serverAd);
        assertEquals(IN_HOUSE, MidletHarness.pixel(menu(), 2, 2));
        midlet.cm.pointerReleased(2, 2);
        // A click on the in-house picture opens the studio's fixed page, not a served address.
        assertEquals("https://www.facebook.com/pages/Sample-Games/000000000000000", MidletHarness.nextRequest());
    }

    @Test
    public void aRedirectedRequestGoesToItsLocationAndAnErrorAnswerThereFailsTheAd() throws Exception {
        final Vector paths = new Vector();
        // A separate server plays the proxy: the ad request's path gets a redirect, and any other
        // path gets a server error.
        HttpServer moved = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        moved.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.addElement(path);
            if (path.equals("/delivery/adapi.php")) {
                exchange.getResponseHeaders().set("Location", "http://a.vserv.mobi/moved");
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        moved.start();
        // The proxy now points here, which is why every other test calls serve before reloading.
        System.setProperty("http.proxyPort", String.valueOf(moved.getAddress().getPort()));
        try {
            reload();
        } finally {
            moved.stop(0);
        }
        assertNull(midlet.serverAd);
        // The recorded paths show the redirect was followed to its location once.
        assertEquals("[/delivery/adapi.php, /moved]", paths.toString());
    }

    @Test
    public void aTextAdHandsItsTextToTheMidlet() throws Exception {
        serve("text", CLICK);
        reload();
        assertEquals("Play more Sample Games", midlet.serverAdText);
    }

    @Test
    public void theClickAddressChoosesTheAction() throws Exception {
        // A tel address opens as it stands, while a wtai call address comes out as the tel form of
        // its number.
        serve("text", "tel:5550100");
        reload();
        midlet.ClickAd();
        assertEquals("a call", "tel:5550100", MidletHarness.nextRequest());

        serve("text", "wtai://wp/mc;5550123");
        reload();
        midlet.ClickAd();
        assertEquals("a call", "tel:5550123", MidletHarness.nextRequest());

        serve("text", "sms:5550100?body=PLAY");
        reload();
        // An SMS opens no page; the sent message shows on standard output, so the output is caught
        // here and restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            midlet.ClickAd();
        } finally {
            System.setOut(out);
        }
        assertTrue(sent.toString(), sent.toString().contains("SMS to sms://5550100: PLAY"));
        assertTrue("no web page", MidletHarness.requests.isEmpty());
    }
}
