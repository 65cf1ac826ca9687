/*
 * Lists the names AddressParser returns for the "distinct" intent extra and lets the user pick
 * one. The pick is appended to the "addr" string the caller passed in. The result goes back
 * through setResult with result code 1, so a caller can build an address across several screens.
 * The back button finishes without setting a result.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AddressParser;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 描述：区信息
 */
public class DistinctInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView regist_back;

    private TextView tv_headtitle;

    private ListView lv_mylist;

    private Context context;

    /**
     * Built in onCreate from this activity's context. showCountrys is called on it once, with the
     * "distinct" extra, to fill showCitys before the list is shown.
     */
    private AddressParser parser;

    /**
     * Both the adapter and the click handler read this list, so a clicked position indexes the
     * same entry the row was drawn from.
     */
    private List<String> showCitys;

    /**
     * The address built so far by the caller. The chosen name is concatenated onto its end: a
     * passed "X" and a pick of "Y" return "XY".
     */
    private String addr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinceinfo_layout);
        context=this;
        parser = new AddressParser(context);
        String distinct = getIntent().getStringExtra("distinct");
        // Must run before initView, which hands this list to the adapter.
        showCitys = parser.showCountrys(distinct);
        addr=getIntent().getStringExtra("addr");
        initTitle();
        initView();
    }


    private void initTitle(){
        regist_back=(ImageView)findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle=(TextView)findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("区");
        lv_mylist = (ListView) findViewById(R.id.lv_mylist);

        lv_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addr += showCitys.get(position);
                Intent intent = new Intent();
                intent.putExtra("addr",addr);
                // The caller receives result code 1 with the extended address under "addr";
                // finish() then closes this screen.
                setResult(1,intent);
                finish();
            }
        });
    }

    private void initView() {
        MyAdapter adapter = new MyAdapter(context);
        adapter.setList(showCitys);
        lv_mylist.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                  finish();
                  break;
        }
    }

    class MyAdapter extends ArrayListAdapter<String> {
        private Context mContext;
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            super(context);
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated from item_address_province and shows the entry at position from
            // the list set in initView.
            View view = inflater.inflate(R.layout.item_address_province, null);
            TextView province = (TextView) view.findViewById(R.id.province);
            province.setText("" + getList().get(position));
            return view;
        }
    }
}
