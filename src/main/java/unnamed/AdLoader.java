/*
 * Requests an ad over HTTP on a background thread, splits the newline-separated reply into fields
 * and tells the listener whether an ad arrived. start() resets the flags and starts a thread;
 * run() then calls fetchUrl in mode 0 for the ad request and, for image ads, in mode 1 for the
 * picture. fireTrackers sends mode 2 requests whose replies are ignored. The adFields array is
 * shared: index 0 is the kind, 1 the image URL or text check, 2 the click link, 4 the text, 7 and
 * 8 tracker URLs. A context header from the server is kept in a static field and sent back on
 * later ad requests.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class AdLoader implements Runnable {

    /**
     * Keeps the run loop going; it is set false when the listener is told of success or failure.
     */
    private boolean loading;
    private Image adImage;
    /**
     * Static so the context returned by one ad request is sent on the next, even from a new
     * loader.
     */
    private static String vservContext;
    /**
     * Trimmed lines of the last ad reply; getContent and performAction read it after success.
     */
    private String[] adFields;
    private Object listener;
    private String adType;
    private String actionType;
    private Thread loadThread;
    /**
     * Set when field 2 holds any non-blank link, even one whose prefix chooses no action type.
     */
    public boolean hasLink = false;
    /**
     * fetchPending starts the ad request; imagePending is set by processFields when an image still
     * has to be fetched.
     */
    private boolean fetchPending = false, imagePending = false;

    public AdLoader(Object vservadlistener) {
        loading = false;
        listener = vservadlistener;
    }

    public final String getAdType() {
        return adType;
    }

    /**
     * Text ads finish here on the loader thread, with trackers fired and the listener called;
     * image ads only raise imagePending so run() fetches the picture next.
     */
    private void processFields() {
        // The action type comes from the link prefix, e.g. "sms:123?body=hi" gives "sms".
        if (adFields[2] != null && adFields[2].trim().length() != 0) {
            hasLink = true;
            if (adFields[2].startsWith("http://")) {
                actionType = "wap";
            } else if (adFields[2].startsWith("tel:") || adFields[2].startsWith("wtai://wp/mc;")) {
                actionType = "voice call";
            } else if (adFields[2].startsWith("sms:") || adFields[2].startsWith("smsto:")) {
                actionType = "sms";
            }
        }
        if (adFields[0] != null && adFields[0].trim().length() != 0) {
            if (adFields[0].equals("image")) {
                if (adFields[1] != null && adFields[1].trim().length() != 0) {
                    adType = "image";
                    imagePending = true;
                }
            } else if (adFields[0].equals("text") && adFields[1] != null && adFields[1].trim().length() != 0) {
                adType = "text";
                fireTrackers();
                ((VservAdListener) listener).vservAdReceived(this);
                loading = false;
            }
        }
    }

    public final void start() {
        {
            loading = true;
            loadThread = null;
            loadThread = new Thread(this);
            hasLink = false;
            imagePending = false;
            fetchPending = true;
            loadThread.start();

        }
    }

    /**
     * Clearing loading after the callback ends the run loop.
     */
    private void notifyFailed() {
        {
            ((VservAdListener) listener).vservAdFailed(this);
            loading = false;
        }
    }

    /**
     * Mode 0 posts the ad request, mode 1 downloads the image, mode 2 hits a tracker URL and reads
     * nothing.
     */
    private void fetchUrl(String toFetchUrl, int i) {
        HttpConnection httpconnection = null;
        InputStream inputstream = null;
        OutputStream outputstream = null;
        String requestUrl = "";
        String query = "";
        if (i == 0) {
            requestUrl = toFetchUrl.substring(0, toFetchUrl.indexOf("?"));
            requestUrl = requestUrl + "?" + AdBannerCanvas.appId;
            query = toFetchUrl.substring(toFetchUrl.indexOf("?") + 1);
        }
        try {
            // Loops only to follow 301, 302 and 307 redirects; every other status leaves the loop.
            do {
                if (i == 0) {
                    httpconnection = (HttpConnection) Connector.open(requestUrl, Connector.READ_WRITE);
                } else {
                    httpconnection = (HttpConnection) Connector.open(toFetchUrl, Connector.READ_WRITE);
                }
                if (i == 0) {
                    if (vservContext != null && vservContext.trim().length() != 0) {
                        httpconnection.setRequestProperty("X-VSERV-CONTEXT", vservContext);
                    }
                    httpconnection.setRequestMethod("POST");
                    httpconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpconnection.setRequestProperty("Content-length", "" + query.getBytes().length);
                    outputstream = httpconnection.openOutputStream();
                    outputstream.write(query.getBytes());
                }
                int status;
                if ((status = httpconnection.getResponseCode()) != 307 && status != 302 && status != 301) {
                    // Any non-200 reply, and every tracker reply, ends without reading; run() then
                    // reports the failure if nothing else finished the load.
                    if (status != 200 || i == 2) {
                        break;
                    }
                    if (i == 0 && httpconnection.getHeaderField("X-VSERV-CONTEXT") != null) {
                        vservContext = httpconnection.getHeaderField("X-VSERV-CONTEXT");
                    }
                    inputstream = httpconnection.openInputStream();
                    // The buffer is sized from the Content-Length header; an unknown length gives
                    // -1, the allocation throws and the catch reports failure.
                    int length = (int) httpconnection.getLength();
                    byte data[] = new byte[length];
                    int read;
                    // Repeats reads until the buffer is full, since one read may return fewer
                    // bytes.
                    for (read = 0; read != data.length; read += inputstream.read(data, read, data.length - read)) ;
                    if (i == 0) {
                        String answer;
                        if ((answer = new String(data)).trim().length() == 0) {
                            notifyFailed();
                            break;
                        }
                        adFields = null;
                        adFields = splitFields(answer, "\n");
                        processFields();
                        break;
                    }
                    if (i == 1) {
                        adImage = null;
                        adImage = Image.createImage(data, 0, data.length);
                        fireTrackers();
                        ((VservAdListener) listener).vservAdReceived(this);
                        loading = false;
                    }
                    break;
                }
                // In mode 0 the body is posted again to the redirect target.
                requestUrl = toFetchUrl = httpconnection.getHeaderField("location");
                if (outputstream != null) {
                    outputstream.close();
                    outputstream = null;
                }
                httpconnection.close();
            } while (true);
        } catch (Exception exception) {
            // Tracker failures stay silent so they never mark the ad as failed.
            if (i != 2) {
                notifyFailed();
            }
        } finally {
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
                if (outputstream != null) {
                    outputstream.close();
                }
                if (httpconnection != null) {
                    httpconnection.close();
                }
                System.gc();
            } catch (Exception exception2) {
                notifyFailed();
            }
        }
    }

    /**
     * Any exception, including a null action type when the ad had no link, is swallowed.
     */
    public final void performAction() {
        try {
            if (actionType.equals("voice call")) {
                if (adFields[2] == null || adFields[2].trim().length() == 0) {
                    return;
                }
                if (adFields[2].startsWith("tel:")) {
                    callPhone(adFields[2].substring(adFields[2].lastIndexOf(':') + 1));
                } else if (adFields[2].startsWith("wtai://wp/mc;")) {
                    callPhone(adFields[2].substring(adFields[2].lastIndexOf(';') + 1));
                }
            } else if (actionType.equals("sms")) {
                if (adFields[2] == null || adFields[2].trim().length() == 0) {
                    return;
                }
                // For "sms:12345?body=hi" the number is "12345" (after the last ':' and before the
                // last '?') and the text is "hi" (after the last '=').
                sendSms(adFields[2].substring(adFields[2].lastIndexOf('=') + 1), adFields[2].substring(adFields[2].lastIndexOf(':') + 1, adFields[2].lastIndexOf('?')));
            } else if (actionType.equals("wap") && adFields[2] != null && adFields[2].trim().length() != 0) {
                openWap(adFields[2].trim());
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Always returns at least one field; "a\nb\n" gives "a", "b" and an empty last field, each
     * trimmed.
     */
    private static String[] splitFields(String text, String separator) {
        Vector vector = new Vector();
        int i;
        for (i = text.indexOf(separator); i >= 0; i = text.indexOf(separator)) {
            vector.addElement(text.substring(0, i));
            text = text.substring(i + separator.length());
        }

        vector.addElement(text);
        String fields[] = new String[vector.size()];
        if (vector.size() > 0) {
            for (int j = 0; j < vector.size(); j++) {
                fields[j] = ((String) vector.elementAt(j)).trim();
            }
        }
        return fields;
    }

    /**
     * Field 7 is one URL and field 8 a comma-separated list; a reply with too few fields throws,
     * the catch skips the rest and the ad is still delivered.
     */
    private void fireTrackers() {
        try {
            if (adFields[7] != null && adFields[7].trim().length() != 0) {
                fetchUrl(adFields[7].trim(), 2);
            }
            String trackers[];
            if (adFields[8] != null && adFields[8].trim().length() != 0 && (trackers = splitFields(adFields[8].trim(), ",")) != null) {
                for (int i = 0; i < trackers.length; i++) {
                    fetchUrl(trackers[i].trim(), 2);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static void callPhone(String number) {
        try {
            // platformRequest returns true when the MIDlet must exit before the request can be
            // handled, so the display is cleared and the app ends.
            if (AdBannerCanvas.midlet.platformRequest("tel:" + number)) {
                Display.getDisplay(AdBannerCanvas.midlet).setCurrent(null);
                AdBannerCanvas.midlet.notifyDestroyed();
            }
        } catch (Exception ex) {
            return;
        }

    }

    private static void openWap(String url) {
        try {
            if (AdBannerCanvas.midlet.platformRequest(url)) {
                AdBannerCanvas.midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            return;
        }
    }

    private static void sendSms(String text, String number) {
        String address = "sms://" + number;
        try {
            MessageConnection messageconnection;
            TextMessage textmessage = (TextMessage) (messageconnection = (MessageConnection) Connector.open(address)).newMessage("text");
            textmessage.setPayloadText(text);
            messageconnection.send(textmessage);
            if (messageconnection != null) {
                messageconnection.close();
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Only meaningful after success: an image ad gives the decoded Image, any other gives trimmed
     * field 4.
     */
    public final Object getContent() {
        if (adType.equals("image")) {
            return adImage;
        } else {
            return adFields[4].trim();
        }
    }

    /**
     * One pass of the loop runs the ad request and, if processFields asked for it, the image
     * fetch; if loading is still true with nothing pending, no result was delivered, so failure is
     * reported and the loop stops.
     */
    public final void run() {
        try {
            while (loading) {
                if (fetchPending) {
                    fetchUrl(AdBannerCanvas.adUrl, 0);
                    fetchPending = false;
                }
                if (imagePending) {
                    fetchUrl(adFields[1].trim(), 1);
                    imagePending = false;
                }
                if (loading && !fetchPending && !imagePending) {
                    notifyFailed();
                }
            }
        } catch (Exception e) {
            notifyFailed();
        }
    }
}
