/*
 * Stand-in for the ad SDK's callback interface (the interstitial ad service is not
 * rebuilt here). AdRequest hands control back to the MIDlet through these.
 */
package unnamed;

public interface AdCallback {
    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
