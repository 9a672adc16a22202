package com.quanotra.particles.template;

import android.app.Activity;

/** The screen that the home screen's button opens; its title, from the manifest, names it. */
public class PredefinedWallpapers extends Activity {
}
