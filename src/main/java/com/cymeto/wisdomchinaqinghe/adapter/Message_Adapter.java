/*
 * Binds MessageListBean items to messagae_item rows with a title, an image, and a line that joins
 * the street name and creation time. getView reuses the holder stored as the tag of a recycled
 * row, or inflates and tags a new one. It then formats the date and fills the three views.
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
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.MessageListBean;

import java.util.List;

public class Message_Adapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference and read on every getCount and getView, so it must not be null.
	 */
	private List<MessageListBean> list;
	
	

	public Message_Adapter(Context context, List<MessageListBean> list) {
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
		return position;
	}



	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		Louyu_holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.messagae_item, null);
			holder = new Louyu_holder(view);
			view.setTag(holder);
		} else {
			holder =(Louyu_holder) view.getTag();
		}
		
		
		
		MessageListBean messageListBean = list.get(position);
		
		// The raw createDate goes through Tools.formatData, and that result through
		// Tools.formatDateTimeyyyyMMDDhhmm, to give the text placed after the street name.
		String time = Tools.formatDateTimeyyyyMMDDhhmm(Tools.formatData(list.get(position).getCreateDate()));
		holder.tv_title.setText(messageListBean.getTitle());
		// A single space joins the two parts, so street "A" and time "T" show as "A T".
		holder.tv_streetandtime.setText(messageListBean.getStreetName()+" "+time);
		Glide.with(context).load(messageListBean.getImg()).into(holder.iv_src);;
		return view;
	}
	public class Louyu_holder{
		TextView tv_streetandtime;
		ImageView iv_src;
		TextView tv_title;
		public Louyu_holder(View itemView) {
			iv_src = (ImageView) itemView.findViewById(R.id.iv_src);
			tv_streetandtime = (TextView) itemView.findViewById(R.id.tv_streetandtime);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}

}
