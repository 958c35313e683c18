/*
 * Settings screen for the chat group named by the groupId extra, read from EMGroupManager's local
 * group. It shows the name with the affiliation count and a member grid, and decides between the
 * exit and dissolve buttons by ownership. Exit and dissolve first go through ExitGroupDialog with
 * request codes 1 and 2. onActivityResult then shows one shared progress dialog and dispatches by
 * code, and most work runs on new threads whose tasks receive this activity. The static instance
 * is set in onCreate and cleared in onDestroy.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.melvetro.gohealth.view.ExpandGridView;

public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Points at the live activity between onCreate and onDestroy, and is null otherwise.
	 */
	public static GroupDetailsActivity instance;
	private ExpandGridView gridView; 
	String groupId;
	 ProgressBar progressBar;
	 Button exitButton;
	 Button exitDeleteButton;
	 EMGroup group;
	 MemberGridAdapter adapter;
	 /**
	  * Intrinsic size of the add icon, read once in onCreate.
	  */
	 int iconWidth;
	 int iconHeight;
	 /**
	  * Created lazily on the first RESULT_OK and reused after that.
	  */
	 ProgressDialog progressDialog;
	private RelativeLayout blockMsgLayout;
	ImageView blockMsgIcon,unblockMsgIcon;
	private RelativeLayout clearHistoryLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		instance = this;
		clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_all_history);
		gridView = (ExpandGridView) findViewById(R.id.gridview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		exitButton = (Button) findViewById(R.id.btn_exit_grp);
		exitDeleteButton = (Button) findViewById(R.id.btn_exitdel_grp);
		blockMsgLayout = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
		blockMsgIcon = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		unblockMsgIcon = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);
		blockMsgLayout.setOnClickListener(this);
		Drawable addDrawable = getResources().getDrawable(R.drawable.smiley_add_btn);
		iconWidth = addDrawable.getIntrinsicWidth();
		iconHeight = addDrawable.getIntrinsicHeight();

		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);

		// With no owner both buttons hide; the next check cannot re-show them, because the current
		// user never equals null.
		if (group.getOwner() == null || "".equals(group.getOwner())) {
			exitButton.setVisibility(View.GONE);
			exitDeleteButton.setVisibility(View.GONE);
		}
		// The owner sees only the dissolve button. Other members keep the layout's default
		// visibility.
		if (EMChatManager.getInstance().getCurrentUser()
				.equals(group.getOwner())) {
			exitButton.setVisibility(View.GONE);
			exitDeleteButton.setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName()+"("+group.getAffiliationsCount()+"人)");

		// The grid starts from the locally held members, and loadMembers then starts
		// RefreshGroupTask on its own thread.
		adapter = new MemberGridAdapter(this, this, R.layout.grid, group.getMembers());
		gridView.setAdapter(adapter);
		loadMembers();
		gridView.setOnTouchListener(new GroupDetailsTouchListener(this));
		
		clearHistoryLayout.setOnClickListener(new ClearChatClickListener(this));
		
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK acts. Cancelling ExitGroupDialog sets no result, so nothing is shown.
		if(resultCode == RESULT_OK){
			if(progressDialog == null){
				progressDialog = new ProgressDialog(GroupDetailsActivity.this);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			// Default message, which cases 1 to 3 overwrite; request code 0 keeps it and carries a
			// newmembers string array.
			progressDialog.setMessage("正在添加...");
			progressDialog.show();
			
			switch(requestCode){
			case 0:{
				addMembers(data.getStringArrayExtra("newmembers"));
				break;
			}
			case 1:{
				progressDialog.setMessage("正在退出群聊...");
				exitGroupRequest();
				break;
			}
			case 2:{
				progressDialog.setMessage("正在解散群聊...");
				dissolveGroupRequest();
				break;
			}
			case 3:{
				progressDialog.setMessage("正在清空群消息...");
				// Runs on the main thread and dismisses the dialog itself; the other cases hand
				// off to threads, and nothing here dismisses the dialog for them.
				clearHistory();
				break;
			}
			}
		}
	}
	
	public void exitGroup(View view) {
		// Request code 1 maps to the exit branch in onActivityResult.
		startActivityForResult(new Intent(this, ExitGroupDialog.class), 1);
	}
	
	public void exitDeleteGroup(View view){
		// Code 2 and the deleteToast extra make the dialog show the dissolution hint and lead to
		// the dissolve branch.
		startActivityForResult(new Intent(this, ExitGroupDialog.class).putExtra("deleteToast", getString(R.string.dissolution_group_hint)), 2);
		
	}
	
	public void clearHistory(){
		EMChatManager.getInstance().clearConversation(group.getGroupId());
		// Relies on progressDialog having been created, as onActivityResult does before case 3.
		progressDialog.dismiss();
	}



	private void exitGroupRequest() {
		new Thread(new ExitGroupTask(this)).start();
	}
	
	private void dissolveGroupRequest() {
		new Thread(new DeleteGroupTask(this)).start();
	}

	private void addMembers(String[] newmembers) {
		new Thread(new AddMembersTask(this, newmembers)).start();
	}

	protected void loadMembers() {
		new Thread(new RefreshGroupTask(this)).start();
	}

	public void back(View view) {
	    // Both back paths return RESULT_OK to the caller.
	    setResult(RESULT_OK);
        finish();
	}

	@Override
	public void onBackPressed() {
	    setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive the activity.
		instance = null;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_switch_block_groupmsg:
            // The icon's visibility is the only record of the block state: visible means blocked,
            // so a tap unblocks. The icons swap only if the manager call returns without throwing,
            // so on failure the display keeps the old state.
            if (blockMsgIcon.getVisibility() == View.VISIBLE) {
                System.out.println("change to unblock group msg");
                try {
                	EMGroupManager.getInstance().unblockGroupMessage(groupId);
                    blockMsgIcon.setVisibility(View.INVISIBLE);
                    unblockMsgIcon.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                System.out.println("change to block group msg");
                try {
                	EMGroupManager.getInstance().blockGroupMessage(groupId);
                    blockMsgIcon.setVisibility(View.VISIBLE);
                    unblockMsgIcon.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        default:
            break;
        }
    
    }
}
