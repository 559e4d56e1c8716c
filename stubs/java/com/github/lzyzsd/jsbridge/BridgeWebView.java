/* Stand-in for the jsbridge library's BridgeWebView: a WebView that passes named messages between
 * native BridgeHandlers and the page.
 *
 * URL format (every value URL-encoded as UTF-8, e.g. JS encodeURIComponent or URLEncoder):
 *   page -> native message:  lfbridge://message/?handlerName=NAME&callbackId=ID&data=DATA
 *     Runs the handler registered as NAME (else the default handler, else nothing). When ID is
 *     present and not empty, the handler's answer is sent back to the page as
 *     javascript:WebViewJavascriptBridge._handleMessageFromNative({"responseId":"ID","responseData":"ANSWER"});
 *   native -> page message (callHandler):
 *     javascript:WebViewJavascriptBridge._handleMessageFromNative({"handlerName":"NAME","data":"DATA","callbackId":"native_cb_N"});
 *   page -> native answer:   lfbridge://response/?responseId=native_cb_N&data=ANSWER
 *     Passes ANSWER to the callback kept by callHandler, once (it is then forgotten).
 * The JSON is org.json output, with '%' written as \u0025 because WebView percent-decodes
 * javascript: URLs. A missing data parameter reaches handlers as "". BridgeWebViewClient routes
 * lfbridge:// navigations to handleMessage; tests can call handleMessage directly. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "lfbridge://";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler;
    private int nextCallbackId = 1;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Sends a message to the page's handler handlerName; the page's answer goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callback != null) {
            String callbackId = "native_cb_" + (nextCallbackId++);
            responseCallbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }
        sendToPage(message);
    }

    /** Handles one lfbridge:// URL as described above; returns false for any other URL. */
    public boolean handleMessage(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Map<String, String> query = parseQuery(url);
        String data = query.containsKey("data") ? query.get("data") : "";
        if (url.startsWith(SCHEME + "response")) {
            CallBackFunction callback = responseCallbacks.remove(query.get("responseId"));
            if (callback != null) {
                callback.onCallBack(data);
            }
        } else if (url.startsWith(SCHEME + "message")) {
            BridgeHandler handler = handlers.get(query.get("handlerName"));
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                final String callbackId = query.get("callbackId");
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        if (callbackId != null && callbackId.length() > 0) {
                            Map<String, Object> response = new HashMap<String, Object>();
                            response.put("responseId", callbackId);
                            response.put("responseData", answer == null ? "" : answer);
                            sendToPage(response);
                        }
                    }
                });
            }
        }
        return true;
    }

    private void sendToPage(Map<String, Object> message) {
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + new JSONObject(message).toString().replace("%", "\\u0025") + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    private static Map<String, String> parseQuery(String url) {
        Map<String, String> result = new HashMap<String, String>();
        int start = url.indexOf('?');
        if (start < 0) {
            return result;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(key), decode(value));
        }
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) { // unsupported encoding cannot happen; malformed %-escapes stay raw
            return text;
        }
    }
}
