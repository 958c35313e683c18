package com.melvetro.gohealth.service.interfaces;

import com.melvetro.gohealth.model.GarsavioSignResp;
import com.melvetro.gohealth.model.UserInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 服务器接口定义(相对于 .../service/rest/app/)
 */
public interface HealthService {

    /**
     * 获取春雨问诊签名
     */
    @GET("chunyu/sign")
    Observable<GarsavioSignResp> getGarsavioSign(@Query("secret") String secret, @Query("atime") long timeSeconds);

    /**
     * 上传手机计步数据，与手环数据同一接口同一参数
     */
    @FormUrlEncoded
    @POST("Blue/uploadBlueWristOrHistoryDataByDateForTianTian")
    Observable<UserInfoResp> syncWatchStepsData(@Field("userId") String userId, @Field("tokenId") String tokenId,
                                                @Field("steps") int steps, @Field("distance") int distance,
                                                @Field("calories") int calories, @Field("goalrate") int goalrate,
                                                @Field("blueuploaddate") String uploadDate);
}
