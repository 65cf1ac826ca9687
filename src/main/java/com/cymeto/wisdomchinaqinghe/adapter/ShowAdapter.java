/*
 * Binds CommonNewsListBean items to rows from huodongdongtai_item: a formatted time, the name as
 * title, the class name as type, and a picture loaded by Glide. Rows are inflated once and then
 * reused through a Huodongyugao_holder tag that holds the four child views.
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
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;

import java.util.List;

public class ShowAdapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> content_list;

    public ShowAdapter(Context context, List<CommonNewsListBean> content_list) {
        this.context = context;
        this.content_list = content_list;
    }

    @Override
    public int getCount() {
        // The row count reads the held list directly, so it follows any change the caller makes to
        // that list.
        return content_list.size();
    }

    @Override
    public Object getItem(int position) {
        return content_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Huodongyugao_holder holder = null;
        // Only a missing convertView is inflated; a reused one already has its holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.huodongdongtai_item, null);
            holder = new Huodongyugao_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Huodongyugao_holder) convertView.getTag();
        }

        // The raw crt value goes through Tools.formatData and then Tools.formatDateTime, and both
        // run again on every bind.
        holder.time.setText(Tools.formatDateTime(Tools.formatData(content_list.get(position).getCrt())));
        holder.title.setText(content_list.get(position).getName());
        Glide.with(context).load(content_list.get(position).getPic()).into(holder.item_icon);
        // getClass_name is the bean's own getter, not Object.getClass().
        holder.type.setText(content_list.get(position).getClass_name());
        return convertView;
    }

    /**
     * Fields are package-visible and filled once from the row view.
     */
    public class Huodongyugao_holder {
        TextView title;
        TextView type;
        TextView time;
        ImageView item_icon;

        public Huodongyugao_holder(View convertView) {
            item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
            title = (TextView) convertView.findViewById(R.id.title);
            type = (TextView) convertView.findViewById(R.id.type);
            time = (TextView) convertView.findViewById(R.id.time);
        }
    }
}
