/*
 * Click handler for the add-member cell of the group member grid. It only logs the click and keeps
 * the adapter it was built with.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.util.EMLog;

class AddButtonClickListener implements OnClickListener {
    MemberGridAdapter adapter;

    AddButtonClickListener(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("GroupDetailsActivity", "添加按钮被点击");
    }
}
