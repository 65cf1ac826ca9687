/*
 * Fills item_help_old_sub rows from a list of CommunityListSubBean: the guide image through Glide,
 * the title and the address. Each row's three views sit in a ViewHolder stored as the view tag, so
 * a recycled row is refilled without new lookups, and every field is set again on each call so
 * nothing from the earlier item remains.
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
import com.cymeto.wisdomchinaqinghe.javaBean.CommunityListSubBean;

import java.util.List;

/**
 * Rows of the aid organisations under one elderly or disabled service point: picture, name and
 * address.
 */
public class HelpOldManSubAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used as handed in; getCount and getItem read it without a null check.
     */
    private List<CommunityListSubBean> organizationList;

    public HelpOldManSubAdapter(Context context, List<CommunityListSubBean> organizationList) {
        this.context = context;
        this.organizationList = organizationList;
    }

    @Override
    public int getCount() {
        return organizationList.size();
    }

    @Override
    public Object getItem(int position) {
        return organizationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_old_sub, null);
            holder = new ViewHolder(convertView);
            // The tag is the only link from a recycled view back to its holder, read in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityListSubBean bean = organizationList.get(position);
        // The picture loads asynchronously; Glide drops a pending load when the same ImageView is
        // given a new one.
        Glide.with(context).load(bean.getGuideImg()).into(holder.image);
        holder.title.setText(bean.getTitle());
        holder.address.setText(bean.getAddr());
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView address;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_help_old_sub_image);
            title = (TextView) view.findViewById(R.id.item_help_old_sub_title);
            address = (TextView) view.findViewById(R.id.item_help_old_sub_address);
        }
    }
}
