/*
 * Lets the user type a new nickname and submits it through ContributorPresenter, whose reply comes
 * back on the ContributorView callbacks tagged with a flag string. The current nickname from the
 * launching intent is only shown as the hint, so the field starts empty. When the server accepts
 * the change, the trimmed input is put on the launching intent as "nickname" and returned with
 * result code 0 before the screen closes.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class ChangeNickerNameActivity extends BaseActivity implements View.OnClickListener, ContributorView {
	private Context context;
	private TextView tv_headtitle;
	private ContributorPresenter contributorPresenter;
	private EditText nicker_name;
	private MyToast myToast;
	/**
	 * Passed with the update request and compared in onLoadContributorSuccess, so replies carrying
	 * any other flag are ignored.
	 */
	private final String MY_MODULE_UPDATE_NICKNAME_FLAG = "MY_MODULE_UPDATE_NICKNAME_FLAG";
	private ImageView regist_back;
	private TextView submit_chang_nicker_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nickname_layout);
		context = this;
		myToast = new MyToast(context);
		initView();
		String nickname = getIntent().getStringExtra("nickname");
		if (nickname != null && !nickname.isEmpty()) {
			nicker_name.setHint(nickname);
		}
		contributorPresenter = new ContributorPresenter(this, context);
	}
	
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		submit_chang_nicker_name = (TextView) findViewById(R.id.tv_submit);
		regist_back = (ImageView) findViewById(R.id.regist_back);
		nicker_name = (EditText) findViewById(R.id.change_nicker_name);
		submit_chang_nicker_name.setText("提交");
		submit_chang_nicker_name.setOnClickListener(this);
		regist_back.setOnClickListener(this);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		tv_headtitle.setText("修改昵称");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.tv_submit:
			// Trimmed before the check, so input made only of spaces counts as empty and shows the
			// toast instead of sending.
			String nickNameString = nicker_name.getText().toString().trim();
			if (nickNameString != null && !nickNameString.isEmpty() ) {
				// The user id comes from shared preferences with an empty default, so when no id
				// is stored an empty uid is sent.
				String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
				contributorPresenter.getUpdateNickName(uid, nickNameString, MY_MODULE_UPDATE_NICKNAME_FLAG);
			}else{
				myToast.showShort("昵称不能为空");
			}
			break;

		default:
			break;
		}
	}


	@Override
	public void onLoadContributorStart(String flag) {
		
	}


	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(MY_MODULE_UPDATE_NICKNAME_FLAG)) {
				RespObj obj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = obj.getCode();
				// Only code 200 together with message "41" closes the screen; any code other than
				// 10700 and that pair shows nothing and leaves the screen open.
				if (code.equals("10700")) {
					myToast.showShort("操作失败");
				}else if (code.equals("200") && obj.getMessage().equals("41")) {
					Intent intent = getIntent();
					// The field is read again when the reply arrives, so text edited while the
					// request was in flight is what the caller receives.
					intent.putExtra("nickname", nicker_name.getText().toString().trim());
					setResult(0, intent);
					finish();
				}
			}
		} catch (Exception e) {
		}
	}


	@Override
	public void onLoadContributorComplete(String flag) {
		
	}


	@Override
	public void onLoadContributorError(String error, String flag) {
		
	}

}
