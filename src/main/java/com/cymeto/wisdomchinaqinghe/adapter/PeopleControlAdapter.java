/*
 * Feeds a list widget with one row per FeedBackListBean and recycles row views through a
 * ViewHolder kept as each view's tag. getView fills the title and content, then the author or the
 * street name depending on the flag given to the constructor, the see count, a state label with
 * its own color, a time string and up to three images loaded with Glide. The list is kept by
 * reference, not copied, and nothing here changes it.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackListBean;

import java.util.List;

public class PeopleControlAdapter extends BaseAdapter {

    private Context context;
    private List<FeedBackListBean> messageBeen;
    /**
     * Fixed at construction: true puts the author into the name field, false the street name, for
     * every row.
     */
    private boolean isShowAuth;

    public PeopleControlAdapter(Context context, List<FeedBackListBean> messageBeen, boolean isShowAuth) {
        this.context = context;
        this.messageBeen = messageBeen;
        this.isShowAuth = isShowAuth;
    }

    @Override
    public int getCount() {
        // Counts the held list directly, so rows added to it by the caller appear once the list is
        // redrawn.
        return messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a particular bean when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is offered; the holder stored in the tag lets later
        // binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.peoplecontrol_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, hence the cast back to the bean type.
        FeedBackListBean feedBackListBean = (FeedBackListBean) getItem(position);

        holder.item_bxjdl_title.setText(feedBackListBean.getTitle());
        holder.item_bxjdl_content.setText(feedBackListBean.getContent());
        if (isShowAuth) {
            holder.item_bxjdl_name.setText(feedBackListBean.getAuthor());  //用户名
        } else {
            holder.item_bxjdl_name.setText(feedBackListBean.getStreetName());  //街道名称
        }

        // String.valueOf makes the count text, so setText does not take an int as a string
        // resource id.
        holder.item_bxjdl_guanzhu.setText(String.valueOf(feedBackListBean.getSeeCount()));  //关注量
        // State 3 shows "未解决", states 0 and 1 both show "处理中" in the same color, and state 2 shows
        // "已解决". Each branch sets text and color together because a recycled view still carries
        // the previous row's label.
        if (feedBackListBean.getState() == 3) {
            holder.item_bxjdl_solve.setText("未解决");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#E9411E"));
        } else if (feedBackListBean.getState() == 0) {
            holder.item_bxjdl_solve.setText("处理中");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#15CD1F"));
        } else if (feedBackListBean.getState() == 1) {
            holder.item_bxjdl_solve.setText("处理中");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#15CD1F"));
        } else if (feedBackListBean.getState() == 2) {
            holder.item_bxjdl_solve.setText("已解决");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#1ED4E9"));
        }
        // getCrt is divided by 1000 with integer division before going to Tools.timesTwo as a
        // decimal string, so 12345 becomes "12" and the remainder is dropped.
        String date_time = Tools.timesTwo(String.valueOf(feedBackListBean.getCrt()/1000L));
        holder.item_bxjdl_time.setText(date_time);//上传信息时间

        // 0 banners hide the whole image row. 1 or 2 fill the first slots and mark the rest
        // INVISIBLE, so they keep their space. 3 or more show the first three and ignore the
        // others. Every branch sets each slot's visibility again because recycled rows keep the
        // last row's settings.
        if (feedBackListBean.getBanners().size() == 0) {
            holder.item_bxjdl2.setVisibility(View.GONE);
        } else if (feedBackListBean.getBanners().size() == 1) {
            holder.item_bxjdl2.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_one.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_two.setVisibility(View.INVISIBLE);
            holder.item_bxjdl_image_three.setVisibility(View.INVISIBLE);
            Glide.with(context).load(feedBackListBean.getBanners().get(0)).into(holder.item_bxjdl_image_one);
        } else if (feedBackListBean.getBanners().size() == 2) {
            holder.item_bxjdl2.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_one.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_two.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_three.setVisibility(View.INVISIBLE);
            Glide.with(context).load(feedBackListBean.getBanners().get(0)).into(holder.item_bxjdl_image_one);
            Glide.with(context).load(feedBackListBean.getBanners().get(1)).into(holder.item_bxjdl_image_two);
        } else if (feedBackListBean.getBanners().size() >= 3) {
            holder.item_bxjdl2.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_one.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_two.setVisibility(View.VISIBLE);
            holder.item_bxjdl_image_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(feedBackListBean.getBanners().get(0)).into(holder.item_bxjdl_image_one);
            Glide.with(context).load(feedBackListBean.getBanners().get(1)).into(holder.item_bxjdl_image_two);
            Glide.with(context).load(feedBackListBean.getBanners().get(2)).into(holder.item_bxjdl_image_three);
        }


        return convertView;
    }

    /**
     * Looks up the row's ten views once per inflated view; an id missing from peoplecontrol_item
     * would leave its field null.
     */
    protected class ViewHolder {
        private TextView item_bxjdl_title;
        private TextView item_bxjdl_solve;
        private TextView item_bxjdl_content;
        private TextView item_bxjdl_name;
        private TextView item_bxjdl_time;
        private TextView item_bxjdl_guanzhu;
        private LinearLayout item_bxjdl2;
        private ImageView item_bxjdl_image_one;
        private ImageView item_bxjdl_image_two;
        private ImageView item_bxjdl_image_three;

        public ViewHolder(View view) {
            item_bxjdl_title = view.findViewById(R.id.item_bxjdl_title);
            item_bxjdl_solve = view.findViewById(R.id.item_bxjdl_solve);
            item_bxjdl_content = view.findViewById(R.id.item_bxjdl_content);
            item_bxjdl_name = view.findViewById(R.id.item_bxjdl_name);
            item_bxjdl_time = view.findViewById(R.id.item_bxjdl_time);
            item_bxjdl_guanzhu = view.findViewById(R.id.item_bxjdl_guanzhu);
            item_bxjdl2 = view.findViewById(R.id.item_bxjdl2);
            item_bxjdl_image_one = view.findViewById(R.id.item_bxjdl_image_one);
            item_bxjdl_image_two = view.findViewById(R.id.item_bxjdl_image_two);
            item_bxjdl_image_three = view.findViewById(R.id.item_bxjdl_image_three);
        }

    }
}
