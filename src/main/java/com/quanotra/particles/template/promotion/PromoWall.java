package com.quanotra.particles.template.promotion;

import android.app.Activity;

/** The More apps screen; its title, from the manifest, names it. */
public class PromoWall extends Activity {
}
