/*
 * Shows plain strings as labels and highlights the one at the position last passed to setPosition.
 * getView recycles rows through a ViewHolder tag and, once a selection exists, repaints every
 * label's text color and background on each bind. Until setPosition is first called, positionFlag
 * is null and the labels keep the layout's own styling.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;

import java.util.List;

public class PeopleControlTypeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> objects;
    /**
     * Boxed so that null can mean no selection yet; once set, it never goes back to null.
     */
    private Integer positionFlag;

    public PeopleControlTypeAdapter(Context context,List<String> objects){
        this.objects=objects;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_peoplecontrol,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder= (ViewHolder) convertView.getTag();
        String head=getItem(position);
        viewHolder.itemHeadName.setText(head);
        // The selected row gets white text on OK_color. Every other row is reset to text_color_one
        // and the retrangepeoplecontrol drawable, which clears a highlight left on a recycled
        // view.
        if (positionFlag!=null){
            if (positionFlag==position){
                viewHolder.itemHeadName.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.itemHeadName.setBackgroundColor(context.getResources().getColor(R.color.OK_color));
            }
            else {
                viewHolder.itemHeadName.setTextColor(context.getResources().getColor(R.color.text_color_one));
                viewHolder.itemHeadName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.retrangepeoplecontrol));
            }
        }
        return convertView;
    }

    /**
     * Only stores the index; getView applies it, so the highlight moves only when the rows are
     * bound again.
     */
    public void setPosition(int position){
        positionFlag=position;
    }

    protected class ViewHolder{
        private TextView itemHeadName;

        public ViewHolder(View view) {
            itemHeadName = (TextView) view.findViewById(R.id.item_sida_gongnneg_head_name);
        }
    }
}
