/*
 * Renders an HTML string passed in its arguments inside a BridgeWebView and forwards page progress
 * and title to a host listener. intentData injects httpPathService and reads the "extra_object"
 * argument, finishing the host activity when it is absent. initUI then configures the WebView
 * settings and loads the HTML, and only after that load does setWebHandler register the bridge
 * handlers and the WebChromeClient. Script alert, confirm and prompt dialogs are handled in that
 * client. onResume, onPause and onDestroy pass the lifecycle on to the WebView.
 */
package com.zalnenix.commonmodule.web;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;
import com.zalnenix.commonmodule.widget.webview.CallBackFunction;
import com.zalnenix.commonmodule.widget.webview.IWebViewCallback;
import com.zalnenix.commonmodule.widget.webview.WebViewHandler;
import com.zalnenix.zz.service.http.HttpPathService;

@Route(path = "/common/apiwebfragment")
public class ApiWebDetailFragment extends BaseFragment {

    /**
     * 传入的数服务环境
     */
    @Autowired(name = "/httpservice/http")
    public HttpPathService httpPathService;

    @BindView(R.id.webview_content)
    BridgeWebView webview_content;

    /**
     * Host callback: set by the host activity, read inside the WebChromeClient, and set to null in
     * onDestroy, so every use checks for null first.
     */
    private OnDoingJsEvent onDoingJsEvent;
    /**
     * Set to true in onDestroy; from then on, script alerts are confirmed at once without a
     * dialog.
     */
    private boolean isDestory;
    /**
     * HTML text from the "extra_object" argument; it is non-null whenever intentData has returned
     * true.
     */
    private String htmlData;

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.common_fragment_extweb_detail;
    }

    @Override
    protected boolean intentData() {

        // Injection runs before the argument check, so httpPathService is set even when this
        // method then returns false.
        ARouter.getInstance().inject(this);

        // The fragment must be created with arguments, as ApiWebDetailActivity.loadWebView does
        // through ARouter; getString on null arguments would throw.
        htmlData = this.getArguments().getString("extra_object");
        if (htmlData == null) {
            // A missing HTML string closes the whole host activity, not just this fragment.
            getActivity().finish();
            return false;
        }

        return true;
    }

    public void setOnDoingJsEvent(OnDoingJsEvent onDoingJsEvent) {
        this.onDoingJsEvent = onDoingJsEvent;
    }

    @Override
    public void refresh() {
        // Reloads the HTML with loadData. If the bound view field was cleared, it looks the view
        // up again from rootView, and it does nothing when rootView is also null.
        if (null != webview_content) {
            webview_content.loadData(htmlData, "text/html", "UTF-8");
        } else {
            if (null != rootView) {
                webview_content = (BridgeWebView) rootView.findViewById(R.id.webview_content);
                webview_content.loadData(htmlData, "text/html", "UTF-8");
            }
        }
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Keeps the WebView's default user agent and appends " plusApp", so a default string X
        // becomes "X plusApp".
        String ua = webview_content.getSettings().getUserAgentString();
        webview_content.getSettings().setUserAgentString(ua + " plusApp");
        /**
         * 关闭缩放
         */
        webview_content.getSettings().setSupportZoom(false);
        webview_content.getSettings().setBuiltInZoomControls(false);

        // LOAD_NO_CACHE makes the WebView load resources from the network instead of its cache.
        webview_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview_content.getSettings().setJavaScriptEnabled(true);//使用JavaScript
        //设置自动加载图片，当然自动加载它，自动加载，除非是没网络环境
        webview_content.getSettings().setLoadsImagesAutomatically(true);
        //禁止访问文件
        webview_content.getSettings().setAllowFileAccess(false);
        //关闭JavaScript对文件的操作
        webview_content.getSettings().setAllowFileAccessFromFileURLs(false);
        //关闭JavaScript对其他file里其他文件的操作
        webview_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //设置布局
        webview_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /**
         * 设置字体默认缩放大小
         */
        webview_content.getSettings().setDefaultFixedFontSize(100);
        webview_content.getSettings().setTextZoom(100);
        // setMixedContentMode exists only from Lollipop (API 21), hence the version check;
        // ALWAYS_ALLOW lets an https page load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview_content.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The HTML is loaded only after every setting above has been applied, so JavaScript and
        // zoom settings already hold for this first load.
        loadHtml5Content(htmlData);
    }

    /*
     * 加载HTML文本形式
     */
    private void loadHtml5Content(String html_txt) {
        // A null string skips both the load and the handler setup, leaving no bridge handlers or
        // chrome client attached.
        if (html_txt == null) return;
        if (null != webview_content) {
            webview_content.loadDataWithBaseURL(null, html_txt, "text/html", "utf-8", null);
            // Runs after each load from this method, so each call creates new handler objects and
            // replaces the chrome client.
            setWebHandler();
        }
    }

    private void setWebHandler() {
        // The default handler receives bridge messages that have no registered name and passes
        // them to excuteJS, which returns at once when data is null.
        WebViewHandler webviewHandler = new WebViewHandler(new IWebViewCallback() {

            @Override
            public void getData(String data, CallBackFunction function) {
                excuteJS(function, data);
            }

        });

        // Messages sent to "IntentRedirectInterface" only show their data as a dialog message over
        // the host activity; the CallBackFunction is not called.
        WebViewHandler intentRedirectHandler = new WebViewHandler(new IWebViewCallback() {
            @Override
            public void getData(String data, CallBackFunction function) {
                new android.support.v7.app.AlertDialog.Builder(ApiWebDetailFragment.this.getActivity())
                        .setMessage(data)
                        .create()
                        .show();
            }
        });
        webview_content.setDefaultHandler(webviewHandler);
        //调用跳转页面接口
        webview_content.registerHandler("IntentRedirectInterface", intentRedirectHandler);

        webview_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                /**
                 * 此处处理拦截，防止js弹窗，按返回键无法用返回键关掉页面
                 */
                if (isDestory) {
                    // After onDestroy the alert is confirmed and consumed, so no dialog is shown
                    // for a page being torn down.
                    result.confirm();
                    return true;
                }

                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress values from 0 to 100 are forwarded unchanged; ApiWebDetailActivity acts
                // only on 100.
                if (onDoingJsEvent != null) {
                    onDoingJsEvent.onProgressChange(view, newProgress);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Shows a native OK/Cancel dialog: OK confirms, while Cancel or cancelling the
                // dialog cancels the script's confirm(). Returning true tells the WebView this
                // method handles the result.
                new AlertDialog.Builder(getContext())
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                result.confirm();

                return super.onJsPrompt(view, url, message, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is forwarded to the host, which decides whether to use it.
                if (onDoingJsEvent != null) {
                    onDoingJsEvent.onReceivedTitle(view, title);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webview_content) {
            // WebView.onResume and onPause follow the fragment lifecycle, so pausable page work
            // such as animations stops while the fragment is paused.
            webview_content.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != webview_content) {
            webview_content.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Set first so any script alert arriving during teardown is confirmed without a dialog;
        // the listener is also dropped so no further events reach the host.
        isDestory = true;
        onDoingJsEvent = null;
        if (null != webview_content) {
            // 如果先调用destroy()方法，则会命中if (isDestroied()) 这个返回条件，这个时候会引发内存泄露.所以须要将webview 从其父控件中移除，然后再销毁。
            webview_content.stopLoading();
            //关闭webview中缓存
            webview_content.clearCache(true);
            //清除历史记录
            webview_content.clearHistory();
            // The cast assumes the WebView's parent is a ViewGroup; a null parent skips the
            // removal.
            ViewGroup parent = (ViewGroup) webview_content.getParent();
            if (parent != null) {
                parent.removeView(webview_content);
            }
            webview_content.removeAllViews();
            webview_content.destroy();
            // Setting the field to null makes later onResume and onPause calls skip the WebView,
            // and makes refresh look the view up again.
            webview_content = null;
        }
        super.onDestroy();
    }

    private void excuteJS(CallBackFunction function, Object data) {
        if (data == null) {
            return;
        }

    }

    /**
     * Implemented by ApiWebDetailActivity; it is called from the WebView's chrome client for title
     * changes and load progress.
     */
    public interface OnDoingJsEvent {
        void onReceivedTitle(WebView view, String title);

        void onProgressChange(WebView view, int progress);
    }
}
