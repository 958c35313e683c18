/*
 * Builds a grid of the device's videos from a MediaStore query and hands the picking to
 * VideoItemClickListener. VideoGridAdapter and VideoItemClickListener read columns by index 0, 1
 * and 2, so they depend on the projection order _ID, DATA, DURATION, and changing that order
 * breaks both.
 */
package com.melvetro.gohealth.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melvetro.gohealth.R;

/**
 * 选择视频：列出手机中的视频（新的在前），点选后把 path 和 dur（毫秒）返回给聊天页面
 */
public class ImageGridFragment extends Fragment {

	VideoGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_grid_fragment, container, false);
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION },
				null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
		adapter = new VideoGridAdapter(getActivity(), cursor);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new VideoItemClickListener(this));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// CursorAdapter.changeCursor closes the old cursor, so swapping in null closes the query
		// cursor and it is not left open after the view goes.
		adapter.changeCursor(null);
	}
}
