/*
 * Lists WishInfoBean entries, each row showing a remote image, a title, a begin-to-end date range
 * and a label for the entry's state. Rows are recycled through the Laonianrituo_holder kept in the
 * view's tag.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.WishInfoBean;

import java.util.List;

public class WishInfoAdapter extends BaseAdapter {
    private List<WishInfoBean> laonianrituo;
    private Context context;

    public WishInfoAdapter(Context context, List<WishInfoBean> laonianrituo) {
        this.context = context;
        this.laonianrituo = laonianrituo;
    }

    @Override
    public int getCount() {
        return laonianrituo.size();
    }

    @Override
    public Object getItem(int position) {
        return laonianrituo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Laonianrituo_holder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.wishitem_layout,null);
            holder=new Laonianrituo_holder(convertView);
            convertView.setTag(holder);
        }else{
            holder=((Laonianrituo_holder)convertView.getTag());
        }
       // Glide fetches the image asynchronously and sets it on the icon once loaded.
       Glide.with(context).load(laonianrituo.get(position).getImg()).into(holder.icon);
        holder.title.setText(laonianrituo.get(position).getTitle());
        // Both dates are divided by 1000, turned into strings, formatted by Tools.timedate, and
        // joined with "~" as "begin~end".
        holder.time.setText(Tools.timedate(String.valueOf(laonianrituo.get(position).getBegin_date()/1000))+"~"+Tools.timedate(String.valueOf(laonianrituo.get(position).getEnd_date()/1000)));
     // States 0, 1 and 2 each get a label, and only state 2 also sets text and background colours;
     // any other state sets no label text.
     switch (laonianrituo.get(position).getState()){
         case 0 :
                holder.renling.setText("未认领");
                break;
         case 1 :
                holder.renling.setText("认领中");
                break;
         case 2 :
                holder.renling.setText("已认领");
                holder.renling.setTextColor(Color.WHITE);
                holder.renling.setBackgroundColor(Color.GRAY);
               break;
        }
        return convertView;
    }

    /**
     * Looks up the four child views once per inflated row so later binds skip findViewById.
     */
    public class Laonianrituo_holder{
        private ImageView icon;
        private TextView title,time,renling;
        public Laonianrituo_holder(View convertView) {
            icon=convertView.findViewById(R.id.item_icon);
            title=convertView.findViewById(R.id.title);
            time=convertView.findViewById(R.id.tv_time);
            renling=convertView.findViewById(R.id.renling);
        }
    }
}
