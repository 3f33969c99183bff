/*
 * Declares bindService, which takes a string key; implementations define its behavior.
 */
package com.zalnenix.basereslib.interfaze;

public interface IVersionUpdate {


    void bindService(String key);
}
