/*
 * Stand-in for the ad service's banner, which is not rebuilt here: a plain solid bar with a word on
 * it. A destroyed banner no longer reports clicks.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.YELLOW);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
    }

    /**
     * Here destroy only drops the click listener, whereas the real AdView's destroy frees the
     * banner for good.
     */
    public void destroy() {
        setOnClickListener(null);
    }
}
