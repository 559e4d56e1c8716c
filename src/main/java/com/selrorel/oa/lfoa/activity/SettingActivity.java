/*
 * Runs the settings screen. Its rows open the message-remind, change-password and about-us
 * screens, the version row calls settingController.upgrade, and the logout button calls
 * settingController.logout. onCreate creates the controller before init, which uses it to decide
 * whether logout is enabled and then shows the app version. onResume logs out whenever no user
 * name is stored.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.SettingController;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

/**
 * @desc 设置
 */
public class SettingActivity extends BaseActivity{
    //退出按钮
    @Bind(R.id.btn_logout)
    Button btn_logout;

    @Bind(R.id.rlayout_message_remind)
    RelativeLayout rlayout_message_remind;

    @Bind(R.id.rlayout_change_password)
    RelativeLayout rlayout_change_password;

    @Bind(R.id.txt_version_info)
    TextView txt_version_info;
    @Bind(R.id.rlayout_version_info)
    RelativeLayout rlayout_version_info;

    @Bind(R.id.rlayout_about_us)
    RelativeLayout rlayout_about_us;

    SettingController settingController;

    @OnClick(R.id.rlayout_message_remind)
    void clickMessageRemind(){
        startActivity(new Intent(this, MessageRemindActivity.class));
    }

    @OnClick(R.id.rlayout_about_us)
    void clickAboutUs(){
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.rlayout_version_info)
    void clickVersionInfo(){
        settingController.upgrade(this);
    }

    @OnClick(R.id.rlayout_change_password)
    void clickChangePassword(){
        startActivity( new Intent(this, ChangePwdActivity.class));
    }

    @OnClick(R.id.btn_logout)
    void clickLogout(){
        settingController.logout(this);
    }

    @OnClick(R.id.rlayout_skin_setting)
    void clickSkin(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, which calls confirmLogoutClickable on it.
        settingController = new SettingController();
        setContentView(R.layout.activity_setting);
        init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a stored user name cleared elsewhere triggers
        // logout as soon as this screen is visible again. Empty and null names both count as
        // missing.
        String userName = UserInfo.getUserName(this);
        if(TextUtils.isEmpty(userName)){
            settingController.logout(this);
        }
    }

    private void init(SettingActivity settingActivity) {
        // Only turns the button on; when the check is false, the button keeps the enabled state it
        // has from the layout.
        if(settingController.confirmLogoutClickable(this)){
            btn_logout.setEnabled(true);
        }
        getInfo();
    }

    public void getInfo() {
        // Prefixes the version string with a label; Tools.getVersion supplies the version text
        // itself.
        txt_version_info.setText("当前版本" + Tools.getVersion(this));
    }
}
