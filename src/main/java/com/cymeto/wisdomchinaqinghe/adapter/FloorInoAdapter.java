/*
 * Binds FloorInfoListBean entries to item_floorinfo rows, each with an optional image, the
 * building name, an address and a phone number. Recycled rows are reused through the ViewHolder
 * kept in each row's tag, and images are loaded with Glide.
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
import com.cymeto.wisdomchinaqinghe.javaBean.FloorInfoListBean;

import java.util.List;

public class FloorInoAdapter extends BaseAdapter {
    private Context context;
    private List<FloorInfoListBean> messageBeen;

    /**
     * The list is stored by reference and must not be null, since getCount reads its size.
     */
    public FloorInoAdapter(Context context, List<FloorInfoListBean> headerlistbean) {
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
        // A row is inflated and given a new holder only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_floorinfo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String images = messageBeen.get(position).getGuideImg();
        // A null or empty URL hides the image. A non-empty URL first makes the view visible again,
        // because a recycled row may have hidden it.
        if(images!=null && !images.isEmpty()){
            holder.item_jdts_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(images)
                    .into(holder.item_jdts_image);
        }else{
            holder.item_jdts_image.setVisibility(View.GONE);
        }


        String title = messageBeen.get(position).getBuildingName();
        holder.item_jdts_title.setText(title);

        // The address and phone are set as received, with no placeholder. The phone lands in the
        // view named item_jdts_address.
        holder.item_jdts_content.setText(messageBeen.get(position).getAddr());
        holder.item_jdts_address.setText(messageBeen.get(position).getPhone());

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
