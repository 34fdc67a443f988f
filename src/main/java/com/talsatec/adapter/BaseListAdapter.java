/*
 * Shared base for the list adapters: subclasses set items and supply getView, while counting,
 * lookup and clearing all work on that one list.
 */
package com.talsatec.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();
    
    
    /**
     * clear list
     */
    public void clear() {
        // Empties the list object in place, so a list the caller passed into a subclass
        // constructor is emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    
    
    @Override
    public int getCount() {
        return items.size();
    }

    
    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing. With 3 items, positions 0 to 2
        // return items, while 3 or -1 return null.
        return !items.isEmpty() && items.size() > position && position >= 0 ? items.get(position) : null;
    }

    
    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public boolean isEmpty() {
        return getCount() < 1;
    }

}
