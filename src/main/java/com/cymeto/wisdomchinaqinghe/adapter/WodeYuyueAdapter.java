/*
 * Lists YuYueListBean records as rows showing a creation date, title, street name, remote image
 * and a coloured status label. Each row's child views are looked up once and kept in a
 * Louyu_holder stored as the view's tag, then reused when the ListView recycles that view.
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
import com.cymeto.wisdomchinaqinghe.javaBean.YuYueListBean;

import java.util.List;

public class WodeYuyueAdapter extends BaseAdapter {
    private List<YuYueListBean> list;
    private Context context;

    public WodeYuyueAdapter(Context context, List<YuYueListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Louyu_holder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.wodeyuyue_item,null);
            holder=new Louyu_holder(convertView);
            convertView.setTag(holder);
        }else{
            holder=((Louyu_holder)convertView.getTag());
        }
        // The raw create date passes through Tools.formatData first, and that result is formatted
        // by Tools.formatDateTimeMMDD for display.
        holder.time.setText(Tools.formatDateTimeMMDD(Tools.formatData(list.get(position).getCreateDate())));
        holder.title.setText(list.get(position).getTitle());
        // The view named type displays the street name, not the record's type.
        holder.type.setText(list.get(position).getStreetName());
        // Glide loads the image asynchronously, so the icon fills in after getView returns.
        Glide.with(context).load(list.get(position).getImg()).into(holder.item_icon);
        // The type field picks the status: 0 and 1 use colour D7F2, 2 and 4 use CD1F, 3 uses
        // FC5812; values outside 0 to 4 set neither text nor colour.
        switch (list.get(position).getType()){
            case 0 :
                holder.tv_shenhe.setText("待处理");
                holder.tv_shenhe.setTextColor(context.getResources().getColor(R.color.D7F2));
                break;
            case 1 :
                holder.tv_shenhe.setText("已接单");
                holder.tv_shenhe.setTextColor(context.getResources().getColor(R.color.D7F2));

                break;
            case 2 :
                holder.tv_shenhe.setText("待评价");
                holder.tv_shenhe.setTextColor(context.getResources().getColor(R.color.CD1F));
                break;
            case 3 :
                holder.tv_shenhe.setText("失败");
                holder.tv_shenhe.setTextColor(context.getResources().getColor(R.color.FC5812));
                break;
            case 4 :
                holder.tv_shenhe.setText("完成");
                holder.tv_shenhe.setTextColor(context.getResources().getColor(R.color.CD1F));
                break;
        }
        return convertView;
    }
    /**
     * Caches the icon and four text views found in the inflated row.
     */
    public class Louyu_holder {
        ImageView item_icon;
        TextView title,type,time,tv_shenhe;
        public Louyu_holder(View convertView) {
            item_icon=convertView.findViewById(R.id.icon);
            title=convertView.findViewById(R.id.title);
            type=convertView.findViewById(R.id.type);
            time=convertView.findViewById(R.id.time);
            tv_shenhe=convertView.findViewById(R.id.tv_shenhe);
        }
    }
}
