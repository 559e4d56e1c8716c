/*
 * Builds the local addresses of the app's bridged pages. Each getter passes a fixed page path to
 * url, which joins the prefix string resource, "/html/" and that path. Pages sit either at the top
 * level or under the sign and report folders. A Context is needed only to read the prefix
 * resource.
 */
package com.selrorel.oa.lfoa.utils;

import android.content.Context;

import com.selrorel.oa.lfoa.R;

/**
 * 网页地址，以 web_url_prefix 开头，加载前由 PublicFunc.changeUrl 换成服务器地址
 */
public class HtmlUrl {

    /**
     * With a prefix resource of P, getUrl4webviewSignEdit yields P/html/sign/signEdit.html. page
     * is appended as is, with no encoding or checking.
     */
    private static String url(Context context, String page) {
        return context.getString(R.string.web_url_prefix) + "/html/" + page;
    }

    public static String getUrl4webviewHome(Context context) {
        return url(context, "home.html");
    }

    public static String getUrl4webviewMessage(Context context) {
        return url(context, "message.html");
    }

    public static String getUrl4webviewAddressList(Context context) {
        return url(context, "addressList.html");
    }

    public static String getUrl4webviewSignSuc(Context context) {
        return url(context, "sign/signSuc.html");
    }

    public static String getUrl4webviewSignMiss(Context context) {
        return url(context, "sign/signMiss.html");
    }

    public static String getUrl4webviewSignMore(Context context) {
        return url(context, "sign/signMore.html");
    }

    public static String getUrl4webviewSignCalendar(Context context) {
        return url(context, "sign/signCalendar.html");
    }

    public static String getUrl4webviewSignList(Context context) {
        return url(context, "sign/signList.html");
    }

    public static String getUrl4webviewHistory(Context context) {
        return url(context, "report/history.html");
    }

    public static String getUrl4webviewSignSetting(Context context) {
        return url(context, "sign/signSetting.html");
    }

    public static String getUrl4webviewSignRecord(Context context) {
        return url(context, "sign/signRecord.html");
    }

    public static String getUrl4webviewSignEdit(Context context) {
        return url(context, "sign/signEdit.html");
    }
}
