/*
 * Turns a list of LouYuHuoDongListBean into item_wode_baoming rows: a Glide picture, the title,
 * the creation date and a coloured sign-up state label. Rows are recycled through the ViewHolder
 * in the tag. The state switch maps 0, 1 and 2 to a text and a colour each, and any other value
 * gets an empty text.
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
import com.cymeto.wisdomchinaqinghe.javaBean.LouYuHuoDongListBean;

import java.util.List;

/**
 * Rows of the user's own activity sign-ups: the activity's picture, title and date, and the
 * sign-up state (0 pending review, 1 accepted, 2 rejected).
 */
public class WodeBaoming_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed in; getCount reads its size, so it must not be null.
     */
    private List<LouYuHuoDongListBean> signupList;

    public WodeBaoming_Adapter(Context context, List<LouYuHuoDongListBean> signupList) {
        this.context = context;
        this.signupList = signupList;
    }

    @Override
    public int getCount() {
        return signupList.size();
    }

    @Override
    public Object getItem(int position) {
        return signupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wode_baoming, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LouYuHuoDongListBean bean = signupList.get(position);
        // Picture loaded asynchronously into the row's ImageView; a later load for a recycled row
        // takes its place.
        Glide.with(context).load(bean.getGuideImg()).into(holder.image);
        holder.title.setText(bean.getTitle());
        // createDate is in milliseconds; timedate takes seconds.
        holder.time.setText(Tools.timedate(String.valueOf(bean.getCreateDate() / 1000)));
        // A recycled row is always given a new label, so no earlier state stays on it.
        switch (bean.getState()) {
            // Each known state sets text and colour together, so a reused row gets both from its
            // own item.
            case 0:
                holder.state.setText("待审核");
                holder.state.setTextColor(context.getResources().getColor(R.color.FC5812));
                break;
            case 1:
                holder.state.setText("报名成功");
                holder.state.setTextColor(context.getResources().getColor(R.color.D7F2));
                break;
            case 2:
                holder.state.setText("报名失败");
                holder.state.setTextColor(context.getResources().getColor(R.color.CD1F));
                break;
            // An unknown state, e.g. 3, shows no text; only the text is set here, not the colour.
            default:
                holder.state.setText("");
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView state;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_wode_baoming_image);
            title = (TextView) view.findViewById(R.id.item_wode_baoming_title);
            time = (TextView) view.findViewById(R.id.item_wode_baoming_time);
            state = (TextView) view.findViewById(R.id.item_wode_baoming_state);
        }
    }
}
