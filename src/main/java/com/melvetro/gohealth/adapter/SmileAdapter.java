/*
 * Grid adapter that turns each drawable resource name into an ImageView showing that drawable.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情格子：每项是表情图片的资源名（ee_1…，最后一格为删除键 delete_expression），显示该图片。
 */
public class SmileAdapter extends ArrayAdapter<String> {

    public SmileAdapter(Context context, List<String> names) {
        // Layout id 0 is passed because getView builds its own ImageView and never uses the
        // ArrayAdapter default layout.
        super(context, 0, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView.
        ImageView imageView = convertView instanceof ImageView
                ? (ImageView) convertView : new ImageView(getContext());
        Context context = getContext();
        // getIdentifier returns 0 when no drawable has that name.
        imageView.setImageResource(context.getResources()
                .getIdentifier(getItem(position), "drawable", context.getPackageName()));
        return imageView;
    }
}
