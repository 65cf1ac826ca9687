/*
 * Lists QiYeFaBuListBean items with a title, an address, a street name, a month-day time, a guide
 * image and a review state label. Rows recycle through a ViewHolder tag. getView fetches the bean
 * at the position once and fills every field from it. The state is mapped to a fixed label and
 * color.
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
import com.cymeto.wisdomchinaqinghe.javaBean.QiYeFaBuListBean;

import java.util.List;

/**
 * 发布的自定义的适配器
 *
 */

public class WDFB_QYFB_Adapter extends BaseAdapter {
    private Context context;
    private List<QiYeFaBuListBean> messageBeen;

    public WDFB_QYFB_Adapter(Context context, List<QiYeFaBuListBean> messageBeen) {
        this.context = context;
        this.messageBeen = messageBeen;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list passed in, which stays shared with the
        // caller.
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
        ViewHolder holder=null;
        if (convertView == null) {
            // Inflation and the holder lookups happen only for new views; reused views take their
            // holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wdfb_lyfb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Fetched once here so that each setter below reads the same bean.
        QiYeFaBuListBean qiYeFaBuListBean = messageBeen.get(position);
        holder.item_wdfb_lyfb_title.setText(qiYeFaBuListBean.getTitle());
        holder.item_wdfb_lyfb_address.setText(qiYeFaBuListBean.getAddr());
        holder.item_wdfb_lyfb_phone.setText(qiYeFaBuListBean.getStreetName()); //显示的是“街道名称”
        // createDate goes through Tools.formatData and then Tools.formatDateTimeMMDD, and both
        // helpers run on every bind.
        holder.item_wdfb_lyfb_time.setText(Tools.formatDateTimeMMDD(Tools.formatData(qiYeFaBuListBean.getCreateDate())));
        // The image view's visibility is not changed here; whatever guideImg holds is handed to
        // Glide.
        Glide.with(context).load(qiYeFaBuListBean.getGuideImg()).into(holder.item_wdfb_lyfb_image);
        // State 0 shows "审核中", 1 shows "发布成功" and 2 shows "被拒绝", each with its own hex color. Text
        // and color are set together so that a recycled view takes both from the current row.
        if (qiYeFaBuListBean.getState()==0){
            holder.item_wdfb_lyfb_slove.setText("审核中");
            holder.item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#29D7F2"));
        }else if (qiYeFaBuListBean.getState()==1){
            holder.item_wdfb_lyfb_slove.setText("发布成功");
            holder.item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#15CD1F"));
        }else if (qiYeFaBuListBean.getState()==2){
            holder.item_wdfb_lyfb_slove.setText("被拒绝");
            holder.item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#FC5812"));
        }
        return convertView;
    }

    /**
     * Caches the six views of item_wdfb_lyfb once per inflated row.
     */
    public class ViewHolder{
        private ImageView item_wdfb_lyfb_image;
        private TextView item_wdfb_lyfb_title;
        private TextView item_wdfb_lyfb_address;
        private TextView item_wdfb_lyfb_phone;  //街道名称
        private TextView item_wdfb_lyfb_slove; //审核中 + 颜色
        private TextView item_wdfb_lyfb_time;
        public ViewHolder(View view) {
            item_wdfb_lyfb_image=view.findViewById(R.id.item_wdfb_lyfb_image);
            item_wdfb_lyfb_title=view.findViewById(R.id.item_wdfb_lyfb_title);
            item_wdfb_lyfb_address=view.findViewById(R.id.item_wdfb_lyfb_address);
            item_wdfb_lyfb_phone=view.findViewById(R.id.item_wdfb_lyfb_phone);
            item_wdfb_lyfb_slove=view.findViewById(R.id.item_wdfb_lyfb_slove);
            item_wdfb_lyfb_time=view.findViewById(R.id.item_wdfb_lyfb_time);
        }

    }
}
