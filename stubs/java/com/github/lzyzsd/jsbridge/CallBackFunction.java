/* Stand-in for the jsbridge library's CallBackFunction: receives the answer to a bridge message
 * (native -> page answers, or the page's answer to BridgeWebView.callHandler). */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
