package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.interfaze.IBanner;

import java.io.Serializable;

/**
 * Serializable banner entry whose IBanner getters expose its image, title, action and type fields,
 * so code holding an IBanner can read it.
 */
public class BannerDto implements Serializable, IBanner {

    private static final long serialVersionUID = 1L;

    public String image;
    public String title;
    public String type ;
    public Action action ;

    /**
     * Each getter returns its raw field, so a null field stays null and is not replaced by a
     * default.
     */
    @Override
    public String getBannerImg() {
        return image ;
    }

    @Override
    public String getBannerTitle() {
        return title ;
    }

    @Override
    public Action getBannerAction() {
        return action ;
    }

    @Override
    public String getBannerType() {
        return type ;
    }
}
