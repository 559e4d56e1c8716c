/*
 * Shows the activity_my_qr_code layout after BaseActivity's setup and adds no behavior of its own.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;

import com.selrorel.oa.lfoa.R;

public class MyQrCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
    }
}
