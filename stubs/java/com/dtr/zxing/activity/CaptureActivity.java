/* Stand-in for the zxing-based CaptureActivity (camera QR-code scanner): there is no camera device
 * behind the stand-in, so it only shows a centred "未检测到摄像头" (no camera detected) message and
 * returns no scan result. */
package com.dtr.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("未检测到摄像头");
        message.setGravity(Gravity.CENTER);
        setContentView(message);
    }
}
