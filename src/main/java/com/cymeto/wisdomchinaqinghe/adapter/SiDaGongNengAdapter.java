/*
 * Shows HomeModule entries as icon-and-label cells. It inflates item_sida_gongneng_head only when
 * no recycled view is offered, and binds every cell through initializeViews. The constructor flag
 * picks which field labels each cell: name when true, title when false.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModule;

import java.util.List;

public class SiDaGongNengAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HomeModule> objects;
    /**
     * Fixed at construction and read on every bind; switching the label source needs a new
     * adapter.
     */
    private boolean isNew;

    public SiDaGongNengAdapter(Context context, List<HomeModule> objects,boolean isNew){
        this.objects=objects;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.isNew=isNew;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public HomeModule getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is attached at inflation, so any view this adapter produced reaches the cast
        // below with a ViewHolder tag.
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_sida_gongneng_head,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(HomeModule object, ViewHolder holder) {
        // own_pic_logout is shown while the icon loads. DiskCacheStrategy.ALL keeps both the
        // fetched source and the transformed image in Glide's disk cache.
        Glide.with(context).load(object.getIcon()).
                placeholder(R.mipmap.own_pic_logout).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.itemHeadImg);
        // Both branches set the label, so a recycled cell never keeps another module's text.
        if (isNew){
            holder.itemHeadName.setText(object.getName());
        }else {
            holder.itemHeadName.setText(object.getTitle());
        }
    }

    /**
     * Looks up the icon and label views once per inflated cell.
     */
    protected class ViewHolder{
        private ImageView itemHeadImg;
        private TextView itemHeadName;

        public ViewHolder(View view) {
            itemHeadImg = (ImageView) view.findViewById(R.id.item_sida_gongnneg_head_img);
            itemHeadName = (TextView) view.findViewById(R.id.item_sida_gongnneg_head_name);
        }
    }
}
