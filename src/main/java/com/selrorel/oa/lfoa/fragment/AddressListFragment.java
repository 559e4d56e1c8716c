/*
 * Address-book tab. onCreateView inflates the shared web-page layout and keeps its BridgeWebView.
 * onActivityCreated runs later, builds the address-list page URL and passes the activity, api,
 * view and URL first to func4JS and then to initWebView on PublicController. The view field is set
 * before it is used because onCreateView always runs before onActivityCreated.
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
 * 通讯录页签：桥接网页显示通讯录页
 */
public class AddressListFragment extends BaseFragment {
    BridgeWebView webview_address_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_webview_item, container, false);
        webview_address_list = view.findViewById(R.id.webview_viewpager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = HtmlUrl.getUrl4webviewAddressList(getActivity());
        publicController.func4JS(getActivity(), api, webview_address_list, url);
        publicController.initWebView(getActivity(), webview_address_list, url);
    }
}
