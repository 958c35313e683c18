/*
 * Wraps the Retrofit HealthService from the shared RetrofitClient and adds values the endpoints
 * need; each call returns an Observable that sends its request when subscribed.
 */
package com.melvetro.gohealth.service;

import com.melvetro.gohealth.model.GarsavioSignResp;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.service.interfaces.HealthService;

import rx.Observable;

/**
 * 服务器接口请求实现
 */
public class HealthRepository {

    private static final String TAG = HealthRepository.class.getSimpleName();
    private HealthService service;

    public HealthRepository() {
        service = RetrofitClient.getInstance().getHealthService();
    }

    /**
     * 获取春雨问诊签名
     */
    public Observable<GarsavioSignResp> fetchGarsavioSign(String secret) {
        // Current Unix time in whole seconds, truncated, e.g. 12345 ms becomes 12.
        long timeSeconds = System.currentTimeMillis() / 1000L;
        return service.getGarsavioSign(secret, timeSeconds);
    }

    /**
     * 上传蓝牙设备数据
     */
    public Observable<UserInfoResp> syncWatchData(String userId, String token, int stepNum, int distance, int calories, String uploadDate) {
        // The sixth argument is always passed as 0.
        return service.syncWatchStepsData(userId, token, stepNum, distance, calories, 0, uploadDate);
    }
}
