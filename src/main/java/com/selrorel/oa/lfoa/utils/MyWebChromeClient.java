package com.selrorel.oa.lfoa.utils;

import android.webkit.WebChromeClient;

/**
 * 桥接网页共用的 WebChromeClient，页面可按需覆写其回调
 */
public class MyWebChromeClient extends WebChromeClient {
}
