/*
 * Persists app settings and server data in shared preferences under fixed "/sp/main/..." keys,
 * each call going through SharedPreferencesUtil with the application context. Tab, update and
 * splash objects are written as GsonUtil.toJson strings and read back by the matching GsonUtil
 * conversion. A missing or empty stored string comes back as null. The dev-mode flag, server host,
 * server tag and last account are stored as raw values. The save and remove methods return 1
 * unconditionally, and init and destroy are empty, so no call order is needed.
 */
package com.zalnenix.zz.daolib.sharedprefrence;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.SharedPreferencesUtil;
import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;
import com.zalnenix.zz.service.comm.SPCommon;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;

import java.util.List;

@Route(path = "/spservice/sharedprefrences", name = "SharedPreferences数据服务")
public class SharedPrefrenceServiceImpl implements SharedPrefrenceService {

    /**
     * Nothing to set up here, because every method fetches the application context from its own
     * argument.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public long saveTabsData(Context context, List<TabDto> dtos) {
        // getApplicationContext() ties the preference access to the application rather than to the
        // caller's context.
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/tabs", GsonUtil.toJson(dtos));
        return 1;
    }


    @Override
    public List<TabDto> getTabsData(Context context) {
        // The "" default makes an absent key look the same as an empty stored string, and the cast
        // assumes the key holds a String.
        String json = (String) SharedPreferencesUtil.getSharedPreferences(
                context.getApplicationContext(), "/sp/main/tabs", "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass captures List<TabDto> so Gson still knows the
            // element type after erasure.
            return GsonUtil.toList(json, new TypeToken<List<TabDto>>() {
            }.getType());
        }
        // Returns null, not an empty list, when nothing is saved, so callers must null-check.
        return null;
    }

    @Override
    public long removeTabsData(Context context) {
        // After removal, the next getTabsData call returns null.
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(), "/sp/main/tabs");
        return 1;
    }

    @Override
    public long saveUpdateData(Context context, UpdateDto dto) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/update", GsonUtil.toJson(dto));
        return 1;
    }

    @Override
    public UpdateDto getUpdateData(Context context) {
        String json = (String) SharedPreferencesUtil.getSharedPreferences(
                context.getApplicationContext(), "/sp/main/update", "");
        if (!TextUtils.isEmpty(json)) {
            // UpdateDto is not generic, so a class literal is enough here, unlike the list case.
            return GsonUtil.toDomain(json, UpdateDto.class);
        }
        return null;
    }

    @Override
    public long removeUpdateData(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(),
                "/sp/main/update");
        return 1;
    }

    @Override
    public long saveSplashData(Context context, SplashDto dto) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/splash", GsonUtil.toJson(dto));
        return 1;

    }

    @Override
    public SplashDto getSplashData(Context context) {
        String json = (String) SharedPreferencesUtil.getSharedPreferences(
                context.getApplicationContext(), "/sp/main/splash", "");
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.toDomain(json, SplashDto.class);
        }
        return null;
    }

    /**
     * After removal, getDevMode falls back to its false default.
     */
    @Override
    public long removeDevMode(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(),
                "/sp/main/devmode");
        return 1;
    }

    @Override
    public boolean getDevMode(Context context) {
        // Stored as a boolean, not JSON, and the cast unboxes, so the key must hold a Boolean.
        return (boolean) SharedPreferencesUtil.getSharedPreferences(context.getApplicationContext(),
                "/sp/main/devmode", false);
    }

    @Override
    public long saveDevMode(Context context, boolean isDevMode) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/devmode", isDevMode);
        return 1;
    }

    @Override
    public long removeSplashData(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(),
                "/sp/main/splash");
        return 1;
    }

    @Override
    public long saveSwitchServerHost(Context context, String host) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/switchserver", host);
        return 1;
    }

    @Override
    public String getSwitchServerHost(Context context) {
        String host = (String) SharedPreferencesUtil.getSharedPreferences(context.getApplicationContext(),
                "/sp/main/switchserver", "");
        // Normalises an empty host to null, so saving "" reads back the same as
        // removeSwitchServerHost.
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return null;
    }

    @Override
    public long removeSwitchServerHost(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(),
                "/sp/main/switchserver");
        return 1;
    }

    /**
     * Unlike the other setters this returns nothing, and its key is an SPCommon constant rather
     * than a literal path.
     */
    @Override
    public void saveLastAccount(Context context, String account) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                SPCommon.SP_LAST_PHONENUMBER, account);
    }

    @Override
    public String getLastAccount(Context context) {
        // Returns "" rather than null when nothing is saved, unlike the host getter.
        return (String) SharedPreferencesUtil.getSharedPreferences(context.getApplicationContext(),
                SPCommon.SP_LAST_PHONENUMBER, "");
    }

    @Override
    public long saveSwitchServerTag(Context context, String tag) {
        SharedPreferencesUtil.setEditor(context.getApplicationContext(),
                "/sp/main/serverTag", tag);
        return 1;
    }

    @Override
    public String getSwitchServerTag(Context context) {
        // Falls back to "pub" only when no tag is stored, and a saved empty string comes back
        // as-is.
        String tag = (String) SharedPreferencesUtil.getSharedPreferences(context.getApplicationContext(),
                "/sp/main/serverTag", "pub");
        return tag;
    }

    @Override
    public long removeSwitchServerTag(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context.getApplicationContext(),
                "/sp/main/serverTag");
        return 1;
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
