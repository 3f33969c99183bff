/*
 * Supplies a banner's title, image, type and associated Action.
 */
package com.zalnenix.basereslib.interfaze;

import com.zalnenix.basereslib.dataobject.Action;

public interface IBanner {

    String getBannerTitle();

    String getBannerImg();

    String getBannerType();

    Action getBannerAction();

}
