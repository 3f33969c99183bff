/*
 * Immutable result of checking or requesting one runtime permission.
 */
package com.zalnenix.commonmodule.permission;

/**
 * 描述：一个权限的申请结果
 */
public class Permission {
    /**
     * 是否已授权
     */
    public final boolean granted;
    /**
     * 被拒绝后是否还能再次说明并申请（false 表示用户选了『不再询问』）
     */
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * An already granted permission is built with rationale set to false.
     */
    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
