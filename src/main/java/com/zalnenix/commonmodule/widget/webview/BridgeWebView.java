package com.zalnenix.commonmodule.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zalnenix.basereslib.utils.logger.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * WebView with a JS bridge that works through a URL scheme caught by its own WebViewClient, so the
 * page needs no injected script.
 * <p>
 * Page to native: the page loads (e.g. in a hidden iframe or through location.href)
 * <pre>
 *   zzbridge://send/ + encodeURIComponent(message)                       -> default handler
 *   zzbridge://call/ + handlerName + "/" + encodeURIComponent(data)      -> registered handler
 * </pre>
 * A registered handler gets data, any text, as the page passed it, and answers nothing to the page.
 * The default handler, also for an unknown handlerName, gets the message text as sent, where message
 * is the JSON {"rel": ..., "data": ..., "callback": "fnName"}; one that is not a JSON object with a
 * string rel (and, if it has one, a string callback) is dropped. What the default handler passes to
 * its CallBackFunction is returned to the page as fnName(answer) when the message names a callback
 * function.
 * <p>
 * Native to page: callHandler(name, data, callback) runs name(data) in the page (e.g. "js.pay"
 * calls the page's js.pay function) and hands the function's result to callback;
 * send(data[, callback]) does the same with the page function {@link #PAGE_RECEIVER}.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Every url with this scheme is consumed and never loaded, even one that is not understood.
     */
    public static final String SCHEME = "zzbridge://";
    private static final String SEND_PREFIX = SCHEME + "send/";
    private static final String CALL_PREFIX = SCHEME + "call/";
    /**
     * Page function that receives send(...).
     */
    public static final String PAGE_RECEIVER = "WebViewJavascriptBridge.receive";
    /**
     * Dotted JavaScript function path, e.g. "js.pay"; anything else is not turned into code.
     */
    private static final Pattern FUNCTION_PATH = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * WebViewClient callbacks read this map on the main thread. It is not synchronized.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * With a null default handler, send messages and unknown calls are parsed and then dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Gson gson = new Gson();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored and keeps any earlier one. The same name replaces the earlier
        // handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        callHandler(PAGE_RECEIVER, data, responseCallback);
    }

    /**
     * Runs handlerName(data) in the page; callback (may be null) receives the function's result,
     * with a string result unquoted.
     */
    public void callHandler(String handlerName, String data, final CallBackFunction callback) {
        // handlerName becomes code, so only a dotted name passes. "js.pay" runs; anything else is
        // logged, and callback is never called.
        if (!FUNCTION_PATH.matcher(handlerName).matches()) {
            LogUtils.e("BridgeWebView", "not a page function: " + handlerName);
            return;
        }
        // gson.toJson makes data a quoted, escaped JS string. For example, a"b becomes "a\"b", and
        // null data becomes null.
        runScript(handlerName + "(" + gson.toJson(data) + ")", callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onCallBack(unquote(value));
            }
        });
    }

    /**
     * Handles a bridge url from the page; false when the url is not a bridge url.
     */
    boolean handleBridgeUrl(String url) {
        // Other urls return false so the WebView loads them.
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        String message;
        if (url.startsWith(CALL_PREFIX)) {
            String rest = url.substring(CALL_PREFIX.length());
            int slash = rest.indexOf('/');
            String handlerName = Uri.decode(slash < 0 ? rest : rest.substring(0, slash));
            // With no slash, the data is empty.
            message = slash < 0 ? "" : Uri.decode(rest.substring(slash + 1));
            if (messageHandlers.containsKey(handlerName)) {
                // Without a callback name, whatever the handler answers goes nowhere.
                messageHandlers.get(handlerName).handler(message, responseTo(null));
                return true;
            }
        } else if (url.startsWith(SEND_PREFIX)) {
            message = Uri.decode(url.substring(SEND_PREFIX.length()));
        } else {
            LogUtils.e("BridgeWebView", "unknown bridge url: " + url);
            // Still true, so the WebView does not try to load the bridge scheme.
            return true;
        }
        JsonObject object = parseMessage(message);
        if (object == null) {
            LogUtils.e("BridgeWebView", "not a bridge message: " + message);
            return true;
        }
        if (defaultHandler != null) {
            JsonElement callback = object.get("callback");
            // getAsString is safe here because parseMessage accepted only a string callback or a
            // JSON null one.
            defaultHandler.handler(message, responseTo(callback == null || callback.isJsonNull() ? null : callback.getAsString()));
        }
        return true;
    }

    /**
     * The message as a JSON object, or null when it is not {"rel": string[, "callback": string], ...}.
     */
    private JsonObject parseMessage(String message) {
        JsonElement element;
        try {
            element = JsonParser.parseString(message);
        } catch (JsonParseException e) {
            return null;
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement callback = object.get("callback");
        // rel must be a string; callback may be absent, null or a string. For example,
        // {"rel":"pay","callback":1} is rejected.
        if (!isString(object.get("rel")) || (callback != null && !callback.isJsonNull() && !isString(callback))) {
            return null;
        }
        return object;
    }

    private static boolean isString(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    private CallBackFunction responseTo(final String callbackName) {
        return new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The page's callback name becomes code, so it is checked again. A name that fails
                // the check drops the answer without a log.
                if (callbackName == null || !FUNCTION_PATH.matcher(callbackName).matches()) {
                    return;
                }
                // For example, callback "cb" answered with ok runs cb("ok").
                runScript(callbackName + "(" + gson.toJson(data) + ")", null);
            }
        };
    }

    /**
     * Runs script in the page on the main thread, handlers may answer from any thread.
     */
    private void runScript(final String script, final ValueCallback<String> resultCallback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, resultCallback);
                } else {
                    // No way to read the result here; resultCallback is not called.
                    loadUrl("javascript:" + script);
                }
            }
        };
        // On the main thread it runs at once, keeping order with the caller; from other threads it
        // is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    /**
     * evaluateJavascript reports results as JSON; a JSON string becomes its plain text.
     */
    private String unquote(String value) {
        // Only a JSON string starts with a quote. Numbers, objects and null come back as raw JSON
        // text.
        if (value != null && value.startsWith("\"")) {
            return gson.fromJson(value, String.class);
        }
        return value;
    }

    /**
     * Catches bridge urls; all other urls load in this view as usual.
     */
    public class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The String variant serves older releases, the request variant serves Lollipop and
            // later; both go through handleBridgeUrl.
            return handleBridgeUrl(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleBridgeUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
        }
    }
}
