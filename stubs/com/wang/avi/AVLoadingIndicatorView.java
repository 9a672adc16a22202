/*
 * Stand-in for the AVLoadingIndicatorView library, which no registry serves: Android's own
 * indeterminate ProgressBar spins in its place.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * This hides at once, while the library holds a minimum shown time.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
