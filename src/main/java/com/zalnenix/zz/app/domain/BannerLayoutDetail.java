/*
 * Layout data for a banner section: an aspect value and the banner items to show.
 */
package com.zalnenix.zz.app.domain;

import com.zalnenix.zz.dto.app.BannerDto;

import java.util.List;

public class BannerLayoutDetail extends BaseLayoutDetail {

    public float ratio;

    public List<BannerDto> list;

}
