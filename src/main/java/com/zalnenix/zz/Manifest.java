/*
 * Holds the app's two custom permission names as constants, each prefixed with the app's package
 * name.
 */
package com.zalnenix.zz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest
{
    public final static class permission
    {
        public static final String C2D_MESSAGE = "com.zalnenix.zz.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zalnenix.zz.permission.MIPUSH_RECEIVE";
    }
}
