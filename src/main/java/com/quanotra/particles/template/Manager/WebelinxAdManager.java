/*
 * Builds interstitials that load at once and pass their open and close events to one listener,
 * along with the ad string they were made with, and builds banners whose clicks go to the same
 * listener. The constructor loads the start ad only when asked to, and only loadUnityExitAd loads
 * the exit ad. Each new manager replaces the static instance, and exitApp clears it.
 * setAdManagerListener must come before any ad opens or banner is clicked, since the callbacks
 * call the listener with no null check.
 */
package com.quanotra.particles.template.Manager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.quanotra.particles.template.R;

/**
 * The app's ad manager: it loads the start and exit interstitials, makes banners and tells its
 * listener what they do. The last one made is the instance until exitApp().
 */
public class WebelinxAdManager {

    public interface AdManagerListener {
        void onInterstitialShow(String message);

        void onInterstitialClose(String actionId);

        void onNativeClicked();

        void onNativeLoaded(NativeContentAd nativeContentAd);

        void onBannerClicked();
    }

    /** True while the app is in front: ads are shown only then. */
    public static boolean inApp;
    private static WebelinxAdManager instance;

    private AdManagerListener listener;
    private InterstitialAd startAd;
    private InterstitialAd exitAd;

    public WebelinxAdManager(Context context, boolean loadStartAd) {
        if (loadStartAd) {
            startAd = loadInterstitial(context.getString(R.string.StartAd));
        }
        instance = this;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    public AdView getBanner(Activity activity) {
        AdView banner = new AdView(activity);
        banner.setOnClickListener(v -> listener.onBannerClicked());
        return banner;
    }

    public boolean showStartAd() {
        return show(startAd);
    }

    public void loadUnityExitAd(Activity activity) {
        exitAd = loadInterstitial(activity.getString(R.string.ExitAd));
    }

    public boolean showUnityAd() {
        return show(exitAd);
    }

    public void exitApp() {
        instance = null;
    }

    private InterstitialAd loadInterstitial(final String actionId) {
        InterstitialAd ad = new InterstitialAd();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // The actionId passed on is the resource string the ad was loaded with, so the
                // listener can tell the start ad from the exit ad.
                listener.onInterstitialShow(actionId);
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClose(actionId);
            }
        });
        ad.loadAd();
        return ad;
    }

    /** Shows the ad when it is ready and the app is in front; says whether it did. */
    private boolean show(InterstitialAd ad) {
        // A null ad means its load never ran, as with showUnityAd before loadUnityExitAd, or
        // showStartAd when the constructor got false.
        if (ad == null || !ad.isLoaded() || !inApp) {
            return false;
        }
        ad.show();
        return true;
    }
}
