/*
 * Lists the user's honors and shares a generated picture of one to WeChat. onCreate builds the
 * list, requests it (HonorLoadCallback fills it) and registers with the WeChat API; tapping a row
 * opens the share dialog and posts the honor to the server, whose reply (ShareImageCallback) sets
 * shareUrl, shows the picture and saves it as Share.jpg. The dialog buttons run FriendShareTask or
 * CircleShareTask through ThreadUtils, and WeChat's result comes back through handleIntent to
 * onResp as a toast. useLocalFile, set just before each task is queued, tells the image helpers
 * whether to read a file path or a URL.
 */
package com.melvetro.gohealth.wxapi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.BaseResp.ErrCode;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.BaseActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.HonorAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HonorInfo;
import com.melvetro.gohealth.model.HonorInfoResp;
import com.melvetro.gohealth.model.HonorShareResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IWXAPIEventHandler {
	TextView titleText;
	ImageButton backButton;
	ListView honorList;
	/**
	 * Filled by HonorLoadCallback; package-private like the views here so the helper classes in
	 * this package can reach them.
	 */
	HonorAdapter honorAdapter;
	/**
	 * shareImage and progressBar exist only after showShareDialog has inflated the dialog, and are
	 * replaced on each call.
	 */
	ImageView shareImage;
	ProgressBar progressBar;
	/**
	 * Image URL from the latest share response; FriendShareTask sends it, and it stays null until
	 * the first response.
	 */
	String shareUrl;
	
	private static final String TAG = "WXEntryActivity";
	
	/*
	 * false--indicates the image is from network
	 * true--indicates the image is from local file 
	 */
	private boolean useLocalFile;
	
	/**
	 * Created and registered in onCreate; every send and intent dispatch goes through it.
	 */
	private IWXAPI wxApi;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.home_honor_layout);
		initViews();
		loadHonorList();
		
		wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId, false);
		wxApi.registerApp(Constants.wxAppId);
		
		// Lets a WeChat request or response carried by the launching intent reach onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		// loadLayout is the loading panel that HonorLoadCallback hides once the list response
		// arrives.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		titleText.setText("我的荣誉");
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		honorList = (ListView) findViewById(R.id.honor_listview);
		honorList.setOnItemClickListener(this);
		honorAdapter = new HonorAdapter(this);
		honorList.setAdapter(honorAdapter);
	}
	
	/**
	 * Appends userId and tokenId from preferences to myHonorListUrl and sends an asynchronous GET;
	 * errors while building or sending the call are only printed.
	 */
	private void loadHonorList() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String honorListUrl = Constants.myHonorListUrl + "userId=" + PrefUtils.getPref(this, Constants.keyUid) + "&tokenId="
										+ PrefUtils.getPref(this, Constants.keyToken);
			// The regex replaces everything after tokenId= up to the next & or the end, so a URL
			// ending in tokenId=abc123 is logged as tokenId=***.
			LogUtils.logInfo(TAG, "The Url: " + honorListUrl.replaceAll("tokenId=[^&]*", "tokenId=***"));
			httpCaller.httpGet(honorListUrl, null, HonorInfoResp.class, 
									new HonorLoadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * POSTs the tapped honor's fields plus the stored username so the server can make a share
	 * picture; the reply goes to ShareImageCallback, which writes to the dialog views, so
	 * showShareDialog must run first.
	 */
	private void shareHonor(String eName, String gTime, String honorType, String stepsNum) {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String getSharePicUrl = Constants.shareHonorUrl;
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("eName", eName);
			param.put("gTime", gTime);
			param.put("honorType", honorType);
			param.put("stepsNum", stepsNum);
			param.put("username", PrefUtils.getPref(this, Constants.keyUname));
			LogUtils.logInfo(TAG, "The GetSharePic Url: " + getSharePicUrl);
			httpCaller.httpPost(getSharePicUrl, param, HonorShareResp.class, new ShareImageCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("InflateParams")
	private void showShareDialog() {
		// A new dialog and views are made for each tap; the two WeChat listeners get this dialog
		// so they can dismiss it.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.honor_share_layout, null);
		shareImage = (ImageView) layout.findViewById(R.id.img_pic);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress_share);
		ImageButton friendShareBtn = (ImageButton) layout.findViewById(R.id.btn_wechat_friend);
		friendShareBtn.setOnClickListener(new ShareFriendListener(this, dialog));
		
		ImageButton circleShareBtn = (ImageButton) layout.findViewById(R.id.btn_wechat_friendcircle);
		circleShareBtn.setOnClickListener(new ShareCircleListener(this, dialog));
		
		ImageButton sinaShareBtn = (ImageButton) layout.findViewById(R.id.btn_wechat_sina);
		sinaShareBtn.setOnClickListener(new ShareSinaListener(this));
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the adapter from the clicked list, which is the one set in initViews.
		honorAdapter = (HonorAdapter) parent.getAdapter();
		HonorInfo honor = (HonorInfo) honorAdapter.getItem(position);
		// Dialog first: it creates shareImage and progressBar, which the share response writes to.
		showShareDialog();
		shareHonor(honor.geteName(), honor.getgTime(), honor.getHonorType(), honor.getSteptsNum());
	}
	
	/**
	 * Appends the current millisecond time to type, e.g. "img" at 1500000000000 gives
	 * "img1500000000000"; a null type gives only the digits.
	 */
	private String createTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * setIntent keeps getIntent current when the activity is reused, then the new intent is
	 * dispatched the same way as in onCreate.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	public void onReq(BaseReq req) {
	
	}

	/**
	 * Maps WeChat's result code to a message resource and shows it as a long toast; any code not
	 * listed gets errcode_unknown.
	 */
	public void onResp(BaseResp resp) {
		int result = 0;
		
		switch(resp.errCode) {
		case ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		case ErrCode.ERR_UNSUPPORT:
			result = R.string.err_unsupport;
			break;
		case ErrCode.ERR_SENT_FAILED:
			result = R.string.err_sent_failed;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Sets useLocalFile before queuing the task, so the image helpers on the worker thread treat
	 * the path as a URL.
	 */
	final void shareToFriends() {
		useLocalFile = false;
		ThreadUtils.execute(new FriendShareTask(this));
	}
	
	/**
	 * Timeline shares read the downloaded Share.jpg, so the flag selects file decoding.
	 */
	final void shareToCircle() {
		useLocalFile = true;
		ThreadUtils.execute(new CircleShareTask(this));
	}
	
	/**
	 * Runs on the worker thread: it wraps the decoded bitmap itself as the image, adds a 150×150
	 * thumbnail compressed by PrefUtils, and sends it to a chat. If the image cannot be loaded,
	 * the null bitmap ends in an exception that FriendShareTask logs.
	 */
	final void sendImageToFriends(String path) {
		Bitmap bitmapOrigin = loadBitmap(path);
		WXImageObject imageObject = new WXImageObject(bitmapOrigin);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;
		Bitmap thumb = Bitmap.createScaledBitmap(bitmapOrigin, 150, 150, true);
		bitmapOrigin.recycle();
		mediaMessage.thumbData = PrefUtils.compressBitmap(thumb, true);
		
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		// The transaction id is the bare millisecond time, unlike the prefixed id from
		// createTransactionId on the timeline path.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = mediaMessage;
		request.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(request);
	}
	
	/**
	 * Like sendImageToFriends, but the full image is passed by path through buildImageObject, and
	 * the request targets the timeline scene.
	 */
	final void sendImageToCircle(String path) {
		WXImageObject imageObject = buildImageObject(path);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;
		Bitmap bitmapOrigin = loadBitmap(path);
		Bitmap thumb = Bitmap.createScaledBitmap(bitmapOrigin, 150, 150, true);
		bitmapOrigin.recycle();
		mediaMessage.thumbData = PrefUtils.compressBitmap(thumb, true);
		
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = createTransactionId("img");
		request.message = mediaMessage;
		request.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(request);
	}
	
	/**
	 * With useLocalFile set, url is used as a file path; otherwise it is stored as imageUrl.
	 */
	private WXImageObject buildImageObject(String url) {
		WXImageObject imageObject = new WXImageObject();
		if(useLocalFile) 
			imageObject.setImagePath(url);
		else
			imageObject.imageUrl = url;
		
		return imageObject;
	}

	/**
	 * Decodes a file when useLocalFile is set and otherwise reads the URL's stream. It returns
	 * null when decoding fails or on a bad URL or I/O error; the URL and I/O errors are logged.
	 */
	private Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		
		if(useLocalFile)
			bitmap = BitmapFactory.decodeFile(url);
		else 
		{
			try {
				InputStream input = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(input);
			} catch (MalformedURLException error) {
				LogUtils.logError(TAG, "Failed to get Bitmap, error: " + error.toString());
			} catch (IOException error) {
				LogUtils.logError(TAG, "Failed to get Bitmap, error: " + error.toString());
			}
		}
		
		return bitmap;
	}
}
