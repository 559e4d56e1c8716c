/*
 * Builds a dialog with no title, pinned to the bottom of the screen at full width, with its own
 * style and window animation. It binds its two dismiss views so that either one closes it, and
 * touching outside the dialog also closes it.
 */
package com.selrorel.oa.lfoa.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;

/**
 * <p>
 * 抢单弹窗
 */
public class PanicGettingDialog extends DialogFragment {
    @Bind(R.id.txt_dialog_dismiss) TextView txt_dialog_dismiss;
    @Bind(R.id.img_dialog_dismiss) ImageView img_dialog_dismiss;

    @OnClick(R.id.img_dialog_dismiss)
    void clickImgDismiss(){
        dismiss();
    }

    @OnClick(R.id.txt_dialog_dismiss)
    void clickTxtDismiss(){
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomPanicGettingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_panic_getting);
        dialog.setCanceledOnTouchOutside(true);
        // Window attributes are changed after setContentView, and ButterKnife.bind runs last
        // because the bound views exist only once the content layout is set.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        ButterKnife.bind(this,dialog);
        return dialog;
    }
}
