/*
 * Collects an elderly resident's pension application, checks it and passes it on to a photo
 * screen. onCreate reads the launch extras, then initView binds the form and initPopupWindow
 * builds a sex picker that onClick opens. On submit, postData checks the fields in a fixed order
 * and shows only the first failure. If all pass, it builds a CsOldAgePensionBean and starts
 * PensionPublishPhotoActivity with request code 0. onActivityResult closes this screen once that
 * activity returns result code 1.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.javaBean.CsOldAgePensionBean;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class PensionPublishActivity extends BaseActivity implements View.OnClickListener {

	private ImageView regist_back;
	private TextView tv_headtitle;

	private TextView tv_cancel, tv_woman, tv_man;
	private PopupWindow popupWindow;
	private EditText tv_yuyuename, et_shenfenzhenghao, et_phone, et_country, et_age, et_cun, et_hujidizhi,
			et_juzhudizhi, et_childname, et_zhixingbiaozhun;
	private TextView tv_sex;
	private RelativeLayout layout_sex;
	private View mpopupWindowView;
	private Button bt_yuyue;
	// 上下文
	private Context context;
	// 自定义的Toast
	private MyToast myToast;
	/**
	 * name becomes the header title; cid and previousId go unchanged to the next screen; source is
	 * only ever tested for null.
	 */
	private String name, cid, source, previousId;
	private int type, subType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pensionpublish_layout);
		context = PensionPublishActivity.this;
		myToast = new MyToast(context);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// type falls back to 10 and subType to 0 when the caller omits them; both are forwarded
		// unchanged.
		type = intent.getIntExtra("type", 10);
		subType = intent.getIntExtra("subType", 0);
		cid = intent.getStringExtra("cid");
		source = intent.getStringExtra("source");
		previousId = intent.getStringExtra("previousId");
		// The popup must exist before any click, since onClick dismisses or shows it.
		initView();
		initPopupWindow();
	}

	// 初始化
	private void initView() {

		regist_back = (ImageView) findViewById(R.id.regist_back);
		regist_back.setOnClickListener(this);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		tv_headtitle.setText(name);
		tv_headtitle.requestFocus();
		tv_headtitle.setFocusable(true);
		tv_headtitle.setFocusableInTouchMode(true);

		tv_yuyuename = (EditText) findViewById(R.id.yuyue_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
		layout_sex.setOnClickListener(this);

		et_shenfenzhenghao = (EditText) findViewById(R.id.tv_shenfenzhenghao);
		et_phone = (EditText) findViewById(R.id.et_phone);
		bt_yuyue = (Button) findViewById(R.id.bt_yuyue);
		bt_yuyue.setOnClickListener(this);
		et_country = (EditText) findViewById(R.id.et_country);
		et_cun = (EditText) findViewById(R.id.et_cun);
		et_age = (EditText) findViewById(R.id.et_age);
		et_hujidizhi = (EditText) findViewById(R.id.et_hujidizhi);
		et_juzhudizhi = (EditText) findViewById(R.id.et_juzhudizhi);
		et_childname = (EditText) findViewById(R.id.et_childname);
		et_zhixingbiaozhun = (EditText) findViewById(R.id.et_zhixingbiaozhun);

	}

	private void initPopupWindow() {
		// The picker view is inflated once and reused for every opening; the popup fills the whole
		// window.
		mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
		popupWindow = new PopupWindow(mpopupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// An empty BitmapDrawable background lets this focusable PopupWindow close on an outside
		// touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
		tv_cancel.setOnClickListener(this);
		tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
		tv_woman.setOnClickListener(this);
		tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
		tv_man.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.layout_sex:
			// 隐藏软键盘
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// Tapping the sex row again while the picker is open closes it instead of showing it
			// twice.
			if (!popupWindow.isShowing()) {
				popupWindow.showAtLocation((View) findViewById(R.id.layout_sex), Gravity.BOTTOM, 0, 0);
			} else {
				popupWindow.dismiss();
			}
			break;
		case R.id.bt_yuyue:
			// Every value is trimmed, so a field holding only spaces counts as empty in postData.
			String et_country1 = et_country.getText().toString().trim();
			String et_cun1 = et_cun.getText().toString().trim();
			String yuyue_name = tv_yuyuename.getText().toString().trim();
			String tv_sex2 = tv_sex.getText().toString().trim();
			String tv_age = et_age.getText().toString().trim();
			String tv_shenfen = et_shenfenzhenghao.getText().toString().trim();
			String er_hujidizhi = et_hujidizhi.getText().toString().trim();
			String er_juzhudizhi = et_juzhudizhi.getText().toString().trim();
			String et_childname1 = et_childname.getText().toString().trim();
			String et_zhixingbiaozhun1 = et_zhixingbiaozhun.getText().toString().trim();
			String tv_phone = et_phone.getText().toString().trim();
			// Any exception from postData, such as parseInt rejecting an age like "7a", is caught
			// here and the click ends with no message.
			try {
				postData(et_country1, et_cun1, yuyue_name, tv_sex2, tv_age, tv_shenfen, er_hujidizhi, er_juzhudizhi,
						et_childname1, et_zhixingbiaozhun1, tv_phone);

			} catch (Exception e) {
			}
			break;
		case R.id.tv_photosex:
			popupWindow.dismiss();
			// The chosen label becomes tv_sex's text, which is exactly what postData stores as the
			// sex.
			tv_sex.setText("男");
			break;
		case R.id.tv_takephotosex:
			popupWindow.dismiss();
			tv_sex.setText("女");
			break;
		case R.id.tv_cancelsex:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	private void postData(String et_country1, String et_cun1, String yuyue_name, String tv_sex2, String tv_age,
			String tv_shenfen, String er_hujidizhi, String er_juzhudizhi, String et_childname1,
			String et_zhixingbiaozhun1, String tv_phone) {
		// Checks run top to bottom and stop at the first failure, so each click shows one message;
		// with the street filled and the community blank, only the community message appears.
		if (et_country1.isEmpty()) {
			myToast.showShort("所在街道不能为空");
		} else if (et_cun1.isEmpty()) {
			myToast.showShort("所在社区不能为空");
		} else if (yuyue_name.isEmpty()) {
			myToast.showShort("名字不能为空");
		} else if (tv_sex2.isEmpty()) {
			myToast.showShort("性别不能为空");
		} else if (tv_age.isEmpty()) {
			myToast.showShort("年龄不能为空");
		} else if (tv_shenfen.isEmpty()) {
			myToast.showShort("身份证号不能为空");
		} else if (er_hujidizhi.isEmpty()) {
			myToast.showShort("户籍地址不能为空");
		} else if (er_juzhudizhi.isEmpty()) {
			myToast.showShort("居住地址不能为空");
		} else if (et_childname1.isEmpty()) {
			myToast.showShort("子女姓名不能为空");
		} else if (et_zhixingbiaozhun1.isEmpty()) {
			myToast.showShort("执行标准不能为空");
		} else if (tv_phone.isEmpty()) {
			myToast.showShort("联系电话不能为空");
		} else if (!Tools.isMobile(tv_phone)) {
			myToast.showShort("电话号码格式错误");
		} else if (tv_shenfen.length() != 18) {
			myToast.showShort("身份证号格式错误");
		} else {
			CsOldAgePensionBean pension = new CsOldAgePensionBean();
			pension.setStreet(et_country1);
			pension.setCommunity(et_cun1);
			pension.setName(yuyue_name);
			pension.setSex(tv_sex2);
			// Age is the one field converted to a number; the others are stored as the trimmed
			// text.
			pension.setAge(Integer.parseInt(tv_age));
			pension.setIdNumber(tv_shenfen);
			pension.setHouseHoldRegisterAddress(er_hujidizhi);
			pension.setLiveAddress(er_juzhudizhi);
			pension.setChildName(et_childname1);
			pension.setOperativeNorm(et_zhixingbiaozhun1);
			pension.setPhone(tv_phone);

			// Falls back to "" when no user id is stored in shared preferences.
			String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
			// 跳转到下个界面
			Intent intent = new Intent(context, PensionPublishPhotoActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("type", type);
			intent.putExtra("subType", subType);
			intent.putExtra("cid", cid);
			intent.putExtra("object", pension);
			intent.putExtra("previousId", previousId);
			// Request code 0 is the value onActivityResult matches.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, for example when the user backs out of the photo screen, leaves
		// this form open with its input intact.
		if (requestCode == 0 && resultCode == 1) {
			if (source != null) {
				// Returns result 1 to its own caller only when the source extra was given;
				// otherwise it just closes.
				Intent intent = PensionPublishActivity.this.getIntent();
				PensionPublishActivity.this.setResult(1, intent);
				PensionPublishActivity.this.finish();
			} else {
				finish();
			}
		}
	}
}
