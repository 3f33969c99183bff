/*
 * Holds the settings for one tip: anchor, the root it is added to, text, side, alignment and
 * background colour. Builder takes the required values in its constructor and holds defaults for
 * the optional ones; build copies everything into final fields, and package-private getters let
 * RxPopupViewManager read them.
 */
package com.zalnenix.commonmodule.widget.popupwindows.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description of a text tip shown by RxPopupViewManager next to an anchor view, inside rootView
 * (a parent of the anchor that the tip is added to).
 */
public class RxPopupView {

    /**
     * RxPopupViewManager puts the tip's bottom on the anchor's top for ABOVE and below the anchor
     * for any other value.
     */
    public static final int POSITION_ABOVE = 0;
    public static final int POSITION_BELOW = 1;

    /**
     * RxPopupViewManager treats any value other than ALIGN_LEFT or ALIGN_RIGHT as centred.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    private final Context context;
    private final View anchorView;
    private final ViewGroup rootView;
    private final String message;
    private final int position;
    private final int align;
    private final int backgroundColor;

    /**
     * Private, so instances come only from Builder.build and never change afterwards.
     */
    private RxPopupView(Builder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.rootView = builder.rootView;
        this.message = builder.message;
        this.position = builder.position;
        this.align = builder.align;
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Getters are package-private; only classes in this package read them.
     */
    Context getContext() {
        return context;
    }

    View getAnchorView() {
        return anchorView;
    }

    ViewGroup getRootView() {
        return rootView;
    }

    String getMessage() {
        return message;
    }

    int getPosition() {
        return position;
    }

    int getAlign() {
        return align;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private final int position;
        /**
         * Defaults used when setAlign or setBackgroundColor is not called.
         */
        private int align = ALIGN_CENTER;
        private int backgroundColor = Color.DKGRAY;

        /**
         * position is POSITION_ABOVE or POSITION_BELOW the anchor.
         */
        public Builder(Context context, View anchorView, ViewGroup rootView, String message, int position) {
            // Values are stored unchecked; an unknown position falls through to below in the
            // manager.
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = rootView;
            this.message = message;
            this.position = position;
        }

        /**
         * align is ALIGN_CENTER, ALIGN_LEFT or ALIGN_RIGHT, relative to the anchor's edges.
         */
        public Builder setAlign(int align) {
            this.align = align;
            // Returns this so setters can be chained before build.
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public RxPopupView build() {
            // Each call makes a new instance from the builder's current values.
            return new RxPopupView(this);
        }
    }
}
