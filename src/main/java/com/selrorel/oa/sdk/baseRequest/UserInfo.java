/*
 * Stores small user and app values as strings in the private "user_info" SharedPreferences file,
 * through static getters and setters. Every method fetches the preferences from the given Context
 * again and keeps them in a shared static field, so no setup call is needed before use. Setters
 * save with commit, which writes synchronously; its result is ignored. Getters return a fixed
 * default when a key was never written.
 */
package com.selrorel.oa.sdk.baseRequest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {

    /**
     * Reassigned at the start of every method before use, so it carries no state between calls.
     */
    private static SharedPreferences sharedPreferences;//全局



    private static final String preferencesName = "user_info";
    private static final String userName = "user_name";
    private static final String phone ="phone";
    private static final String isFirstLaunch = "is_first_launch";
    private static final String tokenId ="token_id";
    private static final String loginBean ="login_bean";
    private static final String versionName ="versionName";


    //用户名
    public static String getUserName(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        // An unset name reads as an empty string; the phone and version getters behave the same
        // way.
        return sharedPreferences.getString(userName, "");

    }

    public static void setUserName(Context con,String para) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(userName, para);
        editor.commit();

    }


    //电话号
    public static String getPhone(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        return sharedPreferences.getString(phone, "");

    }

    public static void setPhone(Context con,String para) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(phone, para);
        editor.commit();

    }

//    判断是否第一次启动
    public static String getIsFirstLaunch(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        // Returns "false" until setIsFirstLaunch has run once, then returns "true".
        return sharedPreferences.getString(isFirstLaunch,"false");

    }

    /**
     * Takes no value: it always stores "true", and no shown method resets the key.
     */
    public static void setIsFirstLaunch(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(isFirstLaunch, "true");
        editor.commit();
    }


    //存储在 token_id 键下的 openId
    public static String getOpenId(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        // Unset ids read as "default", not as an empty string.
        return sharedPreferences.getString(tokenId, "default");

    }

    /**
     * Takes an Activity, unlike the getter, though only its Context methods are used.
     */
    public static void setOpenId(Activity con,String para) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tokenId, para);
        editor.commit();

    }

    public static void setLoginBean(Activity con,String para) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(loginBean, para);
        editor.commit();

    }


    public static String getLoginBean(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        // Defaults to "{}", an empty JSON object, so a parser of this text gets an object with no
        // fields instead of an empty string.
        return sharedPreferences.getString(loginBean, "{}");

    }

    public static void setVersionName(Context con,String para) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(versionName, para);
        editor.commit();

    }

    public static String getVersionName(Context con) {

        sharedPreferences =con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        return sharedPreferences.getString(versionName, "");

    }


}
