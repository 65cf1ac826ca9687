/*
 * Binds PeopleOpinionListBean items to item_wdfk_sqmy rows showing a title, a coloured status, the
 * content and a creation time. getView inflates a row only when no recycled one is offered, keeps
 * a ViewHolder in the row's tag, and fills it from the bean at the requested position. Its status
 * labels and colours match the ones SheQingDetailActivity uses for the same states.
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
import com.cymeto.wisdomchinaqinghe.javaBean.PeopleOpinionListBean;

import java.util.List;

public class FanKuiAdapter extends BaseAdapter {
    private Context context;
    private List<PeopleOpinionListBean> messageBeen;
    private LayoutInflater mInflater;

    public FanKuiAdapter(Context context, List<PeopleOpinionListBean> messageBeen) {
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View pView, ViewGroup parent) {
        FanKuiAdapter.ViewHolder holder;
        if(pView == null) {
            pView = this.mInflater.inflate(R.layout.item_wdfk_sqmy, null);
            holder = new FanKuiAdapter.ViewHolder(pView);
            pView.setTag(holder);
        } else {
            holder = (FanKuiAdapter.ViewHolder)pView.getTag();
        }
        PeopleOpinionListBean bean = this.messageBeen.get(position);
        holder.item_wdfk_sqmy_title.setText(bean.getTitle());
        // States 0, 1 and 2 map to 未解决, 处理中 and 已解决. Any other state leaves the label as it was,
        // so a recycled row can keep the previous row's status.
        if(bean.getState() == 0){
            holder.item_wdfk_sqmy_solve.setText("未解决");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#E9411E"));
        }else if(bean.getState() == 1){
            holder.item_wdfk_sqmy_solve.setText("处理中");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#15CD1F"));
        }else if(bean.getState() == 2){
            holder.item_wdfk_sqmy_solve.setText("已解决");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#1ED4E9"));
        }
        holder.item_wdfk_sqmy_content.setText(bean.getContent());
        // crt is divided by 1000 with integer division, so 1500000000500 gives "1500000000", and
        // that string goes to Tools.timedate.
        String time = String.valueOf(bean.getCrt()/1000);
        String last_time = Tools.timedate(time);
        holder.item_wdfk_sqmy_time.setText(last_time);
        return pView;
    }

    /**
     * Caches the four text views of one row so rebinding skips findViewById.
     */
    public class ViewHolder {
        private TextView item_wdfk_sqmy_title,item_wdfk_sqmy_solve,item_wdfk_sqmy_content,item_wdfk_sqmy_time;
        public ViewHolder(View convertView) {
            item_wdfk_sqmy_title = (TextView) convertView.findViewById(R.id.item_wdfk_sqmy_title);
            item_wdfk_sqmy_solve = (TextView) convertView.findViewById(R.id.item_wdfk_sqmy_solve);
            item_wdfk_sqmy_content = (TextView)convertView.findViewById(R.id.item_wdfk_sqmy_content);
            item_wdfk_sqmy_time = (TextView)convertView.findViewById(R.id.item_wdfk_sqmy_time);
        }

    }
}
