/*
 * Process-wide holder of one Volley request queue and an ImageLoader built on it. getInstance
 * creates both on the first call and returns the same object afterwards. addToRequestQueue submits
 * any request, and image loads check the in-memory cache before going to the network.
 */
package com.selrorel.oa.sdk.baseRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列和带内存缓存的图片加载器
 */
public class BaseRequest {
    private static BaseRequest ourInstance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * synchronized keeps two threads from creating two queues. Only the first caller's Context is
     * ever used.
     */
    public static synchronized BaseRequest getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new BaseRequest(context);
        }
        return ourInstance;
    }

    private BaseRequest(Context context) {
        // Using the application context keeps the long-lived queue from holding on to whichever
        // Activity was passed first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // An LruCache with default sizing counts entries, so it keeps at most 20 bitmaps
            // whatever their size and evicts the least recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
