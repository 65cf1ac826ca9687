/*
 * Shows each picture URL of a report as one row of item_peoplecontrol_detail_image, loaded by
 * Glide. The ViewHolder in the row tag keeps the ImageView so reused rows skip the lookup, and a
 * null list gives zero rows instead of failing.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;

import java.util.List;

/**
 * The pictures of one supervision report, one full-width picture per row, from their URLs.
 */
public class PeopleControlDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The URLs as handed in, possibly null; only getCount guards against null, and with zero rows
     * the list asks for no items or views.
     */
    private List<String> imageList;

    public PeopleControlDetailAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * A report without pictures may come with no banners list at all; it shows no rows.
     */
    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_peoplecontrol_detail_image, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call starts a new load, which replaces the picture pending or shown on a recycled
        // row.
        Glide.with(context).load(imageList.get(position)).into(holder.image);
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_peoplecontrol_detail_image);
        }
    }
}
