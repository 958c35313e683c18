/*
 * Handles the confirm button: copies the selected paths, then starts the upload, or closes the
 * screen when nothing is selected, and finally appends the paths to UploadState.selectedImages.
 */
package com.melvetro.gohealth.upload.activity;

import android.view.View;

import com.melvetro.gohealth.upload.UploadState;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
	
	final ImageGridActivity activity;
	
	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// send selected images
		ArrayList<String> selectedPics = new ArrayList<String>();
		for (String imagePath : activity.gridAdapter.selectedPaths.values())
			selectedPics.add(imagePath);
		UploadState.uploading = false;
		if (selectedPics == null || selectedPics.isEmpty())
			activity.finish();
		else
			activity.uploadImages(selectedPics);
		// Appending stops once the shared list holds 9 entries, so any extra paths are dropped.
		for (int i = 0; i < selectedPics.size(); i++) {
			if (UploadState.selectedImages.size() < 9)
				UploadState.selectedImages.add(selectedPics.get(i));
		}
	}
}
