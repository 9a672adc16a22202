/* Stand-in for the ad service's listener of an interstitial: what the app hears of it. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
