package com.zalnenix.basereslib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list nested in a scrolling parent: with wrap_content the list measures
 * all of its items (LinearLayoutManager auto-measures), so the parent sees its full height.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Keeps LinearLayoutManager's defaults: vertical and not reversed.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
