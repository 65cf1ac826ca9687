/*
 * Lists the cities of the province passed as "city", taken from AddressParser.showCitys, and opens
 * DistinctInfoActivity for the tapped one. It hands the next screen an "addr" prefix, and when
 * that screen returns result code 1 it passes the same data back to its own caller with code 1 and
 * closes, so the chain of picker screens unwinds together.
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

import java.util.ArrayList;
import java.util.List;

public class CityInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_headtitle;
	private ListView lv_mylist;
	private ImageView regist_back;
	private Context context;
	private AddressParser parser;
	private List<String> showCitys;
	private String city;
	private List<String> addrString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provinceinfo_layout);
		// For these four names the tapped entry is not appended to addr, so the address stays the
		// bare name.
		addrString = new ArrayList<String>();
		addrString.add("北京市");
		addrString.add("上海市");
		addrString.add("天津市");
		addrString.add("重庆市");
		context = this;
		parser = new AddressParser(context);
		city = getIntent().getStringExtra("city");
		showCitys = parser.showCitys(city);
		initTitle();
		initView();
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		regist_back = (ImageView) findViewById(R.id.regist_back);
		regist_back.setOnClickListener(this);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		tv_headtitle.setText("市");
		lv_mylist = (ListView) findViewById(R.id.lv_mylist);
		lv_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, DistinctInfoActivity.class);
				intent.putExtra("distinct", showCitys.get(position));
				// Example: city "北京市" gives addr "北京市"; any other province P with tapped city C
				// gives addr "PC". The tapped name also goes along as "distinct".
				if (addrString.contains(city)) {
					intent.putExtra("addr", city);
				}else {
					intent.putExtra("addr", city + showCitys.get(position));
				}
				
				startActivityForResult(intent, 0);
			}
			
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from request 0 is relayed; any other result, such as backing out of
		// the next screen, keeps this list open.
		if (requestCode == 0 && resultCode == 1) {
			setResult(1, data);
			finish();
		}
	}


	/**
	 * 初始化界面
	 */
	private void initView() {
		MyAdapter myAdapter = new MyAdapter(context);
		myAdapter.setList(showCitys);
		lv_mylist.setAdapter(myAdapter);
	}

	class MyAdapter extends ArrayListAdapter<String> {
		private LayoutInflater inflater;
		private Context mContext;

		public MyAdapter(Context context) {
			super(context);
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_address_province, null);
			TextView province = (TextView) view.findViewById(R.id.province);
			// Rows come straight from the list set in initView; the "" + prefix shows a null entry
			// as the text "null".
			province.setText("" + getList().get(position));
			return view;
			
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;

		default:
			break;
		}
	}


}
