/*
 * Shows the home screen: a bridged web page, the user's avatar, a scan button and two like
 * counters. onActivityCreated starts everything: it requests the like totals, creates the
 * controller, sets up the web view and asks the controller for staff info, whose result comes back
 * through getCustomerInfoSuc or getCustomerInfoFailed. Tapping the avatar starts a photo pick, and
 * onActivityResult sends the picked file to cropping and then uploads the cropped bitmap, with the
 * outcome reported through uploadSuc or uploadFailed. The host activity must implement
 * OnHomePageFragmentInteractionListener and can call loadDataByActivity to refresh the staff info.
 */
package com.selrorel.oa.lfoa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.dtr.zxing.activity.CaptureActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.HomePageController;
import com.selrorel.oa.lfoa.controller.PublicController;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.HtmlUrl;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.lfoa.view.HomePageView;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.LoginBO;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class HomePageFragment extends BaseFragment implements HomePageView {
// ------------------------------ FIELDS ------------------------------
    @Bind(R.id.webview_homepage) BridgeWebView webview_homepage;
    @Bind(R.id.img_scan) ImageView img_scan;
    @Bind(R.id.txt_praise) TextView txt_praise;
    @Bind(R.id.txt_praise_history) TextView txt_praise_history;
    @Bind(R.id.img_head) CircleImageView img_head;
    private OnHomePageFragmentInteractionListener mListener;
    /**
     * Tells onStart whether the page has already been loaded once.
     */
    private boolean isInit = false;
    /**
     * Portrait URL last loaded into img_head. It stays null until the first successful staff-info
     * reply and is used to skip reloading an unchanged picture.
     */
    String headImgURL;

    HomePageController homePageController;
    private static final String TAG = "HomePageFragment";

    public HomePageFragment() {
    }

    @OnClick(R.id.img_scan)
    void clickScan() {
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    @OnClick(R.id.img_head)
    void clickHead() {
        // The picked image is expected back in onActivityResult under
        // PublicController.REQUEST_IMAGE, with this fragment as the receiver.
        PublicFunc.getInstance().selectPhoto(null, 1, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshPraise();
        // The controller must exist before loadData, which calls it; refreshPraise only uses api,
        // so it can run first.
        homePageController = new HomePageController(this);
        // func4JS and initWebView are given the same home URL.
        publicController.func4JS(getActivity(), api, webview_homepage, HtmlUrl.getUrl4webviewHome(getActivity()));
        publicController.initWebView(getActivity(), webview_homepage, HtmlUrl.getUrl4webviewHome(getActivity()));
        loadData(api,this);
    }

    private void refreshPraise() {
        getAllLikes();
        getLikesOfToday();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // reload the page on every start after the first one
        if (isInit) {
            webview_homepage.reload();
        }
        // The flag is set after the check, so the first onStart skips the reload, because
        // onActivityCreated runs before onStart and has just loaded the page.
        isInit = true;

    }

    private void loadData(Api api, HomePageFragment homePageFragment) {
        // The default avatar is set only while no portrait has loaded yet; once headImgURL is set,
        // a refresh keeps the current picture until the reply arrives.
        if (headImgURL == null) {
            img_head.setImageResource(R.mipmap.img_def_head);
        }
        homePageController.getCustomerInfo(api, homePageFragment.getActivity());
    }

    /**
     * The isAdded guard makes a call from the activity do nothing while the fragment is not
     * attached.
     */
    public void loadDataByActivity() {
        if (isAdded()) {
            loadData(api, this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PublicController.REQUEST_IMAGE && resultCode == getActivity().RESULT_OK) {
            // The picker returns paths under "select_result", and they are joined with commas; a
            // single path such as /sdcard/a.jpg passes to cropping unchanged.
            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < photoList.size(); i++) {
                sb.append(photoList.get(i));
                if (i < photoList.size() - 1) {
                    sb.append(",");
                }
            }
            Uri uri = Uri.fromFile(new File(sb.toString()));
            Tools.cropPic(this, uri);
        } else if (requestCode == Tools.CROP_PIC && resultCode == getActivity().RESULT_OK) {
            Bitmap bmap = data.getParcelableExtra("data");
            img_head.setImageBitmap(bmap);
            String realPath = Tools.getImgUri(bmap);
            homePageController.uploadImgHead(getActivity(), api, realPath, mListener);
        } else {
            Toast.makeText(getActivity(), "请重新选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener causes a RuntimeException here. mListener is
        // later passed to uploadImgHead and is cleared in onDetach.
        if (context instanceof OnHomePageFragmentInteractionListener) {
            mListener = (OnHomePageFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnHomePageFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    // -------------------------- INTERFACE HomePageView --------------------------

    @Override
    public void getCustomerInfoSuc(StaffInfoVo data) {
        // The avatar is reloaded only when the URL differs from the last one loaded; the Volley
        // listener shows img_def_head while loading and on error.
        if (!data.getPortraitUrl().equals(headImgURL)) {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(img_head, R.mipmap.img_def_head, R.mipmap.img_def_head);
            headImgURL = data.getPortraitUrl();
            api.imageLoader.get(headImgURL, listener);
        }
    }

    @Override
    public void getCustomerInfoFailed(String code, String msg) {
        img_head.setImageResource(R.mipmap.img_def_head);
        Tools.showToast(getActivity(), msg);
    }

    @Override
    public void uploadSuc() {
        Tools.showToast(getActivity(), "上传头像成功");
    }

    @Override
    public void uploadFailed() {
        Tools.showToast(getActivity(), "上传头像失败");
    }

    public interface OnHomePageFragmentInteractionListener {
        public void onHomePageFragmentInteraction();
    }

    public void getLikesOfToday() {
        // Reads the stored login JSON and parses it with Gson to get the staff id for the request.
        String loginBean = UserInfo.getLoginBean(getContext());
        LoginBO loginBO = new Gson().fromJson(loginBean, LoginBO.class);
        api.getLikesOfToday(loginBO.getStaffId(), new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long data) {
                Log.d("", "getLikesOfToday:" + data);
                // For example, a count of 3 is displayed as 今日被赞(3). Failures are only logged and
                // leave the text unchanged.
                txt_praise.setText("今日被赞("+data+")");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "getLikesOfToday:" + msg);
            }
        });

    }

    public void getAllLikes() {
        String loginBean = UserInfo.getLoginBean(getContext());
        LoginBO loginBO = new Gson().fromJson(loginBean, LoginBO.class);
        api.getAllLikes(loginBO.getStaffId(), new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long data) {
                Log.d("", "getAllLikes:" + data);
                // Works the same way as getLikesOfToday but for the all-time count, shown as
                // 历史被赞(n).
                txt_praise_history.setText("历史被赞("+data+")");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "getAllLikes:" + msg);
            }
        });

    }
}
