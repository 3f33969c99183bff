package com.zalnenix.commonmodule.comm;

import android.content.Context;
import android.content.Intent;

public class WindowDialogManager {
    /**
     * This sends the custom.sysNotice broadcast, carrying the "title" and "message" extras, to the
     * receivers of this app (MainTabActivity's registered NotificationDialogBroadcastReceiver shows it).
     */
    public static void notice(Context contex, String title, String msg){

        Intent intent = new Intent() ;
        intent.setAction("custom.sysNotice") ;
        //传值或是你想要携带的
        intent.putExtra("title", title);// 写入你要传递的key值与value值
        intent.putExtra("message", msg);// 写入你要传递的key值与value值
        //设置广播指向本App中的广播
        intent.setPackage(contex.getPackageName()) ;
        //发送广播给注册好的广播接收者
        contex.sendBroadcast(intent);

    }
}
