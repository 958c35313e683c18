/*
 * Holds the app's shared settings as static fields: the local storage root, a broadcast action
 * name, the key strings used to store and read user and device values, on/off flags, the server
 * address with every endpoint built from it, sharing app ids and the share folder name. Every
 * field is set once, when the class is first loaded. Changing one field later does not change the
 * others that were built from it.
 */
package com.melvetro.gohealth.api;

import android.os.Environment;

public class Constants {
    /**
     * 应用程序的缓存路径
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/goHealth";

    public static String broadcastAction = "com.melvetro.gohealth.SettingBraceletActivity.LocalBroadcase";

    /**
     * Key names for stored values. Readers and writers must use the exact same string, including
     * its odd casing, such as "verIfyusername" or "Onerefresh". Renaming a string here makes
     * values saved under the old key unreachable.
     */
    public static String keyUid = "uid";
    public static String keyUname = "uname";
    public static String keyUhead = "uhead";
    public static String keyToken = "token";
    public static String keyHeight = "height";
    public static String keyAge = "age";
    public static String keySex = "sex";
    public static String keyUsername = "username";
    public static String keyVerifyUsername = "verIfyusername";
    public static String keyTotalStep = "totalStep";
    public static String keyUpdate = "update";


    public static String keyBluetoothMac = "bluetooth_mac";
    public static String keyBandName = "bhand_name";
    public static String keyBandMac = "bhand_mac";
    public static String keyScaleName = "bscale_name";
    public static String keyScaleMac = "bscale_mac";
    public static String keyOuid = "ouid";
    public static String keyHid = "hid";
    public static String keyPassword = "password";

    public static String keyRefresh = "refresh";
    public static String keyOneRefresh = "Onerefresh";


    public static String keyIsFirst = "is_first";
    public static String keyCache = "cache";
    public static String keyGuid = "guid";
    public static String keyHead = "head";
    public static String keyStepType = "step_type";

    /**
     * The two values of an on/off switch. They are plain non-final ints, so any code can reassign
     * them.
     */
    public static int FLAG_OFF = 0;
    public static int FLAG_ON = 1;

    /** 服务器地址的设置（系统属性），不设时用代码里写的地址 */
    public static final String baseUrlProperty = "gohealth.baseUrl";

    /**
     * Read through System.getProperty, so the property must be set before this class is first
     * touched. Setting it afterwards, or assigning baseUrl at run time, leaves every endpoint
     * below still pointing at the address captured at load time.
     */
    public static String baseUrl = System.getProperty(baseUrlProperty, "http://203.0.113.10");

    /**
     * Endpoints that end in "?" are meant to have query parameters appended by
     * HttpCaller.buildUrl. Those without it are used as they are, such as the POST targets.
     */
    public static String loginUrl = baseUrl + "/service/rest/app/user/login?";
    public static String userInfoSetUrl = baseUrl + "/service/rest/app/user/userInfoSet?";
    public static String indexUrl = baseUrl + "/service/rest/app/index?";
    public static String myHonorListUrl = baseUrl + "/service/rest/app/user/myHonorList?";
    public static String shareHonorUrl = baseUrl + "/service/rest/app/honor/shareHonor";

    public static String picUrlByAccountUrl = baseUrl + "/service/rest/app/chat/getPicurlByAccount?";
    public static String nicknameByAccountUrl = baseUrl + "/service/rest/app/chat/getNicknameByAccount?";
    public static String nickAndPicByAccountsUrl = baseUrl + "/service/rest/app/chat/getNickAndPicByAccounts";

    public static String myWalkingDataUrl = baseUrl + "/service/rest/app/walking/myWalkingData?";
    public static String healthScaleTabUrl = baseUrl + "/service/rest/app/Blue/HealthScaleTab?";
    public static String blueHealthStandardUrl = baseUrl + "/service/rest/app/Blue/getBlueHealthStandardByUid?";

    public static String friendsRankUrl = baseUrl + "/service/rest/app/user/friendsRank?";
    public static String myFriendUrl = baseUrl + "/service/rest/app/friend/myFriend?";
    public static String friendDetailUrl = baseUrl + "/service/rest/app/friend/getFrienddetail?";
    public static String myNewOrInterestFriendUrl = baseUrl + "/service/rest/app/friend/myNewOrInterestFriend?";
    public static String acceptFriendUrl = baseUrl + "/service/rest/app/friend/acceptFriend";
    public static String addFriendUrl = baseUrl + "/service/rest/app/friend/addFriend";
    public static String deleteFriendUrl = baseUrl + "/service/rest/app/friend/deleteMyFriend";

    public static String companyUrl = baseUrl + "/service/rest/app/company?";
    public static String companyRankUrl = baseUrl + "/service/rest/app/company/rank?";
    public static String companyRankPageUrl = baseUrl + "/service/rest/app/company/rankPage?";
    public static String teamUrl = baseUrl + "/service/rest/app/team?";

    public static String activityDynamicUrl = baseUrl + "/service/rest/app/activity/dynamic?";
    public static String companyActivityDetailUrl = baseUrl + "/service/rest/app/company/activityDetail?";
    public static String userActivityUrl = baseUrl + "/service/rest/app/activity/userActivity?";
    /**
     * Resolves to the same path as companyActivityDetailUrl.
     */
    public static String activityDetailUrl = baseUrl + "/service/rest/app/company/activityDetail?";
    public static String activityMembersUrl = baseUrl + "/service/rest/app/company/activityMembers?";
    public static String activityImagesUrl = baseUrl + "/service/rest/app/company/activityImages?";
    public static String activityRankUrl = baseUrl + "/service/rest/app/actrank/activityRank?";
    public static String logoMessageUrl = baseUrl + "/service/rest/app/activity/logomessage?";

    /**
     * 腕表数据上传
     */
    public static String uploadWristDataUrl = baseUrl + "/service/rest/app/Blue/uploadBlueWristOrHistoryDataByDateForTianTian";
    /**
     * 腕表睡眠数据上传
     */
    public static String uploadSleepDataUrl = baseUrl + "/service/rest/app/Blue/uploadBlueWristOrHistorySleepDataByDateForTianTian";

    /**
     * 体成分仪数据上传
     */
    public static String uploadHealthScaleUrl = baseUrl + "/service/rest/app/Blue/uploadHealthScale";
    /**
     * Like the other GET endpoints, this one ends in "?" so that parameters can be appended.
     */
    public static String wristDateForDaysUrl = baseUrl + "/service/rest/app/Blue/getBlueWristDateForDays?";

    public static String obtainSleepDataUrl = baseUrl + "/service/rest/app/Blue/obtainBlueWristOrHistorySleepDataByDateForTianTian?";

    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Last segment of FileHelper.storageDir, which is rootDir/share/.
     */
    public static String shareDirName = "share";
}
