/*
 * Backs the committee list with CommitteeNewsListBean items, writing each one's name into the
 * shared title-row layout. A ViewHolder in the row tag lets recycled rows reuse their title view.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.CommitteeNewsListBean;

import java.util.List;

/**
 * Rows of the residents' committees of a street, one committee name per row.
 */
public class JWXX_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, kept by reference; it must be non-null for getCount.
     */
    private List<CommitteeNewsListBean> committeeList;

    public JWXX_Adapter(Context context, List<CommitteeNewsListBean> committeeList) {
        this.context = context;
        this.committeeList = committeeList;
    }

    @Override
    public int getCount() {
        return committeeList.size();
    }

    @Override
    public Object getItem(int position) {
        return committeeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not an id from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Overwrites the name on every call, so a reused row never shows another committee.
        holder.title.setText(committeeList.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        private TextView title;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_title_row_title);
        }
    }
}
