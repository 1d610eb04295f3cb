package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the banner ad network's view, which cannot be had here: a plain empty view that
 * fetches nothing and reports every request to its listener as received.
 */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    /** A banner's size: 320 by 50 dp. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * dp), widthSpec),
                resolveSize((int) (50 * dp), heightSpec));
    }
}
