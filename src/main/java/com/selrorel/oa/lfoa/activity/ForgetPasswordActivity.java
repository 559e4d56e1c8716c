/*
 * Drives the forgotten-password steps: one button asks ForgetPwdController to send a code to the
 * entered phone, the other submits the phone and the code. Both calls pass the account read from
 * the launching intent.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.ForgetPwdController;
import com.selrorel.oa.lfoa.utils.Tools;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.edit_ident_code)
    EditText edit_ident_code;
    @Bind(R.id.btn_send_vali_code)
    Button btn_send_vali_code;
    @Bind(R.id.btn_next)
    Button btn_next;

    ForgetPwdController forgetPwdController;

    /**
     * Set in onCreate from the extra keyed by ResetPwdActivity.account; null when that extra is
     * absent.
     */
    String account;

    @OnClick(R.id.btn_send_vali_code)
    void clickSendCode(){
        forgetPwdController.sendCode(this, api, Tools.getInput(edit_phone), account);
    }

    @OnClick(R.id.btn_next)
    void clickNext(){
        forgetPwdController.next(this, api, Tools.getInput(edit_phone), Tools.getInput(edit_ident_code), account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgetPwdController = new ForgetPwdController();
        setContentView(R.layout.activity_forget_password);
        getExtra();
    }

    private void getExtra() {
        Intent intent = getIntent();
        // The key is the ResetPwdActivity.account constant, so whoever starts this activity must
        // put the account under that same key.
        account = intent.getStringExtra(ResetPwdActivity.account);
    }

}
