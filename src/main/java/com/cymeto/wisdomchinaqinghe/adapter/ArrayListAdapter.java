package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for adapters over a plain list of items. The list is handed in with setList and read back
 * with getList; subclasses inflate their own rows in getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    private List<T> list;

    /**
     * The context is not kept here: subclasses that inflate rows keep their own.
     */
    public ArrayListAdapter(Context context) {
    }

    /**
     * Replaces the items and redraws the rows. A null list shows no rows.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
