/*
 * Shows two sign pages, success and miss, as swipeable web views in a ViewPager with a two-tab
 * header. onCreate sets the layout and then calls init, which builds both pages from one item
 * layout, resolves their URLs, installs the adapter and a page listener, and finally starts the
 * web views. The tab click handlers only change the pager's current item. The header colours and
 * icons are changed only inside the page listener.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.adapter.ViewPagerAdapter;
import com.selrorel.oa.lfoa.utils.HtmlUrl;
import com.selrorel.oa.lfoa.utils.MyOnPageChangeListener;

import java.util.ArrayList;

public class SignActivity extends BaseActivity {

	/**
	 * Filled by the ViewBinder and read by init and the tab handlers, so they must not run before
	 * binding.
	 */
	@Bind(R.id.viewpager_sign)
	ViewPager viewpager_sign;

	@Bind(R.id.txt_sign_suc)
	TextView txt_sign_suc;

	@Bind(R.id.txt_sign_suc_icon)
	TextView txt_sign_suc_icon;

	@Bind(R.id.txt_sign_miss)
	TextView txt_sign_miss;

	@Bind(R.id.txt_sign_miss_icon)
	TextView txt_sign_miss_icon;

	/**
	 * Not bound by id; both are taken from the inflated page views in init.
	 */
	BridgeWebView webview_sign_suc;
	BridgeWebView webview_sign_miss;

	@OnClick(R.id.llayout_back)
	void clickBack() {
		this.finish();
	}

	@OnClick(R.id.llayout_sign_suc)
	void clickLayoutSignSuc() {
		// Index 0 is the success page because init adds it to the adapter list first.
		viewpager_sign.setCurrentItem(0);
	}

	@OnClick(R.id.llayout_sign_miss)
	void clickLayoutSignMiss() {
		viewpager_sign.setCurrentItem(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init reads viewpager_sign, so the layout has to be set before it runs.
		setContentView(R.layout.activity_sign);
		init();
	}

	/**
	 * Both are set in init before initWebview reads them.
	 */
	String urlSuc;
	String urlMiss;

	private void init() {
		LayoutInflater lf = LayoutInflater.from(SignActivity.this);
		// Inflating twice gives two separate view trees, so each page owns its own web view under
		// the same id. The null root lets the adapter attach them later.
		View signSuc = lf.inflate(R.layout.viewpager_webview_item, null);
		View signMiss = lf.inflate(R.layout.viewpager_webview_item, null);
		webview_sign_suc = signSuc
				.findViewById(R.id.webview_viewpager);
		webview_sign_miss = signMiss
				.findViewById(R.id.webview_viewpager);
		urlSuc = HtmlUrl.getUrl4webviewSignSuc(SignActivity.this);
		urlMiss = HtmlUrl.getUrl4webviewSignMiss(SignActivity.this);
		ArrayList<View> viewList = new ArrayList<>();
		// List order fixes the page indexes: success is 0 and miss is 1, matching the switch below
		// and the click handlers.
		viewList.add(signSuc);
		viewList.add(signMiss);
		ViewPagerAdapter signPagerAdapter = new ViewPagerAdapter(viewList);
		viewpager_sign.setAdapter(signPagerAdapter);
		viewpager_sign
				.setOnPageChangeListener(new MyOnPageChangeListener(new MyOnPageChangeListener.PageSelected() {

					@Override
					public void doSwitch(int position) {
						// For position 1, miss turns normal_white with its icon visible, and
						// success turns dark_green with its icon invisible. Any other position
						// leaves the header unchanged.
						switch (position) {
						case 0:
							txt_sign_suc.setTextColor(getResources().getColor(
									R.color.normal_white));
							txt_sign_suc_icon
									.setVisibility(TextView.VISIBLE);
							txt_sign_miss.setTextColor(getResources().getColor(
									R.color.dark_green));
							txt_sign_miss_icon
									.setVisibility(TextView.INVISIBLE);
							break;
						case 1:
							txt_sign_suc.setTextColor(getResources().getColor(
									R.color.dark_green));
							txt_sign_suc_icon
									.setVisibility(TextView.INVISIBLE);
							txt_sign_miss.setTextColor(getResources().getColor(
									R.color.normal_white));
							txt_sign_miss_icon
									.setVisibility(TextView.VISIBLE);
							break;
						default:
							break;
						}
					}
				}));
		// Called last because initWebview needs urlSuc and urlMiss to be set.
		initWebview();
	}

	private void initWebview() {
		// For each view, func4JS runs before initWebView, both with the same URL. publicController
		// and api come from BaseActivity.
		publicController.func4JS(this, api, webview_sign_suc, urlSuc);
		publicController.initWebView(this, webview_sign_suc, urlSuc);
		publicController.func4JS(this, api, webview_sign_miss, urlMiss);
		publicController.initWebView(this, webview_sign_miss, urlMiss);
	}
}
