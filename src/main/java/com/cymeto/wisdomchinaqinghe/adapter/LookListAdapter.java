/*
 * Renders LookHomeNews items as rows with a type label, a title, an optional image and a formatted
 * time. getView inflates item_quanbu only when no recycled row arrives and keeps its views in a
 * ViewHolder tag. bindListItem then fills that holder for the given position, reading every field
 * straight from the list.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.LookHomeNews;

import java.util.List;

public class LookListAdapter extends BaseAdapter {
	private Context context;
	private List<LookHomeNews> messageBeen;
	/**
	 * Built once in the constructor and reused for every newly inflated row.
	 */
	private LayoutInflater mInflater;

	public LookListAdapter(Context context, List<LookHomeNews> beenList) {
		this.context = context;
		this.messageBeen = beenList;
		this.mInflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return messageBeen.size();
	}

	@Override
	public Object getItem(int position) {
		return messageBeen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_quanbu, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		bindListItem(holder,position);
		return convertView;
	}

	private void bindListItem(ViewHolder holder, int pos) {
		// The label comes from the name of the item's nested type object, so each item needs a
		// non-null type.
		holder.item_quanbu_label.setText(messageBeen.get(pos).getType().getName());
		holder.item_quanbu_title.setText(messageBeen.get(pos).getTitle());
		String guidImg=messageBeen.get(pos).getGuideImg();
		// A missing or empty image hides the ImageView with GONE, and the visible branch resets
		// it, since a recycled row may still be hidden. While Glide loads, own_pic_logout is
		// shown.
		if (guidImg!=null&&!guidImg.isEmpty()){
			holder.item_quanbu_imageView.setVisibility(View.VISIBLE);
			Glide.with(context).load(guidImg).placeholder(R.mipmap.own_pic_logout).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.item_quanbu_imageView);
		}else {
			holder.item_quanbu_imageView.setVisibility(View.GONE);
		}

		// getCrt is divided by 1000 with long integer division before being turned into a string
		// for Tools.timedate, so 1500000000999 becomes "1500000000" and the remainder is dropped.
		String date_time= Tools.timedate(String.valueOf(messageBeen.get(pos).getCrt()/1000L));
		holder.item_quanbu_time.setText(date_time);
	}
	
	public class ViewHolder {
		private TextView item_quanbu_title;
		private TextView item_quanbu_label;
		private TextView item_quanbu_time;
		private ImageView item_quanbu_imageView;
		public ViewHolder(View view) {
			this.item_quanbu_title = (TextView) view.findViewById(R.id.item_quanbu_title);
			this.item_quanbu_label = (TextView) view.findViewById(R.id.item_quanbu_label);
			this.item_quanbu_time = (TextView) view.findViewById(R.id.item_quanbu_time);
			this.item_quanbu_imageView = (ImageView) view.findViewById(R.id.item_quanbu_imageView);
		}

	}

}
