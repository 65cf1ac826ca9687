/*
 * Lists ShangjiaCxBean entries with an optional guide image, title, read count, address and a
 * distance from a start point given at construction. The distance is computed on every bind with
 * AMapUtils.calculateLineDistance. It is shown in whole meters below 1000 and otherwise passed
 * through Tools.div with a km suffix. Rows recycle through a ViewHolder tag.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.ShangjiaCxBean;

import java.util.List;

/**
 *商家推荐自定义的适配器
 *
 */

public class ShangjiaCAdapter extends BaseAdapter {
    private Context context;
    private List<ShangjiaCxBean> messageBeen;
    /**
     * Never updated after construction, so every distance is measured from this point until a new
     * adapter is built.
     */
    private LatLng startLatLng; //用户当前的位置

    public ShangjiaCAdapter(Context context, List<ShangjiaCxBean> messageBeen, LatLng startLatLng) {
        this.context = context;
        this.messageBeen = messageBeen;
        this.startLatLng = startLatLng;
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
        ViewHolder holder=null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shangjiacx, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty guideImg hides the image with GONE, so the row collapses. Otherwise the
        // image is made VISIBLE again, which matters when the view was recycled from a row that
        // had no image.
        String guideImg = messageBeen.get(position).getGuideImg();
        if (guideImg==null||guideImg.isEmpty()){
            holder.item_jdts_image.setVisibility(View.GONE);
        }else{
            holder.item_jdts_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(guideImg).into(holder.item_jdts_image);
        }
        holder.item_jdts_title.setText(messageBeen.get(position).getTitle());
        // Appending "" turns the count into text before it is handed to setText.
        holder.item_jdts_see.setText(messageBeen.get(position).getReadCount()+"");
        holder.item_jdts_content.setText(messageBeen.get(position).getAddress());
        LatLng lngA = new LatLng(messageBeen.get(position).getLng(), messageBeen.get(position).getLat());
        float distance = AMapUtils.calculateLineDistance(startLatLng, lngA);
        // The float is truncated toward zero, so 999.9 becomes 999 and prints "999m". From 1000
        // up, the meter count goes to Tools.div with 1000.0 and 2, and "km" is appended to its
        // result.
        int distanceMeters = (int) distance;
        if (distanceMeters < 1000) {
            holder.item_jdts_address.setText(distanceMeters + "m" );
        } else {
            holder.item_jdts_address.setText( Tools.div(distanceMeters,1000.0,2) + "km" );
        }
        return convertView;
    }

    /**
     * Caches the five views of item_shangjiacx once per inflated row.
     */
    public class ViewHolder{
        private ImageView item_jdts_image;
        private TextView item_jdts_title;
        private TextView item_jdts_content;
        private TextView item_jdts_address;
        private TextView item_jdts_see;
        public ViewHolder(View view) {
            item_jdts_image=view.findViewById(R.id.item_jdts_image);
            item_jdts_title=view.findViewById(R.id.item_jdts_title);
            item_jdts_content=view.findViewById(R.id.item_jdts_content);
            item_jdts_address=view.findViewById(R.id.item_jdts_address);
            item_jdts_see=view.findViewById(R.id.item_jdts_see);

        }

    }
}
