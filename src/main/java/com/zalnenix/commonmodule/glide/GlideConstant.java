/*
 * Colour drawables that GlideUtil uses as placeholder and error images: a half-transparent light
 * grey, a fully transparent black and a fully transparent white.
 */
package com.zalnenix.commonmodule.glide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class GlideConstant {
    public static final ColorDrawable ERROR_DRAWABLE = new ColorDrawable(Color.parseColor("#88f0f0f0"));
    public static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.parseColor("#00000000"));
    public static final ColorDrawable ERROR_DRAWABLE_WHITE = new ColorDrawable(Color.parseColor("#00ffffff"));
}
