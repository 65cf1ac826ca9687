/*
 * Shows each HomeModuleSubBean as a row with an icon, a name and an intro. The inflater is built
 * once in the constructor. getView inflates item_sdgn_second_list only for fresh rows and stores a
 * ViewHolder as the tag. It then passes the bean from getItem and that holder to initializeViews,
 * which does all the binding.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModuleSubBean;

import java.util.List;

public class HomeModuleSubAdapter extends BaseAdapter {
    private Context context;
    private List<HomeModuleSubBean> messageBeen;
    /**
     * Created once from the context so each new row skips the LayoutInflater.from lookup.
     */
    private LayoutInflater layoutInflater;

    public HomeModuleSubAdapter(Context context, List<HomeModuleSubBean> list) {
        this.context = context;
        this.messageBeen = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sdgn_second_list, null);
            // The holder is attached here, before the shared path below reads it back through
            // getTag, so fresh and recycled rows are bound the same way.
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews((HomeModuleSubBean) getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(HomeModuleSubBean object, ViewHolder holder) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded image on disk for
        // later rows. The own_pic_logout drawable shows while the icon loads.
        Glide.with(context).load(object.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.own_pic_logout).into(holder.item_sdgn_second_list_icon);
        holder.item_sdgn_second_list_title.setText(object.getName());
        holder.item_sdgn_second_list_content.setText(object.getIntro());
    }


    public class ViewHolder {
        private ImageView item_sdgn_second_list_icon;
        private TextView item_sdgn_second_list_title;
        private TextView item_sdgn_second_list_content;

        public ViewHolder(View view) {
            this.item_sdgn_second_list_icon = (ImageView) view.findViewById(R.id.item_sdgn_second_list_icon);
            this.item_sdgn_second_list_title = (TextView) view.findViewById(R.id.item_sdgn_second_list_title);
            this.item_sdgn_second_list_content = (TextView) view.findViewById(R.id.item_sdgn_second_list_content);
        }

    }

}
