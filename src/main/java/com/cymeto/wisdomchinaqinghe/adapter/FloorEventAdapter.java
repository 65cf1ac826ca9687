/*
 * Backs a list of FloorActivityListBean rows built from item_floor_event: a Glide-loaded guide
 * picture, the title, the address and a date range. getView inflates a row only when no view is
 * offered for reuse and keeps its four views in a ViewHolder in the tag, so recycled rows skip the
 * lookups. All four fields are written on every call, which keeps a recycled row from showing the
 * previous item.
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
import com.cymeto.wisdomchinaqinghe.javaBean.FloorActivityListBean;

import java.util.List;

/**
 * Rows of building or community activities: picture, title, address and the activity's
 * begin~end dates.
 */
public class FloorEventAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list passed in is used directly; it must not be null, since getCount reads its size.
     */
    private List<FloorActivityListBean> activityList;

    public FloorEventAdapter(Context context, List<FloorActivityListBean> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_floor_event, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FloorActivityListBean bean = activityList.get(position);
        // Glide fetches the picture asynchronously; loading into a recycled ImageView replaces any
        // load still pending for its earlier item.
        Glide.with(context).load(bean.getGuideImg()).into(holder.image);
        holder.title.setText(bean.getTitle());
        holder.address.setText(bean.getAddr());
        // Both dates are in milliseconds; timedate takes seconds.
        holder.time.setText(Tools.timedate(String.valueOf(bean.getBeginDate() / 1000))
                + "~" + Tools.timedate(String.valueOf(bean.getEndData() / 1000)));
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView address;
        private TextView time;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_floor_event_image);
            title = (TextView) view.findViewById(R.id.item_floor_event_title);
            address = (TextView) view.findViewById(R.id.item_floor_event_address);
            time = (TextView) view.findViewById(R.id.item_floor_event_time);
        }
    }
}
