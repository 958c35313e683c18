/*
 * Generic BaseAdapter holding items in one list, which subclasses fill through setItems or
 * addItems and bind in their own getView. Neither addItems nor setItems notifies observers, so
 * callers must call notifyDataSetChanged afterwards; removeItems does call it.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListAdapterBase<T> extends BaseAdapter {
    private List<T> items = new ArrayList<T>();
    
    public void addItems(Collection<T> items) {
        // Null or empty input is ignored, so adding nothing leaves the list untouched.
        if (items == null || items.isEmpty()) {
            return;
        }

        this.items.addAll(items);
    }
    
    /** Replaces the items with the given ones; null or empty input leaves the list empty. */
    public void setItems(Collection<T> items) {
        this.items.clear();
        addItems(items);
    }

    public void removeItems(Collection<T> items) {
        this.items.removeAll(items);
        this.items.clear();        
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null || items.isEmpty() ? 0 : getItems().size();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null for any position; otherwise an out-of-range position throws
        // from List.get.
        return items == null || items.isEmpty() ? null : getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Uses the parent view's context, so a subclass needs no stored context to inflate rows.
     */
    protected LayoutInflater getInflater(View parent) {
        return (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
