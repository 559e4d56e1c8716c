/*
 * The Context is kept only to open assets. Matching is by URL suffix, so cache entries are
 * relative asset paths, and a URL on any host that ends with one of them is served locally.
 */
package com.selrorel.oa.lfoa.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.IOException;

/**
 * 桥接消息交给 BridgeWebViewClient；页面请求的地址以缓存列表中的文件结尾时，直接用 assets 中的文件应答
 */
public class MyWebViewClient extends BridgeWebViewClient {
    private Context context;

    public MyWebViewClient(BridgeWebView webView, Context context) {
        super(webView);
        this.context = context;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The list is read on each request, so a list set later through Tools.setCacheList applies
        // to later requests. The first matching entry wins, and with an empty list every request
        // falls through to the base class.
        for (String path : Tools.getCacheList()) {
            if (url.endsWith(path)) {
                try {
                    // The MIME type comes from the entry's extension, not from the URL's. An
                    // extension MimeTypeMap doesn't know yields null.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                    return new WebResourceResponse(mimeType, "UTF-8", context.getAssets().open(path));
                } catch (IOException e) {
                    // If the asset can't be opened, the loop goes on to later entries. If none of
                    // them can be served, the request goes to the base class.
                    e.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
