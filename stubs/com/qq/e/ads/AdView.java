package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the third ad network's banner view, which cannot be had here: a plain empty view
 * that fetches nothing and reports every fetch to its listener as received.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String appId, String bannerId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(AdRequest request) {
        if (listener != null) {
            listener.onAdReceive();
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
