/*
 * Lists StreetFeaturesBean items, each row showing an optional guide image, a name, an intro and
 * an address from the item_jdts layout. getView reuses the row passed in when there is one and
 * reads its ViewHolder from the tag; otherwise it inflates a new row and tags it with a fresh
 * holder. The image view is then shown or hidden per item.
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
import com.cymeto.wisdomchinaqinghe.javaBean.StreetFeaturesBean;

import java.util.List;

public class JDTS_Adapter extends BaseAdapter{

	private Context context;
	private List<StreetFeaturesBean> messageBeen;
	public JDTS_Adapter(Context context, List<StreetFeaturesBean> beenList) {
		this.context = context;
		this.messageBeen = beenList;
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
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_jdts,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String guidImg = messageBeen.get(position).getGuideImg();
		// A null or empty guide image hides the image view with GONE so the row collapses. The
		// VISIBLE branch must set visibility back, because a recycled row may still be GONE from
		// an earlier item.
		if (guidImg != null && !guidImg.isEmpty()){
			holder.item_jdts_image.setVisibility(View.VISIBLE);
			Glide.with(context).load(guidImg).into(holder.item_jdts_image);
		}else {
			holder.item_jdts_image.setVisibility(View.GONE);
		}
		holder.item_jdts_title.setText(messageBeen.get(position).getName());
		holder.item_jdts_content.setText(messageBeen.get(position).getIntro());
		holder.item_jdts_address.setText(messageBeen.get(position).getAddr());
		return view;
	}

	public class ViewHolder {
		private ImageView item_jdts_image;
		private TextView item_jdts_title;
		private TextView item_jdts_content;
		private TextView item_jdts_address;
		public ViewHolder(View view) {
			item_jdts_image = (ImageView) view.findViewById(R.id.item_jdts_image);
			item_jdts_title = (TextView) view.findViewById(R.id.item_jdts_title);
			item_jdts_content = (TextView) view.findViewById(R.id.item_jdts_content);
			item_jdts_address = (TextView) view.findViewById(R.id.item_jdts_address);
		}
	}
}
