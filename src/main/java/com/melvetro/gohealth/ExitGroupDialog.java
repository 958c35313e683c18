/*
 * A confirmation sheet started for a result that shows the exit hint, or the deleteToast extra
 * when one is supplied. Only logout returns RESULT_OK. cancel, or any touch that no view consumes,
 * closes it with no result set.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ExitGroupDialog extends BaseActivity {
	private TextView tipView;
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_actionsheet);
		tipView = (TextView) findViewById(R.id.tv_text);
		exitButton = (Button) findViewById(R.id.btn_exit);
		tipView.setText(R.string.exit_group_hint);
		String exitString = getIntent().getStringExtra("deleteToast");
		if(exitString != null){
			tipView.setText(exitString);
		}
		exitButton.setText(R.string.exit_group);
	}

	public void logout(View view) {
		setResult(RESULT_OK);
		finish();
	}

	public void cancel(View view) {
		finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
