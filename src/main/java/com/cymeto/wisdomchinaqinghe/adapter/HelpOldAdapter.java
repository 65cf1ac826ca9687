/*
 * Feeds a list widget one row per CommunityListBean, showing its title, intro and guide image.
 * When no recycled row is passed in, getView inflates the zhulaofuwu_item layout and caches its
 * three child views in a Zhulaofuwu_holder stored as the row's tag. It then fills those views from
 * the bean at that position.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.CommunityListBean;

import java.util.List;

public class HelpOldAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The list is kept by reference, not copied, so later changes by the caller show up in
	 * getCount and getView. It must not be null, or getCount throws.
	 */
	private List<CommunityListBean> list;
	
	
	public HelpOldAdapter(Context context, List<CommunityListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes if items before it are removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Zhulaofuwu_holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.zhulaofuwu_item, null);
			holder = new Zhulaofuwu_holder(view);
			view.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated, so no
			// findViewById lookups are repeated.
			holder =(Zhulaofuwu_holder) view.getTag();
		}
		
		CommunityListBean communityListBean = list.get(position);
		holder.name.setText(communityListBean.getTitle());
		holder.xiangqingmiaoshu.setText(communityListBean.getIntro());		
		Glide.with(context).load(communityListBean.getGuideImg()).into(holder.content_tu);
		return view;
	}
	public class Zhulaofuwu_holder{
		private ImageView content_tu;
		private TextView name;
		private TextView xiangqingmiaoshu;
		public Zhulaofuwu_holder(View view) {
			content_tu = (ImageView) view.findViewById(R.id.content_tu);
			name = (TextView) view.findViewById(R.id.name);
			xiangqingmiaoshu= (TextView) view.findViewById(R.id.xiangqingmiaoshu);
		}
	}
}
