/*
 * Stand-in for the Facebook Audience Network SDK: no network, no real ad. Written from the app's
 * calls only.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * A load always succeeds at once: the listener gets onAdLoaded.
 */
public class NativeAd implements Ad {

    private AdListener listener;

    /**
     * The context and placement id are ignored here, while the real class loads an ad for that
     * placement id.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onAdLoaded(this);
    }

    public void destroy() {
        listener = null;
    }
}
