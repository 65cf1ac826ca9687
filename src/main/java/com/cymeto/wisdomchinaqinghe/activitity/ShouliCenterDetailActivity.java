/*
 * Shows the detail of one service request, whose state, title, times, ids, type and remarks all
 * arrive as intent extras. The state (0 to 3) decides which layout section and buttons become
 * visible. Deleting and cancelling send a delete request through the presenter, and submitting a
 * rating sends an update. For a failed request, the screen can show the stored remarks or open
 * ApplyDetailActivity with againId. Presenter replies come back to onLoadContributorSuccess, which
 * uses the flag string to tell the two requests apart and closes the screen on success.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

public class ShouliCenterDetailActivity extends BaseActivity implements View.OnClickListener,ContributorView{
	private ImageView regist_back,iv_head;
	private TextView tv_headtitle,tv_name,tv_time,tv_namefinish,tv_timesbumit,tv_timefinish;
	private int state;
	private String title;
	private long time,finishTime;
	private Context context;
	private EditText et_communt;
	private TextView tv_pingjiasubmit,tv_delete,tv_cancelshenhe,tv_descmark,tv_cancelshenhefail;
	private RelativeLayout layout_shenhe,layout_shenhefinish,layout_pingjia,layout_shenhefail;
	private RatingBar ratingBar;
	private String id;
	private int getType,getSubType;
	/**
	 * Passed with each presenter request and handed back in the callbacks, so
	 * onLoadContributorSuccess can tell a delete reply from a rating reply.
	 */
	private final String DELETEHOUSEDELETEFLAG = "DELETEHOUSEDELETEFLAG" , UPDATESERVERBYIDFLAG = "UPDATESERVERBYIDFLAG";
	private MyToast myToast;
	private ContributorPresenter contributorPresenter;
	private String remarks,againId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shoulicenterdetail_layout);
		
		initView();
		
		Intent mIntent = getIntent();
		
		context = this;
		
		myToast = new MyToast(context);
		
		contributorPresenter = new ContributorPresenter(this, context);
		
		state = mIntent.getIntExtra("state", 0);
		title = mIntent.getStringExtra("title");
		// A missing extra gives 0, which the finish-time check below treats as "no time".
		time = mIntent.getLongExtra("time", 0l);
		finishTime = mIntent.getLongExtra("finishTime", 0l);
		id = mIntent.getStringExtra("id");
		getType = mIntent.getIntExtra("type", 0);
		getSubType = mIntent.getIntExtra("subType", 0);
		remarks = mIntent.getStringExtra("remarks");
		againId = mIntent.getStringExtra("againId");
		
		// Any state outside 0 to 3 leaves every section as the layout defines it.
		if (state == 0) {
			iv_head.setVisibility(View.VISIBLE);
			layout_shenhe.setVisibility(View.VISIBLE);
			iv_head.setImageDrawable(getResources().getDrawable(R.mipmap.grouptijiao));
			tv_name.setText(title);
			// Integer division drops the last three digits before formatting, e.g. 1500000123456
			// becomes "1500000123".
			tv_time.setText(Tools.timedateyyyy_MM_dd(time/1000+""));
			
		} else if (state == 1) {
			
			iv_head.setVisibility(View.VISIBLE);
			iv_head.setImageDrawable(getResources().getDrawable(R.mipmap.grouppingjia));
			
			layout_pingjia.setVisibility(View.VISIBLE);
			tv_pingjiasubmit.setVisibility(View.VISIBLE);
			
			
		} else if (state == 2) {
			layout_shenhefinish.setVisibility(View.VISIBLE);
			tv_namefinish.setText(title);
			tv_timesbumit.setText(Tools.timedateyyyy_MM_dd(time/1000+""));
			// A missing finish time (0) leaves the completion time as the layout's default text.
			if (finishTime != 0l) {
				tv_timefinish.setText(Tools.timedateyyyy_MM_dd(finishTime/1000+""));
			}
		} else if (state == 3) {
			tv_delete.setVisibility(View.VISIBLE);
			layout_shenhefail.setVisibility(View.VISIBLE);
		}

	}

	private void initView() {
		et_communt = (EditText) findViewById(R.id.et_communt);
		
		regist_back = (ImageView) findViewById(R.id.regist_back);
		regist_back.setOnClickListener(this);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		tv_headtitle.setText("业务详情");
		
		tv_headtitle.requestFocus();
		tv_headtitle.setFocusable(true);
		tv_headtitle.setFocusableInTouchMode(true);
		
		iv_head = (ImageView) findViewById(R.id.iv_head);
		layout_shenhe = (RelativeLayout) findViewById(R.id.layout_shenhe);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_cancelshenhe = (TextView) findViewById(R.id.tv_cancelshenhe);
		tv_cancelshenhe.setOnClickListener(this);
		
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		
		layout_shenhefail = (RelativeLayout) findViewById(R.id.layout_shenhefail);
		
		layout_pingjia = (RelativeLayout) findViewById(R.id.layout_pingjia);
		tv_pingjiasubmit = (TextView) findViewById(R.id.tv_pingjiasubmit);
		tv_pingjiasubmit.setOnClickListener(this);
		
		layout_shenhefinish = (RelativeLayout) findViewById(R.id.layout_shenhefinish);
		tv_timefinish = (TextView) findViewById(R.id.tv_timefinish);
		tv_timesbumit = (TextView) findViewById(R.id.tv_timesbumit);
		tv_namefinish = (TextView) findViewById(R.id.tv_namefinish);
		
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		
		tv_descmark = (TextView) findViewById(R.id.tv_descmark);
		tv_cancelshenhefail = (TextView) findViewById(R.id.tv_cancelshenhefail);
		
		tv_descmark.setOnClickListener(this);
		tv_cancelshenhefail.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
			
		case R.id.tv_delete:
			// Deleting and cancelling the review (tv_cancelshenhe) send the same request with the
			// same flag, so both get the delete toasts.
			contributorPresenter.getCommunityDelServerById(id,getType,getSubType,DELETEHOUSEDELETEFLAG);
			break;
		case R.id.tv_pingjiasubmit:
			String comment = et_communt.getText().toString().trim();
			// The cast truncates the rating, e.g. 2.5 becomes 2; a rating below 1 becomes 0 and is
			// rejected below.
			int score = (int) ratingBar.getRating();
			if (score > 0) {
				contributorPresenter.getCommunityUpdateServerById(id,getType,getSubType,score,comment,UPDATESERVERBYIDFLAG);
			} else {
				myToast.showShort("评分不能为空");
			}
			break;
		case R.id.tv_cancelshenhe:
			contributorPresenter.getCommunityDelServerById(id,getType,getSubType,DELETEHOUSEDELETEFLAG);
			break;
		case R.id.tv_descmark:
			// With no remarks extra, tapping does nothing.
			if (remarks != null) {
				iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
				idb.setTitle("审核失败原因");
				idb.setMessage(remarks);
				idb.setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        	}
		        });
				idb.show();
			}
			break;
			
		case R.id.tv_cancelshenhefail:
			//根据againId查找业务
			String streetJson = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
			String cidNumber = "";
			 if (streetJson.length() > 0) {
				StreetInfoListBean streetInfoListBean  = JsonTools.jsonStringToObject(streetJson,StreetInfoListBean.class);
				cidNumber = streetInfoListBean.getId();
			 }
			 Intent intent = new Intent(context, ApplyDetailActivity.class);
			 intent.putExtra("id", againId);
			 intent.putExtra("cid", cidNumber);
			 intent.putExtra("type", getType);
			 intent.putExtra("name", title);
			 intent.putExtra("source", ShouliCenterDetailActivity.class.getSimpleName());
			 intent.putExtra("previousId", id);
			 // Request code 0 is the code onActivityResult checks.
			 startActivityForResult(intent, 0);
			
			
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from that screen closes this one as well; any other result keeps it
		// open.
		if (requestCode == 0 && resultCode == 1) {
			finish();
		}
		
	}
	@Override
	public void onLoadContributorStart(String flag) {
		
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		// Any exception in parsing or checking the reply, such as a null code or a non-String
		// message, is caught and no toast is shown.
		try {
			if (flag.equals(DELETEHOUSEDELETEFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
				 String code = respObj.getCode();
				 Object object = respObj.getMessage();
				//delete
				 if (code.equals("200") && object != null) {
					 String jsonMessage = (String) object;
					 if (jsonMessage.equals("41")) {
						 myToast.showShort("删除成功");
						 // Closing right after a delete leaves the screen that started this one to
						 // show what remains.
						 finish();
					 } else {
						 myToast.showShort("删除失败");
					 }
				 } else {
					 myToast.showShort("删除失败");
	    		 }
				
			} else if (flag.equals(UPDATESERVERBYIDFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
				 String code = respObj.getCode();
				 Object object = respObj.getMessage();
				//pingjia
				 if (code.equals("200") && object != null) {
					 String jsonMessage = (String) object;
					 if (jsonMessage.equals("41")) {
						 myToast.showShort("评价成功");
						 finish();
					 } else {
						 myToast.showShort("评价失败");
					 }
				 } else {
					 myToast.showShort("评价失败");
	    		 }
				
			}
     } catch (Exception e) {
     }
		
	}

	@Override
	public void onLoadContributorComplete(String flag) {
		
	}

	/**
	 * Presenter errors produce no message here.
	 */
	@Override
	public void onLoadContributorError(String error, String flag) {
		
	}

	
	
	
	

}
