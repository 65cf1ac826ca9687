/*
 * Adapts a list of ShouLiListBean records to list rows built from item_aiguo, each showing a
 * title, street name, creation date and coloured status label. getView reuses recycled rows
 * through the ViewHolder kept in each row's tag, and bindListItem fills that holder for the
 * requested position. The list passed to the constructor is stored and read on every call, so it
 * must not be null.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.ShouLiListBean;

import java.util.List;

public class AiGuoAdapter extends BaseAdapter {
    private Context context;
    private List<ShouLiListBean> messageBeen;
    private LayoutInflater mInflater;

    public AiGuoAdapter(Context context, List<ShouLiListBean> messageBeen) {
        this.context = context;
        this.messageBeen = messageBeen;
        // The inflater is created once here and reused for every new row.
        this.mInflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return this.messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View pView, ViewGroup parent) {
        AiGuoAdapter.ViewHolder holder;
        // A row is inflated, and its holder stored as the tag, only when no recycled view is
        // offered. A recycled view reuses its holder, so findViewById runs once per row view.
        if(pView == null) {
            pView = this.mInflater.inflate(R.layout.item_aiguo, null);
            holder = new AiGuoAdapter.ViewHolder(pView);
            pView.setTag(holder);
        } else {
            holder = (AiGuoAdapter.ViewHolder)pView.getTag();
        }

        this.bindListItem(holder, position);
        return pView;
    }
    private void bindListItem(AiGuoAdapter.ViewHolder holder, int pos) {
        holder.tv_title.setText(this.messageBeen.get(pos).getTitle());
        holder.tv_street.setText(this.messageBeen.get(pos).getStreetName());
        // createDate is divided by 1000 with integer division, so 1500000000999 gives
        // "1500000000", before Tools.timedateyyyy_MM_dd formats it.
        String time = String.valueOf(this.messageBeen.get(pos).getCreateDate()/1000);
        String last_time = Tools.timedateyyyy_MM_dd(time);
        holder.tv_time.setText(last_time);
        // States 0 to 3 map to 审核中, 待评价, 完成 and 审核失败. For any other state the label is not
        // touched, so a recycled row keeps the text and colour of the row it showed before.
        if(this.messageBeen.get(pos).getState() == 0){
            holder.tv_solve.setText("审核中");
            holder.tv_solve.setTextColor(Color.parseColor("#29D7F2"));
        }else if(this.messageBeen.get(pos).getState() == 1){
            holder.tv_solve.setText("待评价");
            holder.tv_solve.setTextColor(Color.parseColor("#15CD1F"));
        }else if(this.messageBeen.get(pos).getState() == 2){
            holder.tv_solve.setText("完成");
            holder.tv_solve.setTextColor(Color.parseColor("#15CD1F"));
        }else if(this.messageBeen.get(pos).getState() == 3){
            holder.tv_solve.setText("审核失败");
            holder.tv_solve.setTextColor(Color.parseColor("#FC5812"));
        }
    }

    /**
     * Caches the four text views of one row so rebinding skips findViewById.
     */
    public class ViewHolder {
        private TextView tv_title,tv_street,tv_time,tv_solve;

        public ViewHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_street = (TextView) convertView.findViewById(R.id.tv_street);
            tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            tv_solve = (TextView)convertView.findViewById(R.id.tv_solve);
        }

    }
}
