/*
 * Builds item_life_serve rows from LifeServerBean: a Glide-loaded image, the title, the
 * introduction and a price line. Rows are recycled through a ViewHolder kept in the tag. The price
 * line has two forms chosen by whether the price is above zero, and each call sets whichever
 * applies, so a recycled row never keeps the other form's text.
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
import com.cymeto.wisdomchinaqinghe.javaBean.LifeServerBean;

import java.util.List;

/**
 * Rows of the bookable life services: picture, name, short introduction and hourly price.
 */
public class LifeServeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read without a null check in getCount and getView.
     */
    private List<LifeServerBean> serviceList;

    public LifeServeAdapter(Context context, List<LifeServerBean> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_life_serve, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LifeServerBean bean = serviceList.get(position);
        // Loaded asynchronously; a new load into a reused ImageView replaces the one it held.
        Glide.with(context).load(bean.getImg()).into(holder.image);
        holder.title.setText(bean.getTitle());
        holder.intro.setText(bean.getIntro());
        // Same wording as the detail screen: a price of 0 or less is agreed on the spot.
        if (bean.getPrice() > 0) {
            holder.price.setText(bean.getPrice() + "元/小时");
        } else {
            holder.price.setText("价格面议");
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView intro;
        private TextView price;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_life_serve_image);
            title = (TextView) view.findViewById(R.id.item_life_serve_title);
            intro = (TextView) view.findViewById(R.id.item_life_serve_intro);
            price = (TextView) view.findViewById(R.id.item_life_serve_price);
        }
    }
}
