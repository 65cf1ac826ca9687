/*
 * Binds each CommonNewsListBean to a row showing its mobile, name and address text and a picture
 * loaded by Glide. Rows are inflated from peopleexercise_item the first time and then reused, with
 * a Dangyuanzhuanti_hold tag caching the four child views.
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
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;

import java.util.List;

public class PeopleExerciseAdapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> data;

    public PeopleExerciseAdapter(Context context, List<CommonNewsListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count follows the held list, which is shared with the caller and not copied.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dangyuanzhuanti_hold view_hold = null;
        // A recycled convertView already carries its holder in the tag, so only new views pay for
        // inflation and the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.peopleexercise_item, null);
            view_hold = new Dangyuanzhuanti_hold(convertView);
            convertView.setTag(view_hold);
        } else {
            view_hold = (Dangyuanzhuanti_hold) convertView.getTag();
        }
        //设置数据
        view_hold.phone.setText(data.get(position).getMobile());
        // Each text field is set on every bind, which overwrites whatever a recycled row showed
        // before.
        view_hold.title.setText(data.get(position).getName());
        view_hold.address.setText(data.get(position).getAddr());
        // The picture URL goes to Glide on every bind, so a reused ImageView is given the current
        // row's picture.
        Glide.with(context).load(data.get(position).getPic()).into(view_hold.icon);

        return convertView;
    }

    /**
     * Binds title to R.id.title, icon to R.id.icon, and phone and address to the baixingjianshen
     * ids of the item layout.
     */
    public class Dangyuanzhuanti_hold {
        private TextView phone;
        private TextView title;
        private TextView address;
        private ImageView icon;

        public Dangyuanzhuanti_hold(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            phone = (TextView) convertView.findViewById(R.id.baixingjianshen_phone);
            address = (TextView) convertView.findViewById(R.id.baixingjianshen_addr);
            icon = (ImageView) convertView.findViewById(R.id.icon);
        }
    }
}
