/*
 * Binds CommonNewsListBean items to culturescience_item rows, each with a thumbnail, a title, a
 * category name and a formatted creation time. Rows are recycled through the Wenhuakepu_hold
 * holder stored as each row's tag.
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
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;

import java.util.List;

public class CultureScienceAdapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> newsList;

    /**
     * The list is stored by reference and must not be null, since getCount reads its size.
     */
    public CultureScienceAdapter(Context context,List<CommonNewsListBean> newsList){
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable item keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Wenhuakepu_hold hold;
        // A row is inflated and given a new holder only when no recycled view is offered.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.culturescience_item, null);
            hold = new Wenhuakepu_hold(convertView);
            convertView.setTag(hold);
        }else{
            hold = (Wenhuakepu_hold) convertView.getTag();
        }
        // The time is formatted in two steps: Tools.formatData turns crt into a string, and
        // Tools.formatDateTime reformats that string for display.
        String time = Tools.formatData(newsList.get(position).getCrt());
        String last_time = Tools.formatDateTime(time);
        hold.time.setText(last_time);
        hold.title.setText(newsList.get(position).getName());
        hold.type.setText(newsList.get(position).getClass_name());

        // The picture is loaded with Glide on every bind, with no null check and no hiding of the
        // image view.
        Glide.with(context)
                .load(newsList.get(position).getPic())
                .into(hold.item_icon);

        return convertView;
    }
    /**
     * Holds one row's four views; the fields are package-private and set once when the row is
     * inflated.
     */
    public class Wenhuakepu_hold{
        ImageView item_icon;
        TextView title,type,time;

        public Wenhuakepu_hold(View layout) {
            item_icon = (ImageView) layout.findViewById(R.id.item_icon);
            title = (TextView)layout.findViewById(R.id.title);
            type = (TextView)layout.findViewById(R.id.type);
            time = (TextView)layout.findViewById(R.id.time);
        }

    }
}
