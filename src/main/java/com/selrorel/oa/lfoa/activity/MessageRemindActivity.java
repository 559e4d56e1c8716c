/*
 * Shows the activity_message_remind layout after BaseActivity's setup and adds no behavior of its
 * own.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;

import com.selrorel.oa.lfoa.R;

public class MessageRemindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_remind);
    }
}
