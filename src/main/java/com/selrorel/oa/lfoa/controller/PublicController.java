/*
 * Connects a BridgeWebView page to native Android features. func4JS registers named handlers that
 * the page's JavaScript calls with a data string and a callback. Each handler parses that string,
 * often as JSON, hands the work to PublicFunc, the activity, the Api or a picker dialog, and
 * replies through the callback. initWebView sets up the same web view's settings, clients and user
 * agent, then loads the URL after PublicFunc.changeUrl rewrites it. The only mutable state is the
 * loading dialog field on the single shared instance, which doLoading replaces or clears from one
 * call to the next.
 */
package com.selrorel.oa.lfoa.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.ScrollView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.selrorel.oa.lfoa.activity.BaseActivity;
import com.selrorel.oa.lfoa.activity.CustomActivity;
import com.selrorel.oa.lfoa.activity.SignActivity;
import com.selrorel.oa.lfoa.fragment.SignMoreDialog;
import com.selrorel.oa.lfoa.utils.MyWebChromeClient;
import com.selrorel.oa.lfoa.utils.MyWebViewClient;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicController {
    private static final String TAG = "PublicController";
    public static final int SELECT_PICTURE = 0x01;
    public static final int SELECT_CAMERA = 0x02;
    public static final int REQUEST_IMAGE=3;

    /**
     * This instance is created when the class loads and is never reassigned here, so getInstance
     * hands every caller this same object, and every caller shares its dialog field.
     */
    private static PublicController ourInstance = new PublicController();
    public static PublicController getInstance(){
        if(ourInstance != null){
            return ourInstance;
        }else {
            return new PublicController();
        }
    }
    /**
     * Because the constructor is private, no other class can create an instance.
     */
    private PublicController(){}
    /**
     * Captures the activity, Api and web view in every handler, so it must be called with a live
     * activity that owns this web view. The url is rewritten once here, so every later refresh
     * reloads that same rewritten address.
     */
    public void func4JS(final Activity activityContext, final Api api, final BridgeWebView webView, String url){
        final String changedUrl = PublicFunc.getInstance().changeUrl(activityContext, url);
        // If the cast below fails, the exception is caught and printed, and the page's callback
        // never fires.
        webView.registerHandler("scrollToBottom", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    ((ScrollView)webView.getParent().getParent()).fullScroll(ScrollView.FOCUS_DOWN);
                    function.onCallBack("ok");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("getLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This handler sends no reply itself; the callback goes to PublicFunc, which is
                // left to answer the page.
                PublicFunc.getInstance().getLocation(activityContext, function);
            }
        });
        webView.registerHandler("getSignOther", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //TODO 替班签到FUNCTION
                SignMoreDialog signMoreDialog = new SignMoreDialog();
                // The dialog is shown with the activity's fragment manager, and the page gets "ok"
                // as soon as show is called, not when the dialog closes.
                signMoreDialog.show(activityContext.getFragmentManager(), "a");
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("sign", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //跳转到签到页面
                activityContext.startActivity(new Intent(activityContext, SignActivity.class));
                // "ok" is sent as soon as the activity starts, so the page learns nothing about
                // what happens on the sign screen.
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("doAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only the number of top-level keys picks the path. An object with two keys
                    // takes the first branch and one with three keys takes the second. Either way
                    // the raw JSON text is passed on, not the parsed object. Any other key count
                    // opens nothing.
                    if(jsonObject.length() == 2){
                        PublicFunc.getInstance().jumpToCustomActivity(activityContext, data);
                    }
                    if(jsonObject.length() == 3){
                        PublicFunc.getInstance().jumpToCustomActivityWithType(activityContext, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This reply is sent even when parsing failed or no branch matched.
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("getUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String loginBean =  UserInfo.getLoginBean(activityContext);
                // An empty login object is only logged; "{}" is still returned to the page, which
                // must handle it.
                if("{}".equals(loginBean))
                    Log.e(TAG, "login bean is empty:"+loginBean);
                Log.d("", "get User :"+loginBean);
                function.onCallBack(loginBean);
            }
        });
        // The raw data and the callback are both passed on, so PublicFunc decides how to read the
        // number and when to reply.
        webView.registerHandler("dial", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //TODO 打电话如果是一个参数怎么办
                PublicFunc.getInstance().dialing(activityContext, data, function);
            }
        });
        webView.registerHandler("sendMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Like dial, this handler forwards the raw data and leaves the reply to
                // PublicFunc.
                PublicFunc.getInstance().sendMessage(activityContext, data, function);
            }
        });
        webView.registerHandler("refresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Reloads the address computed when func4JS ran, not the current page, so after
                // doLocation has navigated elsewhere this returns to the original page. No
                // callback is sent.
                webView.loadUrl(changedUrl);
            }
        });
        webView.registerHandler("alert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("alertData", data);
                try {
                    // Both title and content must be present. A missing key throws JSONException,
                    // which is printed, and the page never gets a reply.
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    PublicFunc.getInstance().showAlert(activityContext, title,content, function);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        webView.registerHandler("confirm", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("confirmData", data);
                try {
                    // All six keys are required, or the catch below logs the error and no dialog
                    // is shown. The yesFn and noFn strings go to showConfirm along with the web
                    // view.
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String yesFn = jsonObject.getString("yesFn");
                    String noFn = jsonObject.getString("noFn");
                    String yesText = jsonObject.getString("yesText");
                    String noText = jsonObject.getString("noText");
                    PublicFunc.getInstance().showConfirm(activityContext, title,content, yesText, noText, yesFn, noFn,function, webView);
                } catch (JSONException e1) {
                    Log.e("confirmData", e1.toString());
                    e1.printStackTrace();
                }
            }
        });
        webView.registerHandler("uploadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String imgUrlDividerByComma = null;
                try {
                    // "pics" holds a comma-separated list, so "a,b,c" splits into three entries at
                    // positions 0, 1 and 2.
                    imgUrlDividerByComma = new JSONObject(data).getString("pics");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String[] imgUrls = imgUrlDividerByComma.split(",");
                final HashMap<Integer,String> map = new HashMap<Integer, String>();
                // The uploads are started one after another, but their callbacks may finish in any
                // order. Each result is therefore stored under its original index rather than
                // appended.
                for(int i = 0; i < imgUrls.length; i++){
                    final int position = i;
                    // revertUrl turns each page-side entry back into a local file path before it
                    // is uploaded.
                    final String realPath = PublicFunc.getInstance().revertUrl(activityContext,imgUrls[position]);
                    synchronized (map) {
                    api.uploadFileNew(realPath, new CallbackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                                Log.e("upload",new File(realPath).length()+"");
                                // The local file is removed once its upload succeeds, and onFailed
                                // removes it as well.
                                new File(realPath).delete();
                                Log.e("uploadItemSuc",position+" "+data);
                                map.put(position, data);
                                // The reply is sent only when every index has a result. For three
                                // images finishing in the order 2, 0, 1, the third success makes
                                // the size 3, and getArrayFromMap builds the answer from indexes 0
                                // to 2.
                                if(map.size() == imgUrls.length){
                                    String result = PublicFunc.getInstance().getArrayFromMap(map, imgUrls.length);
                                    function.onCallBack(result);
                                    Log.e("uploadSuc", result);
                                    Log.e("uploadSucSize", ""+map.size());

                                }
                        }
                        @Override
                        public void onFailed(String code, String msg) {
                            new File(realPath).delete();
                            Log.e("uploadFail", msg);
                            // A failed upload replies with an empty string. Its index is never
                            // stored, so the size check above can no longer reach the full count.
                            function.onCallBack("");
                        }
                    });

                }}
            }
        });
        webView.registerHandler("selectPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                int count = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // count is read before the cast and funcName, so a missing "count" leaves
                    // funcName unchanged and count at 0.
                    count = jsonObject.getInt("count");
                    // The activity must be a BaseActivity. The page's "function" value is kept on
                    // the activity for later use.
                    BaseActivity activity = (BaseActivity) activityContext;
                    activity.funcName = jsonObject.getString("function");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call runs even when parsing failed, in which case count is 0.
                PublicFunc.getInstance().selectPhoto(count, activityContext);
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("selectMutiPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                int count = 0;
                ArrayList<String> photoList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseActivity activity = (BaseActivity) activityContext;
                    activity.funcName = jsonObject.getString("function");
                    // The activity's own photoList is passed on instead of the fresh empty list.
                    // If "function" is missing, the exception comes first, so the empty list and a
                    // count of 0 are used.
                    photoList = activity.photoList;
                    count = jsonObject.getInt("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PublicFunc.getInstance().selectPhoto(photoList, count ,activityContext);
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("takePhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseActivity activity = (BaseActivity) activityContext;
                    activity.funcName = jsonObject.getString("function");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // takePhoto runs even when "function" was missing. The "ok" reply is immediate and
                // does not wait for a picture.
                PublicFunc.getInstance().takePhoto(activityContext);
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("doClose", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The activity is finished first and the reply is sent after that.
                activityContext.finish();
                function.onCallBack("ok");
            }
        });
        webView.registerHandler("doLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Log.i("json",data);
                    // Both url and title are read before the activity check. A missing key skips
                    // the reply even when the check would have failed.
                    String url = jsonObject.getString("url");
                    String title = jsonObject.getString("title");
                    // getContext must be a CustomActivity for the title to change and the url to
                    // load. Otherwise nothing happens, but the page still gets "ok".
                    if(webView.getContext() instanceof CustomActivity){
                        ((CustomActivity) webView.getContext()).setTitleToHtmlTitle(title);
                        webView.loadUrl(url);
                    }
                    function.onCallBack("ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Unlike doLocation, the JSON is read only inside the check. For a
                    // non-CustomActivity context the page gets "ok" without its data being parsed.
                    if(webView.getContext() instanceof CustomActivity){
                        JSONObject jsonObject = new JSONObject(data);
                        ((CustomActivity) webView.getContext()).setTitleToHtmlTitle(jsonObject.getString("title"));
                        webView.loadUrl(jsonObject.getString("url"));
                    }
                    function.onCallBack("ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("datePicker", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("json",data);
                try {
                    // option picks the picker: "date", "time" or "date_time". Any other value
                    // shows nothing and never replies.
                    String option = new JSONObject(data).getString(OPTION_FLAG);
                    Calendar calendar = Calendar.getInstance();
                    if("date".equals(option)){
                        DatePicker pickerDate = new DatePicker(activityContext);
                        pickerDate.setRange(2000,2030);
                        // Calendar.MONTH counts from 0, so the +1 matters: March is 2 and is
                        // selected as 3. Selectable years are limited to 2000 to 2030.
                        pickerDate.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        pickerDate.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                            @Override
                            public void onDatePicked(String year, String month, String day) {
                                // The reply joins the picker's strings as year-month-day.
                                function.onCallBack(year+"-"+month+"-"+day);
                            }
                        });
                        pickerDate.show();
                    }else if("time".equals(option)){
                        TimePicker timePicker = new TimePicker(activityContext, 0);
                        timePicker.setTopLineVisible(false);
                        timePicker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                            @Override
                            public void onTimePicked(String hour, String minute) {
                                // The reply joins hour and minute with a colon.
                                function.onCallBack(hour+":"+minute);
                            }
                        });
                        timePicker.show();
                    }else if("date_time".equals(option)){
                        DateTimePicker dateTimePicker = new DateTimePicker(activityContext, 3);
                        dateTimePicker.setRange(2000,2030);
                        // The picker opens on the current date and the current 24-hour time,
                        // because it uses HOUR_OF_DAY.
                        dateTimePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        dateTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                            @Override
                            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                                Log.d("",year+"-"+month+"-"+day+" "+hour+":"+minute);
                                // The reply has the form year-month-day hour:minute, with a single
                                // space between the date and the time.
                                function.onCallBack(year+"-"+month+"-"+day+" "+hour+":"+minute);
                            }
                        });
                        dateTimePicker.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("doLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the exact string "true" shows the spinner; any other value, including null,
                // hides it. Any dialog already showing is dismissed first, so at most one dialog
                // created here stays on screen.
                if("true".equals(data)){
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    dialog = new ACProgressFlower.Builder(activityContext)
                            .direction(100)
                            .themeColor(Color.WHITE)
                            .fadeColor(Color.DKGRAY).build();
                    // Touching outside the spinner does not close it. Only a later doLoading call
                    // without "true" removes it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else{
                    if(dialog != null){
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                function.onCallBack("ok");
            }
        });
        // Handles messages sent without a handler name. The library's default handling runs first,
        // then the data is shown in a toast, where null appears as "null" through the string
        // concatenation.
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                super.handler(data, function);
                Toast.makeText(webView.getContext(),data + "" , Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Belongs to the shared instance, so every web view set up by func4JS uses the same spinner
     * slot. It is null whenever no spinner from doLoading is showing.
     */
    ACProgressFlower dialog;
    public static final String URL_FLAG = "url";
    public static final String TITLE_FLAG = "title";
    /**
     * The key that the datePicker handler reads to choose the picker type.
     */
    public static final String OPTION_FLAG = "option";
    public static final String TYPE_FLAG = "type";
    public static String prefixPhoto = "liefengimg://photo/";
    public static String prefixCamera = "liefengimg://camera/";
    /**
     * Applies the same setup that the overload below uses, but with a new MyWebChromeClient. The
     * URL goes through the same changeUrl rewrite as in func4JS, so both methods start from the
     * same address.
     */
    @SuppressLint("JavascriptInterface")
    public void initWebView(Context activityContext, BridgeWebView webView, String url) {
        String version = "0.0.0";
        try
        {
            PackageManager manager = activityContext.getPackageManager();
            // If the package lookup fails, "0.0.0" stays as the reported version.
            version = manager.getPackageInfo(activityContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The text is appended with no separating space. A default agent ending in "Safari/537.36"
        // with version 1.2 becomes "Safari/537.36LFOA Version:1.2".
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+"LFOA Version:"+version);
        // Caching is turned off, so each load fetches from the network. DOM storage is enabled
        // below so the page can use localStorage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView, activityContext));
        url = PublicFunc.getInstance().changeUrl(activityContext, url);
        webView.loadUrl(url);
        Log.e("webviewUrl", url);
    }
    /**
     * Same setup as the overload above, except that the caller's chrome client is installed, so
     * the caller controls chrome events such as file choosers or progress.
     */
    @SuppressLint("JavascriptInterface")
    public void initWebView(Context activityContext, BridgeWebView webView, String url, MyWebChromeClient myWebChromeClient) {
        String version = "0.0.0";
        try
        {
            PackageManager manager = activityContext.getPackageManager();
            version = manager.getPackageInfo(activityContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+"LFOA Version:"+version);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(myWebChromeClient);
        webView.setWebViewClient(new MyWebViewClient(webView, activityContext));
        url = PublicFunc.getInstance().changeUrl(activityContext, url);
        webView.loadUrl(url);
        Log.e("webviewUrl", url);
    }
}
