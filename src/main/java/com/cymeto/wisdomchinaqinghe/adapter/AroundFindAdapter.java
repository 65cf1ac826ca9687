/*
 * Binds AroundFindListBean entries to item_jdts rows, each showing an optional image, a title, an
 * address and a phone number. getView reuses recycled rows through the ViewHolder stored in each
 * row's tag. It loads the image with Glide and substitutes the placeholder 暂无 for a missing
 * address or phone.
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
import com.cymeto.wisdomchinaqinghe.javaBean.AroundFindListBean;

import java.util.List;

/**
 * 周围发现
 */
public class AroundFindAdapter extends BaseAdapter {

    private Context context;
    private List<AroundFindListBean> messageBeen;
    /**
     * The list reference is kept as given, and getCount and getView read it on every call, so it
     * must not be null.
     */
    public AroundFindAdapter(Context context,List<AroundFindListBean> headerlistbean) {
        this.context = context;
        this.messageBeen = headerlistbean;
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
        // Ids are positions, not stable item keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_jdts, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String images = messageBeen.get(position).getGuideImg();
        // The image is hidden when the URL is null or empty. A whitespace-only URL is not trimmed
        // here, so it still goes to Glide and the image stays visible.
        if(images!=null && !images.isEmpty()){
            holder.item_jdts_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(images)
                    .into(holder.item_jdts_image);
        }else{
            holder.item_jdts_image.setVisibility(View.GONE);
        }


        String title = messageBeen.get(position).getTitle();
        holder.item_jdts_title.setText(title);

        String addr = messageBeen.get(position).getAddr();
        // The address falls back to 暂无 when it is null or blank after trimming, so "  " shows 暂无.
        if(addr!=null && !addr.trim().isEmpty()){
            holder.item_jdts_content.setText(messageBeen.get(position).getAddr());
        }else {
            holder.item_jdts_content.setText("暂无");
        }


        String phone = messageBeen.get(position).getPhone();

        // The same null-or-blank rule applies to the phone, which is written into the view named
        // item_jdts_address.
        if(phone!=null && !phone.trim().isEmpty()){
            holder.item_jdts_address.setText(messageBeen.get(position).getPhone());
        }else {
            holder.item_jdts_address.setText("暂无");
        }

        return convertView;
    }

    /**
     * Caches one row's image and three text views so rebinding a recycled row skips findViewById.
     */
    public class ViewHolder {
        private ImageView item_jdts_image;
        private TextView item_jdts_title, item_jdts_content,item_jdts_address;
        public ViewHolder(View convertView) {
            this.item_jdts_image = (ImageView) convertView
                    .findViewById(R.id.item_jdts_image);
            this.item_jdts_title = (TextView) convertView
                    .findViewById(R.id.item_jdts_title);
            this.item_jdts_content = (TextView) convertView
                    .findViewById(R.id.item_jdts_content);
            this.item_jdts_address = (TextView)convertView.findViewById(R.id.item_jdts_address);
        }
    }
}
