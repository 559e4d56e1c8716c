/*
 * Message tab, built like the address-book tab but on the message page. onCreateView inflates the
 * shared web-page layout and keeps its BridgeWebView. onActivityCreated then hands the activity,
 * api, view and message-page URL to PublicController, calling func4JS before initWebView.
 */
package com.selrorel.oa.lfoa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.utils.HtmlUrl;

/**
 * 消息页签：桥接网页显示消息页
 */
public class MessageFragment extends BaseFragment {
    BridgeWebView webview_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_webview_item, container, false);
        webview_message = view.findViewById(R.id.webview_viewpager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = HtmlUrl.getUrl4webviewMessage(getActivity());
        publicController.func4JS(getActivity(), api, webview_message, url);
        publicController.initWebView(getActivity(), webview_message, url);
    }
}
