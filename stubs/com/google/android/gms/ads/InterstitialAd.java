/*
 * Stand-in for the ad service's full-screen ad, which is not rebuilt here: loading makes it ready;
 * showing a ready one tells its listener that it opened and then closed, and spends it.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Both events fire at once here; a real ad closes only when the user dismisses it.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
