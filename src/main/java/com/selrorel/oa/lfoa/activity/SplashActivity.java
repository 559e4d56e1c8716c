/*
 * Startup screen that lists every file path under the assets cache folder on a background task,
 * passes the list to Tools, starts the push SDK and then opens LoginActivity. The static cacheList
 * is kept for the life of the process. If it is already non-empty, onCreate skips the layout and
 * the scan and goes straight to login. An empty scan result leaves it empty, so the scan repeats
 * on each launch.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Used only to compute leftMillis, which is logged and never waited on.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;

	public static final String CACHE_DIR = "cache";

	public static List<String> cacheList = new ArrayList<>();

	AssetManager assetManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!cacheList.isEmpty()) {
			Intent mainIntent = new Intent(SplashActivity.this,
					LoginActivity.class);
			SplashActivity.this.startActivity(mainIntent);
			SplashActivity.this.finish();
		} else {
			setContentView(R.layout.activity_splash);
			new MyTask().execute();
		}
	}

	class MyTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			long startTime = System.nanoTime();
			init();
			long consumingTime = System.nanoTime() - startTime;
			// Nanoseconds are turned into milliseconds; an init taking 350,000,000 ns gives 2000 −
			// 350 = 1650.
			int leftMillis = SPLASH_DISPLAY_LENGTH
					- (int) ((float) consumingTime / 1000000);
			Log.e("leftSecond", "" + leftMillis);
			// Always true, so onPostExecute always opens login.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				/* Create an Intent that will start the LoginActivity. */
				Intent mainIntent = new Intent(SplashActivity.this,
						LoginActivity.class);
				SplashActivity.this.startActivity(mainIntent);
				SplashActivity.this.finish();
			}
		}
	}

	private void init() {
		assetManager = getResources().getAssets();

		// A fresh list is assigned, not cleared, and Tools receives this same instance.
		cacheList = new ArrayList<>();
		getCacheMap(CACHE_DIR);
		Tools.setCacheList(cacheList);
		
		//getuiSDK
		PushManager.getInstance().initialize(getApplicationContext());
	}

	/**
	 * Recurses with slash-joined relative paths such as cache/dir/file.ext. A dotless file is
	 * treated as a folder, and listing it returns no entries, so it is skipped.
	 */
	private void getCacheMap(String path) {
		try {
			// 得到 assets 指定目录下的所有文件名
			String[] files = assetManager.list(path);
			// 遍历所有文件名
			for (int i = 0; i < files.length; i++) {
				// names without a dot are treated as directories
				if (!files[i].contains(".")) {
					getCacheMap(path + "/" + files[i]);
				} else {
					cacheList.add(path + "/" + files[i]);
				}
			}
		} catch (IOException e) {
			// An IO failure skips the rest of that folder but keeps the paths already added.
			e.printStackTrace();
		}
	}
}
