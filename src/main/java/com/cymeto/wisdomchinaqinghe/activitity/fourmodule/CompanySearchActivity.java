/*
 * Searches enterprises as the user types and lists the matches; tapping a match opens its detail
 * screen. Each edit of the search box asks ContributorPresenter for results under a flag built
 * from the current text, and the presenter answers through the ContributorView callbacks. Only the
 * success callback acts: it keeps a reply only while its flag still matches the box, then parses
 * it into listdata, which also backs the adapter. The "cid" extra from the starting intent goes
 * into every search and into the detail screen's intent.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.CompanySearchAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CompanyInfoSearchBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

// 企业信息搜索
public class CompanySearchActivity extends BaseActivity implements View.OnClickListener,ContributorView {
    private EditText fragment_lyss_title;
    private TextView fragment_lyss_back;
    private ListView fragment_lyss_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Prefix of every search flag; the searched text is appended to it, so each flag names one
     * query.
     */
    private final String Company_SEARCH_FLAG="Company_SEARCH_FLAG";
    private String cidNumber;
    /**
     * Replaced by each accepted reply and shared with the adapter; item clicks read it by row
     * position.
     */
    private List<CompanyInfoSearchBean> listdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorsearch_layout);
        initView();
        // initView runs before context and the presenter are set, which works because its
        // listeners only read them later, once the user types or taps.
        context=this;
        // The "cid" extra from the starting intent; it is sent with each search and passed on to
        // the detail screen.
        cidNumber=getIntent().getStringExtra("cid");
        contributorPresenter=new ContributorPresenter(this,context);
    }

    private void initView() {
        fragment_lyss_title = (EditText) findViewById(R.id.fragment_lyss_title);
        fragment_lyss_back = (TextView) findViewById(R.id.fragment_lyss_back);
        fragment_lyss_listView = (ListView) findViewById(R.id.fragment_lyss_listView);
        fragment_lyss_back.setOnClickListener(this);
        fragment_lyss_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the box also sends a
                // search, with an empty keyword.
                String keyword= fragment_lyss_title.getText().toString();
                if(keyword!=null){   //全文搜索

                    // The flag carries the searched text, so a late reply for older text is not shown.
                    contributorPresenter.getEnterpriseSearch(cidNumber,keyword,Company_SEARCH_FLAG+keyword);
                }
            }
        });
        fragment_lyss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto listdata because the adapter was built from that same
                // list.
                CompanyInfoSearchBean companyInfoSearchBean=listdata.get(position);
                Intent intent=new Intent(context,CompanyInfoDetailActivity.class);
                intent.putExtra("id",companyInfoSearchBean.getId());
                intent.putExtra("cid",cidNumber);
                // Tells the detail screen which screen opened it, by this class's simple name.
                intent.putExtra("classname",CompanySearchActivity.class.getSimpleName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String data, String flag) {
        try {
            // Example: typing "a" then "ab" sends flags ending in "a" and "ab"; if the "a" reply
            // arrives while the box shows "ab", the strings differ and the reply is dropped
            // without touching the list.
            if(flag.equals(Company_SEARCH_FLAG+fragment_lyss_title.getText().toString())){
                RespObj respObj= JsonTools.jsonStringToObject(data,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // A code other than "200", a null message or an empty list hides the list rather
                // than leaving earlier matches visible.
                if(code.equals("200")){
                    if(object!=null){
                        // The message is serialized back to JSON so it can be parsed again as a
                        // typed list of CompanyInfoSearchBean.
                        String objectdata= JsonTools.objectToJsonString(object);
                      listdata=JsonTools.jsonStringToList(objectdata,CompanyInfoSearchBean.class);
                        if(listdata!=null && listdata.size()>0){
                              CompanySearchAdapter adapter=new CompanySearchAdapter(context,listdata);
                            fragment_lyss_listView.setVisibility(View.VISIBLE);
                            fragment_lyss_listView.setAdapter(adapter);
                        }else{
                            fragment_lyss_listView.setVisibility(View.GONE);
                        }
                    }else{
                        fragment_lyss_listView.setVisibility(View.GONE);
                    }
                }else{
                    fragment_lyss_listView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String msg, String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_lyss_back:
                finish();
                break;
        }
    }
}
