/*
 * Rewrites the confirm button's label with each new count, so 3 selected gives "完成(3)"; it only
 * formats the number the caller supplies.
 */
package com.melvetro.gohealth.upload.activity;

import com.melvetro.gohealth.upload.adapter.SelectCountListener;

/**
 * 选中数量变化时更新"完成"按钮上的数字
 */
class UploadProgressListener implements SelectCountListener {

	final ImageGridActivity activity;

	UploadProgressListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectCountChanged(int countOfSelected) {
		activity.confirmButton.setText("完成" + "(" + countOfSelected + ")");
	}
}
