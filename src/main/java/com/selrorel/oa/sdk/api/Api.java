/*
 * Wraps the server's HTTP endpoints for the app. Most public methods build a Volley string request
 * to baseUrl plus an endpoint path, carry their fields in getParams or the query string, and queue
 * it through the BaseRequest singleton; the listeners then turn the reply into calls on the
 * caller's CallbackListener. MyStringRequest adds an openId header from UserInfo to each of these
 * requests. getInstance must run first, and its context and base URL serve every later request.
 * The two file uploads instead use AsyncTasks that do the network work off the main thread and
 * report back on it.
 */
package com.selrorel.oa.sdk.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrorel.oa.sdk.baseRequest.BaseRequest;
import com.selrorel.oa.sdk.baseRequest.UploadFile;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.LoginBO;
import com.selrorel.oa.sdk.bean.ReturnValue;
import com.selrorel.oa.sdk.bean.StaffBO;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {

    /**
     * Endpoint paths, each appended to baseUrl when a request is built; GET_CUSTOMER_INFO and
     * GET_STAFF share one path.
     */
    public String GET_SMS = "/api/common/sms/getVerifyCode";
    public String LOGIN = "/api/work/auth/login";
    public String SEND_SMS = "/api/common/sms/send";
    public String CHECK_SMS = "/api/common/sms/verifySmsCode";
    public String FORGET_PASSWORD = "/api/work/auth/updatePwdByForget";
    public String GET_CUSTOMER_INFO = "/api/work/staff/getStaff";
    public String CHANGE_PASSWORD = "/api/work/auth/updatePwdAfterLogin";
    public String UPDATE_CUSTOMER = "/api/work/staff/updateStaff";
    public String GET_ALI_URL = "/api/OSSObjectApi!generatePresignedURL.action";
    public String GET_STAFF = "/api/work/staff/getStaff";
    public String CHECKMOBILEAVAILABLE = "/api/work/auth/checkMobileAvailable";
    public String GET_LIKES_TODAY = "/api/work/event/getLikesOfToday";
    public String GET_ALL_LIKES = "/api/work/event/getAllLikes";
    public String UPLOADFILETOOSS = "/api/common/file/uploadFileToOss";//上传文件

    /**
     * Created lazily by getInstance; no other code in this class assigns it.
     */
    private static Api ourInstance;
    public ImageLoader imageLoader;
    /**
     * Set by getCustomerInfo's success listener to the last staff-info reply it parsed, so other
     * code can read it after that call completes; it keeps its old value when parsing fails.
     */
    public static ApiResponse<StaffInfoVo> apiResponse;
    public String baseUrl;
    public Context context;

    /**
     * The first call fixes context and baseUrl. Later calls return that same instance and ignore
     * their arguments, so passing a different baseUrl here has no effect.
     */
    public static Api getInstance(Context context, String baseUrl) {
        if (ourInstance == null) {
            ourInstance = new Api(context, baseUrl);
        }
        return ourInstance;
    }

    private Api(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        // The image loader comes from the shared BaseRequest, the same object whose queue receives
        // every Volley request in this class.
        imageLoader = BaseRequest.getInstance(context).getImageLoader();
    }

    //检测
    public void checkMobileAvailable(final String mobile, final String account, final CallbackListener<ReturnValue> callbackListener) {
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<Void> at
        // runtime, which Gson needs to parse a reply into the right result type; every method here
        // builds its type this way.
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        // POST with form fields. Volley calls getParams when it encodes the body, so the values
        // come from the final parameters captured by this anonymous subclass.
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + CHECKMOBILEAVAILABLE, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("account", account);

                return params;
            }
        };

        // Queuing is asynchronous: the method returns at once and the callback runs later through
        // the listeners.
        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //登陆
    public void login(final String account, final String password, final String clientId, final CallbackListener<LoginBO> callbackListener) {
        Type type = new TypeToken<ApiResponse<LoginBO>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<LoginBO>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        // The log line masks the password as *** while the request itself sends the real value.
        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, LOGIN, new String[]{"account",account},
                new String[]{"password","***"},new String[]{"clientId",clientId}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + LOGIN, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("account", account);
                params.put("password", password);
                params.put("clientId", clientId);
                return params;
            }

            // super.getHeaders is MyStringRequest's, which builds a new HashMap holding the stored
            // openId; login overwrites that entry with the literal "default", so this request does
            // not carry the saved value.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headParams = super.getHeaders();
                headParams.put("openId", "default");
                return headParams;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //发送验证码（获取验证码）
    public void sendSmsCode(final String phoneNum, final String action, final String paramString, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        // All three values, including paramString, are written to the log unmasked.
        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, SEND_SMS, new String[]{"phoneNum",phoneNum},
                new String[]{"action",action},new String[]{"paramString",paramString}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + SEND_SMS, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phoneNum", phoneNum);
                params.put("action", action);
                params.put("paramString", paramString);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    // 获取验证码
    public void getSmsCode(final String phoneNum, final String action, final CallbackListener<String> callbackListener) {
        // The reply is parsed as ApiResponse<String>, matching the CallbackListener<String> the
        // caller passes in.
        Type type = new TypeToken<ApiResponse<String>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<String>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, GET_SMS, new String[]{"phoneNum",phoneNum},
                new String[]{"action",action}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + GET_SMS, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phoneNum", phoneNum);
                params.put("action", action);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //获取url阿里云
    public void getAliUrl(final String tokenId, final String bucketName, final String fileType, final String filePath, final CallbackListener<String> callbackListener) {


        // Parses the reply by hand instead of through SuccessListener, reading the status, url and
        // filename keys straight from the JSON object.
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when any of the three keys is absent, so a
                    // reply without url or filename ends in the catch branch with code "12", even
                    // when its status is 4000.
                    String status = jsonObject.getString("status");
                    String url = jsonObject.getString("url");
                    String fileName = jsonObject.getString("filename");
                    if (status.equals("4000")) {
                        Log.i("httpReq","successResult " + response);
                        // Success joins the two values with "$": url U and filename F reach the
                        // caller as "U$F", which it must split again.
                        callbackListener.onSuccess(url + "$" + fileName);
                    } else {
                        Log.i("httpReq","failedResult " + response);
                        callbackListener.onFailed(status, "获取阿里云url失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackListener.onFailed("12", "获取阿里云url失败");
                }
            }
        };

        FailedListener failedListener = new FailedListener(callbackListener);
        // The token id is left out of this log line. The other three parameters are shown as a
        // query string only for display, while the request sends them as form fields.
        Log.i("httpReq","url " + baseUrl + GET_ALI_URL + "?bucketName=" + bucketName + "&fileType=" + fileType + "&filePath=" + filePath);

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + GET_ALI_URL, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This key is the lowercase "tokenid", unlike the camel-case names of the other
                // fields.
                params.put("tokenid", tokenId);
                params.put("bucketName", bucketName);
                params.put("fileType", fileType);
                params.put("filePath", filePath);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //验证验证码
    public void checkSms(final String phoneNum, final String action, final String code, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, CHECK_SMS, new String[]{"phoneNum",phoneNum},
                new String[]{"action",action},new String[]{"code",code}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + CHECK_SMS, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phoneNum", phoneNum);
                params.put("action", action);
                params.put("code", code);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //忘记密码
    public void forgetPassword(final String account, final String mobile, final String password, final String code, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();


        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        // Password masked in the log; account, mobile and code appear unmasked.
        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, FORGET_PASSWORD, new String[]{"account",account},
                new String[]{"mobile",mobile},new String[]{"password","***"},new String[]{"code",code}));
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + FORGET_PASSWORD, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("account", account);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("code", code);

                return params;
            }
        };
        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //获取用户信息
    public void getCustomerInfo(final String staffId, final CallbackListener<StaffInfoVo> callbackListener) {
        Type type = new TypeToken<ApiResponse<StaffInfoVo>>() {
        }.getType();

        // Anonymous subclass: after the normal handling in super.onResponse, it parses the same
        // raw reply again with Gson and keeps the result in the static apiResponse.
        SuccessListener successListener = new SuccessListener<StaffInfoVo>(callbackListener, type) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {

                    // Any parse exception is printed and swallowed, leaving apiResponse unchanged;
                    // super.onResponse has already run by this point.
                    apiResponse = new Gson().fromJson(response, type);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        FailedListener failedListener = new FailedListener(callbackListener);

        // The String[][] argument passes the single key/value pair directly as the varargs array.
        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, GET_CUSTOMER_INFO, new String[][]{{"staffId", staffId}}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + GET_CUSTOMER_INFO, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("staffId", staffId);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //获取用户信息
    public void getStaff(final String staffId, final CallbackListener<StaffBO> callbackListener) {
        // Same endpoint path as getCustomerInfo, but the reply is parsed as ApiResponse<StaffBO>
        // and the static apiResponse is left untouched.
        Type type = new TypeToken<ApiResponse<StaffBO>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<StaffBO>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, GET_STAFF, new String[][]{{"staffId", staffId}}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + GET_STAFF, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("staffId", staffId);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //修改密码
    public void changePassword(final String staffId, final String oldPwd, final String newPwd, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        // Both passwords are masked in the log; the form fields actually sent are named
        // oldpassword and newpassword.
        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, CHANGE_PASSWORD, new String[]{"staffId",staffId},
                new String[]{"oldpaswword","***"},new String[]{"newpaswword","***"}));

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + CHANGE_PASSWORD, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("staffId", staffId);
                params.put("oldpassword", oldPwd);
                params.put("newpassword", newPwd);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //更新用户信息
    public void updateCustomer(final String staffId, final String portraitUrl, final String name, final String sex, final String birthday, final String phone, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, UPDATE_CUSTOMER, new String[]{"staffId",staffId},
                new String[]{"portraitUrl",portraitUrl},new String[]{"name",name},
                new String[]{"sex",sex},new String[]{"birthday",birthday}, new String[]{"phone",phone}));

        // All six profile fields are posted; the shorter overload below posts only staffId and
        // portraitUrl.
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + UPDATE_CUSTOMER, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("staffId", staffId);
                params.put("portraitUrl", portraitUrl);
                params.put("name", name);
                params.put("sex", sex);
                params.put("birthday", birthday);
                params.put("phone", phone);

                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //更新用户信息
    public void updateCustomer(final String staffId, final String portraitUrl, final CallbackListener<Void> callbackListener) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();

        SuccessListener successListener = new SuccessListener<Void>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);

        Log.i("httpReq","url " + Tools.outputHttpUrl(baseUrl, UPDATE_CUSTOMER, new String[]{"staffId",staffId},
                new String[]{"portraitUrl",portraitUrl}));

        // Only staffId and portraitUrl go into this form.
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, baseUrl + UPDATE_CUSTOMER, successListener, failedListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("staffId", staffId);
                params.put("portraitUrl", portraitUrl);
                return params;
            }
        };

        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //获取今日点赞数
    public void getLikesOfToday(final String staffId, final CallbackListener<Long> callbackListener) {
        Type type = new TypeToken<ApiResponse<Long>>() {
        }.getType();
        SuccessListener successListener = new SuccessListener<Long>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);
        // GET request with no getParams override, so staffId travels in the query string,
        // concatenated without URL encoding; a staffId of 42 gives baseUrl + GET_LIKES_TODAY +
        // "?staffId=42".
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, baseUrl + GET_LIKES_TODAY + "?staffId=" + staffId, successListener, failedListener);
        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    //获取全部点赞数
    public void getAllLikes(final String staffId, final CallbackListener<Long> callbackListener) {
        Type type = new TypeToken<ApiResponse<Long>>() {
        }.getType();
        SuccessListener successListener = new SuccessListener<Long>(callbackListener, type);
        FailedListener failedListener = new FailedListener(callbackListener);
        // Same shape as getLikesOfToday, sent to GET_ALL_LIKES and also parsed as
        // ApiResponse<Long>.
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, baseUrl + GET_ALL_LIKES + "?staffId=" + staffId, successListener, failedListener);
        BaseRequest.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * 上传文件
     */
    public void uploadFile(final String uploadUrl, final String filePath, final String fileName, final CallbackListener<String> callbackListener) {

        // doInBackground runs the blocking upload off the main thread, then onPostExecute delivers
        // the outcome on the main thread, so the callback may touch views.
        AsyncTask<Void, Void, Boolean> uploadFileTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs on the background thread; the boolean from UploadFile alone decides success
                // or failure.
                return UploadFile.getInstance().upload(uploadUrl, filePath);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    // Success hands back the fileName that was passed in, not anything read from
                    // the server; failure always uses code "12".
                    callbackListener.onSuccess(fileName);
                } else {
                    callbackListener.onFailed("12", "上传服务器失败");
                }
            }
        };

        // An AsyncTask may be executed only once, so every call builds a new task; execute is
        // called on the caller's thread and starts the background work.
        uploadFileTask.execute();
    }


    /**
     * 上传文件（multipart方式）
     */
    public void uploadFileNew(final String filePath, final CallbackListener<String> callbackListener){
        AsyncTask<Void,Void,Boolean> aTaskBack=new AsyncTask<Void, Void, Boolean>() {
            // Carries the parsed reply from doInBackground to onPostExecute; it stays null when no
            // response line was parsed.
            public ApiResponse<String> backImageUrl;


            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    String Enter = "\r\n";
                    //定义数据分隔线
                    String boundary = "Boundary-b1ed-4060-99b9-fca7ff59c113";
                    File xml = new File(filePath);
                    FileInputStream fis = new FileInputStream(xml);
                    //得到上传文件的FileInputStream
                    URL url = new URL(baseUrl + UPLOADFILETOOSS);
                    //直接用URL的openConnection()方法调接口（含文件的流的传入）
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Output must be enabled before connect so the multipart body can be written
                    // to the request stream.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    // The same openId header that MyStringRequest adds to the Volley requests.
                    conn.setRequestProperty("openId", UserInfo.getOpenId(context));
                    // The boundary named here must match the delimiters written in Top and End, or
                    // the server cannot split the body into parts.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    conn.connect();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // Top opens the file part: the delimiter line, part headers carrying the local
                    // file name and the field name "file", then a blank line before the raw bytes.
                    String Top = "--" + boundary + Enter + "Content-Type: application/octet-stream" + Enter + "Content-Disposition: form-data; " + "filename=\"" + xml.getName() + "\"; " + "name=\"file\"" + Enter + Enter;
                    // End closes the file part with CRLF, adds a text field dataFormat with value
                    // "hk", and finishes with the closing delimiter "--" + boundary + "--".
                    String End = Enter + "--" + boundary + Enter + "Content-Type: text/plain" + Enter + "Content-Disposition: form-data; name=\"dataFormat\"" + Enter + Enter + "hk" + Enter + "--" + boundary + "--";
                    // The buffer is sized by available() and filled by a single read, so the whole
                    // file is held in memory before any of it is written.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);
                    dos.writeBytes(Top);
                    dos.write(bytes);
                    dos.writeBytes(End);
                    dos.flush();
                    dos.close();
                    fis.close();
                    // Reading the response stream waits for the server's reply; it is decoded as
                    // UTF-8, one line at a time.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                    String s;
                    // 每行响应都解析一次，保留最后一行的结果
                    while ((s = reader.readLine()) != null) {
                        System.out.println(s);
                        Type type = new TypeToken<ApiResponse<String>>() {
                        }.getType();
                        ApiResponse<String> apiResponse = new Gson().fromJson(s, type);
                        if(apiResponse.getStatus().equals("200")){
                            backImageUrl=apiResponse;
                        }else{
                            backImageUrl=apiResponse;
                        }
                    }
                    // The connection is closed only after every response line has been read.
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // There are three outcomes. No parsed reply gives code "12". A completed run whose
                // status equals ResponseStatus.SUCCESS passes the result string on. Anything else
                // reports the server's own status and msg, and that includes a run that threw
                // after a reply was already parsed.
                if (backImageUrl == null) {
                    callbackListener.onFailed("12", "上传服务器失败");
                } else if (aBoolean && ResponseStatus.SUCCESS.equals(backImageUrl.getStatus())) {
                    callbackListener.onSuccess(backImageUrl.getResult());
                } else {
                    callbackListener.onFailed(backImageUrl.getStatus(), backImageUrl.getMsg());
                }
            }
        };
        aTaskBack.execute();

    }




    /**
     * Volley StringRequest that sends openId from UserInfo as a header; because getHeaders reads
     * it, each request takes the value that is current when Volley builds its headers.
     */
    class MyStringRequest extends StringRequest {

        public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A new map is built on each call, so overrides such as the one in login can add
            // entries to the returned map.
            Map<String, String> head = new HashMap<String, String>();
            head.put("openId", UserInfo.getOpenId(context));

            return head;
        }
    }
}
