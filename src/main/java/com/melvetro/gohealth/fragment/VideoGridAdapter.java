/*
 * Binds each video row of a cursor to a grid cell that shows a thumbnail and an m:ss length. Flag
 * 0 turns off CursorAdapter's auto-requery and content observer, so the grid shows the query as it
 * stood and the owner has to swap or close the cursor itself.
 */
package com.melvetro.gohealth.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.gohealth.R;

/**
 * 视频格子：系统缩略图和时长（列为 _id、_data、duration）
 */
class VideoGridAdapter extends CursorAdapter {

    VideoGridAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.video_grid_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // The play icon is set first because cells are recycled; if no thumbnail comes back or the
        // lookup throws, the cell would otherwise keep the previous video's image.
        imageView.setImageResource(android.R.drawable.ic_media_play);
        try {
            Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                    cursor.getLong(0), MediaStore.Video.Thumbnails.MICRO_KIND, null);
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Milliseconds are cut to whole seconds: for example, 125430 ms gives 125 s, which shows
        // as "2:05".
        int seconds = cursor.getInt(2) / 1000;
        ((TextView) view.findViewById(R.id.video_duration)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
