/*
 * Chat screen for one EaseMob conversation, with either a user or a group. onCreate reads the chat
 * type and id, opens the conversation, wires up the input panels, asks the server for names and
 * avatars, and registers receivers for new messages and acks. Every send path builds an EMMessage
 * and ends in send(), which adds the message to the conversation and refreshes the adapter.
 * Results from the pickers, the map, the context menu and the group screen come back through
 * onActivityResult, dispatched on request code. The static instance points at the live chat
 * screen.
 */
package com.melvetro.gohealth;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetro.gohealth.adapter.ChatMessageAdapter;
import com.melvetro.gohealth.adapter.SmileAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.ChatHeadResp;
import com.melvetro.gohealth.model.ChatListInfo;
import com.melvetro.gohealth.model.ChatListResp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面：单聊传 userId，群聊传 chatType=2 和 groupId；forward_msg_id 为要转发的消息
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Values of the chatType extra; onCreate treats anything other than CHATTYPE_SINGLE as a
	 * group.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	// ContextMenu 的结果：1 复制，2 删除，3 转发
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell the returning
	 * screens apart.
	 */
	static final int REQUEST_CODE_MAP = 4;
	public static final int REQUEST_CODE_RESEND = 5;
	static final int REQUEST_CODE_GROUP_DETAIL = 13;
	static final int REQUEST_CODE_LOCAL = 19;
	static final int REQUEST_CODE_SELECT_VIDEO = 23;
	static final int REQUEST_CODE_SELECT_FILE = 24;
	public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points here, so an older screen
	 * finishing late does not clear a newer one.
	 */
	public static ChatActivity instance;
	String chatId;
	int chatType;
	String headUrl;
	List<ChatListInfo> messageList;
	/** 群聊时按此顺序向服务器取成员的昵称和头像，messageList 与之一一对应 */
	public List<String> accounts = new ArrayList<String>();
	EMConversation conversation;
	ChatMessageAdapter adapter;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	Handler handler;
	Runnable loadMoreTask;
	EditText editText;
	View editTextLayout, buttonContainer, emojiContainer, moreContainer, emojiNormalIcon, emojiCheckedIcon;
	View moreButton, sendButton, pressToSpeakView, setModeVoiceButton, setModeKeyboardButton;
	View recordingContainer;
	TextView recordingHint;
	ImageView volumeImage;
	Drawable[] volumeDrawables;
	public String playingMessageId;
	private NewMessageReceiver newMessageReceiver;
	private MessageAckReceiver ackReceiver;
	private MessageDeliveredReceiver deliveredReceiver;
	private GroupRemovalListener groupListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_chat);
		instance = this;
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// The key of the id extra depends on the type: userId for single chats, groupId otherwise.
		chatId = getIntent().getStringExtra(chatType == CHATTYPE_SINGLE ? "userId" : "groupId");
		conversation = EMChatManager.getInstance().getConversation(chatId);
		// Opening the screen marks the conversation as read.
		conversation.resetUnreadMsgCount();
		handler = new ChatMessageHandler(this);
		loadMoreTask = new PostLoadMoreRunnable(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.chat_list);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshListener(this));
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnTouchListener(new HideMenusTouchListener(this));
		editText = (EditText) findViewById(R.id.et_sendmessage);
		editTextLayout = findViewById(R.id.edittext_layout);
		buttonContainer = findViewById(R.id.ll_btn_container);
		emojiContainer = findViewById(R.id.ll_face_container);
		moreContainer = findViewById(R.id.more);
		emojiNormalIcon = findViewById(R.id.iv_emoticons_normal);
		emojiCheckedIcon = findViewById(R.id.iv_emoticons_checked);
		moreButton = findViewById(R.id.btn_more);
		sendButton = findViewById(R.id.btn_send);
		pressToSpeakView = findViewById(R.id.btn_press_to_speak);
		setModeVoiceButton = findViewById(R.id.btn_set_mode_voice);
		setModeKeyboardButton = findViewById(R.id.btn_set_mode_keyboard);
		recordingContainer = findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		volumeImage = (ImageView) findViewById(R.id.mic_image);
		// 音量越大颜色越深
		volumeDrawables = new Drawable[4];
		for (int i = 0; i < volumeDrawables.length; i++) {
			// Alpha 64 + 60 * i gives 64, 124, 184 and 244 for the four levels, all within the
			// 0-255 range.
			volumeDrawables[i] = new ColorDrawable(Color.argb(64 + 60 * i, 0x2B, 0x7F, 0xB8));
		}
		editText.setOnFocusChangeListener(new InputFocusListener(this));
		editText.setOnClickListener(new ShowInputClickListener(this));
		editText.addTextChangedListener(new InputTextWatcher(this));
		pressToSpeakView.setOnTouchListener(new VoiceRecordTouchListener(this));

		// 表情：ee_1..ee_20，最后一格为删除键
		List<String> smiles = new ArrayList<String>();
		for (int i = 1; i <= 20; i++) {
			smiles.add("ee_" + i);
		}
		// The delete key sits at index 20 of the 21 cells.
		smiles.add("delete_expression");
		SmileAdapter smileAdapter = new SmileAdapter(this, smiles);
		GridView smileGrid = (GridView) findViewById(R.id.emoji_grid);
		smileGrid.setAdapter(smileAdapter);
		smileGrid.setOnItemClickListener(new SmileItemClickListener(this, smileAdapter));

		TextView nameView = (TextView) findViewById(R.id.name);
		HttpCaller httpCaller = new HttpCaller(this);
		Map<String, Object> params = new HashMap<String, Object>();
		if (chatType == CHATTYPE_SINGLE) {
			// The raw account is shown as the name, and both requests below share the same params
			// map holding that account.
			nameView.setText(chatId);
			findViewById(R.id.btn_group_detail).setVisibility(View.GONE);
			// 对方的头像和昵称
			params.put("account", chatId);
			httpCaller.httpGet(Constants.picUrlByAccountUrl, params, ChatHeadResp.class, new ChatHeadCallback(this));
			httpCaller.httpGet(Constants.nicknameByAccountUrl, params, ChatHeadResp.class, new ChatHeadUiCallback(this));
		} else {
			// Voice calls are offered only in single chats.
			findViewById(R.id.btn_voice_call).setVisibility(View.GONE);
			EMGroup group = EMGroupManager.getInstance().getGroup(chatId);
			// An unknown group falls back to its id as the name and sends no member request, which
			// leaves accounts empty.
			nameView.setText(group != null ? group.getGroupName() : chatId);
			if (group != null) {
				// 群成员的昵称和头像
				accounts.addAll(group.getMembers());
				// Members are joined with commas in the order kept in accounts, so [a, b] becomes
				// "a,b".
				params.put("account", TextUtils.join(",", accounts));
				httpCaller.httpPost(Constants.nickAndPicByAccountsUrl, params, ChatListResp.class, new ChatListCallback(this));
			}
			// Only group chats register this listener, which is why onDestroy checks it for null.
			groupListener = new GroupRemovalListener(this);
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}
		adapter = new ChatMessageAdapter(this, chatId, chatType, headUrl, messageList);
		listView.setAdapter(adapter);
		// Scrolls to the newest message at the bottom.
		listView.setSelection(listView.getCount() - 1);

		// 收到的消息、已读回执、送达回执：优先级高于主界面，处理后终结广播
		newMessageReceiver = new NewMessageReceiver(this);
		ackReceiver = new MessageAckReceiver(this);
		deliveredReceiver = new MessageDeliveredReceiver(this);
		registerReceiver(newMessageReceiver, filter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		registerReceiver(ackReceiver, filter(EMChatManager.getInstance().getAckMessageBroadcastAction()));
		registerReceiver(deliveredReceiver, filter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction()));

		// Forwarding runs last because sending needs the conversation, adapter and list view set
		// up above.
		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		if (forwardMsgId != null) {
			forwardMessage(forwardMsgId);
		}
	}

	private static IntentFilter filter(String action) {
		IntentFilter filter = new IntentFilter(action);
		filter.setPriority(5);
		return filter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every return to this screen, so changes made to the conversation elsewhere
		// show up.
		adapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// Each receiver registered in onCreate must be unregistered here, or Android reports a
		// leaked receiver.
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveredReceiver);
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled before the RESULT_OK check because the context menu answers with codes 1, 2 and
		// 3 instead. Without data, or without a position, the result is ignored.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			int position = data == null ? -1 : data.getIntExtra("position", -1);
			if (position < 0) {
				return;
			}
			EMMessage message = adapter.getMessage(position);
			if (resultCode == 1) { // 复制
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copy assumes a text message, as the cast requires.
				clipboard.setText(((TextMessageBody) message.getBody()).getMessage());
			} else if (resultCode == 2) { // 删除
				conversation.removeMessage(message.getMsgId());
				adapter.refresh();
				// Keeps the list near the deleted row; deleting position 5 selects position 4.
				listView.setSelection(position - 1);
			} else if (resultCode == 3) { // 转发
				chooseForwardTarget(message.getMsgId());
			}
			return;
		}
		// All other requests act only on RESULT_OK, so a cancelled picker or map screen ends here.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_RESEND:
			// 重发：状态置为 CREATE，列表刷新时由 adapter 重新发送
			EMMessage failed = adapter.getMessage(data.getIntExtra("position", -1));
			failed.status = EMMessage.Status.CREATE;
			adapter.resendMsgId = failed.getMsgId();
			adapter.refresh();
			break;
		case REQUEST_CODE_ADD_TO_BLACKLIST:
			// Blacklists the sender of the selected message; any exception from the SDK call shows
			// the failure toast instead.
			String username = adapter.getMessage(data.getIntExtra("position", -1)).getFrom();
			try {
				EMContactManager.getInstance().addUserToBlackList(username);
				Toast.makeText(this, "移入黑名单成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "移入黑名单失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case REQUEST_CODE_GROUP_DETAIL:
			// 群详情里可能清空了聊天记录
			adapter.refresh();
			break;
		case REQUEST_CODE_MAP:
			double latitude = data.getDoubleExtra("latitude", 0);
			// A latitude of exactly 0 is read as no position, the same rule the map screen uses.
			if (latitude == 0) {
				Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
			} else {
				sendLocation(latitude, data.getDoubleExtra("longitude", 0), data.getStringExtra("address"));
			}
			break;
		case REQUEST_CODE_LOCAL:
			// The picked content URI is turned into a file path; a null path ends in the
			// file-missing toast.
			sendPicture(pathOf(data.getData()));
			break;
		case REQUEST_CODE_SELECT_VIDEO:
			// dur arrives in milliseconds, and sendVideo converts it to whole seconds.
			sendVideo(data.getStringExtra("path"), data.getIntExtra("dur", 0));
			break;
		case REQUEST_CODE_SELECT_FILE:
			sendFile(pathOf(data.getData()));
			break;
		default:
			break;
		}
	}

	/** 选择转发对象：好友与群组 */
	private void chooseForwardTarget(String msgId) {
		// ids and names are parallel lists: contacts come first, named by their id, then groups
		// with their names. For example, 3 contacts and 2 groups give indices 0-2 for users and
		// 3-4 for groups, with contactCount 3 marking where the groups begin.
		List<String> ids = new ArrayList<String>(EMContactManager.getInstance().getContactUserNames());
		List<String> names = new ArrayList<String>(ids);
		int contactCount = ids.size();
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			ids.add(group.getGroupId());
			names.add(group.getGroupName());
		}
		new android.app.AlertDialog.Builder(this).setTitle("转发给")
				.setItems(names.toArray(new String[names.size()]),
						new ForwardTargetClickListener(this, msgId, ids, contactCount))
				.show();
	}

	/** 转发：把原消息的内容发给当前会话 */
	private void forwardMessage(String msgId) {
		EMMessage source = EMChatManager.getInstance().getMessage(msgId);
		if (source == null) {
			return;
		}
		// Only text and image messages are forwarded; other types, and ids the SDK returns no
		// message for, send nothing.
		if (source.getType() == EMMessage.Type.TXT) {
			sendText(((TextMessageBody) source.getBody()).getMessage());
		} else if (source.getType() == EMMessage.Type.IMAGE) {
			// Reuses the original image's local file, so a file that no longer exists ends in the
			// file-missing toast.
			sendPicture(((ImageMessageBody) source.getBody()).getLocalUrl());
		}
	}

	private String pathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI already holds the path; any other URI is resolved through the content
		// resolver's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// If there is no row the result is null, and finally closes the cursor on every return
			// path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private boolean exists(String path) {
		if (path == null || !new File(path).exists()) {
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	void sendText(String content) {
		// An empty string sends nothing and leaves the input as it is, while whitespace-only text
		// is still sent.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			send(message);
			// Clears the input after the message is queued, including when sendText was called for
			// a forward.
			editText.setText("");
		}
	}

	void sendVoice(File file, int seconds) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(file, seconds));
		send(message);
	}

	void sendPicture(String path) {
		if (exists(path)) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
			message.addBody(new ImageMessageBody(new File(path)));
			send(message);
		}
	}

	void sendVideo(String path, int durationMs) {
		if (!exists(path)) {
			return;
		}
		String thumbPath = null;
		// The thumbnail is optional: when it cannot be made or written, thumbPath stays null and
		// the video is still sent.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		if (thumb != null) {
			// The timestamp in the name keeps each thumbnail in its own cache file.
			File thumbFile = new File(getCacheDir(), "thvideo" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(thumbFile);
				thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				thumbPath = thumbFile.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File file = new File(path);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		// Duration goes in as whole seconds, so 15500 ms becomes 15, and the size in bytes is
		// taken from the file.
		message.addBody(new VideoMessageBody(file, thumbPath, durationMs / 1000, file.length()));
		send(message);
	}

	void sendFile(String path) {
		if (exists(path)) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
			message.addBody(new NormalFileMessageBody(new File(path)));
			send(message);
		}
	}

	void sendLocation(double latitude, double longitude, String address) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		send(message);
	}

	/** 加入会话并刷新列表，发送由 adapter 显示该消息时进行 */
	private void send(EMMessage message) {
		// Group messages need the GroupChat type; single chats keep the message's default type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		// The conversation id is the recipient.
		message.setReceipt(chatId);
		conversation.addMessage(message);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	void hideKeyboard() {
		View focus = getCurrentFocus();
		// With nothing focused there is no window token, and the keyboard is left alone.
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void refreshMessages() {
		adapter.refresh();
	}

	public void back(View view) {
		finish();
	}

	public void send(View view) {
		sendText(editText.getText().toString());
	}

	public void toGroupDetails(View view) {
		startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", chatId),
				REQUEST_CODE_GROUP_DETAIL);
	}

	public void setModeVoice(View view) {
		hideKeyboard();
		// Voice mode hides the text input and the attachment panel and shows the press-to-speak
		// button.
		editTextLayout.setVisibility(View.GONE);
		moreContainer.setVisibility(View.GONE);
		setModeVoiceButton.setVisibility(View.GONE);
		setModeKeyboardButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakView.setVisibility(View.VISIBLE);
		emojiNormalIcon.setVisibility(View.VISIBLE);
		emojiCheckedIcon.setVisibility(View.INVISIBLE);
	}

	public void setModeKeyboard(View view) {
		editTextLayout.setVisibility(View.VISIBLE);
		moreContainer.setVisibility(View.GONE);
		setModeKeyboardButton.setVisibility(View.GONE);
		setModeVoiceButton.setVisibility(View.VISIBLE);
		pressToSpeakView.setVisibility(View.GONE);
		editText.requestFocus();
		// Keyboard mode shows the send button only when text is present; otherwise the more button
		// takes its place.
		boolean empty = TextUtils.isEmpty(editText.getText());
		moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
		sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/** 显示或隐藏附件按钮 */
	public void more(View view) {
		// Three-way toggle: a hidden panel opens on the attachment buttons, an open emoji grid
		// switches to those buttons, and an open button panel closes.
		if (moreContainer.getVisibility() == View.GONE) {
			hideKeyboard();
			moreContainer.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			emojiContainer.setVisibility(View.GONE);
		} else if (emojiContainer.getVisibility() == View.VISIBLE) {
			emojiContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			emojiNormalIcon.setVisibility(View.VISIBLE);
			emojiCheckedIcon.setVisibility(View.INVISIBLE);
		} else {
			moreContainer.setVisibility(View.GONE);
		}
	}

	public void showEmoji(View view) {
		hideKeyboard();
		// The emoji grid shares the more panel with the attachment buttons, so the buttons are
		// hidden while the grid shows.
		moreContainer.setVisibility(View.VISIBLE);
		emojiNormalIcon.setVisibility(View.INVISIBLE);
		emojiCheckedIcon.setVisibility(View.VISIBLE);
		buttonContainer.setVisibility(View.GONE);
		emojiContainer.setVisibility(View.VISIBLE);
	}

	public void hideEmoji(View view) {
		emojiNormalIcon.setVisibility(View.VISIBLE);
		emojiCheckedIcon.setVisibility(View.INVISIBLE);
		buttonContainer.setVisibility(View.VISIBLE);
		emojiContainer.setVisibility(View.GONE);
		moreContainer.setVisibility(View.GONE);
	}

	public void selectPicture(View view) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				REQUEST_CODE_LOCAL);
	}

	public void selectVideo(View view) {
		startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
	}

	public void selectFile(View view) {
		// Accepts any openable file type; the returned URI goes through pathOf, and a URI with no
		// file path ends in the file-missing toast.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
	}

	public void selectLocation(View view) {
		startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_MAP);
	}

	public void voiceCall(View view) {
		// isComingCall false marks the call as outgoing to the chat partner.
		startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", chatId)
				.putExtra("isComingCall", false));
	}
}
