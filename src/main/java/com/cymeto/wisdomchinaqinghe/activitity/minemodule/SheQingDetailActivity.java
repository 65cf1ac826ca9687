/*
 * Shows the detail of one record fetched by the id passed in the launching Intent's "id" extra.
 * onCreate asks ContributorPresenter for the record under the DETAILFLAG tag, and the presenter
 * reports back through the ContributorView callbacks this activity implements. Only
 * onLoadContributorSuccess acts on the result. It unwraps a RespObj, parses its message again into
 * a SheQingDetailBean, and writes that bean's fields, a coloured status label and a formatted
 * creation time into the views that initView looked up. The back image closes the screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.minemodule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.SheQingDetailBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

public class SheQingDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the detail request and compared in the success callback, so this screen
     * ignores responses carrying any other flag.
     */
    private final String DETAILFLAG = "DETAILFLAG";

    private ImageView activity_wdfk_sqmyxq_back;
    private TextView activity_wdfk_sqmyxq_solve,activity_wdfk_sqmyxq_time;
    private TextView activity_wdfk_sqmyxq_type,activity_wdfk_sqmyxq_jwxx;
    private TextView activity_wdfk_sqmyxq_name,activity_wdfk_sqmyxq_phone,activity_wdfk_sqmyxq_address;
    private TextView activity_wdfk_sqmyxq_title,activity_wdfk_sqmyxq_content;
    /**
     * Made visible only when the record's state is 0; for other states its visibility stays as the
     * layout declares it.
     */
    private LinearLayout activity_wdfk_sqmyxq_LLTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmyxqdetail_layout);
        context = SheQingDetailActivity.this;
        contributorPresenter = new ContributorPresenter(this,context);
        // The id is read straight from the Intent, and the request is started before initView
        // runs. The success callback writes to the view fields that initView assigns, so those
        // fields must be set by the time it runs.
        contributorPresenter.getPeopleOpinionDetail(getIntent().getStringExtra("id"),DETAILFLAG);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView(){
        activity_wdfk_sqmyxq_back = (ImageView)findViewById(R.id.activity_wdfk_sqmyxq_back);
        // The activity handles its own clicks, and onClick reacts only to this back image.
        activity_wdfk_sqmyxq_back.setOnClickListener(this);
        activity_wdfk_sqmyxq_solve = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_solve);
        activity_wdfk_sqmyxq_time = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_time);
        activity_wdfk_sqmyxq_type = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_type);
        activity_wdfk_sqmyxq_jwxx = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_jwxx);
        activity_wdfk_sqmyxq_name = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_name);
        activity_wdfk_sqmyxq_phone = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_phone);
        activity_wdfk_sqmyxq_address = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_address);
        activity_wdfk_sqmyxq_title = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_title);
        activity_wdfk_sqmyxq_content = (TextView)findViewById(R.id.activity_wdfk_sqmyxq_content);
        activity_wdfk_sqmyxq_LLTV = (LinearLayout)findViewById(R.id.activity_wdfk_sqmyxq_LLTV);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_wdfk_sqmyxq_back:
                // Closing the activity is the only action; nothing is saved or returned to the
                // caller.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The start, error and complete callbacks do nothing, so a failed request shows no message and
     * leaves the views with their layout defaults.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String respInfo, String flag) {
        // Any exception from parsing, or from calling equals on a null code, is caught and
        // dropped, leaving the views as they were.
        try {
            // Responses tagged with any flag other than DETAILFLAG fall through untouched.
            if (flag.equals(DETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(respInfo, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Only a response whose code string is exactly "200" and whose message is non-null
                // gets shown; anything else leaves the screen unchanged.
                if(code.equals("200")){
                    if(message!=null){
                        // The message arrives as a generic Object, so it is written back to JSON
                        // and parsed again to get a typed SheQingDetailBean.
                        String str = JsonTools.objectToJsonString(message);
                        SheQingDetailBean sheQingDetailBean = JsonTools.jsonStringToObject(str,SheQingDetailBean.class);
                        if(sheQingDetailBean!=null){
                            int state = sheQingDetailBean.getState();
                            // States 0, 1 and 2 map to the labels 未解决, 处理中 and 已解决, each with its
                            // own colour. Any other value leaves the label's text and colour
                            // unset.
                            if(state == 0){
                                activity_wdfk_sqmyxq_solve.setText("未解决");
                                activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#E9411E"));
                                activity_wdfk_sqmyxq_LLTV.setVisibility(View.VISIBLE);
                            }else if(state == 1){
                                activity_wdfk_sqmyxq_solve.setText("处理中");
                                activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#15CD1F"));
                            }else if(state == 2){
                                activity_wdfk_sqmyxq_solve.setText("已解决");
                                activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#1ED4E9"));
                            }
                            // The creation time is divided by 1000 with integer division before
                            // formatting, so 1500000000123 becomes "1500000000", and that string
                            // is what Tools.timedate receives.
                            String time = String.valueOf(sheQingDetailBean.getCrt()/1000);
                            String last_time = Tools.timedate(time);
                            activity_wdfk_sqmyxq_time.setText(last_time);
                            activity_wdfk_sqmyxq_type.setText(sheQingDetailBean.getType());
                            activity_wdfk_sqmyxq_jwxx.setText(sheQingDetailBean.getCommittee());
                            activity_wdfk_sqmyxq_name.setText(sheQingDetailBean.getName());
                            activity_wdfk_sqmyxq_phone.setText(sheQingDetailBean.getMobile());
                            activity_wdfk_sqmyxq_address.setText(sheQingDetailBean.getAddr());
                            activity_wdfk_sqmyxq_title.setText(sheQingDetailBean.getTitle());
                            activity_wdfk_sqmyxq_content.setText(sheQingDetailBean.getContent());
                        }

                    }

                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onLoadContributorError(String errorMessage, String flag) {

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }
}
