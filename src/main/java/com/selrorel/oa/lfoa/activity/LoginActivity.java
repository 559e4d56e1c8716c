/*
 * Login screen that skips itself when LoginController reports an existing user and opens
 * MainActivity instead. Otherwise it shows the form with the login button disabled. Two text
 * watchers keep one emptiness flag per field, and the button is enabled only when both fields have
 * text. Pressing login hides the keyboard and passes both inputs to LoginController.doLogin.
 * Forgot password opens the reset screen only once an account has been entered, and the back area
 * changes its icon and text colour while pressed.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.LoginController;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.Tools;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.edit_login_name)
    EditText edit_login_name;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.txt_forget_password)
    TextView txt_forget_password;
    @Bind(R.id.llayout_back)
    LinearLayout llayout_back;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.txt_login)
    TextView txt_login;

    /**
     * The controller is created in onCreate before the stored-user check, which is its first use.
     */
    LoginController loginController;

    /**
     * Tags passed to each EditTextListener so that one watcher class can tell which flag it should
     * update.
     */
    String EDIT_LOGIN_NAME = "login_name";
    String EDIT_PWD = "pwd";
    /**
     * Both flags start true because both fields start empty, so the button stays disabled until
     * both fields have been typed in.
     */
    boolean isLoginNameEmpty = true;
    boolean isPwdEmpty = true;


    //输入法服务
    InputMethodManager inputService;

    @OnClick(R.id.btn_login)
    void login() {
        // The keyboard is hidden first so it does not cover the screen while the login request
        // runs.
        if (inputService.isActive()) {
            inputService.hideSoftInputFromWindow(btn_login.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        loginController.doLogin(LoginActivity.this, api, Tools.getInput(edit_login_name), Tools.getInput(edit_password));
    }

    @OnClick(R.id.txt_forget_password)
    void forgetPassword() {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so an empty account
        // shows a toast instead of opening the screen.
        if (!TextUtils.isEmpty(edit_login_name.getText())) {
            Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
            // The account is passed under the ResetPwdActivity.account key even though
            // ForgetPasswordActivity is the screen that opens.
            intent.putExtra(ResetPwdActivity.account, edit_login_name.getText().toString());
            startActivity(intent);
        } else {
            Tools.showToast(this, "请输入你的账号");
        }
    }

    @OnClick(R.id.llayout_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginController = new LoginController();
        // When a user already exists, the layout is never set, so none of the bound views or
        // listeners are used on this path.
        if (loginController.checkUserExist(this)) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_login);
            init();
            // The watchers are added after init has disabled the button, so the button changes
            // state only as the user types.
            edit_login_name.addTextChangedListener(new EditTextListener(EDIT_LOGIN_NAME));
            edit_password.addTextChangedListener(new EditTextListener(EDIT_PWD));
            llayout_back.setOnTouchListener(new LoginOnTouchListener());
        }
    }

    private void init() {
        getService(this);
        btn_login.setEnabled(false);
        PublicFunc.getInstance().update(this);
    }

    private void getService(LoginActivity loginActivity) {
        inputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Gives press feedback on the back area: pressing down shows the clicked icon and colour, and
     * lifting restores the normal ones. Returning false lets the event continue on to the click
     * listener.
     */
    class LoginOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                img_back.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.ic_back));
                txt_login.setTextColor(getResources().getColor(R.color.normal_white));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                img_back.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.ic_back_click));
                txt_login.setTextColor(getResources().getColor(R.color.txt_login_click));
            }
            return false;
        }
    }

    /**
     * One instance watches each field, and onTextChanged reports the new full text after every
     * edit.
     */
    public class EditTextListener implements TextWatcher {
        private String editName;

        public EditTextListener(String editName) {
            this.editName = editName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing "a" into the name field sets isLoginNameEmpty to false, but the
            // button stays disabled while the password is empty. Deleting that last character sets
            // the flag back to true.
            if (s.length() > 0) {
                if (editName.equals(EDIT_LOGIN_NAME)) {
                    isLoginNameEmpty = false;
                }
                if (editName.equals(EDIT_PWD)) {
                    isPwdEmpty = false;
                }
            } else {
                if (editName.equals(EDIT_LOGIN_NAME)) {
                    isLoginNameEmpty = true;
                }
                if (editName.equals(EDIT_PWD)) {
                    isPwdEmpty = true;
                }
            }
            // The button state is checked again after every edit, so it always matches the latest
            // flags.
            checkBtnEnabled(btn_login);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The button is enabled only when neither flag is set, that is, when both fields hold at least
     * one character.
     */
    private void checkBtnEnabled(Button btn_login) {
        if (isLoginNameEmpty || isPwdEmpty) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }
}
