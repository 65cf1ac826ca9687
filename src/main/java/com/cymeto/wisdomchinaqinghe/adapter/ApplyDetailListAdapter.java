/*
 * Feeds a ListView from a list of ApplyListBean, filling the shared title-row layout with each
 * bean's title. getView reuses rows through a ViewHolder kept in the view's tag, so the title view
 * is looked up only when a row is first inflated.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyListBean;

import java.util.List;

/**
 * Rows of the service items of one reception-centre category, one title per row.
 */
public class ApplyDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object is kept as it is; getCount reads its size with no null check, so it
     * must not be null.
     */
    private List<ApplyListBean> applyList;

    public ApplyDetailListAdapter(Context context, List<ApplyListBean> applyList) {
        this.context = context;
        this.applyList = applyList;
    }

    @Override
    public int getCount() {
        return applyList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyList.get(position);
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled row still shows the title of the item it held
        // before.
        holder.title.setText(applyList.get(position).getTitle());
        return convertView;
    }

    public class ViewHolder {
        private TextView title;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_title_row_title);
        }
    }
}
