/* Stand-in for the jsbridge library's BridgeHandler: native code that answers one named message
 * sent by the page through BridgeWebView. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data is the message text ("" when the page sent none); answer through function. */
    void handler(String data, CallBackFunction function);
}
