/*
 * Builds a dialog with no title, attached to the right edge at full screen height, with its own
 * style, the shared window animation and closing on a touch outside. It extends the framework
 * DialogFragment, so it is shown through the platform fragment manager rather than the support one
 * that PanicGettingDialog uses.
 */
package com.selrorel.oa.lfoa.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.selrorel.oa.lfoa.R;

/**
 * <p>
 * 考勤更多界面
 */
public class SignMoreDialog extends DialogFragment{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomSignMoreDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sign_more);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.RIGHT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        ButterKnife.bind(this, dialog);
        return dialog;
    }
}
