/*
 * Builds an ad-delivery request URL from device system properties, screen size, application
 * properties and caller-supplied parameters when the canvas is constructed. The result goes into
 * the static adUrl, and the zone id goes into the static appId, so any other code can read them
 * without holding the instance. Every variable part passes through encodeUrl before it is
 * appended. paint draws nothing, so the canvas is used only for its screen size and as the holder
 * of these values.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdBannerCanvas extends Canvas {
	private Hashtable params = new Hashtable();
	/**
	 * Static and overwritten by every construction, so it holds the URL built by the most recent
	 * instance.
	 */
	public static String adUrl = "";
	public static MIDlet midlet;
	private int screenWidth;
	private int screenHeight;
	public static String appId = "";

	public AdBannerCanvas(MIDlet midlet1, Hashtable props) {
		midlet = midlet1;
		params = props;
		// The screen size is read from the canvas itself, so the ad request describes the space
		// this canvas would fill.
		screenWidth = getWidth();
		screenHeight = getHeight();
		String profiles = System.getProperty("microedition.profiles");
		String configs = System.getProperty("microedition.configuration");
		String platform = System.getProperty("microedition.platform");
		// Assembled from platform, profile and configuration properties; a missing property
		// becomes the text "null" through string concatenation.
		String userAgent = platform + " Profile/" + profiles
				+ " Configuration/" + configs;
		adUrl = "http://a.vserv.mobi/delivery/adapi.php?ua=" + encodeUrl(userAgent) + "&sw="
				+ screenWidth + "&sh=" + screenHeight + "&a=1&app=1&vr="
				+ encodeUrl("0.1.2");
		if (params.containsKey("appId")) {
			adUrl = adUrl + "&zoneid="
					+ encodeUrl(params.get("appId").toString().trim());
			appId = (params.get("appId").toString().trim());
		}
		if (params.containsKey("categoryId"))
			adUrl = adUrl + "&zc="
					+ encodeUrl(params.get("categoryId").toString().trim());
		if (System.getProperty("microedition.locale") != null)
			adUrl = adUrl + "&lc="
					+ encodeUrl(System.getProperty("microedition.locale"));
		// The else binds to the inner if, so vs3 is appended only when video.encodings exists, as
		// 1 if it lists video/3gpp and 0 otherwise.
		if (System.getProperty("video.encodings") != null)
			if (System.getProperty("video.encodings").indexOf("video/3gpp") != -1)
				adUrl = adUrl + "&vs3=1";
			else
				adUrl = adUrl + "&vs3=0";
		// Writes into the caller's Hashtable, because params refers to the same object as props,
		// and replaces any vservParam the caller supplied.
		if (midlet1.getAppProperty("vservParam") != null)
			params.put("vservParam", midlet1.getAppProperty("vservParam")
					.toString().trim());
		// The value is appended after a bare '&' with no key of its own, so it must already be in
		// key=value form.
		if (params.containsKey("vservParam"))
			adUrl = adUrl + "&"
					+ encodeUrl(params.get("vservParam").toString().trim());
		if (params.containsKey("vservJarParam"))
			adUrl = adUrl + "&"
					+ encodeUrl(params.get("vservJarParam").toString().trim());
		if (midlet1.getAppProperty("MIDlet-Name") != null)
			adUrl = adUrl + "&mn="
					+ encodeUrl(midlet1.getAppProperty("MIDlet-Name"));
		if (System.getProperty("wireless.messaging.sms.smsc") != null)
			adUrl = adUrl
					+ "&smsc="
					+ encodeUrl(System
							.getProperty("wireless.messaging.sms.smsc"));
	}

	public final void paint(Graphics g) {
	}

	/**
	 * Escapes only space, '-', '/', ':', '<' and '>' and copies every other character unchanged;
	 * for example "a b/c" becomes "a%20b%2Fc". Null input returns null.
	 */
	private static String encodeUrl(String s) {
		if (s == null)
			return null;
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case ' ':
				stringbuffer.append("%20");
				break;

			case '-':
				stringbuffer.append("%2D");
				break;

			case '/':
				stringbuffer.append("%2F");
				break;

			case ':':
				stringbuffer.append("%3A");
				break;

			case '<':
				stringbuffer.append("%3C");
				break;

			case '>':
				stringbuffer.append("%3E");
				break;

			default:
				stringbuffer.append(c);
				break;
			}
		}

		return stringbuffer.toString();
	}
}
