/*
 * Contract for a title bar: the title text, a "more" action shown as an image or text with its own
 * listener, back text, back and finish listeners, and flags controlling whether back and finish
 * are allowed.
 */
package com.zalnenix.commonmodule.widget.interf;

import android.view.View;

public interface ITitle {
    /**
     * 设置标题
     */
    public void setTitleText(String title);

    public void setMoreImg(int resId);

    public void setMoreText(String text);

    public void setMoreImgAction(View.OnClickListener clickListener);

    public void setMoreTextAction(View.OnClickListener clickListener);

    public void setBackText(boolean isSetDrawbale, String text);

    /**
     * 设置返回事件
     */
    public void setBackListener(View.OnClickListener listener);

    /**
     * 设置结束事件
     */
    public void setFinishListener(View.OnClickListener listener);

    /***
     * 设置能否结束
     */
    public void canFinish(boolean finish);
    /**
     * 设置能不能被返回
     */
    public void canBack(boolean back);

}
