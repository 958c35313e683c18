/*
 * Shows the user's message list. initViews binds the views, attaches an adapter that starts empty
 * and sets the item-click listener. loadNews then GETs the messages for the stored uid and token
 * and passes the reply, typed as SettingNewsRsep, to NewsLoadCallback. The back button finishes
 * the screen.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.adapter.SettingNewsAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.SettingNewsRsep;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * 消息列表
 */
public class SettingNewsActivity extends BaseActivity implements
	View.OnClickListener {

    private ImageButton backButton;
    private ListView listView;
    TextView titleText;
    LinearLayout loadLayout;
    SettingNewsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting_new_layout);
	getActionBar().hide();
	initViews();
	loadNews();
    }

    private void initViews() {
	backButton = (ImageButton)findViewById(R.id.btn_back);
	backButton.setOnClickListener(this);
	titleText = (TextView) findViewById(R.id.tv_title_tiaomu);
	loadLayout = (LinearLayout) findViewById(R.id.load_layout);
	listView = (ListView) findViewById(R.id.listview_xiaoxi);
	// The adapter is attached before the request so the list exists when the reply arrives.
	adapter = new SettingNewsAdapter();
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    private void loadNews() {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    // Falls back to a fixed base when the system property is unset. Uid and token are appended
	    // unencoded.
	    String url = System.getProperty(Constants.baseUrlProperty, "http://203.0.113.1") + "/service/rest/app/message/complatMessage?userId="
		    + PrefUtils.getString(this,
			    Constants.keyUid) + "&tokenId="
		    + PrefUtils.getString(this, Constants.keyToken);
	    // Masks the token in the log: each value up to the next '&' is replaced, so
	    // "tokenId=abc&x=1" logs as "tokenId=***&x=1".
	    LogUtils.log("SettingNewsActivity", "The Get url is " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));
	    caller.httpGet(url, null,
		    SettingNewsRsep.class,
		    new NewsLoadCallback(this));
	} catch (Exception e) {
	    // On failure the trace is printed and the list stays empty.
	    e.printStackTrace();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_back:
	    this.finish();
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Reports page start and resume to analytics, paired with onPause below.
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
