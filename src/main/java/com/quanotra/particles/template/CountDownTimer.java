/*
 * Keeps a deadline, stopAt, while running and the time left, millisLeft, while stopped, and the
 * tick runnable posts itself again on a main-looper handler until the deadline passes. pause()
 * turns the deadline back into time left, and resume() makes a new deadline from it, so time spent
 * paused is not counted. start() is only resume(), so calling start while the timer runs does
 * nothing.
 */
package com.quanotra.particles.template;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can pause and resume: onTick comes at the start and every
 * countDownInterval with the time left, onFinish once at the end. Once finished, pause() and
 * resume() do nothing.
 */
public abstract class CountDownTimer {

    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Time left when not running; 0 once finished. */
    private long millisLeft;
    private long stopAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
            } else {
                onTick(left);
                // Waiting the smaller of the interval and the time left makes the last wait end on
                // the deadline: with 500 and 250, ticks come with 500 and 250 left, and then the
                // finish follows.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisLeft = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        resume();
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            millisLeft = stopAt - SystemClock.elapsedRealtime();
            running = false;
        }
    }

    public void resume() {
        if (!running && millisLeft > 0) {
            running = true;
            stopAt = SystemClock.elapsedRealtime() + millisLeft;
            handler.post(tick);
        }
    }
}
