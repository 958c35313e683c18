/*
 * Checks the password form in order and calls the activity's update only when every check passes;
 * the first check that fails shows its toast and stops.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.Toast;

import com.melvetro.gohealth.utils.PasswordUtils;

class PwdChangeClickListener implements View.OnClickListener {
	final SettingUpdatePwdActivity activity;

	PwdChangeClickListener(SettingUpdatePwdActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		if (activity.oldPwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}else if(!PasswordUtils.encrypt(activity.oldPwdEdit.getText().toString()).toLowerCase().equals(activity.oldPassword.toLowerCase())){
			Toast.makeText(activity, "输入的旧密码不对！", Toast.LENGTH_SHORT).show();
			return;
		}else if(activity.newPwdEdit.getText().toString().equals("")){
			Toast.makeText(activity, "新密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}else if(activity.confirmPwdEdit.getText().toString().equals("")){
			Toast.makeText(activity, "新密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}else if(activity.newPwdEdit.getText().toString().equals(activity.confirmPwdEdit.getText().toString())){
			activity.updatePassword();
		}else{
			Toast.makeText(activity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
