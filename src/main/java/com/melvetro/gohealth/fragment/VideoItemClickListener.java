/*
 * Ends the video picker with the clicked video. CursorAdapter.getItem moves the shared cursor to
 * the clicked position, so indexes 1 and 2 read that row's DATA and DURATION columns as
 * ImageGridFragment queried them.
 */
package com.melvetro.gohealth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点选视频：以 RESULT_OK 返回其路径 path 和时长 dur（毫秒）
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final ImageGridFragment fragment;

    VideoItemClickListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) fragment.adapter.getItem(position);
        Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("path", cursor.getString(1)).putExtra("dur", cursor.getInt(2)));
        // Calling finish right after setResult delivers the result to whatever started the host
        // activity.
        activity.finish();
    }
}
