/*
 * Full-screen image pager. initUI reads a start index and a list of image paths or URLs from the
 * intent, hands the list to ImagePagerAdapter, and keeps a "current/total" counter in step with
 * the ViewPager. Each page is a PhotoView; Glide loads its bitmap at half the screen size, and
 * matchWindowWidth scales it to the window width before gestures are switched on. The save button
 * passes the current page's image to FileUtil on a worker thread and reports the saved path
 * through mHandler. A single tap on a page or the back key closes the screen with a fade.
 */
package com.zalnenix.commonmodule.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnenix.basereslib.utils.FileUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.utils.WeakHandler;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.R2;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.photoview.PhotoView;

import java.util.ArrayList;

@Route(path = "/common/photobrowser")
public class PhotoBrowserActivity extends BaseActivity {



    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.tv_current_position)
    TextView tv_current_position;
    @BindView(R2.id.tv_btn_save)
    TextView tv_btn_save;


    /**
     * Index of the page to open first, read from the intent; defaults to 0.
     */
    private int position;
    /**
     * Image paths or URLs, one per page. It is null when the intent lacks the extra; then the
     * pager has no pages and save returns early.
     */
    private ArrayList<String> imagePath;

    /**
     * Screen size from ViewUtil, read in initUI; each Glide request is sized to half of these
     * values.
     */
    private int width;
    private int height;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_photo_browser;
    }

    @Override
    protected void initUI(Bundle savedInstancestate) {
        width = ViewUtil.getWidth(this);
        height = ViewUtil.getHeight(this);

        position = getIntent().getIntExtra("extra_photo_browser_position", 0);
        imagePath = getIntent().getStringArrayListExtra("extra_flag");

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imagePath);
        viewPager.setAdapter(adapter);
        // The start page is set before the listener is attached, so its counter is written
        // directly below rather than through onPageSelected. For example, position 2 of 5 images
        // shows "3/5".
        viewPager.setCurrentItem(position);
        if (imagePath != null) {
            tv_current_position.setText((position + 1) + "/" + imagePath.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_current_position.setText((position + 1) + "/" + imagePath.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tv_btn_save.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (imagePath == null) return;
                // Reads the pager's live index, so the saved image is the one on screen, not the
                // one opened first.
                String url = imagePath.get(viewPager.getCurrentItem());
                // 11 is the message code that mHandler checks before showing the success toast;
                // both sides must use the same value.
                doSave(url, 11);
            }
        });
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {

    }

    /**
     * Builds one PhotoView per page on demand from the path list; the view itself is the page key
     * returned to ViewPager.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> imagePath;

        private Activity context;

        public ImagePagerAdapter(Activity context, ArrayList<String> imgStr) {
            this.context = context;
            this.imagePath = imgStr;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return imagePath != null ? imagePath.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view == null) return;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView view = new PhotoView(ct);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            String imgUrl = imagePath.get(position);
            // Strips surrounding whitespace when ViewUtil.isEmpty reports the string as non-empty.
            if (!ViewUtil.isEmpty(imgUrl)) imgUrl = imgUrl.trim();
            if (imgUrl.startsWith("/")) imgUrl = "file://" + imgUrl;

            // Gestures and rotation stay off while the placeholder shows; onResourceReady turns
            // them back on once the real bitmap is set.
            view.setEnabled(false);
            view.disenable();
            view.disableRotate();
            view.setBackgroundColor(getResources().getColor(R.color.base_black));
            view.setImageResource(R.drawable.common_bg_default_list);
            // The page index doubles as the view id.
            view.setId(position);
            view.setLayoutParams(params);

            // Requests a bitmap sized to half the screen width and height, which matchWindowWidth
            // then scales to the full window width. If loading fails, the error drawable is the
            // same image as the placeholder, so the page keeps showing it and stays
            // non-interactive.
            Glide.with(view.getContext()).load(imgUrl).asBitmap()
                    .placeholder(R.drawable.common_bg_default_list)
                    .error(R.drawable.common_bg_default_list)
                    .into(new SimpleTarget<Bitmap>(width / 2, height / 2) { // 这里可以设置大小 ：targetWidth, targetHeight
                        @Override
                        public void onResourceReady(Bitmap zoomImage, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap bitmap = matchWindowWidth(zoomImage);
                            view.setImageBitmap(bitmap);
                            view.setEnabled(true);
                            view.enable();
                            view.enableRotate();
                        }


                    });

            // A confirmed single tap closes the browser with the fade animation. The double-tap
            // callbacks return false, so they do not consume the event.
            view.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    context.finish();
                    overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });


            // The view must be added to the container before it is returned, because destroyItem
            // later removes this same view.
            container.addView(view, 0);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged,
            // so all pages are rebuilt from the list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because instantiateItem returns the PhotoView itself as the
            // key.
            return view == object;
        }
    }


    /**
     * 保存到sd卡中
     *
     * @param url
     */
    private void doSave(final String url, final int savecode) {
        // The copy runs on a new thread, and the result reaches the toast as a Message through
        // mHandler rather than from this thread. A null Uri from FileUtil ends silently with no
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //保存图片到sd卡
                final Uri uri = FileUtil.saveImageToDCIM(ct, url);
                if (uri != null) {
                    Message message = Message.obtain();
                    // uri.getPath()是保存的路径
                    message.obj = uri.getPath();
                    LogHelper.i("path", uri.getPath());
                    message.what = savecode;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Receives save results from doSave; only code 11 shows a toast, with the saved path taken
     * from msg.obj.
     */
    WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 11) {
                KToast.success("照片已保存至" + msg.obj.toString() + "文件");
            }
            return true;
        }
    });






    /**
     * Closes with the same fade animation used for a single tap on a page.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        super.onBackPressed();
    }

    /**
     * 等比例缩放
     *
     * @param drawable
     */
    @NonNull
    private Bitmap matchWindowWidth(Bitmap drawable) {
        if (drawable == null)
            return null;

        LogHelper.d("bitmap", "getHeight--->" + drawable.getHeight());
        LogHelper.d("bitmap", "getWidth--->" + drawable.getWidth());
        Bitmap zoomImage = drawable;
        int w = zoomImage.getWidth();
        int h = zoomImage.getHeight();
        //计算比例
        float ratio = (float) getWidth(this) / w;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // Applies the scale matrix with filtering turned on for smoother resampling.
        Bitmap newbmp = Bitmap.createBitmap(zoomImage, 0, 0, w, h, matrix, true);

        LogHelper.d("bitmap", "newbmgetHeight--->" + newbmp.getHeight());
        LogHelper.d("bitmap", "newbmgetWidth--->" + newbmp.getWidth());
        return newbmp;
    }

    /**
     * 计算window宽度
     *
     * @param activity
     * @return
     */
    private int getWidth(Activity activity) {
        // Reads the default display's pixel width on every call, separately from the width field
        // set from ViewUtil.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }


    @Override
    protected boolean initEventBus() {
        return false;
    }
}
