/*
 * Searches buildings as the user types: each edit of the title box sends the current text and the
 * cid extra to ContributorPresenter, which answers through the ContributorView callbacks.
 * onLoadContributorSuccess turns an accepted reply into FloorInfoSearchBean rows, keeps them in
 * listdata and shows them, or hides the list when there is nothing to show. Tapping a row opens
 * FloorInfoDetailActivity for that row's id. The back view finishes the activity.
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
import com.cymeto.wisdomchinaqinghe.adapter.FloorSearchAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorInfoSearchBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

//搜索页
public class FloorSearchActivity extends BaseActivity implements View.OnClickListener ,ContributorView {
    private TextView fragment_lyss_back;
    private EditText fragment_lyss_title;
    private ListView fragment_lyss_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Prefix of every search flag; the searched text is appended to it for each request.
     */
    private final String BUILDING_SEARCH_FLAG="BUILDING_SEARCH_FLAG";

    /**
     * Community id from the launching intent's cid extra, sent with every search; it stays null
     * when the extra is absent.
     */
    private String cidNumber;
    /**
     * Rows of the latest accepted reply; the adapter is built from this same list, so a clicked
     * position indexes it directly.
     */
    private List<FloorInfoSearchBean> listdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorsearch_layout);
        initView();
        context=this;
        Intent intent=getIntent();
        cidNumber=intent.getStringExtra("cid");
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
                // Editable.toString() never returns null, so the check below always passes and
                // every edit sends a search, including clearing the box to empty text.
                String keyword=fragment_lyss_title.getText().toString();
                if(keyword!=null){
                    // The flag carries the searched text, so only the reply for the current text is
                    // shown, whatever order the replies come in.
                    contributorPresenter.getBuildingSearch(cidNumber,keyword,BUILDING_SEARCH_FLAG+keyword);
                }

            }
        });
        fragment_lyss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is hidden whenever listdata is empty or null, so a click here always
                // has a row at this position.
                FloorInfoSearchBean floorInfoSearchBean=listdata.get(position);
                Intent intent=new Intent(context, FloorInfoDetailActivity.class);
                intent.putExtra("bid",floorInfoSearchBean.getId());
                // The caller's simple name, FloorSearchActivity, travels as the classname extra
                // next to the building id.
                intent.putExtra("classname",FloorSearchActivity.class.getSimpleName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonMessage, String flag) {
        // Any exception while parsing, for example a reply without a code, is caught and leaves
        // the list as it was.
        try{
            // Replies with any other flag, or for an older text, are ignored.
            if(flag.equals(BUILDING_SEARCH_FLAG+fragment_lyss_title.getText().toString())){
                RespObj respObj=JsonTools.jsonStringToObject(jsonMessage,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // Only code "200" can show rows; any other code, a null message, or an empty or
                // null parsed list hides the list. Example: a 200 reply whose message is an empty
                // array parses to no rows and hides the list.
                if(code.equals("200")){
                    if(object==null){
                        //什么都没有
                        fragment_lyss_listView.setVisibility(View.GONE);
                    }else{
                        //将Object对象转成json
                        jsonMessage=JsonTools.objectToJsonString(object);
                        // The message arrives as a generic object, so it is written back to JSON
                        // above and read again here as typed FloorInfoSearchBean rows.
                        listdata= JsonTools.jsonStringToList(jsonMessage,FloorInfoSearchBean.class);
                        if(listdata!=null&&listdata.size()>0){
                            fragment_lyss_listView.setVisibility(View.VISIBLE);
                            // A new adapter is set for each accepted reply, so the new rows
                            // replace the earlier results instead of adding to them.
                            FloorSearchAdapter adapter=new FloorSearchAdapter(context,listdata);
                            fragment_lyss_listView.setAdapter(adapter);
                        }else{
                            fragment_lyss_listView.setVisibility(View.GONE);
                        }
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

    /**
     * Start, complete and error need no action here; a failed search leaves the previous results
     * on screen.
     */
    @Override
    public void onLoadContributorError(String postMessage, String flag) {
    }

    @Override
    public void onClick(View v) {
        // Only the back view has a case; other clicks do nothing.
        switch (v.getId()){
            case R.id.fragment_lyss_back:
                finish();
                break;
        }
    }
}
