/*
 * Carries out the native actions that web pages and screens request: it uploads an avatar and then
 * updates the customer record, gets a location fix once, picks or takes photos, opens
 * CustomActivity from JSON, shows confirm and alert dialogs, starts SMS and dial intents, and
 * checks for app updates. Methods called from the JS bridge reply through a CallBackFunction,
 * either with a JSON string or with "ok" once the intent or dialog button has run. Image URLs make
 * a round trip: renameSelrorelPhotoUri and renameSelrorelCameraUri add a PublicController prefix,
 * and revertUrl strips it again, copying gallery picks into a smaller JPEG. All callers share one
 * instance, whose only mutable state is the latest LocationClient.
 */
package com.selrorel.oa.lfoa.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.activity.BaseActivity;
import com.selrorel.oa.lfoa.activity.CustomActivity;
import com.selrorel.oa.lfoa.fragment.BaseFragment;
import com.selrorel.oa.lfoa.fragment.HomePageFragment;
import com.selrorel.oa.lfoa.utils.MyLocationListener;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.lfoa.view.base.UploadImgHead;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicFunc {
    /**
     * Built eagerly. The constructor is private, so getInstance is the only way to reach it, and
     * every caller shares mLocationClient.
     */
    private static PublicFunc ourInstance = new PublicFunc();

    public static PublicFunc getInstance() {
        return ourInstance;
    }

    private PublicFunc() {
    }

    /**
     * Uploads the file at realPath, then saves the string the upload returns on the customer
     * record of the saved user name. The local file is deleted as soon as the upload ends, whether
     * it succeeded or failed, so it is already gone while updateCustomer runs. mListener may be
     * null, but uploadImgHead must not be, because it is always told the outcome.
     */
    public void uploadImgHead(final Activity activity, final Api api, final String realPath,final HomePageFragment.OnHomePageFragmentInteractionListener mListener, final UploadImgHead uploadImgHead) {
        api.uploadFileNew(realPath, new CallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                File file = new File(realPath);
                file.delete();
                api.updateCustomer(UserInfo.getUserName(activity), data, new CallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The listener is optional, and the home page is notified before
                        // uploadImgHead hears of success.
                        if (null != mListener) {
                            mListener.onHomePageFragmentInteraction();
                        }
                        uploadImgHead.uploadSuc();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        uploadImgHead.uploadFailed();
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                File file = new File(realPath);
                file.delete();
                uploadImgHead.uploadFailed();
            }
        });
    }

    /**
     * Holds the client of the most recent getLocation call; each call replaces it with a new
     * client.
     */
    LocationClient mLocationClient = null;

    /**
     * Creates a new client, configures it through initLocation, and answers function once with a
     * JSON object of latitude and longitude (both as strings) and address. initLocation has to run
     * after the field is assigned, because it configures whatever mLocationClient holds at that
     * moment.
     */
    public void getLocation(Activity activityContext, final CallBackFunction function) {
        this.mLocationClient = new LocationClient(activityContext);
        initLocation();
        // A later call replaces the field, so the callback stops the client of its own call.
        final LocationClient locationClient = mLocationClient;
        mLocationClient.registerLocationListener(new MyLocationListener(new MyLocationListener.GetPosition() {
            @Override
            public void getData(BDLocation location) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("latitude", String.valueOf(location.getLatitude()));
                    jsonObject.put("longitude", String.valueOf(location.getLongitude()));
                    jsonObject.put("address", location.getAddrStr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String callBack = jsonObject.toString();
                function.onCallBack(callBack);
                Log.e("location", callBack);

                // Stopping after the first fix turns the repeating 1000 ms scan into a single
                // reading.
                locationClient.stop();
            }
        }));
        mLocationClient.start();
    }

    /**
     * Uses high-accuracy mode with GPS, bd09ll coordinates and address, description and POI data.
     * Because the scan span is 1000 ms, the client keeps delivering fixes every second until
     * something stops it.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);// 设置发起定位请求的间隔
        option.setIsNeedAddress(true);// 设置需要地址信息
        option.setOpenGps(true);// 设置使用gps
        option.setLocationNotify(true);// 设置当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);// 设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);// 设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    public void takePhoto(Activity activityContext) {
        // The cast requires the caller to be a BaseActivity, otherwise it throws
        // ClassCastException. The photo result comes back to that activity's onActivityResult
        // under SELECT_CAMERA.
        BaseActivity baseActivity = (BaseActivity) activityContext;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        baseActivity.startActivityForResult(intent, PublicController.SELECT_CAMERA);
    }

    /**
     * Parses data as JSON and copies the strings under urlFlag and titleFlag into extras with the
     * same names. For data {"url":"u","title":"t"} with flags "url" and "title", CustomActivity
     * receives url=u and title=t. If either key is missing, getString throws JSONException to the
     * caller before any activity starts.
     */
    public void jumpToCustom(Context activityContext, String urlFlag, String titleFlag, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Log.i("json", data);
        String url = jsonObject.getString(urlFlag);
        String title = jsonObject.getString(titleFlag);
        Intent intent = new Intent(activityContext, CustomActivity.class);
        intent.putExtra(urlFlag, url);
        intent.putExtra(titleFlag, title);
        activityContext.startActivity(intent);
    }

    /**
     * Works like the two-key version but also copies the string under typeFlag. All three keys
     * must be present, or JSONException is thrown before the launch.
     */
    public void jumpToCustom(Context activityContext, String urlFlag, String titleFlag, String typeFlag, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Log.i("json", data);
        String url = jsonObject.getString(urlFlag);
        String title = jsonObject.getString(titleFlag);
        String type = jsonObject.getString(typeFlag);
        Intent intent = new Intent(activityContext, CustomActivity.class);
        intent.putExtra(urlFlag, url);
        intent.putExtra(titleFlag, title);
        intent.putExtra(typeFlag, type);
        activityContext.startActivity(intent);
    }

    public void selectPhoto(ArrayList<String> photoList, int count, Context activityContext) {
        // Opens the multi-image selector with the camera tile shown and at most count picks. The
        // cast requires activityContext to be an Activity, and the result comes back under
        // REQUEST_IMAGE.
        Intent intent = new Intent(activityContext, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        ((Activity) activityContext).startActivityForResult(intent, PublicController.REQUEST_IMAGE);
    }

    /**
     * Starting from the fragment sends the REQUEST_IMAGE result to that fragment's
     * onActivityResult instead of only to its host activity.
     */
    public void selectPhoto(ArrayList<String> photoList, int count, BaseFragment fragmentContext) {
        Intent intent = new Intent(fragmentContext.getContext(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        fragmentContext.startActivityForResult(intent, PublicController.REQUEST_IMAGE);
    }

    public void selectPhoto(int count, Context activityContext) {
        final CharSequence[] items = {"相机", "相册"};
        // The cast requires a BaseActivity. Results arrive there under SELECT_PICTURE for the
        // album or SELECT_CAMERA for the camera.
        final BaseActivity activity = (BaseActivity) activityContext;
        new AlertDialog.Builder(activityContext)
                .setTitle("选择图片来源")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item, so 1 means the album (相册) and any
                        // other value starts the camera.
                        if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, PublicController.SELECT_PICTURE);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            activity.startActivityForResult(intent, PublicController.SELECT_CAMERA);
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * Joins values by key index into a comma list with exactly length slots. For map {1:"b",
     * 0:"a"} and length 3 the result is "a,b,null", because an empty slot prints as null. A
     * negative key, or a key at or above length, throws ArrayIndexOutOfBoundsException. A length
     * of 0 gives "".
     */
    public String getArrayFromMap(HashMap<Integer, String> map, int length) {
        String stringArray = "";
        String[] array = new String[length];
        for (Integer key : map.keySet()) {
            array[key] = map.get(key);
        }
        for (int i = 0; i < length; i++) {
            // This checks for an empty result rather than i == 0. So when the first value is "",
            // the next value is appended without a comma: {0:"", 1:"x"} with length 2 gives "x".
            if (stringArray.equals("")) {
                stringArray += array[i];
            } else {
                stringArray += ("," + array[i]);
            }
        }
        return stringArray;
    }


    /**
     * Turns a bridge image URL back into a local file path. Gallery URLs (prefixPhoto) are read
     * from the file path they carry (multi-picks) or resolved through the media store (content
     * URIs), downscaled and saved as a new JPEG in selrorelImg. Camera
     * URLs (prefixCamera) only lose their prefix. Any other URL gives "".
     */
    public String revertUrl(Context activityContext, String url) {
        String imgPath = "";
        if (url.startsWith(PublicController.prefixPhoto)) {
            String picked = renameNativePhotoUri(url);
            // A picked value starting with "/" is already a file path. Anything else is parsed as
            // a content URI and resolved through the media store, then decoded at reduced size.
            // getSmallBitmap gives null when the file can't be decoded.
            Bitmap bitmap = getSmallBitmap(picked.startsWith("/") ? picked : getRealPathFromURI(activityContext, Uri.parse(picked)));
            File imgDir = new File(Environment.getExternalStorageDirectory() + File.separator + "selrorelImg");// 相片本地的存储位置
            if (!imgDir.exists()) {
                // mkdir creates only the selrorelImg folder itself, directly under the external
                // storage root.
                imgDir.mkdir();
            }
            String absPath = imgDir.getAbsolutePath();
            // A random UUID name gives each reverted pick its own file, so a repeat call writes a
            // new copy instead of replacing an earlier one.
            String imgId = UUID.randomUUID().toString();
            String name = imgId + ".jpg";
            String filePath = absPath + File.separator + name;
            // An unreadable pick saves nothing and gives "".
            if (saveImage(bitmap, filePath)) {
                // The scan broadcast makes the new file visible to gallery apps. The path is
                // returned only after the save has succeeded.
                scanPhoto(activityContext, filePath);
                imgPath = filePath;
            }
        }
        // The camera check is separate from the photo check. A camera URL gives back its bare
        // path, with no copy and no downscaling.
        if (url.startsWith(PublicController.prefixCamera)) {
            imgPath = renameNativeCameraUri(url);
        }
        return imgPath;
    }

    /**
     * Queries only the DATA column and returns the value from the first row, or null when the
     * cursor has no rows. It expects the resolver to return a non-null cursor and closes that
     * cursor before returning.
     */
    public String getRealPathFromURI(Context activityContext, Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activityContext.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    private String renameNativePhotoUri(String uri) {
        // replace removes every occurrence of the prefix, not just the one at the start.
        return uri.replace(PublicController.prefixPhoto, "");
    }

    private String renameNativeCameraUri(String uri) {
        return uri.replace(PublicController.prefixCamera, "");
    }

    /**
     * Asks the media scanner to index the file so that other apps' image lists include it.
     */
    public static void scanPhoto(Context ctx, String imgFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes a JPEG at quality 100 and overwrites any existing file. Any exception, including a
     * null bitmap, makes it return false, closes the stream and deletes the file.
     */
    public boolean saveImage(Bitmap photo, String spath) {
        boolean flag = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(spath, false));
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // Flushing and closing come before flag is set, so an error while writing leaves the
            // result false.
            bos.flush();
            bos.close();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            new File(spath).delete();
        }
        return flag;
    }

    /**
     * Reverses renameNativePhotoUri: revertUrl later recognizes this prefix and strips it.
     */
    public String renameSelrorelPhotoUri(String uri) {
        return PublicController.prefixPhoto + uri;
    }

    /**
     * Reverses renameNativeCameraUri, which revertUrl uses to get the bare camera path back.
     */
    public String renameSelrorelCameraUri(String uri) {
        return PublicController.prefixCamera + uri;
    }

    public void update(Context activityContext) {
        // Lifts the wifi-only restriction before asking the update agent to check.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(activityContext);
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the dimensions.
     * Tools.calculateInSampleSize turns them into a sample size for a 220x220 target, and the
     * second pass decodes the pixels at that reduced size.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = Tools.calculateInSampleSize(options, 220, 220);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Replaces every occurrence of the web_url_prefix string resource with the base URL from
     * Tools.getWebBaseUrl.
     */
    public String changeUrl(Context activityContext, String url) {
        return url.replace(activityContext.getResources().getString(R.string.web_url_prefix),
                Tools.getWebBaseUrl(activityContext));
    }

    /**
     * Each button calls the page handler named by yesFn or noFn with the literal payload "yesFn"
     * or "noFn", ignores that handler's reply, and then answers function with "ok". Both buttons
     * send the same "ok", so the page learns the choice only from which of its handlers ran.
     * Closing the dialog without pressing a button sends nothing.
     */
    public void showConfirm(final Activity activityContext, String title, String content, String yesText, String noText, final String yesFn, final String noFn, final CallBackFunction function, final BridgeWebView webview) {
        new android.support.v7.app.AlertDialog.Builder(activityContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        webview.callHandler(yesFn, "yesFn", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                        function.onCallBack("ok");
                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webview.callHandler(noFn, "noFn", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                        function.onCallBack("ok");
                    }
                }).show();
    }

    /**
     * function hears "ok" only when the confirm button is pressed; cancelling with back sends
     * nothing.
     */
    public void showAlert(Activity activityContext, String title, String content, final CallBackFunction function) {
        new android.support.v7.app.AlertDialog.Builder(activityContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        function.onCallBack("ok");
                    }
                }).show();
    }

    /**
     * data follows smsto: as the recipient, and the body is empty. function gets "ok" as soon as
     * the composer opens, not when a message is sent.
     */
    public void sendMessage(Activity activityContext, String data, CallBackFunction function) {
        Uri uri = Uri.parse("smsto:" + data);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        activityContext.startActivity(it);
        function.onCallBack("ok");
    }

    /**
     * ACTION_DIAL only fills in the dialer and places no call itself. "ok" is returned as soon as
     * the intent starts.
     */
    public void dialing(Activity activityContext, String phone, CallBackFunction function) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        activityContext.startActivity(intent);
        function.onCallBack("ok");
    }

    /**
     * Writes the saved user name and open id into the shared Api.apiResponse result, then
     * serializes that whole response with Gson. The shared object keeps these values after the
     * call returns.
     */
    public void pushCustomerInfo(Activity activityContext, Api api, CallBackFunction callBackFunction) {
        Api.apiResponse.getResult().setStaffId(UserInfo.getUserName(activityContext));
        Api.apiResponse.getResult().setOpenId(UserInfo.getOpenId(activityContext));
        callBackFunction.onCallBack(new Gson().toJson(Api.apiResponse));
    }

    /**
     * Fixes the keys to "url" and "title", which are also the extra names that CustomActivity
     * reads.
     */
    public void jumpToCustomActivity(Activity activityContext, String data) throws JSONException {
        PublicFunc.getInstance().jumpToCustom(activityContext, "url", "title", data);
    }

    public void jumpToCustomActivityWithType(Activity activityContext, String data) throws JSONException {
        PublicFunc.getInstance().jumpToCustom(activityContext, "url", "title", "type", data);
    }
}
