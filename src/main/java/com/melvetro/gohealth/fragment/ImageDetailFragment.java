/*
 * Shows one image from a URL in a view that PhotoViewAttacher makes zoomable. newInstance stores
 * the URL in the arguments bundle under "url", onCreate reads it back, and onCreateView inflates
 * the layout and binds the image view and progress bar. Only after that does onActivityCreated ask
 * the shared ImageLoader to load the URL, passing an ImageLoadListener built with this fragment.
 */
package com.melvetro.gohealth.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvetro.gohealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

	private String imageUrl;
	private ImageView imageView;
	ProgressBar progressBar;
	PhotoViewAttacher attacher;
	Context context;

	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments imageUrl stays null, and that null is what gets handed to
		// displayImage.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		// The attacher wraps the image view as soon as it exists, so zoom is in place before any
		// bitmap arrives.
		attacher = new PhotoViewAttacher(imageView);
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		context = getActivity();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so imageView is already bound when the loader is given it.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadListener(this));
	}

}
