package com.flyco.banner.anim.select;

import android.view.View;

/**
 * Stand-in for the Flyco banner library's select animation: the selected indicator grows to 1.5
 * times its size.
 */
public class ZoomInEnter {
    private static final long DURATION = 200;

    public void playOn(View view) {
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(DURATION).start();
    }
}
