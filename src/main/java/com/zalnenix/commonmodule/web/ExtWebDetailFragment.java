/*
 * Shows an H5 page in a BridgeWebView, using an Action passed in the fragment arguments.
 * intentData injects httpPathService and reads the action. initUI configures the web view and
 * loads the page with the service's web headers, then registers the bridge handlers and chrome
 * client. Bridge messages reach excuteJS, which closes the activity or answers a header request
 * itself and hands anything else to the OnDoingJsEvent listener. baseAction must be set by
 * intentData before initUI or refresh runs, since both read it. onDestroy tears the web view down.
 */
package com.zalnenix.commonmodule.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;
import com.zalnenix.commonmodule.widget.webview.CallBackFunction;
import com.zalnenix.commonmodule.widget.webview.IWebViewCallback;
import com.zalnenix.commonmodule.widget.webview.WebViewHandler;
import com.zalnenix.zz.dto.common.JSDomain;
import com.zalnenix.zz.service.http.HttpPathService;

import java.util.Map;

@Route(path = "/common/webfragment")
public class ExtWebDetailFragment extends BaseFragment {

  /**
   * Host-supplied listener that receives bridge messages not handled here, plus page progress and
   * title changes. It is set through setOnDoingJsEvent and dropped in onDestroy.
   */
  public interface OnDoingJsEvent {
    void jsEvent(CallBackFunction callBack, JSDomain<String> domain);

    void onProgressChange(WebView view, int progress);

    void onReceivedTitle(WebView view, String title);
  }

  private String serviceId;
  /**
   * Set only in onDestroy; onJsAlert reads it to decide whether to fall through to the default
   * handling.
   */
  private boolean isDestory;
  private OnDoingJsEvent onDoingJsEvent;
  /**
   * Source of the page address (href, params) and of the serviceId and text values sent back as
   * headers.
   */
  private Action baseAction;

  @Autowired(name = "/httpservice/http")
  public HttpPathService httpPathService;

  @BindView(R.id.webview_content)
  BridgeWebView webview_content;

  @Override
  protected int getLayoutResource() {
    return R.layout.common_fragment_extweb_detail;
  }

  /**
   * If the arguments carry no action under "extra_actiondomain", this finishes the host activity
   * and returns false; otherwise it copies the serviceId.
   */
  protected boolean intentData() {
    ARouter.getInstance().inject(this);
    Bundle bundle = getArguments();
    baseAction = (Action) bundle.getSerializable("extra_actiondomain");
    if (null == baseAction) {
      getActivity().finish();
      return false;
    } else {
      this.serviceId = baseAction.serviceId;
    }
    return true;
  }

  @Override
  protected void setStatusBar() {

  }

  public void setOnDoingJsEvent(OnDoingJsEvent onDoingJsEvent) {
    this.onDoingJsEvent = onDoingJsEvent;
  }

  @Override
  protected boolean initEventBus() {
    return false;
  }


  @Override
  public void initPresenter() {

  }

  @Override
  public void refresh() {
    // Reloads the same URL and headers. If the bound field is null but rootView exists, the view
    // is looked up again first; with neither present, nothing happens.
    if (null != webview_content) {
      webview_content.loadUrl(pageUrl(baseAction), this.httpPathService.getWebHeaders());
    } else if (null != rootView) {
      this.webview_content = (BridgeWebView) rootView.findViewById(R.id.webview_content);
      webview_content.loadUrl(pageUrl(baseAction), this.httpPathService.getWebHeaders());
    }
  }

  @Override
  protected void lazyLoad() {

  }

  protected void initUI(Bundle savedInstanceState) {
    String userAgentString = webview_content.getSettings().getUserAgentString();
    // Keeps the platform's default user agent and appends " zzApp" to it.
    webview_content.getSettings().setUserAgentString(userAgentString + " zzApp");
    webview_content.getSettings().setSupportZoom(false);
    webview_content.getSettings().setDisplayZoomControls(false);
    webview_content.getSettings().setBuiltInZoomControls(false);
    webview_content.getSettings().setLoadWithOverviewMode(true);
    webview_content.getSettings().setUseWideViewPort(true);
    webview_content.getSettings().setDomStorageEnabled(true);

    webview_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webview_content.getSettings().setLoadsImagesAutomatically(true);
    webview_content.getSettings().setJavaScriptEnabled(true);
    // Network images stay blocked until onProgressChanged sees 100, so text renders first.
    webview_content.getSettings().setBlockNetworkImage(true);
    webview_content.getSettings().setAllowFileAccess(false);
    webview_content.getSettings().setAllowFileAccessFromFileURLs(false);
    webview_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
    // The returned instance is discarded; the call only makes sure the cookie manager exists.
    CookieManager.getInstance();
    webview_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webview_content.getSettings().setDefaultFixedFontSize(100);
    webview_content.getSettings().setTextZoom(100);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an HTTPS page may load HTTP resources.
      webview_content.getSettings().setMixedContentMode(0);
    }
    loadHtml5Content(baseAction);
  }

  /**
   * 加载H5网页
   */
  private void loadHtml5Content(Action baseAction) {
    // With no href, nothing is loaded and no bridge handlers are registered.
    if (TextUtils.isEmpty(baseAction.href)) {
      return;
    }
    if (!baseAction.href.startsWith("http")) {
      baseAction.href = "http://" + baseAction.href;
    }
    if (null != webview_content) {
      webview_content.loadUrl(pageUrl(baseAction),
              this.httpPathService.getWebHeaders());
      // Handlers are registered only after a load has started, and only when the view exists.
      setWebHandler();
    }
  }

  /**
   * The page's address with the action's params as its query, when it has any.
   */
  private static String pageUrl(Action baseAction) {
    String loadUrl = baseAction.href + "?" + baseAction.params;
    if (TextUtils.isEmpty(baseAction.params)) {
      loadUrl = baseAction.href;
    }
    return loadUrl;
  }

  private void setWebHandler() {
    // The default handler receives bridge messages that name no registered handler and sends them
    // to excuteJS.
    WebViewHandler commDataCallBack = new WebViewHandler(new IWebViewCallback() {
      @Override
      public void getData(String data, CallBackFunction function) {
        excuteJS(function, data);
      }
    });

    WebViewHandler callAlert = new WebViewHandler(new IWebViewCallback() {
      @Override
      public void getData(String data, CallBackFunction function) {
        new AlertDialog.Builder(getActivity()).setMessage(data).create().show();
      }
    });
    webview_content.setDefaultHandler(commDataCallBack);
    // Messages for "IntentRedirectInterface" are only shown as a dialog; the page's callback
    // function is never called.
    webview_content.registerHandler("IntentRedirectInterface", callAlert);

    webview_content.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Both branches confirm the alert at once. After destroy it returns true, so no further
        // handling happens; before that, handling passes on to super.onJsConfirm.
        if (isDestory) {
          result.confirm();
          return true;
        } else {
          result.confirm();
          return super.onJsConfirm(view, url, message, result);
        }
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          webview_content.getSettings().setBlockNetworkImage(false);
        }
        super.onProgressChanged(view, newProgress);
        if (null != onDoingJsEvent) {
          onDoingJsEvent.onProgressChange(view, newProgress);
        }
      }

      // Shows a native dialog. OK confirms the result, while Cancel, back or a tap outside cancels
      // it. Returning true tells the WebView the dialog is handled here and to wait for that
      // result.
      @Override
      public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(getContext())
                .setTitle("Confirm")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                  }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                  @Override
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
        // The prompt is confirmed at once, with no user input, before the default handling runs.
        result.confirm();
        return super.onJsPrompt(view, url, message, message, result);
      }

      @Override
      public void onReceivedTitle(WebView view, String s) {
        super.onReceivedTitle(view, s);
        if (null != onDoingJsEvent) {
          onDoingJsEvent.onReceivedTitle(view, s);
        }
      }


    });
  }

  /**
   * 处理页面发来的指令，其余指令交给监听者
   */
  private void excuteJS(CallBackFunction function, String data) {
    // Parses the bridge JSON into a JSDomain; input that yields null is dropped silently. Its rel
    // selects the action, matched against JSComm values.
    JSDomain jsMessage = GsonUtil.toDomain(data, JSDomain.class);
    if (null == jsMessage)
      return;

    if (jsMessage.rel.equals(JSComm.JS_CLOSE)) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        activity.finish();//结束当前activity
      }
    } else if (jsMessage.rel.equals(JSComm.JS_GETHEADERS)) {
      // The merged header map goes back to the page as JSON through the bridge callback, if one
      // was supplied.
      String header = GsonUtil.toJson(getHeader());
      if (function != null) {
        function.onCallBack(header);
      }
    } else {
      if (null != onDoingJsEvent) {
        onDoingJsEvent.jsEvent(function, jsMessage);
      }
    }
  }

  /**
   * Starts from the service's web headers, adds the service id only when it is not empty, and
   * always adds the action's text as the service name.
   */
  private Map<String, String> getHeader() {
    Map<String, String> mapHeader = httpPathService.getWebHeaders();
    if (ViewUtil.isNotEmpty(serviceId)) {
      mapHeader.put("X-Hanxi-ServiceId", this.serviceId);
    }
    mapHeader.put("X-Hanxi-ServiceName", this.baseAction.text);
    return mapHeader;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webview_content != null) {
      webview_content.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webview_content != null) {
      webview_content.onPause();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for request code 2 whose platform extra is "js" is forwarded. The
    // payment data goes to the page's js.pay handler, and the page's reply is ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 2
            && data != null && "js".equalsIgnoreCase(data.getStringExtra("PAY_RESULT_PLATFORM"))) {
      String result = data.getStringExtra("PAY_RESULT_DATA");
      webview_content.callHandler(JSComm.JS_PAY, result, new CallBackFunction() {
        @Override
        public void onCallBack(String data) {

        }
      });
    }
  }

  @Override
  public void onDestroy() {
    // The flag is set and the listener dropped first, so callbacks arriving during teardown show
    // no alert and reach no host.
    isDestory = true;
    onDoingJsEvent = null;
    if (httpPathService != null)
      httpPathService.destroy();
    if (null != webview_content) {
      // Loads an empty page and stops loading, then detaches the view from its parent before
      // destroy(), since destroy() expects a WebView that is no longer in the view tree.
      webview_content.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webview_content.stopLoading();
      webview_content.clearHistory();

      ViewGroup parent = (ViewGroup) webview_content.getParent();
      if (parent != null) {
        parent.removeView(webview_content);
      }

      webview_content.removeAllViews();
      webview_content.destroy();
      // After this, onResume and onPause skip the view, and refresh looks it up again from
      // rootView.
      webview_content = null;

    }
    super.onDestroy();
  }

  /**
   * goBack and canGoBack use the view without a null check, so they are valid only between binding
   * and onDestroy.
   */
  public void goBack() {
    webview_content.goBack();
  }

  public boolean canGoBack() {
    return webview_content.canGoBack();
  }

  public void clearWebViewCache() {


  }

  @Override
  protected void _onLoadMore() {

  }

  @Override
  protected void _onRefresh() {

  }
}
