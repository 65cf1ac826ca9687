/*
 * Shows the employinfochange_layout screen and adds no behaviour beyond what it inherits from
 * BaseActivity.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.os.Bundle;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;

public class EmployInfoChangeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employinfochange_layout);
    }
}
