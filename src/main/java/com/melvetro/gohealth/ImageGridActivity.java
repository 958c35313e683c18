/*
 * Hosts an ImageGridFragment as the activity's whole content view, adding it once under the tag
 * "ImageGridActivity".
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.melvetro.gohealth.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity  {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the earlier fragment under this tag, so
		// this check keeps a second copy from being stacked on top.
		if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
			ft.commit();
		}
	}

	/**
	 * Only defers to FragmentActivity, which sends results for requests a fragment started back to
	 * that fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
