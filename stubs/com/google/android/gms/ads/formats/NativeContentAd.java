/* Stand-in for the ad service's native ad: a type only, which the app names but never loads. */
package com.google.android.gms.ads.formats;

/**
 * This class is empty here, while the real class has getters such as getHeadline.
 */
public abstract class NativeContentAd {
}
