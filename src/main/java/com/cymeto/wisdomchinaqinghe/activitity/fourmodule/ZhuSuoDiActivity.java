/*
 * Lets the user edit one piece of text and returns it to the calling screen. The title comes from
 * the "name" extra, and the editor is prefilled from the "content" extra when present. Confirming
 * returns the trimmed text under result code 1. Empty input shows a toast and keeps the screen
 * open.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class ZhuSuoDiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView regist_back;
    private TextView tv_headtitle, tv_sure;
    private String name;
    private MyToast myToast;
    private EditText et_content;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhusuodi_layout);
        context = ZhuSuoDiActivity.this;
        myToast = new MyToast(context);
        name = getIntent().getStringExtra("name");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        regist_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        tv_headtitle.setText(name);
        et_content = (EditText) findViewById(R.id.et_content);
        // Prefilling only when the extra exists keeps the editor empty for a first entry.
        if (getIntent().getStringExtra("content") != null) {
            et_content.setText(getIntent().getStringExtra("content"));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_sure:
                String content = et_content.getText().toString().trim();

                // The text is trimmed first, so input of only spaces, such as "  ", counts as
                // empty.
                if (content != null && content.length() > 0) {
                    //得到InputMethodManager的实例
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏软键盘
                        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                    }

                    // Reuses the launching intent and overwrites its "content" extra; the caller
                    // reads the edited text from the result with code 1.
                    Intent intent = getIntent();
                    intent.putExtra("content", content);
                    setResult(1, intent);
                    finish();
                } else {
                    myToast.showShort("输入内容不能为空");
                }
                break;
        }
    }
}
