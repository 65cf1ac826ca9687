/*
 * Shows the About screen: the back arrow finishes the activity, the agreement row opens
 * ServiceProcontrolActivity, and the version label is built from BuildConfig.VERSION_NAME. With
 * the values in BuildConfig, it reads "V1.0".
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.BuildConfig;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;

public class AboutMineActivity extends BaseActivity {

    private ImageView regist_back;
    private TextView tv_headtitle;
    private TextView tv_version;
    private RelativeLayout  user_procontrol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.aboutmine_layout);
        tv_version = (TextView) findViewById(R.id.tv_version);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("关于我们");
        user_procontrol = (RelativeLayout) findViewById(R.id.user_procontrol);
        user_procontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMineActivity.this,ServiceProcontrolActivity.class));
            }
        });
        // The prefix and version name are joined with no space, giving "V1.0" for version name
        // "1.0".
        tv_version.setText("V"+BuildConfig.VERSION_NAME);
    }
}
