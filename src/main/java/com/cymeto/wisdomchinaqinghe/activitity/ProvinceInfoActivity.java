/*
 * Shows the provinces that AddressParser returns, sends the chosen one on to CityInfoActivity, and
 * passes that screen's answer back to whoever opened this one. onCreate reads the list once into
 * showProvinces before building any views, because both the row click listener and the adapter
 * look up entries in it by position. The chosen province travels as the "city" extra under request
 * code 0. When CityInfoActivity answers with result 1, that Intent becomes this screen's own
 * result 1 and this screen closes.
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
 * 描述：省信息. First step of the district picker started by ChangeAddressAvtivity (request 0): lists
 * the provinces, opens CityInfoActivity with the chosen one in the "city" extra, and passes its
 * result 1 (carrying "addr") upward unchanged.
 */
public class ProvinceInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView regist_back;

    private TextView tv_headtitle;

    private ListView lv_mylist;

    private Context context;

    private AddressParser parser;

    /**
     * Loaded once in onCreate. Row positions of lv_mylist match its indices one to one, because
     * this plain ListView has no header row.
     */
    private List<String> showProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinceinfo_layout);
        context = this;
        parser = new AddressParser(context);
        showProvinces = parser.showProvinces();
        initTitle();
        initView();
    }

    private void initTitle() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("省");
        lv_mylist = (ListView) findViewById(R.id.lv_mylist);

        lv_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CityInfoActivity.class);
                intent.putExtra("city", showProvinces.get(position));
                // Request code 0 is the only one that onActivityResult reacts to.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initView() {
        MyAdapter adapter = new MyAdapter(context);
        adapter.setList(showProvinces);
        lv_mylist.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The city and district were chosen: hand the result upward.
        if (requestCode == 0 && resultCode == 1) {
            // Any other outcome leaves this list open so another province can be picked. For
            // example, backing out of CityInfoActivity returns RESULT_CANCELED, which is not 1.
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Inflates a fresh row on every call and ignores convertView. With a null parent, the
            // layout_* attributes on the root of item_address_province are not applied.
            View view = inflater.inflate(R.layout.item_address_province, null);
            TextView province = (TextView) view.findViewById(R.id.province);
            // The "" + prefix turns the entry into a String, so a null entry prints "null" instead
            // of throwing.
            province.setText("" + getList().get(position));
            return view;
        }
    }
}
