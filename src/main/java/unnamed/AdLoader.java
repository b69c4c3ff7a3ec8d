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

    private boolean loading;
    private Image adImage;
    private static String vservContext;
    private String[] adFields;
    private Object listener;
    private String adType;
    private String actionType;
    private Thread loadThread;
    public boolean hasLink = false;
    private boolean fetchPending = false, imagePending = false;

    public AdLoader(Object vservadlistener) {
        loading = false;
        listener = vservadlistener;
    }

    public final String getAdType() {
        String s = adType;
        return s;
    }

    private void processFields() {
        if (adFields[2] != null && adFields[2].trim().length() != 0) {
            hasLink = true;
            if (adFields[2].startsWith("http://")) {
                String s = "wap";
                AdLoader adloader = this;
                adloader.actionType = s;
            } else if (adFields[2].startsWith("tel:") || adFields[2].startsWith("wtai://wp/mc;")) {
                String s1 = "voice call";
                AdLoader adloader1 = this;
                adloader1.actionType = s1;
            } else if (adFields[2].startsWith("sms:") || adFields[2].startsWith("smsto:")) {
                String s2 = "sms";
                AdLoader adloader2 = this;
                adloader2.actionType = s2;
            }
        }
        if (adFields[0] != null && adFields[0].trim().length() != 0) {
            if (adFields[0].equals("image")) {
                if (adFields[1] != null && adFields[1].trim().length() != 0) {
                    String s3 = "image";
                    AdLoader adloader3 = this;
                    adloader3.adType = s3;
                    imagePending = true;
                }
            } else if (adFields[0].equals("text") && adFields[1] != null && adFields[1].trim().length() != 0) {
                String s4 = "text";
                AdLoader adloader4 = this;
                adloader4.adType = s4;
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

    private void notifyFailed() {
        {
            ((VservAdListener) listener).vservAdFailed(this);
            loading = false;
        }
    }

    private void fetchUrl(String toFetchUrl, int i) {
        HttpConnection httpconnection = null;
        InputStream inputstream = null;
        OutputStream outputstream = null;
        String s = "";
        String s1 = "";
        if (i == 0) {
            s = toFetchUrl.substring(0, toFetchUrl.indexOf("?"));
            s = s + "?" + AdBannerCanvas.appId;
            s1 = toFetchUrl.substring(toFetchUrl.indexOf("?") + 1);
        }
        try {
            do {
                if (i == 0) {
                    httpconnection = (HttpConnection) Connector.open(s, 3);
                } else {
                    httpconnection = (HttpConnection) Connector.open(toFetchUrl, 3);
                }
                if (i == 0) {
                    if (vservContext != null && vservContext.trim().length() != 0) {
                        httpconnection.setRequestProperty("X-VSERV-CONTEXT", vservContext);
                    }
                    httpconnection.setRequestMethod("POST");
                    httpconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpconnection.setRequestProperty("Content-length", "" + s1.getBytes().length);
                    outputstream = httpconnection.openOutputStream();
                    outputstream.write(s1.getBytes());
                }
                int j;
                if ((j = httpconnection.getResponseCode()) != 307 && j != 302 && j != 301) {
                    if (j != 200 || i == 2) {
                        break;
                    }
                    if (i == 0 && httpconnection.getHeaderField("X-VSERV-CONTEXT") != null) {
                        vservContext = httpconnection.getHeaderField("X-VSERV-CONTEXT");
                    }
                    inputstream = httpconnection.openInputStream();
                    int k = (int) httpconnection.getLength();
                    byte abyte0[] = new byte[k];
                    int l;
                    for (l = 0; l != abyte0.length; l += inputstream.read(abyte0, l, abyte0.length - l)) ;
                    if (i == 0) {
                        String s2;
                        if ((s2 = new String(abyte0)).trim().length() == 0) {
                            notifyFailed();
                            break;
                        }
                        adFields = null;
                        adFields = splitFields(s2, "\n");
                        processFields();
                        break;
                    }
                    if (i == 1) {
                        adImage = null;
                        adImage = Image.createImage(abyte0, 0, abyte0.length);
                        fireTrackers();
                        ((VservAdListener) listener).vservAdReceived(this);
                        loading = false;
                    }
                    break;
                }
                s = toFetchUrl = httpconnection.getHeaderField("location");
                if (outputstream != null) {
                    outputstream.close();
                    outputstream = null;
                }
                httpconnection.close();
            } while (true);
        } catch (Exception exception) {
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

    public final void performAction() {
        try {
            AdLoader adloader = this;
            if (adloader.actionType.equals("voice call")) {
                if (adloader.adFields[2] == null || adloader.adFields[2].trim().length() == 0) {
                    return;
                }
                if (adloader.adFields[2].startsWith("tel:")) {
                    callPhone(adloader.adFields[2].substring(adloader.adFields[2].lastIndexOf(':') + 1));
                } else if (adloader.adFields[2].startsWith("wtai://wp/mc;")) {
                    callPhone(adloader.adFields[2].substring(adloader.adFields[2].lastIndexOf(';') + 1));
                }
            } else if (adloader.actionType.equals("sms")) {
                if (adloader.adFields[2] == null || adloader.adFields[2].trim().length() == 0) {
                    return;
                }
                sendSms(adloader.adFields[2].substring(adloader.adFields[2].lastIndexOf('=') + 1), adloader.adFields[2].substring(adloader.adFields[2].lastIndexOf(':') + 1, adloader.adFields[2].lastIndexOf('?')));
            } else if (adloader.actionType.equals("wap") && adloader.adFields[2] != null && adloader.adFields[2].trim().length() != 0) {
                openWap(adloader.adFields[2].trim());
            }
        } catch (Exception e) {
            return;
        }
    }

    private static String[] splitFields(String s, String s1) {
        Vector vector = new Vector();
        String s2;
        int i;
        for (i = s.indexOf(s2 = s1); i >= 0; i = s.indexOf(s2)) {
            vector.addElement(s.substring(0, i));
            s = s.substring(i + s2.length());
        }

        vector.addElement(s);
        String as[] = new String[vector.size()];
        if (vector.size() > 0) {
            for (int j = 0; j < vector.size(); j++) {
                as[j] = ((String) vector.elementAt(j)).trim();
            }
        }
        return as;
    }

    private void fireTrackers() {
        try {
            if (adFields[7] != null && adFields[7].trim().length() != 0) {
                fetchUrl(adFields[7].trim(), 2);
            }
            String as[];
            if (adFields[8] != null && adFields[8].trim().length() != 0 && (as = splitFields(adFields[8].trim(), ",")) != null) {
                for (int i = 0; i < as.length; i++) {
                    fetchUrl(as[i].trim(), 2);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static void callPhone(String s) {
        try {
            boolean flag;
            if (flag = AdBannerCanvas.midlet.platformRequest("tel:" + s)) {
                Display.getDisplay(AdBannerCanvas.midlet).setCurrent(null);
                AdBannerCanvas.midlet.notifyDestroyed();
            }
        } catch (Exception ex) {
            return;
        }

    }

    private static void openWap(String s) {
        try {
            boolean flag;
            if (flag = AdBannerCanvas.midlet.platformRequest("" + s)) {
                AdBannerCanvas.midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            return;
        }
    }

    private static void sendSms(String s, String s1) {
        String s2 = "sms://" + s1;
        try {
            MessageConnection messageconnection;
            TextMessage textmessage = (TextMessage) (messageconnection = (MessageConnection) Connector.open(s2)).newMessage("text");
            textmessage.setPayloadText(s);
            messageconnection.send(textmessage);
            if (messageconnection != null) {
                messageconnection.close();
            }
        } catch (Exception ex) {
            return;
        }
    }

    public final Object getContent() {
        AdLoader adloader = this;
        if (adloader.adType.equals("image")) {
            return adloader.adImage;
        } else {
            return adloader.adFields[4].trim();
        }
    }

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
