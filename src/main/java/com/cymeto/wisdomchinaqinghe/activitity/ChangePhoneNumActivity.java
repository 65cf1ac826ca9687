/*
 * Changes the user's phone number in three chained requests through ContributorPresenter: send an
 * SMS code to the new number, check the entered code, then update the number. Each request carries
 * its own flag and onLoadContributorSuccess branches on it; the update is issued only from the
 * reply of a passed code check, so the submit button never changes the number directly. A
 * 60-second TimeCount keeps the send button disabled after each send. On success the new number
 * goes back on the launching intent as "phone" with result code 0 and the screen closes.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener, ContributorView {
	
	private Context context;
	private ContributorPresenter contributorPresenter;
	private Button find_code;
	/**
	 * Created once in onCreate and started on each send request that passes the phone checks.
	 */
	private TimeCount registerCheck;
	private TextView tv_headtitle;
	private ImageView regist_back;
	
	// 发送验证码标记
	private final String USER_SEND_VCODE_FLAG = "USER_SEND_VCODE_FLAG";
	// 判断验证码标记
	private final String USER_JUDGE_VCODE_FLAG = "USER_JUDGE_VCODE_FLAG";
	// 修改手机号标记
	private final String USER_UPDATE_PHONE_FLAG = "USER_UPDATE_PHONE_FLAG";
	private MyToast myToast;
	
	private EditText new_phone_num, sms_code;
	private TextView submit_chang_phone_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phonenum_layout);
		context = this;
		myToast = new MyToast(context);
		initView();
		// 60000 ms in total with a 1000 ms tick; onTick shows whole seconds left by integer
		// division, so 45300 ms left reads as 45.
		registerCheck = new TimeCount(60000, 1000);
		contributorPresenter = new ContributorPresenter(this, context);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		submit_chang_phone_num = (TextView) findViewById(R.id.tv_submit);
		regist_back = (ImageView) findViewById(R.id.regist_back);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		tv_headtitle.setText("修改手机号");
		find_code = (Button) findViewById(R.id.find_code);
		new_phone_num = (EditText) findViewById(R.id.new_phone_num);
		sms_code = (EditText) findViewById(R.id.sms_code);
		regist_back.setOnClickListener(this);
		find_code.setOnClickListener(this);
		submit_chang_phone_num.setOnClickListener(this);
		submit_chang_phone_num.setText("提交");
	}
	

	@Override
	public void onLoadContributorStart(String flag) {
		
	}


	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(USER_SEND_VCODE_FLAG)) {
				RespObj obj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = obj.getCode();
				if (code.equals("10400")) { // 用户不存在
					myToast.showShort("用户不存在");
				}else if(code.equals("10502")){ // 手机号码已经注册过
					myToast.showShort("该手机号已经注册过");
				}else if (code.equals("10600")) { // 验证码发送失败
					myToast.showShort("验证码发送失败");
				}else if (code.equals("10601")) { // 验证码发送频繁
					myToast.showShort("验证码发送频繁");
				}else if (code.equals("10700")) { // 操作失败
					myToast.showShort("操作失败");
				}else if (code.equals("200") && obj.getMessage().equals("21")) { // 验证码发送正确
					myToast.showShort("验证码发送正确");
				}
			}else if (flag.equals(USER_JUDGE_VCODE_FLAG)) {
				RespObj obj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = obj.getCode();
				if (code.equals("10602")) { // 验证码失效
					myToast.showShort("验证码失效");
				}else if (code.equals("10700")) { // 操作失败
					myToast.showShort("操作失败");
				}else if (code.equals("200") && obj.getMessage().equals("22")) {  // 验证正确
					// The uid comes from shared preferences and the phone is read from the field
					// now, at reply time, rather than saved when the code was sent.
					String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
					String phone = new_phone_num.getText().toString().trim();
					contributorPresenter.getUpdatePhone(uid, phone, USER_UPDATE_PHONE_FLAG);
				}
			}else if (flag.equals(USER_UPDATE_PHONE_FLAG)) {
				RespObj obj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = obj.getCode();
				if (code.equals("10700")) {
					myToast.showShort("操作失败");
				}else if (code.equals("200") && obj.getMessage().equals("41")) {
					Intent intent = getIntent();
					intent.putExtra("phone", new_phone_num.getText().toString().trim());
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




	/**
	 * 设置按钮可单击状态
	 */
	private void setSendRegisterCodeEnable(){
		// Restores clicks on the send button; onFinish calls it once the count ends.
		find_code.setClickable(true);
		find_code.setBackgroundResource(R.drawable.ok_shape);
	}

	/**
	 * 设置按钮不可单击状态
	 */
	private void setSendRegisterCodeUnenable(){
		// setClickable(false) keeps the click listener from firing, so another send cannot start
		// while the count runs; onTick calls this on every tick.
		find_code.setClickable(false);
		find_code.setBackgroundResource(R.drawable.ok_shape_click);
	}

	/**
	 * Inner, non-static class so its callbacks can reach find_code and the enable helpers of the
	 * enclosing activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			find_code.setText("重获验证码");
			setSendRegisterCodeEnable();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			find_code.setText(millisUntilFinished / 1000 + "秒后发送");
			setSendRegisterCodeUnenable();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.find_code:
			// 判断手机号码输入的为空
			if (new_phone_num.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else if (!Tools.isMobile(new_phone_num.getText().toString())) {
				Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			}else {
				// The countdown starts before any reply, so the button stays locked for the full
				// 60 seconds even when sending fails.
				registerCheck.start();
				contributorPresenter.getUserSendVcode(new_phone_num.getText().toString().trim(), 0, USER_SEND_VCODE_FLAG);
			}
			break;
		case R.id.tv_submit:
			// Submit only checks that both fields are non-empty; it sends the code for checking,
			// and the phone update follows from that reply.
			String code = sms_code.getText().toString().trim();
			String phone = new_phone_num.getText().toString().trim();
			if (phone.isEmpty()) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else if (code.isEmpty()) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}else {
				contributorPresenter.getUserJudgeVcode(phone, code, USER_JUDGE_VCODE_FLAG);
			}
			break;

		default:
			break;
		}
	}
}
