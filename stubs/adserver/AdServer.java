/*
 * Stand-in for the ad server (the banner ad service AdBannerCanvas names; an ad service, not
 * rebuilt here): a small HTTP server on a loopback port. The MIDlet reaches it through the JVM's
 * http.proxyHost / http.proxyPort settings, whatever host its addresses name. It answers an ad
 * request with one ad in the fields AdLoader reads, serves that ad's picture (a banner-sized
 * placeholder of one colour) and answers the tracker addresses, logging each request.
 *
 * Usage: java -cp target/classes adserver.AdServer [port] [image|text|none] [click address]
 */
package adserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    private final HttpServer server;
    private final String kind;
    private final String click;

    /** kind: "image" or "text" for that kind of ad, "none" for an empty answer (no ad to serve). */
    public AdServer(int port, String kind, String click) throws IOException {
        this.kind = kind;
        this.click = click;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
        System.out.println("ad server: serving " + kind + " ads on port " + getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        System.out.println("ad server: " + method + " " + exchange.getRequestURI());
        byte[] body;
        String type = "text/plain";
        if ("POST".equals(method)) {
            Map<String, String> request = parseQuery(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            body = answer(host, request).getBytes("UTF-8");
        } else if (path.equals("/banner.png")) {
            Map<String, String> size = parseQuery(exchange.getRequestURI().getRawQuery());
            body = banner(Integer.parseInt(size.get("w")), Integer.parseInt(size.get("h")));
            type = "image/png";
        } else {
            body = new byte[0]; // a tracker
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    /** The ad's fields, a line each: type, picture, click, -, text, -, -, tracker, trackers. */
    private String answer(String host, Map<String, String> request) {
        if (kind.equals("none")) {
            return "";
        }
        // a banner as wide as the phone's screen and a tenth of its height, like the in-house ad
        int width = parseInt(request.get("sw"), 176);
        int height = Math.max(1, parseInt(request.get("sh"), 220) / 10);
        String picture = kind.equals("image") ? host + "/banner.png?w=" + width + "&h=" + height : "Sample Games";
        return kind + "\n" + picture + "\n" + click + "\n\n" + "Play more Sample Games" + "\n\n\n"
                + host + "/track/impression\n" + host + "/track/view," + host + "/track/ready\n";
    }

    private static byte[] banner(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x80, 0x40, 0xC0));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        String kind = args.length > 1 ? args[1] : "image";
        String click = args.length > 2 ? args[2] : "http://www.example.com/sample-games";
        new AdServer(port, kind, click).start();
    }
}
