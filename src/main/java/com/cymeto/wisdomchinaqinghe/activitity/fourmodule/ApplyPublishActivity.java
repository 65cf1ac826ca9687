/*
 * Collects a legal-aid appointment form, checks it and submits it as JSON through
 * ContributorPresenter. onCreate reads the caller's extras (title, type, subType, cid, source,
 * previousId), binds the form views and builds two bottom popups. One popup picks sex. The other
 * is shared by the consultation-method row and the matter-category row, and isClick decides which
 * field a pick fills. The submit button passes the trimmed field texts to postData, which
 * validates them and, for "民事", appends the chosen subcategory. The presenter's start and complete
 * callbacks, tagged APPOINTMENTFLAG, disable and re-enable the button, and the success callback
 * parses RespObj and closes the screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.DateTimePickDialogUtil;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CsLegalAidBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the one click listener for every form row, popup item and subcategory chip, and as the
 * ContributorView that the presenter built in onCreate reports the request's progress to.
 */
public class ApplyPublishActivity extends BaseActivity implements View.OnClickListener,ContributorView{

	private TextView tv_headtitle;
	private ImageView regist_back;
	private RelativeLayout layout_sex;
	private TextView tv_sex;
	private EditText et_shenfenzhenghao;
	private RelativeLayout layout_birthday;
	private TextView tv_birthday;
	private EditText et_mingzu;
	private RelativeLayout layout_zhusuodi;
	private TextView tv_zhusuodi;
	private TextView tv_zixunfangsi;
	private RelativeLayout layout_zixunfangsi;
	private RelativeLayout layout_zixunsixiangleibie;
	private TextView tv_zixunsixiangleibie;
	private Button bt_yuyue;
	private EditText et_phone;
	private EditText et_peoplecount;
	private View mpopupWindowView;
	private TextView tv_cancel;
	private TextView tv_woman;
	private TextView tv_man;
	private PopupWindow popupWindow;
	private Context context;
	private EditText tv_yuyuename;
	private EditText et_content;
	private MyToast myToast;
	/**
	 * Tag passed with the submit request; each callback compares against it, so only replies to
	 * this request touch the button or close the screen.
	 */
	private final String APPOINTMENTFLAG="APPOINTMENTFLAG";//网络请求标记，预约
	private ContributorPresenter contributorPresenter;
	private View mpopupWindowViewType;
	private PopupWindow popupWindowType;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private TextView tv_typecancel;
	/**
	 * Set to true when the shared popup is opened from the category row and false when opened from
	 * the method row; the tv_one..tv_four handlers read it to pick the target field.
	 */
	private boolean isClick;
	private String name;
	private int type;
	private int subType;
	private String cid;
	private String source;
	/**
	 * Row of civil subcategories; only the second category option, "民事", makes it visible.
	 */
	private LinearLayout layout_mingshi;
	private TextView tv_laodong;
	private TextView tv_qinquan;
	private TextView tv_hunyinjiating;
	private TextView tv_other;
	private EditText et_other;
	/**
	 * Label of the last tapped civil subcategory; null until one is tapped, and read by postData
	 * only when the category is "民事".
	 */
	private String leibie;
	/**
	 * Forwarded unchanged with the submit request; post turns a null into an empty string.
	 */
	private String previousId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applypublish_layout);
		context=this;
		// The presenter receives this activity as its callback view, so the lifecycle callbacks
		// below are how its results come back.
		contributorPresenter = new ContributorPresenter(this,context);
		myToast=new MyToast(context);
		//获取上个界面传递过来的数据
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// type falls back to 1 and subType to 0 when the caller omits them; both are sent as they
		// are with the request.
		type = intent.getIntExtra("type", 1);
		subType = intent.getIntExtra("subType", 0);
		cid = intent.getStringExtra("cid");
		// Only checked for null on success: a non-null value makes the screen return result code 1
		// to its caller.
		source = intent.getStringExtra("source");
		previousId = intent.getStringExtra("previousId");

		initView();
		initPopupWindow();//初始化popupwindow
		// The method and category rows write labels into tv_one..tv_four, so this popup must be
		// built before those rows can be tapped.
		initPopupWindowType();
	}
	private void initView() {
		regist_back = (ImageView) findViewById(R.id.regist_back);
		regist_back.setOnClickListener(this);
		//标题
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
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		layout_birthday = (RelativeLayout) findViewById(R.id.layout_birthday);
		layout_birthday.setOnClickListener(this);
		et_mingzu = (EditText) findViewById(R.id.et_mingzu);
		tv_zhusuodi = (TextView) findViewById(R.id.tv_zhusuodi);
		layout_zhusuodi = (RelativeLayout) findViewById(R.id.layout_zhusuodi);
		layout_zhusuodi.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_peoplecount = (EditText) findViewById(R.id.et_peoplecount);
		tv_zixunfangsi = (TextView) findViewById(R.id.tv_zixunfangsi);
		layout_zixunfangsi = (RelativeLayout) findViewById(R.id.layout_zixunfangsi);
		layout_zixunfangsi.setOnClickListener(this);
		//咨询事项
		tv_zixunsixiangleibie = (TextView) findViewById(R.id.tv_zixunsixiangleibie);
		layout_zixunsixiangleibie = (RelativeLayout) findViewById(R.id.layout_zixunsixiangleibie);
		layout_zixunsixiangleibie.setOnClickListener(this);
		//咨询内容
		et_content = (EditText) findViewById(R.id.et_content);
		//申请
		bt_yuyue = (Button) findViewById(R.id.bt_yuyue);
		bt_yuyue.setOnClickListener(this);

		//民事类别选项
		layout_mingshi = (LinearLayout) findViewById(R.id.layout_mingshi);
		tv_laodong = (TextView) findViewById(R.id.tv_laodong);
		tv_qinquan = (TextView) findViewById(R.id.tv_qinquan);
		tv_hunyinjiating = (TextView) findViewById(R.id.tv_hunyinjiating);
		tv_other = (TextView) findViewById(R.id.tv_other);
		tv_laodong.setOnClickListener(this);
		tv_qinquan.setOnClickListener(this);
		tv_hunyinjiating.setOnClickListener(this);
		tv_other.setOnClickListener(this);
		et_other = (EditText) findViewById(R.id.et_other);

	}
	/*
	 * 初始化选择性别PopupWindow
	 */
	private void initPopupWindow() {
		// Inflated without a parent, so the popup is sized to full screen explicitly in the next
		// line.
		mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
		popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// A non-null background drawable is what lets a focusable PopupWindow close on an outside
		// touch or the back key on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
		tv_cancel.setOnClickListener(this);
		// The view bound as tv_woman is tv_takephotosex, which onClick maps to "女"; tv_photosex
		// maps to "男".
		tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
		tv_woman.setOnClickListener(this);
		tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
		tv_man.setOnClickListener(this);

	}

	/*
	 * 初始化选择类别PopupWindow
	 */
	private void initPopupWindowType() {
		// One popup serves both the method and category rows; its four labels are rewritten each
		// time one of those rows opens it.
		mpopupWindowViewType = LayoutInflater.from(getApplicationContext()).inflate(R.layout.typeinfo, null);
		popupWindowType = new PopupWindow(mpopupWindowViewType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowType.setFocusable(true);
		popupWindowType.setBackgroundDrawable(new BitmapDrawable());
		tv_one = (TextView) mpopupWindowViewType.findViewById(R.id.tv_one);
		tv_one.setOnClickListener(this);
		tv_two = (TextView) mpopupWindowViewType.findViewById(R.id.tv_two);
		tv_two.setOnClickListener(this);
		tv_three = (TextView) mpopupWindowViewType.findViewById(R.id.tv_three);
		tv_three.setOnClickListener(this);
		tv_four = (TextView) mpopupWindowViewType.findViewById(R.id.tv_four);
		tv_four.setOnClickListener(this);
		tv_typecancel = (TextView) mpopupWindowViewType.findViewById(R.id.tv_typecancel);
		tv_typecancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regist_back://返回
				finish();
				break;
			case R.id.layout_sex://性别选择布局
				// Hides the soft keyboard before the popup appears; peekDecorView returns null if
				// the window has no decor yet, hence the check.
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// Tapping the row toggles the popup: show when hidden, dismiss when already
				// showing.
				if (!popupWindow.isShowing()) {
					popupWindow.showAtLocation((View) findViewById(R.id.layout_sex), Gravity.BOTTOM,0,0);
				}else{
					popupWindow.dismiss();//消失
				}
				break;
			case R.id.layout_birthday:
				// The date picker is handed tv_birthday and writes the chosen date into it.
				DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(this);
				dateTimePicKDialog.dateTimePicKDialog(tv_birthday);
				break;
			case R.id.layout_zhusuodi:
				// Request code 0 is the only one onActivityResult accepts; the current address is
				// passed as "content" only when it is not blank, so the editor can prefill it.
				Intent intent = new Intent(context, ZhuSuoDiActivity.class);
				intent.putExtra("name", "住所地(经常居住地)");
				if (tv_zhusuodi.getText().toString().trim().length()>0) {
					intent.putExtra("content", tv_zhusuodi.getText().toString().trim());
				}
				startActivityForResult(intent, 0);
				break;
			case R.id.layout_zixunfangsi:
				// Labels for consultation method; with isClick false, a pick goes into
				// tv_zixunfangsi.
				tv_one.setText("来访");
				tv_two.setText("电话");
				tv_three.setText("信函");
				tv_four.setText("网络");
				isClick=false;
				View view1 = getWindow().peekDecorView();
				if (view1 != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
				}
				if (!popupWindowType.isShowing()) {
					popupWindowType.showAtLocation((View) findViewById(R.id.layout_zixunfangsi), Gravity.BOTTOM,0,0);
				}else{
					popupWindowType.dismiss();//消失
				}
				break;
			case R.id.layout_zixunsixiangleibie:
				// Labels for matter category; with isClick true, a pick goes into
				// tv_zixunsixiangleibie, and only "民事" reveals the subcategory row.
				isClick=true;
				tv_one.setText("刑事");
				tv_two.setText("民事");
				tv_three.setText("行政");
				tv_four.setText("其他");
				View view2 = getWindow().peekDecorView();
				if (view2 != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view2.getWindowToken(), 0);
				}
				if (!popupWindowType.isShowing()) {
					popupWindowType.showAtLocation((View) findViewById(R.id.layout_zixunsixiangleibie), Gravity.BOTTOM,0,0);
				}else{
					popupWindowType.dismiss();//消失
				}
				break;
			case R.id.tv_laodong:
				// Each subcategory tap stores the chip's label in leibie, resets all four chips
				// through initColor, then highlights the tapped one.
				leibie = tv_laodong.getText().toString().trim();
				initColor();
				tv_laodong.setTextColor(context.getResources().getColor(R.color.white));
				tv_laodong.setBackgroundColor(context.getResources().getColor(R.color.OK_color));
				break;
			case R.id.tv_qinquan:
				leibie = tv_qinquan.getText().toString().trim();
				initColor();
				tv_qinquan.setTextColor(context.getResources().getColor(R.color.white));
				tv_qinquan.setBackgroundColor(context.getResources().getColor(R.color.OK_color));
				break;
			case R.id.tv_hunyinjiating:
				leibie = tv_hunyinjiating.getText().toString().trim();
				initColor();
				tv_hunyinjiating.setTextColor(context.getResources().getColor(R.color.white));
				tv_hunyinjiating.setBackgroundColor(context.getResources().getColor(R.color.OK_color));
				break;
			case R.id.tv_other:
				// For the "other" chip the label is stored, then the chip is swapped for et_other;
				// the next initColor call swaps them back, and postData uses et_other's visibility
				// to decide whether to append the typed text.
				leibie = tv_other.getText().toString().trim();
				initColor();
				tv_other.setVisibility(View.GONE);
				et_other.setVisibility(View.VISIBLE);
				et_other.setCursorVisible(true);
				et_other.setFocusable(true);
				et_other.setFocusableInTouchMode(true);
				et_other.requestFocus();
				//稍后弹出软键盘
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) et_other.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(et_other, 0);
					}
				}, 100);
				break;

			case R.id.bt_yuyue://提交预约信息
				// Every value is trimmed, so a field holding only spaces counts as empty in
				// postData.
				String nameString =tv_yuyuename.getText().toString().trim();
				String sexString = tv_sex.getText().toString().trim();
				String idString = et_shenfenzhenghao.getText().toString().trim();
				String birthString = tv_birthday.getText().toString().trim();
				String peopleString = et_mingzu.getText().toString().trim();
				String addressString = tv_zhusuodi.getText().toString().trim();
				String phoneString = et_phone.getText().toString().trim();
				String initPeopleCount = et_peoplecount.getText().toString().trim();
				String zixuntypeString = tv_zixunfangsi.getText().toString().trim();
				String zixunleibieStriing = tv_zixunsixiangleibie.getText().toString().trim();
				String contentString = et_content.getText().toString().trim();
				postData(nameString,sexString,idString,birthString,peopleString,addressString,phoneString,initPeopleCount,zixuntypeString,
						zixunleibieStriing,contentString);
				break;
			case R.id.tv_photosex:
				popupWindow.dismiss();
				tv_sex.setText("男");
				break;
			case R.id.tv_takephotosex:
				popupWindow.dismiss();
				tv_sex.setText("女");
				break;
			case R.id.tv_cancelsex:
				popupWindow.dismiss();
				break;
			case R.id.tv_one:
				popupWindowType.dismiss();
				// isClick was set by whichever row last opened this popup.
				if (isClick) {
					tv_zixunsixiangleibie.setText(tv_one.getText());
					layout_mingshi.setVisibility(View.GONE);
				}else{
					tv_zixunfangsi.setText(tv_one.getText());
				}
				break;
			case R.id.tv_two:
				popupWindowType.dismiss();
				if (isClick) {
					tv_zixunsixiangleibie.setText(tv_two.getText());
					// Only this option shows the civil subcategory row; the others hide it but
					// leave leibie and chip highlighting as they were.
					layout_mingshi.setVisibility(View.VISIBLE);
				}else{
					tv_zixunfangsi.setText(tv_two.getText());
				}
				break;
			case R.id.tv_three:
				popupWindowType.dismiss();
				if (isClick) {
					tv_zixunsixiangleibie.setText(tv_three.getText());
					layout_mingshi.setVisibility(View.GONE);
				}else{
					tv_zixunfangsi.setText(tv_three.getText());
				}
				break;
			case R.id.tv_four:
				popupWindowType.dismiss();
				if (isClick) {
					tv_zixunsixiangleibie.setText(tv_four.getText());
					layout_mingshi.setVisibility(View.GONE);
				}else{
					tv_zixunfangsi.setText(tv_four.getText());
				}
				break;
			case R.id.tv_typecancel://类别点击取消按钮
				popupWindowType.dismiss();
				break;
			default:
				break;
		}

	}

	/**
	 * Returns all four chips to grey text on the outline drawable and restores tv_other in place
	 * of et_other.
	 */
	private void initColor() {
		tv_other.setVisibility(View.VISIBLE);
		et_other.setVisibility(View.GONE);
		tv_laodong.setTextColor(context.getResources().getColor(R.color.black99));
		tv_laodong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.retrangepeoplecontrol));
		tv_qinquan.setTextColor(context.getResources().getColor(R.color.black99));
		tv_qinquan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.retrangepeoplecontrol));
		tv_hunyinjiating.setTextColor(context.getResources().getColor(R.color.black99));
		tv_hunyinjiating.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.retrangepeoplecontrol));
		tv_other.setTextColor(context.getResources().getColor(R.color.black99));
		tv_other.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.retrangepeoplecontrol));
	}

	/**
	 * Checks run in a fixed order and the first failure shows its toast and ends the method; phone
	 * format and ID length are checked only once every field is non-empty. Example: a 17-character
	 * ID passes the empty check and then fails with the ID format message.
	 */
	private void postData(String nameString, String sexString, String idString, String birthString, String peopleString, String addressString, String phoneString, String initPeopleCount, String zixuntypeString, String zixunleibieStriing, String contentString) {
		if(nameString.isEmpty()){
			myToast.showShort("名字不能为空");
		}else if(sexString.isEmpty()){
			myToast.showShort("性别不能为空");
		}else if(idString.isEmpty()){
			myToast.showShort("身份证号不能为空");
		}else if(birthString.isEmpty()){
			myToast.showShort("出生年月不能为空");
		}else if(peopleString.isEmpty()){
			myToast.showShort("民族不能为空");
		}else if(addressString.isEmpty()){
			myToast.showShort("住所地不能为空");
		}else if(phoneString.isEmpty()){
			myToast.showShort("电话号码不能为空");
		}else if(initPeopleCount.isEmpty()){
			myToast.showShort("咨询人数不能为空");
		}else if(zixuntypeString.isEmpty()){
			myToast.showShort("咨询方式不能为空");
		}else if(zixunleibieStriing.isEmpty()){
			myToast.showShort("咨询事项类别不能为空");
		}else if(contentString.isEmpty()){
			myToast.showShort("咨询内容不能为空");
		}else if(!Tools.isMobile(phoneString)){
			myToast.showShort("电话号码格式错误");
		}else if(idString.length()!=18){
			myToast.showShort("身份证号格式错误");
		}else{
			// The category always ends with a colon, e.g. "刑事:" for criminal matters; for "民事" it
			// becomes "民事:" plus leibie, plus ":" and the typed text when the other field is
			// showing.
			String leibieName=zixunleibieStriing+":";
			//民事类别需附带所选的子类别
			if (zixunleibieStriing.equals("民事")) {
				// "民事" cannot be submitted until a subcategory chip has been tapped.
				if (leibie==null) {
					myToast.showShort("咨询事项类别“民事”下的选项未填");
					return;
				}
				leibieName=leibieName+leibie;
				// isShown is true only when et_other and all its parents are visible, that is, the
				// last chip tapped was "other" and the civil row is showing.
				if (et_other.isShown()) {
					String text = et_other.getText().toString().trim();
					if (text.isEmpty()) {
						myToast.showShort("咨询事项类别‘民事’下的‘其他’选项未填");
						return;
					}
					leibieName=leibieName+":";
					leibieName=leibieName+text;
				}
			}

			// The user id comes from shared preferences under "SharePreferenceUserid", with ""
			// when it is absent, and is sent as is.
			String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
			// The people count is converted with Integer.parseInt, so it must be plain decimal
			// digits within int range; the composite leibieName replaces the raw category text.
			CsLegalAidBean csLegalAidBean = new CsLegalAidBean(nameString, sexString, idString, birthString, peopleString, addressString, phoneString, Integer.parseInt(initPeopleCount), zixuntypeString, leibieName, contentString);
			//网络请求
			post(uid, cid, type, subType, JsonTools.objectToJsonString(csLegalAidBean));
		}
	}

	/**
	 * 网络请求预约
	 * @param uid	用户id
	 * @param cid	栏目id
	 * @param type	类型
	 * @param subType	子类型
	 * @param flow	流程申请的提交表单
	 */
	private void post(String uid, String cid, int type, int subType, String flow){
		// A caller that supplied no previousId sends an empty string instead of null.
		if (previousId==null) {
			previousId = "";
		}
		// Results come back through the onLoadContributor callbacks, each filtered by
		// APPOINTMENTFLAG.
		contributorPresenter.getCommunitySlSubmit(uid, cid, type, subType, flow, previousId, APPOINTMENTFLAG);
	}

	/*
	 * 接受填写住所地回传的数据
	 */@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the address screen updates the field; any other code leaves the
		// current address untouched.
		if (requestCode==0&&resultCode==1) {
			if (data!=null) {
				// The keyboard opened in the address screen is hidden again on return.
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				String content = data.getStringExtra("content");
				tv_zhusuodi.setText(content);
			}
		}
	}

	/**
	 * 网络开始请求
	 *
	 * @param flag 请求的标记
	 */
	@Override
	public void onLoadContributorStart(String flag) {
		// The submit button stays disabled while the request runs, blocking a second submission;
		// onLoadContributorComplete enables it again.
		if (flag.equals(APPOINTMENTFLAG)) {
			bt_yuyue.setEnabled(false);
		}
	}

	/**
	 * 网络请求成功
	 * @param jsonString	返回的json字符串
	 * @param flag	回调标记
	 */
	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		// Success needs code "200" and a non-null message; any other reply shows the failure
		// toast, and an exception while parsing is caught and ignored, leaving the screen open
		// without a message.
		try {
			if (flag.equals(APPOINTMENTFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				if (code.equals("200")&&object!=null) {
					myToast.showShort("申请成功");
					// With a source, the original intent is returned under result code 1 before
					// closing; without one, the screen just closes.
					if (source!=null) {
						Intent intent = getIntent();
						setResult(1, intent);
						finish();
					}else{
						finish();
					}
				}else{
					myToast.showShort("操作失败");
				}
			}
		} catch (Exception e) {
		}
	}

	//请求完成
	@Override
	public void onLoadContributorComplete(String flag) {
		// Re-enables the submit button disabled in onLoadContributorStart.
		if (flag.equals(APPOINTMENTFLAG)) {
			bt_yuyue.setEnabled(true);
		}
	}

	//请求失败
	@Override
	public void onLoadContributorError(String error, String flag) {

	}
}
