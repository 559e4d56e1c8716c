/*
 * Uploads one local file with an HTTP PUT through a shared singleton, and returns true only when
 * the server answers with status 200. Each call builds its own client and streams the file as the
 * request body, using the file length as the content length. The entity and the connection manager
 * are released in a finally block, which also runs after the true return. A malformed URL or a
 * missing file returns false before any request is sent. Protocol and I/O errors are printed and
 * also give false.
 */
package com.selrorel.oa.sdk.baseRequest;

import android.util.Log;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.entity.InputStreamEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UploadFile {

    private static UploadFile ourInstance = new UploadFile();
    public static UploadFile getInstance() {
        return ourInstance;
    }
    private UploadFile() {
    }


    /**
     * 以 PUT 方式上传文件
     *
     * @return  true 上传成功（HTTP 200） false 上传失败
     */
    public boolean upload(String uploadUrl , String filePath){

     HttpClient httpclient = new DefaultHttpClient();

        URI url= null;
        try {
            url = new URI(uploadUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }

        HttpPut httpPut = new HttpPut(url);

        File file = null;
        try {
            file = new File(filePath);
            HttpEntity entity = new InputStreamEntity(new FileInputStream(file), file.length());
            httpPut.setEntity(entity);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        HttpResponse response= null;
        try {
            response = httpclient.execute(httpPut);
            Log.e("uploadResponse",response.toString());

            StatusLine statusLine = response.getStatusLine();
            // Any other code, such as 201 or 204, counts as a failure.
            if (statusLine.getStatusCode()== 200){
                return true;
            }


        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closes the file if it was never sent, and the connection with the response
            EntityUtils.consumeQuietly(httpPut.getEntity());
            // The client is created fresh for each call, so shutting down its manager affects no
            // other upload.
            httpclient.getConnectionManager().shutdown();
        }



        return false;
    }


}
