/*
 * Small menu screen opened with a message type and a list position. It picks its layout from the
 * type and, when an action is chosen, returns the position with a result code naming that action.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * 上下文菜单
 * 
 * 
 */
public class ContextMenu extends BaseActivity{

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The type is compared with EMMessage.Type ordinals. A missing extra (-1) or any other
		// type sets no layout at all.
		int type = getIntent().getIntExtra("type", -1);
		if (type == EMMessage.Type.TXT.ordinal()){
			setContentView(R.layout.context_menu_for_text);
		}else if(type == EMMessage.Type.IMAGE.ordinal()){
			setContentView(R.layout.context_menu_for_image);
		}else if (type == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.context_menu_for_voice);
		}

		position = getIntent().getIntExtra("position", -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no view consumes closes the menu without setting a result.
		finish();
		return true;
	}

	public void copy(View view) {
		// Result codes are 1 for copy, 2 for delete and 3 for forward; the position is -1 if the
		// caller sent none.
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}
	
	public void forward(View view){
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

}
