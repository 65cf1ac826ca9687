/*
 * Lets a user who has entered a phone number set and confirm a password, then sends it through
 * ContributorPresenter. onClick checks the two entries in judge_input, which also reads the saved
 * location JSON for its id before calling getUserSetInfo. The success callback turns the response
 * code into a Message on myHandler, which shows a toast and, on success, opens LoginActivity for a
 * result. When login returns result 1, onActivityResult opens the screen whose simple class name
 * the application recorded as the source, falling back to HomeActivity, and then finishes.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.LifeServerDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PartyAdviceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PartyEventDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.SheQingMingYiActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.WishInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class RegistActivity extends BaseActivity implements View.OnClickListener,ContributorView {
	/**
	 * Request tag for the password request; only responses carrying this tag are processed.
	 */
	private final String USER_SET_INFO = "USER_SET_INFO";
	
	private Context context;
	private MyToast myToast;//自定义提示
	private ImageView regist_back;//注册返回
	private TextView tv_headtitle;//标题
	private String phone_num;//注册手机号
	/**设置密码*/
	private EditText edit_password;
	/**设置登录密码二次确认*/
	private EditText edit_password_two;
	/**确定按钮*/
	private Button ok_button;
	/**服务协议*/
	private TextView service_agreement;
	/**网络请求*/
	private ContributorPresenter contributorPresenter;
	private MyApplication myApplication;//全局对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		context = this;
		myToast = new MyToast(context);
		// getExtras() is dereferenced directly, so the starting intent must carry extras, with the
		// number under "phone_num".
		phone_num = getIntent().getExtras().getString("phone_num");
		contributorPresenter = new ContributorPresenter(this, this);
		myApplication = (MyApplication) getApplication();
		initView();
	}

	private void initView() {
		regist_back = (ImageView)findViewById(R.id.regist_back);
		tv_headtitle = (TextView)findViewById(R.id.tv_headtitle);
		tv_headtitle.setText("注册");
		regist_back.setOnClickListener(this);
		ok_button = (Button)findViewById(R.id.ok_button);
		ok_button.setOnClickListener(this);
		edit_password = (EditText)findViewById(R.id.edit_password);
		edit_password_two = (EditText)findViewById(R.id.edit_password_two);
		service_agreement = (TextView)findViewById(R.id.service_agreement);
		service_agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		/** 服务协议 */
		case R.id.service_agreement:
			intent = new Intent(context,ServiceProcontrolActivity.class);
			startActivity(intent);
			break;
			/**确定按钮*/
			case R.id.ok_button:
				// Both entries are trimmed before checking, so leading or trailing spaces are not
				// compared or sent.
				judge_input(edit_password.getText().toString().trim(), edit_password_two.getText().toString().trim());
				break;
			/** 返回 */
			case R.id.regist_back:
				finish();
				break;
		}
	}

	/**
	 * Created with no Looper argument while the activity is constructed, so it binds to the main
	 * thread and the toasts and the login launch run there. Each case matches a response code that
	 * onLoadContributorSuccess copies into msg.what.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200://密码设置成功
				myToast.showShort("密码设置成功");
				Intent intent = new Intent(context,LoginActivity.class);
				// Request code 0 is what onActivityResult checks before routing onward.
				startActivityForResult(intent,0);
				break;
			case 10502://该手机号注册过
				myToast.showShort("该手机号注册过");
				break;
			case 10800://密码设置失败
				myToast.showShort("密码设置失败");
				break;
			}
		}
	};


	@Override
	public void onLoadContributorStart(String flag) {
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
		if (flag.equals(USER_SET_INFO)) {
			RespObj respObj = JsonTools.jsonStringToObject(
					jsonString, RespObj.class);
			// msg.what starts at 0, which no case handles: a "200" code whose message is not "31",
			// or any code not listed below, sends a message that does nothing.
			Message msg = new Message();
			if (respObj.getCode().equals("200")) {
				if (respObj.getMessage().equals("31")) {
					msg.what = 200;
				}
			}else if (respObj.getCode().equals("10502")) {
				msg.what = 10502;
			}else if (respObj.getCode().equals("10800")) {
				msg.what = 10800;
			}
			myHandler.sendMessage(msg);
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
	 * @Title: judge_input 
	 * @Description:判断输入的信息是否完整
	 */
	private void judge_input(String pwd,String pwd2 ){
		// The empty check comes first, so two blank fields report missing input rather than a
		// mismatch.
		if (pwd.isEmpty()||pwd2.isEmpty()) {
			myToast.showShort("请填写完整");
		}else {
			if (pwd.equals(pwd2)) {
				String cidNumber = "";
				// 查询json
				String locationString = Tools.getSharedPreferencesStrings(
						"SharePreferenceLocation", "", context);
				// The preference default has length 0, so without a saved location no JSON is
				// parsed and the request goes out with cidNumber unchanged.
				if (locationString.length() > 0) {
					StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
					cidNumber = streetInfoListBean.getId();
				}
				// The response arrives in onLoadContributorSuccess under USER_SET_INFO.
				contributorPresenter.getUserSetInfo(cidNumber, phone_num, pwd, USER_SET_INFO);
			}else {
				myToast.showShort("两次密码不一致");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the login screen started from the success case returns result code 1; any
		// other result leaves this screen open.
		if (requestCode == 0 && resultCode == 1) {
			String source = myApplication.getSourceIntoLoginRegisterActivity();
			Intent intent;
			// A missing source is treated as the home screen.
			if (source == null) {
				source = HomeActivity.class.getSimpleName();
			}
			// Sources are compared by simple class name. For example, a recorded
			// "PartyAdviceActivity" starts PartyAdviceActivity, and an unlisted name falls through
			// to HomeActivity.
			if (source.equals(HomeActivity.class.getSimpleName())) {
				intent = new Intent(context, HomeActivity.class);
				startActivity(intent);
			} else if (source.equals(FloorInfoActivity.class.getSimpleName())) {
				intent = new Intent(context,
						FloorInfoActivity.class);
				startActivity(intent);
			} else if (source.equals(FloorEventDetailActivity.class
					.getSimpleName())) {
				intent = new Intent(context,
						FloorEventDetailActivity.class);
				startActivity(intent);
			} else if (source.equals(CompanyInfoActivity.class.getSimpleName())) {
				intent = new Intent(context,
						CompanyInfoActivity.class);
				startActivity(intent);
			} else if (source.equals(WishInfoDetailActivity.class
					.getSimpleName())) {
				intent = new Intent(context,
						WishInfoDetailActivity.class);
				startActivity(intent);
			} else if (source.equals(PartyEventDetailActivity.class
					.getSimpleName())) {
				intent = new Intent(context,
						PartyEventDetailActivity.class);
				startActivity(intent);
			} else if (source.equals(PartyAdviceActivity.class.getSimpleName())) {
				intent = new Intent(context, PartyAdviceActivity.class);
				startActivity(intent);
			} else if (source.equals(HelpOldManDetailActivity.class
					.getSimpleName())) {
				intent = new Intent(context,
						HelpOldManDetailActivity.class);
				startActivity(intent);
			} else if (source.equals(PeopleControlActivity.class
					.getSimpleName())) {
				intent = new Intent(context, PeopleControlActivity.class);
				startActivity(intent);

			} else if (source.equals(SheQingMingYiActivity.class
					.getSimpleName())) {
				intent = new Intent(context,
						SheQingMingYiActivity.class);
				startActivity(intent);

			} else if (source.equals(ApplyDetailActivity.class.getSimpleName())) {
				intent = new Intent(context, ApplyDetailActivity.class);
				startActivity(intent);

			} else if (source.equals(MYCPActivity.class.getSimpleName())) {
				intent = new Intent(context, MYCPActivity.class);
				startActivity(intent);
			} else if (source.equals(LifeServerDetailActivity.class
					.getSimpleName())) {
				intent = new Intent(context, LifeServerDetailActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(context, HomeActivity.class);
				startActivity(intent);
			}
			// Finishing after the launch closes this screen, so it is not left beneath the screen
			// that was just opened.
			finish();
		}
	}

}
