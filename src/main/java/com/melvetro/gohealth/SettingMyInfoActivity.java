/*
 * Shows the signed-in user's profile and routes each edit. onCreate binds the rows, seeds
 * year/month/day with today's date and fetches the profile, which is handed to
 * SettingMyInfoLoadCallback. Nickname, signature, email, password, height and weight are edited in
 * separate screens started with request code 100, and a result code of 100 from any of them
 * triggers a fresh fetch. Sex and birthday are posted directly through uploadField. The avatar
 * goes from camera or gallery to a square crop, is written to savePath/head.jpg and is then posted
 * by uploadHeadImage.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料设置
 */
@SuppressLint("SdCardPath") public class SettingMyInfoActivity extends BaseActivity implements
	View.OnClickListener {

    private ImageButton backButton;
    private RelativeLayout nicknameLayout, signatureLayout, birthdayLayout, sexLayout, emailLayout, passwordLayout;
    TextView nicknameText, signatureText, birthdayText, sexText, emailText, heightText, weightText;
    CircleImageView avatarImage;
    /**
     * Values passed as extras to the editor screens. This class only reads them, so they stay null
     * unless set elsewhere in the package.
     */
    String nickname, signature, email, height, weight, password;
    /**
     * month is 1-based: it is shown and posted as is, and is reduced by 1 only when passed to
     * DatePickerDialog.
     */
    int year, month, day;
    /**
     * Directory that holds head.jpg, both for the camera photo and for the cropped result.
     */
    String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting_myinfo_layout);
	getActionBar().hide();
	// loadLayout is not declared here, so the assignment targets an inherited field.
	loadLayout = (LinearLayout) findViewById(R.id.load_layout);
	// Creates the avatar directory, including any parents, so that the FileOutputStream for
	// head.jpg can later be opened.
	File file = new File(Constants.rootDir + File.separator + Constants.keyHead);
	if (!file.exists()) {
	    file.mkdirs();
	}
	savePath = Constants.rootDir + File.separator + Constants.keyHead;// 设置图片路径
	backButton = (ImageButton) findViewById(R.id.btn_back);
	backButton.setOnClickListener(this);
	nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_rel);
	nicknameLayout.setOnClickListener(this);
	signatureLayout = (RelativeLayout) findViewById(R.id.qm_rel);
	signatureLayout.setOnClickListener(this);
	birthdayLayout = (RelativeLayout) findViewById(R.id.bithname_rel);
	birthdayLayout.setOnClickListener(this);
	sexLayout = (RelativeLayout) findViewById(R.id.xbname_rel);
	sexLayout.setOnClickListener(this);
	emailLayout = (RelativeLayout) findViewById(R.id.emailname_rel);
	emailLayout.setOnClickListener(this);
	passwordLayout = (RelativeLayout) findViewById(R.id.keyname_rel);
	passwordLayout.setOnClickListener(this);
	avatarImage = (CircleImageView) findViewById(R.id.changhead_value);
	avatarImage.setOnClickListener(this);
	heightText = (TextView) findViewById(R.id.setting_height);
	heightText.setOnClickListener(this);
	weightText = (TextView) findViewById(R.id.setting_weight);
	weightText.setOnClickListener(this);
	nicknameText = (TextView) findViewById(R.id.nickname_value);
	signatureText = (TextView) findViewById(R.id.qm_value);
	birthdayText = (TextView) findViewById(R.id.bithname_value);
	sexText = (TextView) findViewById(R.id.xbname_value);
	emailText = (TextView) findViewById(R.id.emailname_value);
	Calendar c = Calendar.getInstance();
	year = c.get(Calendar.YEAR);
	// Calendar.MONTH is 0-based, so March (2) is stored as 3.
	month = c.get(Calendar.MONTH) + 1;
	day = c.get(Calendar.DAY_OF_MONTH);
	// Runs after every view is bound. It is also re-run from onActivityResult whenever an editor
	// returns result code 100.
	loadUserInfo();
    }

    private void loadUserInfo() {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    // Uses the base URL from the system property, or a fixed base when the property is unset.
	    // Uid and token are appended as raw query parameters. Any exception is printed and the
	    // screen stays open without data.
	    String url = System.getProperty(Constants.baseUrlProperty, "http://203.0.113.1") + "/service/rest/app/user/userBaseMessage?userId="
		    + PrefUtils.getString(this, Constants.keyUid) + "&tokenId="
		    + PrefUtils.getString(this, Constants.keyToken);
	    caller.httpGet(url, null,
		    SettingResp.class,
		    new SettingMyInfoLoadCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_back:
	    this.finish();
	    break;
	case R.id.changhead_value:
	    showAvatarDialog();
	    break;
	case R.id.setting_height:
	    Intent heightIntent = new Intent(this, SettingHeightActivity.class);
	    heightIntent.putExtra("sett_height", height);
	    // All editor screens share request code 100. onActivityResult keys the reload on
	    // resultCode, not on this code.
	    startActivityForResult(heightIntent, 100);
	    break;
	case R.id.setting_weight:
	    Intent weightIntent = new Intent(this, SettingWeightActivity.class);
	    weightIntent.putExtra("sett_weight", weight);
	    startActivityForResult(weightIntent, 100);
	    break;
	case R.id.nickname_rel:
	    Intent nickIntent = new Intent(this, SettingNickActivity.class);
	    nickIntent.putExtra("nickname", nickname);
	    startActivityForResult(nickIntent, 100);
	    break;
	case R.id.qm_rel:
	    Intent signatureIntent = new Intent(this, SettingSignatureActivity.class);
	    signatureIntent.putExtra("description", signature);
	    startActivityForResult(signatureIntent, 100);
	    break;
	case R.id.bithname_rel:
	    showBirthdayPicker();
	    break;
	case R.id.xbname_rel:
	    showSexDialog();
	    break;
	case R.id.emailname_rel:
	    Intent emailIntent = new Intent(this, SettingEmailActivity.class);
	    // The email editor receives the cached password as well as the email.
	    emailIntent.putExtra("password", password);
	    emailIntent.putExtra("email", email);
	    startActivityForResult(emailIntent, 100);
	    break;
	case R.id.keyname_rel:
	    Intent passwordIntent = new Intent(this, SettingUpdatePwdActivity.class);
	    passwordIntent.putExtra("password", password);
	    startActivityForResult(passwordIntent, 100);
	    break;
	default:
	    break;
	}
    }

    /**
     * fieldType 1 sends the value as "sex" and any other number sends it as "birthday", which is
     * how saveBirthday's 2 is read. Uid and token are added to every request, and the reply goes
     * to SettingMyInfoSaveCallback.
     */
    void uploadField(String value, int fieldType) {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    String url = Constants.userInfoSetUrl;
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    if (fieldType == 1) {// 1表示性别，其他表示生日
		info.put("sex", value);
	    } else {
		info.put("birthday", value);
	    }
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    caller.httpPost(url, info, SettingResp.class,
		    new SettingMyInfoSaveCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// resultCode is checked before requestCode, so a 100 from any screen only reloads. The avatar
	// branches below see RESULT_OK (-1), which never equals 100.
	if (resultCode == 100) {
	    loadUserInfo();
	} else {// 此处为头像处理方法
	    if (requestCode == 1) {
		switch (resultCode) {
		case RESULT_OK:
		    // Camera result: the photo is read back from savePath/head.jpg by file URI and sent to
		    // crop.
		    cropImage(Uri.fromFile(new File(savePath + File.separator + "head.jpg")));
		    break;
		default:
		    break;
		}
	    } else if (requestCode == 2) {
		switch (resultCode) {
		case RESULT_OK:
		    // Gallery result: the picked image URI comes in the returned Intent.
		    cropImage(data.getData());// 裁剪图片
		    break;
		default:
		    break;
		}
	    } else if (requestCode == 3) {
		switch (resultCode) {
		case RESULT_OK:
		    Bundle extras = data.getExtras();
		    // Because cropImage sets return-data, the cropped 150x150 image arrives as a Bitmap
		    // under "data" rather than as a file.
		    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
		    if (bitmap != null) {
			String fileName = savePath + File.separator + "head.jpg";
			FileOutputStream out = null;
			try {
			    out = new FileOutputStream(fileName);
			    // Overwrites head.jpg with the cropped image at JPEG quality 100.
			    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			} catch (FileNotFoundException e) {
			} finally {
			    try {
				if (out != null) {
				    out.flush();
				    out.close();
				}
			    } catch (IOException e) {
			    }
			    // Sits in finally, so it runs after the stream is closed and also when the file
			    // could not be opened. In that case it sends whatever head.jpg already exists.
			    uploadHeadImage();
			}
		    }
		    break;
		default:
		    break;
		}
	    }
	}
	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 裁剪头像为正方形，结果（extras 中的 "data" 位图）在请求码3中保存并上传
     */
    void cropImage(Uri uri) {
	// Requests a 1:1 crop scaled to 150x150 with the result returned inline. The result comes back
	// under request code 3.
	Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setDataAndType(uri, "image/*");
	intent.putExtra("crop", "true");
	intent.putExtra("aspectX", 1);
	intent.putExtra("aspectY", 1);
	intent.putExtra("outputX", 150);
	intent.putExtra("outputY", 150);
	intent.putExtra("return-data", true);
	startActivityForResult(intent, 3);
    }

    private void uploadHeadImage() {
	String headBase64 = null;
	// When head.jpg exists, its contents encoded by ImageLoader.encodeFile go out as "headUrl".
	// Otherwise the request carries only uid and token.
	if (new File(savePath, "/" + "head.jpg").exists()) {
	    String filePath = new File(savePath, "/" + "head.jpg").getAbsolutePath();
	    headBase64 = ImageLoader.encodeFile(filePath);
	}
	try {
	    HttpCaller caller = new HttpCaller(this);
	    String url = Constants.userInfoSetUrl;
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    if (headBase64 != null) {
		info.put("headUrl", headBase64);
	    }
	    caller.httpPost(url, info, SettingResp.class,
		    new SettingMyInfoAvatarCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    

    /*
     * 更改头像弹框（拍照或从相册选择）
     */
    @SuppressLint("InflateParams")
	public void showAvatarDialog() {
	Dialog dialog = new Dialog(this, R.style.popDown);
	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	LinearLayout root = (LinearLayout) inflater.inflate(R.layout.share_item_popupwindows, null);
	// The oversized minimum width makes the sheet's content stretch as wide as the window allows.
	root.setMinimumWidth(10000);
	((TextView) root.findViewById(R.id.text)).setText("更改头像");
	Button cameraButton = (Button) root.findViewById(R.id.item_popupwindows_camera);
	Button photoButton = (Button) root
		.findViewById(R.id.item_popupwindows_Photo);
	Button cancelButton = (Button) root
		.findViewById(R.id.item_popupwindows_cancel);
	// Each listener receives the dialog so that it can close it.
	cameraButton.setOnClickListener(new AvatarCameraListener(this,
		dialog));
	photoButton.setOnClickListener(new AvatarPhotoListener(this, dialog));
	cancelButton.setOnClickListener(new SettingMyInfoDismissClickListener(this, dialog));
	Window window = dialog.getWindow();
	WindowManager.LayoutParams lp = window.getAttributes();
	lp.x = 0;
	lp.y = -1000;
	// Anchors the dialog to the bottom edge as an action sheet. The attributes are applied before
	// the content is set. showSexDialog repeats the same setup.
	lp.gravity = Gravity.BOTTOM;
	dialog.onWindowAttributesChanged(lp);
	dialog.setContentView(root);
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
    }

    /*
     * 显示性别选择
     */
    @SuppressLint("InflateParams")
	public void showSexDialog() {
	Dialog dialog = new Dialog(this, R.style.popDown);
	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	LinearLayout root = (LinearLayout) inflater.inflate(
		R.layout.sex_popupwindows, null);
	root.setMinimumWidth(10000);
	// The sex layout reuses the camera/Photo button ids: the first button picks female and the
	// second picks male.
	Button femaleButton = (Button) root
		.findViewById(R.id.item_popupwindows_camera);
	Button maleButton = (Button) root
		.findViewById(R.id.item_popupwindows_Photo);
	Button cancelButton = (Button) root
		.findViewById(R.id.item_popupwindows_cancel);
	femaleButton.setOnClickListener(new SettingMyInfoFemaleClickListener(this, dialog));
	maleButton.setOnClickListener(new MaleGenderClickListener(this, dialog));
	cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
	Window window = dialog.getWindow();
	WindowManager.LayoutParams lp = window.getAttributes();
	lp.x = 0;
	lp.y = -1000;
	lp.gravity = Gravity.BOTTOM;
	dialog.onWindowAttributesChanged(lp);
	dialog.setContentView(root);
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	    // Only ACTION_DOWN is inspected, and the event is always passed on to super, so the tapped
	    // view still gets the touch.
	    View v = getCurrentFocus();

	    if (isTouchOutsideEditText(v, ev)) {
		hideKeyboard(v.getWindowToken());
	    }
	}
	return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
	if ((v != null) && (v instanceof EditText)) {
	    // Compares the touch position with the focused EditText's bounds in window coordinates,
	    // using strict inequalities. For a 200x50 field at (20,100), a touch at (100,120) is
	    // inside and returns false. A touch at (100,160) is outside and returns true.
	    int[] location = { 0, 0 };
	    v.getLocationInWindow(location);
	    int left = location[0];
	    int top = location[1];
	    int bottom = top + v.getHeight();
	    int right = left + v.getWidth();
	    if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
		return false;
	    }
	    return true;
	}
	// Null focus or a focus that is not an EditText returns false. This also keeps the caller from
	// calling getWindowToken on null.
	return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder iBinder) {
	if (iBinder != null) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
	}
    }

    /**
     * DatePickerDialog reports the chosen date through this listener. saveBirthday reads
     * year/month/day, so those fields must be updated before it is called.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new SettingMyInfoDateSetListener(this);

    final void saveBirthday() {
	StringBuffer birthday = new StringBuffer();
	// No zero padding is applied: 1990, 3, 7 becomes "1990-3-7".
	birthday.append(year).append("-").append(month).append("-").append(day);

	birthdayText.setText(birthday.toString());
	uploadField(birthday.toString(), 2);
    }

    private void showBirthdayPicker() {
	// Managed dialog: onCreateDialog builds id 0 once and the activity reuses that dialog on later
	// shows, so the initial date is fixed at first creation.
	showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
	Dialog dialog = null;
	switch (id) {
	case 0:
	    // month 从 1 开始计数，DatePickerDialog 需要从 0 开始的月份
	    dialog = new DatePickerDialog(this, dateSetListener, year, month - 1, day);
	    break;
	default:
	    dialog = super.onCreateDialog(id);
	    break;
	}
	return dialog;
    }

    @Override
    public void onResume() {
	super.onResume();
	// Page start and end both use the same page name, which keeps the two analytics calls paired.
	MobclickAgent.onPageStart("SplashScreen");
	MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("SplashScreen");
	MobclickAgent.onPause(this);
    }
}
