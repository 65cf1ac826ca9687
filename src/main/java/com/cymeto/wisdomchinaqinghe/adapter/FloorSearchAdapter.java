/*
 * Lists building search results, putting each FloorInfoSearchBean's building name into the shared
 * title-row layout. Recycled rows keep their ViewHolder in the tag, so findViewById runs once per
 * inflated row.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorInfoSearchBean;

import java.util.List;

/**
 * Building search results, one building name per row.
 */
public class FloorSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the constructor; never null-checked, so a null list fails as soon as
     * getCount runs.
     */
    private List<FloorInfoSearchBean> floorList;

    public FloorSearchAdapter(Context context, List<FloorInfoSearchBean> floorList) {
        this.context = context;
        this.floorList = floorList;
    }

    @Override
    public int getCount() {
        return floorList.size();
    }

    @Override
    public Object getItem(int position) {
        return floorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_row, null);
            holder = new ViewHolder(convertView);
            // Stores the holder so later reuse of this row finds its title view without a lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set each time because a reused row still carries the previous building's name.
        holder.title.setText(floorList.get(position).getBuildingName());
        return convertView;
    }

    public class ViewHolder {
        private TextView title;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_title_row_title);
        }
    }
}
