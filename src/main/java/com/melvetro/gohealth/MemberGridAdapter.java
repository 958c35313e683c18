/*
 * Grid adapter for a group's members in GroupDetailsActivity. It reports two cells more than the
 * member list: each member cell shows the name over a default avatar, the second-to-last cell is
 * the add button and the last cell is the delete button. The deleteMode flag hides both buttons
 * and shows delete badges on member cells.
 */
package com.melvetro.gohealth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.easemob.chat.EMChatManager;

import java.util.List;

class MemberGridAdapter extends ArrayAdapter<String> {
    /**
     * Read on every getView call, so whoever changes it must call notifyDataSetChanged for the
     * grid to follow.
     */
    public boolean deleteMode;
    GroupDetailsActivity activity;
    private int itemLayout;

    public MemberGridAdapter(GroupDetailsActivity groupDetailsActivity,  Context context, int resource, List<String> objects) {
        super(context, resource,objects);
       activity=groupDetailsActivity ;
        itemLayout = resource;
        deleteMode = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their earlier visibility, so every branch below sets the cell's
        // visibility again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(itemLayout, null);
        }
       final  Button button = (Button) convertView.findViewById(R.id.button_avatar);
        // Positions map as follows: with 3 members getCount is 5, cells 0 to 2 are members, 3 is
        // add and 4 is delete.
        if (position == getCount() - 1) {
            button.setText("");
            button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.smiley_minus_btn, 0, 0);
            // Only the group owner sees the delete cell, and not while delete mode is on.
            if(!this.activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())){
                convertView.setVisibility(View.INVISIBLE);
            }else{
                if (deleteMode) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }
                button.setOnClickListener(new DeleteButtonClickListener(this));
            }
        } else if (position == getCount() - 2) {
            button.setText("");
            button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.smiley_add_btn, 0, 0);
            // The add cell shows when the group allows invites or the user is the owner, but not
            // while delete mode is on.
            if(!this.activity.group.isAllowInvites()  && !this.activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())){
                convertView.setVisibility(View.INVISIBLE);
            }else{
                if (deleteMode) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }

                button.setOnClickListener(new AddButtonClickListener(this));
            }
        } else {
            // Reached only for positions below the real member count, so getItem stays in range.
            String username = getItem(position);
            button.setText(username);
            convertView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            Drawable avatar = this.activity.getResources().getDrawable(R.drawable.default_avatar);
            // Bounds come from the activity's icon size, so every avatar is drawn at one size.
            avatar.setBounds(0, 0, this.activity.iconWidth, this.activity.iconHeight);
            button.setCompoundDrawables(null, avatar, null, null);
            if (deleteMode) {
                convertView.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            button.setOnClickListener(new MemberItemClickListener(this,username));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return super.getCount() + 2;
    }
}
