/*
 * Shows PartyActivityListBean items in partyitem_layout rows with an address, a formatted creation
 * time and an image. getView inflates and tags a Dangyuanhuodong_holder only for rows that are not
 * recycled. It then sets those three views from the item at the position, and no other bean field
 * is shown.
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
import com.cymeto.wisdomchinaqinghe.javaBean.PartyActivityListBean;

import java.util.List;

public class PartyEventAdapter extends BaseAdapter{

	private Context context;
	private List<PartyActivityListBean> list;
	
	

	public PartyEventAdapter(Context context, List<PartyActivityListBean> list) {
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
		Dangyuanhuodong_holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.partyitem_layout, null);
			holder = new Dangyuanhuodong_holder(view);
			view.setTag(holder);
		} else {
			holder =(Dangyuanhuodong_holder) view.getTag();
		}
		holder.addr.setText(list.get(position).getAddr());
		// getCrt is passed through Tools.formatData, and that result through Tools.formatDateTime,
		// to produce the shown time.
		holder.time.setText(Tools.formatDateTime(Tools.formatData(list.get(position).getCrt())));
		Glide.with(context).load(list.get(position).getImg()).into(holder.icon);;
		return view;
	}
	public class Dangyuanhuodong_holder{
		private ImageView icon;
		private TextView time;
		private TextView addr;
		public Dangyuanhuodong_holder(View view) {
			// The image view is found by the dangyuanhuodong_icon id, not by an id matching the
			// field name.
			icon = (ImageView) view.findViewById(R.id.dangyuanhuodong_icon);
			time = (TextView) view.findViewById(R.id.time);
			addr= (TextView) view.findViewById(R.id.addr);
		}
		
	}

}
