/*
 * Opens a static screen that only inflates onlychildchange_layout, with no fields, listeners or
 * network calls.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.os.Bundle;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;

/**
 * 独生子女政策调整
 */
public class OnlyChildChangeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlychildchange_layout);
    }
}
