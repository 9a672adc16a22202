/*
 * Shows the app's home menu, made of a timed loading overlay, a banner ad and three buttons that
 * open wallpaper screens or a more-apps destination. onCreate wires the buttons, configures the
 * global image loader, creates the ad manager, registers this activity as its listener and starts
 * a countdown that fades the overlay. The overlay is faded either by the countdown's onFinish when
 * showStartAd returns false, or by onInterstitialClose for the StartAd action. Pausing and
 * resuming the activity suspends and continues that countdown, and leaving goes through the
 * manager's exit ad or a direct finish.
 */
package com.quanotra.particles.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.quanotra.particles.template.Manager.WebelinxAdManager;
import com.quanotra.particles.template.promotion.PromoWall;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wang.avi.AVLoadingIndicatorView;

public class MainScreen extends Activity implements View.OnClickListener,
        WebelinxAdManager.AdManagerListener {

    Button imgPredefined, imgCustomize, imgMoreApps;
    RelativeLayout BannerHolder;
    Typeface tf;
    ImageLoader imageLoader;
    RelativeLayout nativeAdClick;
    /**
     * Drives the loading overlay; it is set to null after its onFinish starts the fade, so later
     * lifecycle calls no longer pause or resume it.
     */
    CountDownTimer mCountDownTimer = null;
    /**
     * Cleared whenever the overlay starts fading, whether the countdown or the start-ad close
     * triggered it.
     */
    boolean showAppStart = true;
    private boolean isBannerClicked;
    private boolean isInterstitialShow;
    RelativeLayout nativeSmallHolder;
    AVLoadingIndicatorView avi;
    RelativeLayout loadingHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        Init();
        initImageLoader();
        // The new manager is not stored here; later code reaches it only through getInstance,
        // always checked for null first.
        new WebelinxAdManager(getApplicationContext(), true);
        initLoading();
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            WebelinxAdManager.getInstance().loadUnityExitAd(this);
        }

        isBannerClicked = true;
        isInterstitialShow = false;

        initBannerAM();


    }

    /**
     * Adds the manager's banner to the holder that Init found; if the holder is null, nothing is
     * added.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            } else {
                BannerHolder = findViewById(R.id.BannerHolder);
                BannerHolder.removeAllViews();

                if (WebelinxAdManager.getInstance() != null) {
                    BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
                }
            }
        }
    }

    private void initLoading() {
        avi = findViewById(R.id.avi);
        avi.show();
        loadingHolder = findViewById(R.id.loading_holder);
        // The length comes from the loading_time_ms string resource and must parse as an integer
        // or parseInt throws; ticks arrive every 250 ms.
        mCountDownTimer = new CountDownTimer(Integer.parseInt(getString(R.string.loading_time_ms)), 250) {

            public void onTick(long millisUntilFinished) {
                // With 250 ms ticks, the tick at about 250 ms left hides the spinner, so it is
                // gone shortly before onFinish fades the overlay.
                if (millisUntilFinished < 500 && avi != null) {
                    avi.hide();
                }
            }

            public void onFinish() {

                // When showStartAd returns true the overlay stays up and the timer is kept;
                // onInterstitialClose with the StartAd action fades it later.
                if (WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showStartAd()) {
                    showAppStart = false;
                    loadingHolder.animate()
                            .alpha(0.0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // GONE after the fade so the transparent overlay stops taking
                                    // layout space and touches.
                                    loadingHolder.setVisibility(View.GONE);
                                }
                            });
                    mCountDownTimer = null;
                    Log.e("TICK", "FINISH");
                }
            }
        };
        mCountDownTimer.start();
    }


    private void initImageLoader() {

        // Every display defaults to disc caching, exact stretched scaling and RGB_565, which uses
        // 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions).memoryCache(
                new WeakMemoryCache());

        ImageLoaderConfiguration config = builder.build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }

    private void Init() {
        // The font asset path comes from the font string resource, and the same typeface goes on
        // all three buttons.
        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        BannerHolder = findViewById(R.id.BannerHolder);
        nativeSmallHolder = findViewById(R.id.relativeNativeSmall);

        imgPredefined = findViewById(R.id.imgPredefined);

        imgPredefined.setOnClickListener(this);
        imgPredefined.setTypeface(tf);

        imgCustomize = findViewById(R.id.imgCustomize);
        imgCustomize.setOnClickListener(this);
        imgCustomize.setTypeface(tf);

        imgMoreApps = findViewById(R.id.imgMoreApps);
        imgMoreApps.setOnClickListener(this);
        imgMoreApps.setTypeface(tf);

        // has_more_apps must parse as an integer; 0 hides the button, while 1 and 2 choose the
        // click action in onClick.
        if (Integer.parseInt(getString(R.string.has_more_apps)) == 0) {
            imgMoreApps.setVisibility(View.GONE);
        } else {
            imgMoreApps.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgPredefined:
                startActivity(new Intent(MainScreen.this, PredefinedWallpapers.class));
                break;

            case R.id.imgCustomize:
                startActivity(new Intent(MainScreen.this, CustomiseWallpaper.class));
                break;


            case R.id.imgMoreApps:
                // A value such as 3 leaves the button visible, but a click matches neither branch
                // and does nothing.
                if (Integer.parseInt(getString(R.string.has_more_apps)) == 1) {
                    startActivity(new Intent(MainScreen.this, PromoWall.class));
                    break;
                } else if (Integer.parseInt(getString(R.string.has_more_apps)) == 2) {
                    // ACTION_VIEW with the link_to_channel URI lets the system choose an app that
                    // can open it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_channel))));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the manager's exit-ad call returns true the activity stays open, and
        // onInterstitialClose with the ExitAd action finishes it.
        if (WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showUnityAd()) {
            System.gc();
            Runtime.getRuntime().gc();
            finish();
        }
    }

    @Override
    public void onInterstitialShow(String message) {
        isInterstitialShow = true;
    }

    @Override
    public void onInterstitialClose(String actionId) {
        // Action ids are matched case-insensitively against the StartAd and ExitAd string
        // resources; any other id is ignored.
        if (actionId.equalsIgnoreCase(getString(R.string.StartAd))) {
            Log.v("INIT_NATIVE_AD", "Interstitial Start Show");
            showAppStart = false;
            // Same fade as the countdown's onFinish, used when the start ad was shown instead.
            loadingHolder.animate()
                    .alpha(0.0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            loadingHolder.setVisibility(View.GONE);
                        }
                    });
        } else if (actionId.equalsIgnoreCase(getString(R.string.ExitAd))) {
            // Same shutdown as onBackPressed uses when no exit ad is shown.
            System.gc();
            Runtime.getRuntime().gc();
            finish();
        }
    }

    @Override
    public void onNativeClicked() {

    }

    @Override
    public void onNativeLoaded(final NativeContentAd nativeContentAd) {

    }


    @Override
    public void onBannerClicked() {
        // The first child is cast to AdView, so the holder is expected to contain only the banner
        // from getBanner; it is destroyed and replaced with a fresh one.
        if (BannerHolder.getChildCount() > 0) {
            isBannerClicked = true;
            AdView adView = (AdView) BannerHolder.getChildAt(0);
            adView.destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }

        }
    }
    /**
     * Set by the first onPause while the timer exists, so the onResume right after onCreate does
     * not resume a timer that was never paused.
     */
    boolean resumeCounter = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Static flag shared with the ad manager: true while this screen is in the foreground, and
        // reset in onPause.
        WebelinxAdManager.inApp = true;
        if (mCountDownTimer != null && resumeCounter) {
            mCountDownTimer.resume();
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        // Looks the holder up again only if its reference is null; Init normally sets it during
        // onCreate.
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.BannerHolder);
            BannerHolder.removeAllViews();

            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.inApp = false;
        if (mCountDownTimer != null) {
            // The timer's pause and resume are paired, with resumeCounter letting onResume know a
            // pause happened.
            mCountDownTimer.pause();
            resumeCounter = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the banner AdView before the activity goes away.
        if (BannerHolder.getChildCount() > 0) {
            AdView adView = (AdView) BannerHolder.getChildAt(0);
            adView.destroy();
        }

        if (WebelinxAdManager.getInstance() != null) {
            // Tells the manager the app is exiting each time this screen is destroyed.
            WebelinxAdManager.getInstance().exitApp();
        }
    }
}
