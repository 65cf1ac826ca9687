/*
 * Shows a satisfaction questionnaire, one SatisfyEvaluationBean per row, with a numbered question
 * and three check boxes that act as a single choice. Each getView binds the text and calls
 * bindCheckEvent, which sets fresh listeners on the three boxes. Checking one box clears the other
 * two and records an answer code in the map from MyApplication.getQuestionMap, keyed by question
 * id. That map is the state shared with the rest of the app and keeps only the latest choice per
 * question.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.javaBean.SatisfyEvaluationBean;

import java.util.List;

/**
 * 满意测评的Adpater
 */
public class MYCP_Adapter extends BaseAdapter {

    private Context context;
    private List<SatisfyEvaluationBean> messageBeen;
    /**
     * Source of the answer map; this adapter only writes to it and never clears it.
     */
    private MyApplication myApplication;

    public MYCP_Adapter(Context context, List<SatisfyEvaluationBean> beenList, MyApplication myApplication) {
        this.context = context;
        this.messageBeen = beenList;
        this.myApplication = myApplication;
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
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mycp, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Numbering is one-based, so position 0 shows as "1." followed by its title.
        int qusstion_id = position + 1;
        holder.item_mycp_checkBox_wenti.setText(qusstion_id+"."+messageBeen.get(position).getTitle());
       //绑定选择事件
        bindCheckEvent(holder, position);
        return view;
    }

    /**
     * 绑定选择事件
     * @param holder
     * @param position
     */
    private void bindCheckEvent(ViewHolder holder, int position) {
        // Listeners are replaced on every bind, so a recycled row writes answers under the id of
        // the position it now shows. The captured holder and position must stay effectively final
        // for the anonymous classes.
        holder.item_mycp_checkBox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a box turning on records anything. The setChecked(false) calls below fire
                // the other boxes' listeners, but those see an unchecked box and skip the map
                // write, so one tap gives one put.
                if (holder.item_mycp_checkBox_one.isChecked()) {
                    holder.item_mycp_checkBox_two.setChecked(false);
                    holder.item_mycp_checkBox_three.setChecked(false);
                    //把结果添加给Map
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "0");
                }
            }
        });
        // The second box records "1" and the third "2", against "0" for the first. Since put
        // replaces the value for an existing id, changing an answer leaves one entry per question.
        holder.item_mycp_checkBox_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.item_mycp_checkBox_two.isChecked()) {
                    holder.item_mycp_checkBox_one.setChecked(false);
                    holder.item_mycp_checkBox_three.setChecked(false);
                    //把结果添加给Map
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "1");
                }
            }
        });
        holder.item_mycp_checkBox_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.item_mycp_checkBox_three.isChecked()) {
                    holder.item_mycp_checkBox_one.setChecked(false);
                    holder.item_mycp_checkBox_two.setChecked(false);
                    //把结果添加给Map
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "2");
                }
            }
        });
    }

    public class ViewHolder {
        private TextView item_mycp_checkBox_wenti;
        private CheckBox item_mycp_checkBox_one;
        private CheckBox item_mycp_checkBox_two;
        private CheckBox item_mycp_checkBox_three;


        public ViewHolder(View view) {
            this.item_mycp_checkBox_wenti = (TextView) view.findViewById(R.id.item_mycp_checkBox_wenti);
            this.item_mycp_checkBox_one = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_one);
            this.item_mycp_checkBox_two = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_two);
            this.item_mycp_checkBox_three = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_three);

        }

    }


}
