/*
 * Stand-in for the ad SDK's interstitial request (an ad service, not rebuilt here).
 * It shows no ad and hands straight back to the MIDlet: "start" builds and starts the
 * application, "mid" resumes it, "end" ends the MIDlet.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdRequest {

    public AdRequest(MIDlet midlet, Hashtable config) {
        AdCallback app = (AdCallback) midlet;
        Object showAt = config.get("showAt");
        if ("start".equals(showAt)) {
            app.constructorMainApp();
            app.startMainApp();
        } else if ("mid".equals(showAt)) {
            app.resumeMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
