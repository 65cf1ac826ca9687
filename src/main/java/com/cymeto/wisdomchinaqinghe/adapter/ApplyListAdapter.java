package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * Text rows for the items that can be handled or booked online (CommonNewsListBean of the
 * "办事" and "预约" kinds): the item name with its publication time below.
 */
public class ApplyListAdapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> applyList;

    public ApplyListAdapter(Context context, List<CommonNewsListBean> applyList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonNewsListBean bean = applyList.get(position);
        holder.title.setText(bean.getName());
        // crt is in milliseconds: formatData turns it into the text that formatDateTime reads.
        holder.time.setText(Tools.formatDateTime(Tools.formatData(bean.getCrt())));
        return convertView;
    }

    public class ViewHolder {
        private TextView title;
        private TextView time;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_apply_list_title);
            time = (TextView) view.findViewById(R.id.item_apply_list_time);
        }
    }
}
