/*
 * Shows the gonghuibaoxiao_layout screen and nothing else: it has no listeners, data or requests.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.os.Bundle;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;

//工会报销
public class GongHuiBaoXiaoActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonghuibaoxiao_layout);
    }
}
