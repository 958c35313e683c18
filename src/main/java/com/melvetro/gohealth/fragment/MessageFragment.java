/*
 * Lists chat conversations that hold at least one message, with names and pictures fetched from
 * the server. onActivityCreated wires the views, then loadConversationIds(0) collects the user
 * names of non-empty conversations and fetchChatList posts them, comma-joined, to the
 * nick-and-picture URL; ChatListResponseCallback receives this fragment and the msgWhat code.
 * updateAdapter pairs the chat SDK's current conversations with chatList in a new ChatListAdapter.
 * conversationIds, chatList and chatAdapter are shared between these steps and the context-menu
 * delete, which must change all three together. onResume repeats the id load with code 1 while the
 * fragment is not hidden.
 */
package com.melvetro.gohealth.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.HealthApplication;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.ChatListAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.db.ConversationStore;
import com.melvetro.gohealth.model.ChatListInfo;
import com.melvetro.gohealth.model.ChatListResp;
import com.melvetro.gohealth.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

	EditText searchEdit;
	ImageButton searchClearButton;

	private ListView listView;

	/**
	 * Starts false and is set only by onHiddenChanged; onResume checks it before refreshing.
	 */
	private boolean hidden;
	List<EMGroup> groups;

	InputMethodManager inputMethodManager;

	/**
	 * 连接失败显示
	 */
	public TextView errorMessageView;
	public RelativeLayout errorLayout;

	ChatListAdapter chatAdapter;

	/**
	 * Given to the adapter next to the conversation list and kept index-for-index with
	 * conversationIds.
	 */
	List<ChatListInfo> chatList;

	/**
	 * Rebuilt on every loadConversationIds call from the SDK's non-empty conversations.
	 */
	List<String> conversationIds;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.message_fragment_layout, container, false);
		context = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadConversationIds(0);
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorMessageView = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);

		HealthApplication.getInstance().init();

		listView = (ListView) getView().findViewById(R.id.chat_listview);

		groups = EMGroupManager.getInstance().getAllGroups();

		listView.setOnItemClickListener(new ConversationItemClickListener(this));

		// Lets a long press on a row open the menu built in onCreateContextMenu.
		registerForContextMenu(listView);

		listView.setOnTouchListener(new ConversationListTouchListener(this));

		searchEdit = (EditText) getView().findViewById(R.id.query);
		searchClearButton = (ImageButton) getView().findViewById(R.id.search_clear);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchClearButton.setOnClickListener(new SearchClearClickListener(this));

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isDeleteMessage = false;
		if (item.getItemId() == R.id.delete_message) {
			isDeleteMessage = true;
			// The menu position indexes the adapter, so chatAdapter must already be set by
			// updateAdapter.
			EMConversation conversation = chatAdapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			// The conversation is removed from the chat SDK and from the local ConversationStore,
			// both keyed by its user name.
			EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
			ConversationStore store = new ConversationStore(getActivity());
			store.delete(conversation.getUserName());
			// chatList stays parallel to conversationIds, as the next adapter pairs them by position.
			chatList.remove(conversationIds.indexOf(conversation.getUserName()));
			// This relies on the name being in conversationIds, so that indexOf above gives a real
			// index.
			conversationIds.remove(conversation.getUserName());
			chatAdapter.remove(conversation);
			chatAdapter.notifyDataSetChanged();
		}
		// Returns true when the delete item was handled; any other item goes to the superclass.
		return isDeleteMessage || super.onContextItemSelected(item);
	}

	public void updateAdapter() {
		// A fresh adapter is built on each call from the SDK's non-empty conversations at that
		// moment and the current chatList.
		chatAdapter = new ChatListAdapter(getActivity(), R.layout.row_chat_history, loadConversations(), chatList);
		listView.setAdapter(chatAdapter);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取所有有消息的会话
	 */
	private List<EMConversation> loadConversations() {
		// Hashtable iteration order is not fixed, so list order follows the table;
		// loadConversationIds uses the same filter over the same table.
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}
		return list;
	}

	/**
	 * For example, three conversations with one of them empty give conversationIds two user names.
	 */
	private void loadConversationIds(int msgWhat) {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}

		conversationIds = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			conversationIds.add(list.get(i).getUserName());
		}

		// With no non-empty conversation, no request is sent and the response callback never runs.
		if (conversationIds.size() != 0 && conversationIds != null) {
			fetchChatList(msgWhat);
		}
	}

	/**
	 * msgWhat goes to the callback and separates the first load (0) from a resume refresh (1).
	 */
	private void fetchChatList(int msgWhat) {
		try {
			HttpCaller httpCaller = new HttpCaller(context);
			String url = Constants.nickAndPicByAccountsUrl;

			Map<String, Object> params = new HashMap<String, Object>();
			// The ids are joined with a trailing comma that the substring below drops, e.g.
			// "a","b" gives "a,b," and then "a,b".
			String accountIds = "";
			for (int i = 0; i < conversationIds.size(); i++) {
				accountIds += conversationIds.get(i) + ",";

			}
			// The caller only gets here with at least one id, so length() - 1 is never negative.
			params.put("account", accountIds.substring(0, accountIds.length() - 1));
			LogUtils.log("MessageFragment", "The Post Url: " + url);
			httpCaller.httpPost(url, params, ChatListResp.class, new ChatListResponseCallback(this, msgWhat));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendBroadcastRefresh() {
		// An implicit broadcast with this action string; whichever receivers registered for it
		// handle the refresh.
		Intent intent = new Intent("com.melvetro.gohealth.MsgBroadCastReceiver");
		context.sendBroadcast(intent);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Becoming visible rebuilds the adapter from the current conversations and chatList,
		// without a new server request.
		if (!hidden) {
			updateAdapter();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		sendBroadcastRefresh();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("MainScreen"); // 友盟页面统计开始
		// conversationIds is built again, so conversations started while another screen was open are
		// asked for too.
		if (!hidden) {
			loadConversationIds(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
