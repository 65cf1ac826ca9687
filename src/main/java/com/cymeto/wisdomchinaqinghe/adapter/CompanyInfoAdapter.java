/*
 * Binds CompanyInfoListBean entries to rows inflated from item_floorinfo, each filled with an
 * optional image, the company name, the address and a phone number. getView reuses recycled rows
 * through the ViewHolder kept in each row's tag and loads images with Glide.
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
import com.cymeto.wisdomchinaqinghe.javaBean.CompanyInfoListBean;

import java.util.List;

public class CompanyInfoAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyInfoListBean> messageBeen;

    /**
     * The list is stored by reference and read on every call, so it must not be null.
     */
    public CompanyInfoAdapter(Context context, List<CompanyInfoListBean> headerlistbean) {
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
        // A row is inflated and tagged with a new holder only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_floorinfo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String images = messageBeen.get(position).getGuideImg();
        // A null or empty image URL hides the image view. Because a recycled row may have hidden
        // it, the view is set visible again before loading.
        if(images!=null && !images.isEmpty()){
            holder.item_jdts_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(images)
                    .into(holder.item_jdts_image);
        }else{
            holder.item_jdts_image.setVisibility(View.GONE);
        }


        String title = messageBeen.get(position).getCompanyName();
        holder.item_jdts_title.setText(title);

        // The address is set as received, with no placeholder, unlike the phone below.
        holder.item_jdts_content.setText(messageBeen.get(position).getAddr());

        String phone = messageBeen.get(position).getPhone();
        // A null or blank phone shows 联系方式暂无. Otherwise the number goes into the view named
        // item_jdts_address.
        if(phone!=null && !phone.trim().isEmpty()){
            holder.item_jdts_address.setText(messageBeen.get(position).getPhone());
        }else {
            holder.item_jdts_address.setText("联系方式暂无");
        }

        return convertView;
    }

    /**
     * Caches the four child views of one row so rebinding skips findViewById; the ids match the
     * ones FloorInoAdapter uses for the same layout.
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
