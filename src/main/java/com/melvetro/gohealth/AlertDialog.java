/*
 * Dialog-styled screen driven entirely by its intent extras. onCreate fills in the title and
 * message and shows the cancel button only when asked. ok answers RESULT_OK with every incoming
 * extra copied back. cancel and the back key finish without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 确认对话框（界面）：msg 为提示，title 为标题（titleIsCancel 时不显示），cancel 时显示取消按钮。
 * 确定后以 RESULT_OK 返回传入的全部参数（如 position）
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		TextView titleView = (TextView) findViewById(R.id.title);
		String title = intent.getStringExtra("title");
		if (title != null && !intent.getBooleanExtra("titleIsCancel", false)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		findViewById(R.id.btn_cancel).setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
	}

	public void ok(View view) {
		setResult(RESULT_OK, new Intent().putExtras(getIntent()));
		finish();
	}

	public void cancel(View view) {
		finish();
	}
}
