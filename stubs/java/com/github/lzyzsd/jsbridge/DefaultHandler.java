/* Stand-in for the jsbridge library's DefaultHandler: the handler BridgeWebView falls back on for
 * messages whose handler name nobody registered. It answers the page with an empty string, which
 * tells the page that no native handler took the message. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
