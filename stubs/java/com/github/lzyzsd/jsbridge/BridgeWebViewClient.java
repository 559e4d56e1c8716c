/* Stand-in for the jsbridge library's BridgeWebViewClient: hands lfbridge:// navigations to
 * BridgeWebView.handleMessage instead of loading them, and after each page load injects a small
 * window.WebViewJavascriptBridge (registerHandler, callHandler, _handleMessageFromNative) that
 * speaks the URL format documented in BridgeWebView. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    // Page side of the bridge. Each message to native is one hidden iframe navigation.
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "function enc(s){return encodeURIComponent(s==null?'':typeof s==='object'?JSON.stringify(s):String(s));}"
            + "function go(u){var f=document.createElement('iframe');f.style.display='none';f.src=u;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},1000);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='page_cb_'+(++seq);callbacks[id]=cb;}"
            + "go('" + BridgeWebView.SCHEME + "message/?handlerName='+enc(name)+'&callbackId='+enc(id)+'&data='+enc(data));},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var fn=handlers[m.handlerName];if(fn)fn(m.data,function(r){if(m.callbackId)"
            + "go('" + BridgeWebView.SCHEME + "response/?responseId='+enc(m.callbackId)+'&data='+enc(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            webView.handleMessage(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(PAGE_SCRIPT, null);
    }
}
