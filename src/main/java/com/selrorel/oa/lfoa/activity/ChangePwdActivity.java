/*
 * Lets a user enter the old password and the new one twice, then hands the three inputs to
 * ChangePwdController together with the inherited api. One TextWatcher per field keeps that
 * field's is-empty flag current and re-checks the confirm button after each edit, so the button is
 * enabled only while all three fields hold text. onCreate creates the controller, sets the layout
 * and runs init before attaching the watchers; init disables the button and fetches the keyboard
 * service that the click path uses.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.ChangePwdController;
import com.selrorel.oa.lfoa.utils.Tools;

public class ChangePwdActivity extends BaseActivity {

    @Bind(R.id.edit_old_pwd)
    EditText edit_old_pwd;
    @Bind(R.id.edit_new_pwd)
    EditText edit_new_pwd;
    @Bind(R.id.edit_new_pwd_again)
    EditText edit_new_pwd_again;
    @Bind(R.id.btn_confirm_change)
    Button btn_confirm_change;

    ChangePwdController changePwdController;
    InputMethodManager inputService;

    /**
     * These start true because the fields start empty; onTextChanged updates them and
     * checkBtnEnabled reads them.
     */
    boolean isOldPwdEmpty = true;
    boolean isNewPwdEmpty = true;
    boolean isConfirmNewPwdEmpty = true;
    /**
     * Keys handed to each EditTextListener so one watcher class knows which of the three flags to
     * update.
     */
    String EDIT_OLD_NAME = "edit_old_pwd";
    String EDIT_NEW_NAME = "edit_new_pwd";
    String EDIT_CONFIRM_NEW_NAME = "edit_confirm_new_pwd";

    @OnClick(R.id.btn_confirm_change)
    void clickConfirmChange(){
        // Hides the keyboard if it is showing; a hidden keyboard stays hidden.
        if(inputService.isActive()){
            inputService.hideSoftInputFromWindow(btn_confirm_change.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Tools.getInput reads each field, and this method does no further checking of the values,
        // the two new entries included.
        changePwdController.confirmChange(api, this, Tools.getInput(edit_old_pwd), Tools.getInput(edit_new_pwd), Tools.getInput(edit_new_pwd_again));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePwdController = new ChangePwdController();
        setContentView(R.layout.activity_change_pwd);
        init();
        edit_old_pwd.addTextChangedListener(new EditTextListener(EDIT_OLD_NAME));
        edit_new_pwd.addTextChangedListener(new EditTextListener(EDIT_NEW_NAME));
        edit_new_pwd_again.addTextChangedListener(new EditTextListener(EDIT_CONFIRM_NEW_NAME));
    }

    private void init(){
        getService(this);
        // Disabled at start to match the three flags being true; it stays disabled until every
        // field has text.
        btn_confirm_change.setEnabled(false);
    }

    //获取键盘服务    因为强制隐藏键盘
    private void getService(ChangePwdActivity changePwdActivity){
        inputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //判断按钮是否可用
    private void checkBtnEnabled(Button btn_confirm_change){
        // Example: old and new fields filled but the repeat field empty leaves
        // isConfirmNewPwdEmpty true, so the button stays disabled.
        if(isOldPwdEmpty || isNewPwdEmpty || isConfirmNewPwdEmpty){
            btn_confirm_change.setEnabled(false);
        }else{
            btn_confirm_change.setEnabled(true);
        }
    }

    public class EditTextListener implements TextWatcher {

        private String editName;
        public EditTextListener(String editName){
            this.editName = editName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Uses the full current text length, not the changed count, so deleting the last character
         * sets the flag back to true.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() > 0){
                if(editName.equals(EDIT_OLD_NAME)){
                    isOldPwdEmpty = false;
                }
                if(editName.equals(EDIT_NEW_NAME)){
                    isNewPwdEmpty = false;
                }
                if(editName.equals(EDIT_CONFIRM_NEW_NAME)){
                    isConfirmNewPwdEmpty = false;
                }
            }else{
                if(editName.equals(EDIT_OLD_NAME)){
                    isOldPwdEmpty = true;
                }
                if(editName.equals(EDIT_NEW_NAME)){
                    isNewPwdEmpty = true;
                }
                if(editName.equals(EDIT_CONFIRM_NEW_NAME)){
                    isConfirmNewPwdEmpty = true;
                }
            }
            // Runs after every keystroke in any of the three fields, so clearing any one field
            // disables the button again at once.
            checkBtnEnabled(btn_confirm_change);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
