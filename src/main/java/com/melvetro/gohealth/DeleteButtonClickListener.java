/*
 * Click handler for the grid's delete cell. It logs the click, switches the adapter into delete
 * mode and redraws the grid so member cells show their delete badges.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.util.EMLog;

class DeleteButtonClickListener implements OnClickListener {
    final MemberGridAdapter adapter;
    DeleteButtonClickListener(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        EMLog.d("GroupDetailsActivity", "删除按钮被点击");
        adapter.deleteMode = true;
        adapter.notifyDataSetChanged();
    }
}
