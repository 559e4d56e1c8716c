/*
 * Shows the personal center: a header with the avatar and name, and a fixed four-entry menu list.
 * onActivityCreated fills the menu, attaches the adapter and asks PersonCenterController for the
 * staff record, whose result arrives through getCustomerInfoSuc or getCustomerInfoFailed. Tapping
 * the header opens the personal info screen, and the host activity can call loadDataByActivity to
 * fetch the staff record again.
 */
package com.selrorel.oa.lfoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.toolbox.ImageLoader;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.activity.MyQrCodeActivity;
import com.selrorel.oa.lfoa.activity.PersonalInfoActivity;
import com.selrorel.oa.lfoa.activity.SettingActivity;
import com.selrorel.oa.lfoa.adapter.PersonalCenterAdapter;
import com.selrorel.oa.lfoa.bean.PersonCenterBO;
import com.selrorel.oa.lfoa.controller.PersonCenterController;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.lfoa.view.PersonCenterView;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 个人中心界面
 */
public class PersonalCenterFragment extends BaseFragment implements PersonCenterView {
    // ------------------------------ FIELDS ------------------------------
    @Bind(R.id.list_personal_center) ListView list_personal_center;
    @Bind(R.id.img_head) CircleImageView img_head;
    @Bind(R.id.txt_name) TextView txt_name;
    @Bind(R.id.llayout_to_personal_info) LinearLayout llayout_to_personal_info;


    /**
     * These values are list positions, so they must match the order in which addBeans adds the
     * entries.
     */
    public static final int MY_WORK = 0;           //我的排班
    public static final int MY_QRCODE = 1;         //我的二维码
    public static final int APP_QRCODE = 2;        //应用二维码
    public static final int SETTING = 3;           //设置

    PersonCenterController personCenterController;
    List<PersonCenterBO> personCenterBOs;
    PersonalCenterAdapter personalCenterAdapter;

    public PersonalCenterFragment() {
    }

    @OnItemClick(R.id.list_personal_center)
    void clickItem(int pos) {
        // Position 1 opens the QR code screen and position 3 opens the settings screen; positions
        // outside 0 to 3 match no case.
        switch (pos) {
            case MY_WORK:

                break;
            case MY_QRCODE:
                getActivity().startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
                break;
            case APP_QRCODE:
                break;
            case SETTING:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @OnClick(R.id.llayout_to_personal_info)
    void clickToPersonalInfo(){
        Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
        startActivityForResult(intent, PersonCenterController.GO_TO_PERSONAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The list must be filled before the adapter is built from it, and the controller must
        // exist before getCustomer is called, so these steps must keep this order.
        personCenterBOs = new ArrayList<PersonCenterBO>();
        addBeans();
        personalCenterAdapter = new PersonalCenterAdapter(getActivity(), personCenterBOs);
        list_personal_center.setAdapter(personalCenterAdapter);
        personCenterController = new PersonCenterController(this);
        // The default avatar shows until the staff reply replaces it.
        img_head.setImageResource(R.mipmap.img_def_head);
        personCenterController.getCustomer(getActivity(), api);
    }

    public void loadDataByActivity() {
        // Runs only while the fragment is attached, and relies on init having already created
        // personCenterController in onActivityCreated.
        if (isAdded()) {
            personCenterController.getCustomer(getActivity(), api);
        }
    }

    private void addBeans() {
        // Adds the four menu entries in position order: schedule, my QR code, app QR code and
        // settings.
        PersonCenterBO bo = new PersonCenterBO();
        bo.setDrawableId(R.mipmap.ic_mywork);
        bo.setTitle("我的排班");
        personCenterBOs.add(bo);
        bo = new PersonCenterBO();
        bo.setDrawableId(R.mipmap.ic_my_qrcode);
        bo.setTitle("我的二维码");
        personCenterBOs.add(bo);
        bo = new PersonCenterBO();
        bo.setDrawableId(R.mipmap.ic_app_qrcode);
        bo.setTitle("应用二维码");
        personCenterBOs.add(bo);
        bo = new PersonCenterBO();
        bo.setDrawableId(R.mipmap.ic_setting);
        bo.setTitle("设置");
        personCenterBOs.add(bo);

    }

   // -------------------------- OTHER INTERFACE --------------------------
    @Override
    public void getCustomerInfoSuc(StaffInfoVo data) {
        txt_name.setText(data.getName());
        // Volley shows img_def_head while the portrait loads and if loading fails. Unlike the home
        // page, this screen fetches the portrait on every reply.
        ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(img_head, R.mipmap.img_def_head, R.mipmap.img_def_head);
        api.imageLoader.get(data.getPortraitUrl(), imgListener);
    }

    @Override
    public void getCustomerInfoFailed(String code, String msg) {
        img_head.setImageResource(R.mipmap.img_def_head);
        Tools.showToast(getActivity(), msg);
    }
}
