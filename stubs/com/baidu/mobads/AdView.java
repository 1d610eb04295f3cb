package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the second ad network's banner view, which cannot be had here: a plain empty view
 * that fetches nothing and tells its listener the ad is ready as soon as it has one.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        if (listener != null) {
            listener.onAdReady(this);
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
