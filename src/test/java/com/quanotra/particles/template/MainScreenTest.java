/*
 * Robolectric tests of MainScreen. The main looper stays paused until idle() moves it on by
 * simulated milliseconds, so the countdown and other posted work run only when a test asks. JUnit
 * makes a new test object for each test, so each test gets its own activity, already taken through
 * create, start and resume. In the ad stubs, showing an interstitial opens and closes it in one
 * call.
 */
package com.quanotra.particles.template;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanotra.particles.template.Manager.WebelinxAdManager;
import com.quanotra.particles.template.promotion.PromoWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
    MainScreen screen = controller.get();

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    void noStartAd() {
        // The constructor takes over the static instance, so later getInstance() calls reach this
        // manager, which has no start ad, and its events go back to the screen.
        new WebelinxAdManager(screen, false).setAdManagerListener(screen);
    }

    View view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void startShowsButtonsInTheFontUnderTheLoadingOverlay() {
        for (int id : new int[] {R.id.imgPredefined, R.id.imgCustomize, R.id.imgMoreApps}) {
            assertSame(screen.tf, ((Button) view(id)).getTypeface());
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertNotNull(view(R.id.relativeNativeSmall));
        ViewGroup root = (ViewGroup) view(R.id.loading_holder).getParent();
        // The last child draws on top, so the overlay covers the buttons.
        assertSame(view(R.id.loading_holder), root.getChildAt(root.getChildCount() - 1));
        assertEquals(View.VISIBLE, view(R.id.avi).getVisibility());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void countdownHidesIndicatorThenFadesOverlayWithoutStartAd() {
        noStartAd();
        // At 2400 ms the indicator still shows; by 2800 ms it is gone while the overlay stays; by
        // 3600 ms the overlay has faded and the timer field is cleared.
        idle(2400);
        assertEquals(View.VISIBLE, view(R.id.avi).getVisibility());
        idle(400);
        assertEquals(View.GONE, view(R.id.avi).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.loading_holder).getVisibility());
        idle(800);
        assertEquals(View.GONE, view(R.id.loading_holder).getVisibility());
        assertNull(screen.mCountDownTimer);
    }

    @Test
    public void pauseKeepsTheTimeLeftUntilResume() {
        noStartAd();
        // 1000 ms pass before the pause, and the 5000 ms paused are not counted, so after 1900
        // more (2900 running) the timer is still set, and after 700 more (3600) the overlay is
        // gone.
        idle(1000);
        controller.pause();
        assertFalse(WebelinxAdManager.inApp);
        idle(5000);
        controller.resume();
        assertTrue(WebelinxAdManager.inApp);
        idle(1900);
        assertNotNull(screen.mCountDownTimer);
        idle(700);
        assertEquals(View.GONE, view(R.id.loading_holder).getVisibility());
    }

    @Test
    public void finishedTimerIgnoresPauseAndResume() {
        int[] calls = new int[1];
        CountDownTimer timer = new CountDownTimer(500, 250) {
            public void onTick(long millisUntilFinished) {
                calls[0]++;
            }

            public void onFinish() {
                calls[0] += 100;
            }
        };
        timer.start();
        idle(1000);
        // Ticks with 500 and 250 left add 1 each and the finish adds 100, which gives 102; the
        // same total after pause and resume shows the finished timer stayed stopped.
        assertEquals(102, calls[0]);
        timer.pause();
        timer.resume();
        idle(1000);
        assertEquals(102, calls[0]);
    }

    @Test
    public void startAdCloseFadesOverlay() {
        // Without noStartAd, the screen's own manager shows its start ad, which the stub closes at
        // once and leaves spent, so a second show returns false.
        idle(3600);
        assertEquals(View.GONE, view(R.id.loading_holder).getVisibility());
        assertNotNull(screen.mCountDownTimer);
        assertFalse(WebelinxAdManager.getInstance().showStartAd());
    }

    @Test
    public void bannerClickPutsAFreshBannerInPlace() {
        ViewGroup holder = screen.BannerHolder;
        AdView banner = (AdView) holder.getChildAt(0);
        assertTrue(banner.performClick());
        // performClick returns false once no listener is set, so the old banner has been
        // destroyed, and the holder again has one child, a new AdView.
        assertFalse(banner.performClick());
        assertEquals(1, holder.getChildCount());
        assertNotSame(banner, holder.getChildAt(0));
        assertTrue(holder.getChildAt(0) instanceof AdView);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Class<?>[] targets = {PredefinedWallpapers.class, CustomiseWallpaper.class, PromoWall.class};
        int[] ids = {R.id.imgPredefined, R.id.imgCustomize, R.id.imgMoreApps};
        for (int i = 0; i < ids.length; i++) {
            view(ids[i]).performClick();
            assertEquals(targets[i].getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backFinishesOnExitAdCloseOrAtOnce() {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // After back, the exit ad cannot be shown; a second screen whose manager has no start ad
        // must also finish on back.
        assertFalse(WebelinxAdManager.getInstance().showUnityAd());

        MainScreen other = Robolectric.buildActivity(MainScreen.class).setup().get();
        new WebelinxAdManager(other, false).setAdManagerListener(other);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void destroyDestroysBannerAndLetsManagerGo() {
        AdView banner = (AdView) screen.BannerHolder.getChildAt(0);
        controller.pause().stop().destroy();
        assertFalse(banner.performClick());
        assertNull(WebelinxAdManager.getInstance());
    }
}
