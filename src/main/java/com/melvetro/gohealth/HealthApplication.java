/*
 * Sets up process-wide services when the app starts, then holds shared login state for the rest of
 * the app. onCreate runs a fixed sequence: pedometer storage, the static context and instance,
 * debugging tools, crash handling, the log folder, the chat SDK with its notification options and
 * listeners, an incoming voice-call receiver, and the image loader. After that, other code reaches
 * the single instance through getInstance. It uses it to read or save the username, password and
 * cached user map in default shared preferences, to load chat data through init, to log out, and
 * to track open activities so finishAllActivities can close them together.
 */
package com.melvetro.gohealth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.facebook.stetho.Stetho;
import com.melvetro.gohealth.data.CacheCleaner;
import com.melvetro.gohealth.db.UserStore;
import com.melvetro.gohealth.model.User;
import com.melvetro.gohealth.receiver.VoiceCallReceiver;
import com.melvetro.gohealth.utils.CrashHandler;
import com.melvetro.gohealth.utils.FileUtils2;
import com.melvetro.gohealth.utils.LogConfig;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.NotificationPrefs;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.garsavio.pedometerservice.PedometerCounterService;

/**
 * 主应用程序
 *
 */
public class HealthApplication extends Application {
    // =======================================================基本配置信息
    // 应用上下文
    public static Context appContext;
    // 用户信息存储唯一key
    public final String usernameKey = "username";
    public static String placeholder = "";


    /**
     * Contacts keyed by name, loaded lazily by getUserMap and set to null on logout; null means
     * not yet loaded or cleared.
     */
    private Map<String, User> userMap;
    // 应用是否准备就绪
    public static boolean ready = false;
    // 缓存的用户名和密码
    private String cachedUsername = null, cachedPassword = null;
    // 已添加的界面，用于统一关闭
    private List<Activity> activities = new LinkedList<>();

    // =======================================================实例对象
    private static HealthApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        //应用准备就绪
        ready = true;
        //初始化计步服务
        PedometerCounterService.initOrm(getApplicationContext());

        //上下文
        appContext = this;
        // Together with appContext just above, this must come before anything that reads the
        // static context: the chat SDK init and the NotificationPrefs lookups below pass
        // appContext and would get null if these assignments moved later.
        instance = this;
        //调试工具
        initStetho();
        //App程序保护
        initCrashHandler();
        //日志管理
        initLogDir();

        // 初始化聊天SDK
        EMChat.getInstance().init(appContext);
        // 关闭聊天SDK的调试模式
        EMChat.getInstance().setDebugMode(false);
        LogUtils.log("EMChat Demo", "initialize EMChat SDK");

        //对话
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // 添加好友时需要验证
        options.setUseRoster(true);
        // With the roster on and automatic acceptance off, the SDK does not accept friend
        // invitations by itself, leaving each one to the app to approve or refuse.
        options.setAcceptInvitationAlways(false);
        // 设置收到消息是否有新消息通知
        options.setNotifyBySoundAndVibrate(NotificationPrefs.getInstance(appContext).isNotifyBySoundAndVibrate());
        // 设置收到消息是否有声音提示
        options.setNoticeBySound(NotificationPrefs.getInstance(appContext).isNoticeBySound());
        // 设置收到消息是否震动
        options.setNoticedByVibrate(NotificationPrefs.getInstance(appContext).isNoticedByVibrate());
        // 设置语音消息播放是否设置为扬声器播放
        options.setUseSpeaker(NotificationPrefs.getInstance(appContext).isUseSpeaker());

        options.setOnNotificationClickListener(new NotificationClickListener(this));
        //注册一个账号的连接监听器
        EMChatManager.getInstance().addConnectionListener(new AppConnectionListener(this));

        // 注册一个监听呼叫的
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
        // Registered on the application context and not unregistered in this class, so the
        // receiver lives as long as the process rather than any one activity.
        registerReceiver(new VoiceCallReceiver(), callFilter);
        //网络图片加载
        initImageLoader(getApplicationContext());
    }


    private void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }

    private void initStetho() {
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }

    private void initLogDir() {

        // Builds <external storage>/Android/data/<package name>/log and creates it if needed,
        // before LogConfig points log output there under the name goHealth.
        String logDir = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/log";
        FileUtils2.ensureDirectory(logDir);

        LogConfig.configure(logDir, "goHealth");
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * 设置全局网络图片默认方式
     *
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        // Default display options: the launcher icon is shown while an image loads and when
        // loading fails, and results are cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Three worker threads; LIFO order, so the most recently requested image is fetched first;
        // one cached size per image in memory; a 2 MiB LRU memory cache (2 × 1024 × 1024 =
        // 2,097,152 bytes); a disk cache capped at 50 MiB or 100 files, with MD5-named files; and
        // 5 s connect and 30 s read timeouts for downloads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        // ImageLoader is a singleton, so this configuration applies to every display call in the
        // process.
        ImageLoader.getInstance().init(config);

    }

    /**
     * 获得应用实例对象
     */
    public static HealthApplication getInstance() {
        return instance;
    }

    /**
     * 载入本地保存的群组和会话，供聊天列表读取
     */
    public void init() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

    /**
     * 获取用户
     */
    public Map<String, User> getUserMap() {
        // Loads from UserStore only on first access after a username has been stored. With no
        // username, or once a map is cached, the field is returned as is, so the result is null
        // until a username is saved.
        if (getUsername() != null && userMap == null) {
            userMap = new UserStore(appContext).load();
        }

        return userMap;
    }

    /**
     * 设置新的用户
     */
    public void setUserMap(Map<String, User> userMap) {
        this.userMap = userMap;
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        // A null result is not cached, so calls keep re-reading preferences until a name has been
        // saved.
        if (cachedUsername == null) {
            cachedUsername = PreferenceManager.getDefaultSharedPreferences(appContext).getString(usernameKey, null);
        }

        return cachedUsername;
    }

    /**
     * 设置用户名
     */
    public void setUsername(String username) {
        // A null name is ignored rather than clearing the stored one. The cache is updated only
        // when commit reports that the write succeeded, so the cache never gets ahead of
        // preferences.
        if (username != null) {
            if (PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(usernameKey, username).commit()) {
                cachedUsername = username;
            }
        }
    }

    /**
     * 设置新密码
     */
    public void setPassword(String password) {
        // Unlike setUsername, this writes null through; logout relies on that, and
        // SharedPreferences treats a null string as removing the pwd key.
        if (PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("pwd", password).commit()) {
            cachedPassword = password;
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Ends the chat session, clears cached data, then drops the password and user map. The
        // stored username is kept, so getUsername still returns it and the next getUserMap reloads
        // from UserStore.
        EMChatManager.getInstance().logout();
        CacheCleaner.getInstance(appContext).clear();

        setPassword(null);
        setUserMap(null);
    }

    /**
     * 添加一个活动以准备完结
     */
    public void addActivity(Activity activity) {
        // An entry is removed when its activity is destroyed (removeActivity).
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 完成所有增加了的活动
     */
    public void finishAllActivities() {
        // Activities are finished but not removed from the list here; entries stay until
        // removeActivity is called for each one.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        LogUtils.log("HealthApplication", "应用终止");
        super.onTerminate();
        // Releases the pedometer storage opened at the start of onCreate. Android calls
        // onTerminate only in emulated processes, so on devices this release does not run through
        // here.
        PedometerCounterService.releaseOrm();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.log("HealthApplication", "应用配置更改");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        LogUtils.log("HealthApplication", "应用内存过低");
        super.onLowMemory();
    }
}
