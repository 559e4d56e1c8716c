/*
 * Lets the user set a new password, using the account, code and mobile values passed in the
 * launching intent. onCreate reads those extras, and the eye icon toggles the password field
 * between masked and plain text. The confirm button hands everything, together with the typed
 * password, to ResetController.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.ResetController;
import com.selrorel.oa.lfoa.utils.Tools;

/**
 * @desc 重设密码
 */
public class ResetPwdActivity extends BaseActivity {
    String myAccount;
    String myCode;
    String myMobile;

    /**
     * Extra keys a caller must use when starting this activity. getExtra reads the values back
     * with the same keys, and an absent key leaves the matching field null.
     */
    public static String account = "account";
    public static String code = "code";
    public static String mobile = "mobile";

    @Bind(R.id.edit_new_pwd)
    EditText edit_new_pwd;
    @Bind(R.id.ic_pwd)
    ImageView ic_pwd;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;

    //密码是否可见的标志，0 表示隐藏，1 表示可见
    int pwdVisibleFlag = 0;
    //不可见
    int PWD_INVISIBLE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    ResetController resetController;

    @OnClick(R.id.btn_confirm)
    void clickConfirm() {
        // Note the argument order: account, mobile, the typed password, then code, which differs
        // from the order the fields are declared in.
        resetController.confirm(this, api, myAccount, myMobile, Tools.getInput(edit_new_pwd), myCode);
    }

    @OnClick(R.id.ic_pwd)
    void clickPwdInOrVisible() {
        // Flag 0 means masked. Switching to plain TYPE_CLASS_TEXT shows the text and swaps in the
        // ic_pwd_invisible icon, and the other branch reverses both.
        if(pwdVisibleFlag == 0){
            pwdVisibleFlag = 1;
            ic_pwd.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pwd_invisible));
            edit_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else {
            pwdVisibleFlag = 0;
            ic_pwd.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pwd_visible));
            edit_new_pwd.setInputType(PWD_INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetController = new ResetController();
        setContentView(R.layout.activity_reset_pwd);
        // Extras are read during onCreate, before confirm can be clicked, so the three values are
        // set by the time clickConfirm uses them.
        getExtra();
    }

    private void getExtra() {
        Intent intent = getIntent();
        myAccount = intent.getStringExtra(account);
        myCode = intent.getStringExtra(code);
        myMobile = intent.getStringExtra(mobile);
    }
}
