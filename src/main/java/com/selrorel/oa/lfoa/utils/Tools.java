/*
 * Static helpers shared by screens: a short toast, trimmed input, the server address kept in
 * private preferences, URL cleanup, the asset cache list read by MyWebViewClient, the version
 * name, and the avatar path from square crop to a saved file, plus bitmap downsampling. State
 * lives only in those preferences and in the static cache list, so nothing needs creating before
 * use.
 */
package com.selrorel.oa.lfoa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Toast;

import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.sdk.api.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 页面共用的小工具
 */
public class Tools {
    //裁剪头像的请求码，与 PersonalInfoActivity.CROP_PIC 相同
    public static final int CROP_PIC = 1;

    /**
     * Preference file and key that hold the server address; getWebBaseUrl and setWebBaseUrl must
     * use the same pair.
     */
    private static final String WEB_SETTING = "web_setting";
    private static final String WEB_BASE_URL = "web_base_url";

    //启动页扫描出的 assets 缓存文件，如 "cache/js/a.js"
    private static List<String> cacheList = new ArrayList<>();

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getInput(EditText editText) {
        // Trims surrounding whitespace, so input made only of spaces comes back as an empty
        // string.
        return editText.getText().toString().trim();
    }

    //服务器地址：保存过的地址，否则为默认地址
    public static String getWebBaseUrl(Context context) {
        // Falls back to Constant.CONSTANT_BASE_URL only when nothing was saved; a saved empty
        // string is returned as is.
        return context.getSharedPreferences(WEB_SETTING, Context.MODE_PRIVATE)
                .getString(WEB_BASE_URL, Constant.CONSTANT_BASE_URL);
    }

    public static void setWebBaseUrl(Context context, String url) {
        // commit writes synchronously, so the new address is stored when the call returns and the
        // next getWebBaseUrl reads it.
        context.getSharedPreferences(WEB_SETTING, Context.MODE_PRIVATE).edit()
                .putString(WEB_BASE_URL, url).commit();
    }

    //补全协议头并去掉结尾的斜杠，如 "127.0.0.1:9092/ic/" 变为 "http://127.0.0.1:9092/ic"
    public static String robustUrl(String url) {
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static void setCacheList(List<String> list) {
        // Stores the caller's list itself, so later changes to that list show up in getCacheList
        // and in request interception.
        cacheList = list;
    }

    public static List<String> getCacheList() {
        return cacheList;
    }

    public static String getVersion(Context context) {
        try {
            // Reads versionName from this app's own package info; the empty-string fallback covers
            // only the lookup exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds an implicit request for the camera crop action that asks for a 1:1 aspect ratio and a
     * 200 by 200 pixel output, returned in the result rather than written to a file.
     */
    private static Intent cropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }

    //裁剪结果以 "data" 中的 Bitmap 返回
    public static void cropPic(Activity activity, Uri uri) {
        // Both overloads use request code CROP_PIC, so the result arrives in onActivityResult of
        // whichever activity or fragment made the call.
        activity.startActivityForResult(cropIntent(uri), CROP_PIC);
    }

    public static void cropPic(Fragment fragment, Uri uri) {
        fragment.startActivityForResult(cropIntent(uri), CROP_PIC);
    }

    //把头像存为 selrorelImg 下的新 jpg 文件，返回其路径
    public static String getImgUri(Bitmap bitmap) {
        File imgDir = new File(Environment.getExternalStorageDirectory() + File.separator + "selrorelImg");
        if (!imgDir.exists()) imgDir.mkdirs();
        // A random UUID name makes each call write a new file, such as selrorelImg/<uuid>.jpg, so
        // an earlier avatar file is never replaced.
        String filePath = imgDir.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg";
        PublicFunc.getInstance().saveImage(bitmap, filePath);
        return filePath;
    }

    //不超过目标宽高的最大的 2 的幂
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 1000x800 image for a 200x200 target gives 2 (500x400 still fits), then 4
        // (250x200 still fits), then stops because 1000/8 is 125, below 200, so it returns 4. An
        // image already smaller than the target returns 1. options must already hold outWidth and
        // outHeight, as after a bounds-only decode.
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
