/*
 * Shows sign history as two web pages, a calendar and a list, in a ViewPager with a two-button
 * header. init inflates one item layout per page, loads their URLs, installs the adapter and a
 * listener that restyles the header, and then starts both web views. The header buttons only set
 * the current page. clickMore opens a separate custom activity with a URL and title packed into
 * one JSON-style string.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.adapter.ViewPagerAdapter;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.HtmlUrl;
import com.selrorel.oa.lfoa.utils.MyOnPageChangeListener;

import java.util.ArrayList;

import org.json.JSONException;

public class SignHistoryActivity extends BaseActivity {

	/**
	 * Passed as the title of the page opened by clickMore.
	 */
	String moreTitle = "更多";

	@Bind(R.id.viewpager_sign_history)
	ViewPager viewpager_sign_history;

	@Bind(R.id.rlayout_list)
	RelativeLayout rlayout_list;

	@Bind(R.id.rlayout_calendar)
	RelativeLayout rlayout_calendar;

	@Bind(R.id.txt_calendar)
	TextView txt_calendar;

	@Bind(R.id.txt_list)
	TextView txt_list;

	@OnClick(R.id.llayout_back)
	void clickBack() {
		this.finish();
	}

	@OnClick(R.id.rlayout_calendar)
	void clickCalendar() {
		// The calendar page is index 0 because init adds it first.
		viewpager_sign_history.setCurrentItem(0);
	}

	@OnClick(R.id.rlayout_list)
	void clickList() {
		viewpager_sign_history.setCurrentItem(1);
	}

	@OnClick(R.id.txt_more)
	void clickMore() {
		try {
			// Builds a single-quoted JSON-style string; for a URL u it becomes
			// {'url':'u','title':'更多'}. A JSONException is swallowed, so the tap then does nothing
			// visible.
			PublicFunc.getInstance().jumpToCustomActivity(this,
					"{'url':'" + HtmlUrl.getUrl4webviewSignMore(this)
							+ "','title':'" + moreTitle + "'}");
		} catch (JSONException e) {
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_history);
		init();
	}

	/**
	 * Not bound by id; taken from the inflated pages in init.
	 */
	BridgeWebView webview_sign_history_calendar, webview_sign_history_list;

	/**
	 * Set in init and read later by initWebview.
	 */
	String urlCa;
	String urlList;

	private void init() {
		LayoutInflater lf = LayoutInflater.from(SignHistoryActivity.this);
		// Each inflate makes its own tree, so the shared id webview_viewpager resolves to a
		// separate web view per page.
		View signHistory_ca = lf.inflate(R.layout.viewpager_webview_item, null);
		View signHistory_list = lf
				.inflate(R.layout.viewpager_webview_item, null);
		webview_sign_history_calendar = signHistory_ca
				.findViewById(R.id.webview_viewpager);
		webview_sign_history_list = signHistory_list
				.findViewById(R.id.webview_viewpager);
		urlCa = HtmlUrl.getUrl4webviewSignCalendar(SignHistoryActivity.this);
		urlList = HtmlUrl.getUrl4webviewSignList(SignHistoryActivity.this);
		ArrayList<View> viewList = new ArrayList<>();
		// Adding order fixes the indexes: calendar is 0 and list is 1, matching clickCalendar,
		// clickList and the switch.
		viewList.add(signHistory_ca);
		viewList.add(signHistory_list);
		ViewPagerAdapter signPagerAdapter = new ViewPagerAdapter(viewList);
		viewpager_sign_history.setAdapter(signPagerAdapter);
		viewpager_sign_history
				.setOnPageChangeListener(new MyOnPageChangeListener(
						new MyOnPageChangeListener.PageSelected() {

							@Override
							public void doSwitch(int position) {
								// Both header buttons are restyled together on each switch, so
								// exactly one looks selected, with bg_green text on the chosen one
								// and normal_white on the other. Other positions change nothing.
								switch (position) {
								case 0:
									// page 0 selected, update header layout
									rlayout_calendar
											.setBackgroundResource(R.drawable.shape_corners_button_sign_calendar_selected);
									rlayout_list
											.setBackgroundResource(R.drawable.shape_corners_button_sign_list_unselected);
									txt_calendar.setTextColor(getResources()
											.getColor(R.color.bg_green));
									txt_list.setTextColor(getResources().getColor(
											R.color.normal_white));
									break;
								case 1:
									// page 1 selected, update header layout
									rlayout_calendar
											.setBackgroundResource(R.drawable.shape_corners_button_sign_calendar_unselected);
									rlayout_list
											.setBackgroundResource(R.drawable.shape_corners_button_sign_list_selected);
									txt_calendar.setTextColor(getResources()
											.getColor(R.color.normal_white));
									txt_list.setTextColor(getResources().getColor(
											R.color.bg_green));
									break;
								default:
									break;
								}
							}
						}));
		// Runs last because it needs urlCa and urlList to be set.
		initWebview();
	}

	private void initWebview() {
		// Each web view gets func4JS before initWebView, with the same URL. publicController and
		// api come from BaseActivity.
		publicController.func4JS(this, api, webview_sign_history_calendar,
				urlCa);
		publicController.initWebView(this, webview_sign_history_calendar, urlCa);
		publicController.func4JS(this, api, webview_sign_history_list, urlList);
		publicController.initWebView(this, webview_sign_history_list, urlList);
	}
}
