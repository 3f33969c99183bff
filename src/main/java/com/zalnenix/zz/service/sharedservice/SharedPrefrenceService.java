/*
 * Declares Context-based storage for app settings and cached server data, mostly as get, save and
 * remove trios: dev mode, last account, switched server host and tag, tab list, splash data and
 * update data.
 */
package com.zalnenix.zz.service.sharedservice;

import android.content.Context;

import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;
import com.zalnenix.zz.service.base.BaseService;

import java.util.List;

public interface SharedPrefrenceService extends BaseService {

    boolean getDevMode(Context context);
    long saveDevMode(Context context,boolean mode);
    long removeDevMode(Context context);

    String getLastAccount(Context context);
    /**
     * Last account has no remove, and its save returns void, unlike the other saves, which return
     * a long.
     */
    void saveLastAccount(Context context,String account);

    String getSwitchServerHost(Context context);
    long saveSwitchServerHost(Context context,String host);
    long removeSwitchServerHost(Context context);
    String getSwitchServerTag(Context context);
    /**
     * Takes the tag value in a parameter named host.
     */
    long saveSwitchServerTag(Context context,String host);
    long removeSwitchServerTag(Context context);

    List<TabDto> getTabsData(Context context);
    long saveTabsData(Context context, List<TabDto> list);
    long removeTabsData(Context context);

    SplashDto getSplashData(Context context);
    long saveSplashData(Context context,SplashDto data);
    long removeSplashData(Context context);

    UpdateDto getUpdateData(Context context);
    long saveUpdateData(Context context,UpdateDto data);
    long removeUpdateData(Context context);

}
