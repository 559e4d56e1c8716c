/*
 * Shows the about screen, with the app's version name after a fixed label. If the package lookup
 * fails, Tools.getVersion yields an empty string, so only the label shows.
 */
package com.selrorel.oa.lfoa.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.utils.Tools;

/**
 * @desc 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView txt_version_info = findViewById(R.id.txt_version_info);
        txt_version_info.setText("当前版本" + Tools.getVersion(this));
    }
}
