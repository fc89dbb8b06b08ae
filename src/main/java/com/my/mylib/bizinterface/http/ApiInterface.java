/*
 * Declares the Retrofit endpoints of the business backend, each a POST that takes a session token
 * and a raw RequestBody and returns an unexecuted Call of a typed result, so the caller chooses
 * between execute and enqueue. Two URL styles are used. The first embeds c= (command code), v= and
 * a= in a path segment and substitutes the token into {t}. The second is api.php, which carries
 * those values in the query string and adds the token as a t query parameter, and that query
 * string is what DataEncryptInterceptor reads.
 */
package com.my.mylib.bizinterface.http;

import com.my.mylib.bizinterface.model.AliyunToken;
import com.my.mylib.bizinterface.model.AnchorDetails;
import com.my.mylib.bizinterface.model.AnchorTypes;
import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.bizinterface.model.Bills;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.ConsumCoins;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.bizinterface.model.EvaResult;
import com.my.mylib.bizinterface.model.FileAsrAsyncResult;
import com.my.mylib.bizinterface.model.FileAsrResult;
import com.my.mylib.bizinterface.model.GrayControlResult;
import com.my.mylib.bizinterface.model.LanguageListResult;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.PaymentInfo;
import com.my.mylib.bizinterface.model.RttResult;
import com.my.mylib.bizinterface.model.SmsResult;
import com.my.mylib.bizinterface.model.SubmitResult;
import com.my.mylib.bizinterface.model.TextSamples;
import com.my.mylib.bizinterface.model.TextSamplesType;
import com.my.mylib.bizinterface.model.TransResult;
import com.my.mylib.bizinterface.model.UserRecordResult;
import com.my.mylib.bizinterface.model.UserRightsResult;
import com.my.mylib.bizinterface.model.V9PayResult;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.my.mylib.bizinterface.model.VisitorLoginResult;
import com.my.mylib.bizinterface.model.WechatQrcodeResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths starting with a slash resolve against the host root of the Retrofit base URL. Those
 * without one, such as api.php and the tuiwen and tools paths, resolve relative to the base URL's
 * path. Changing the base URL therefore affects the two groups differently.
 */
public interface ApiInterface {

    @POST("/biz/rights/c=10006&v=10.0&a=your_app_id&t={t}")
    Call<UserRightsResult> GetUserRight(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10001&v=10.0&a=your_app_id&t={t}")
    Call<SmsResult> SendAuthCode(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10004&v=10.0&a=your_app_id&t={t}")
    Call<LoginResult> UpdateUserInfo(@Path("t") String token, @Body RequestBody body);

    /**
     * Shares V9PayResult with wxUnifiedOrder; the two differ only in command code, 10402 here
     * versus 10401 there.
     */
    @POST("/biz/base/c=10402&v=10.0&a=your_app_id&t={t}")
    Call<V9PayResult> aliUnifiedOrder(@Path("t") String token, @Body RequestBody body);

    /**
     * In the api.php style the token is appended as a t parameter after the fixed c, v and a
     * parameters. That gives a query like c=1066&v=3.0&a=your_app_id&t= followed by the token,
     * which DataEncryptInterceptor splits to find cmd 1066.
     */
    @POST("api.php?c=1066&v=3.0&a=your_app_id")
    Call<LoginResult> bindPhone(@Query("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10009&v=10.0&a=your_app_id&t={t}")
    Call<LoginResult> bindVisitorAccount(@Path("t") String token, @Body RequestBody body);

    @POST("api.php?c=1043&v=3.0&a=your_app_id")
    Call<ConsumCoins> consumeCoins(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1031&v=3.0&a=your_app_id")
    Call<BaseResult> earnCoins(@Query("t") String token, @Body RequestBody body);

    /**
     * fileAsr, fileAsrSubmit and fileAsrQuery use codes 12401, 12402 and 12403 under the same
     * path. The submit and query calls share FileAsrAsyncResult as their result type.
     */
    @POST("/rtt/fileAsr/c=12401&v=9.1&a=your_app_id&t={t}")
    Call<FileAsrResult> fileAsr(@Path("t") String token, @Body RequestBody body);

    @POST("/rtt/fileAsr/c=12403&v=9.1&a=your_app_id&t={t}")
    Call<FileAsrAsyncResult> fileAsrQuery(@Path("t") String token, @Body RequestBody body);

    @POST("/rtt/fileAsr/c=12402&v=9.1&a=your_app_id&t={t}")
    Call<FileAsrAsyncResult> fileAsrSubmit(@Path("t") String token, @Body RequestBody body);

    @POST("api.php?c=1064&v=3.0&a=your_app_id")
    Call<RttResult> getAcsResponse(@Query("t") String token, @Body RequestBody body);

    /**
     * getAliToken and getAliyunToken both map to AliyunToken but hit different command codes, 1155
     * and 1022, so the same model has to parse both replies.
     */
    @POST("api.php?c=1155&v=3.0&a=your_app_id")
    Call<AliyunToken> getAliToken(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1022&v=3.0&a=your_app_id")
    Call<AliyunToken> getAliyunToken(@Query("t") String token, @Body RequestBody body);

    /**
     * These two, along with the text sample calls, use version 4.2 of the api.php style instead of
     * 3.0.
     */
    @POST("api.php?c=1101&v=4.2&a=your_app_id")
    Call<AnchorDetails> getAnchorDetail(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1102&v=4.2&a=your_app_id")
    Call<AnchorTypes> getAnchorType(@Query("t") String token, @Body RequestBody body);

    @POST("/rtt/asr/model/c=12550&v=9.1&a=your_app_id&t={t}")
    Call<AsrEngineModelResult> getAsrEngineModels(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10403&v=10.0&a=your_app_id&t={t}")
    Call<Bills> getBills(@Path("t") String token, @Body RequestBody body);

    /**
     * getCouponInfo and getCouponInfoV9 reach api.php command 1070 and path command 10202
     * respectively, yet both return the same CouponInfo type.
     */
    @POST("api.php?c=1070&v=3.0&a=your_app_id")
    Call<CouponInfo> getCouponInfo(@Query("t") String token, @Body RequestBody body);

    @POST("/biz/product/c=10202&v=10.0&a=your_app_id&t={t}")
    Call<CouponInfo> getCouponInfoV9(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10007&v=10.0&a=your_app_id&t={t}")
    Call<SmsResult> getOneKeyLogin(@Path("t") String token, @Body RequestBody body);

    @POST("api.php?c=1042&v=3.0&a=your_app_id")
    Call<PaymentInfo> getPaymentInfo(@Query("t") String token, @Body RequestBody body);

    @POST("/biz/product/c=10201&v=10.0&a=your_app_id&t={t}")
    Call<ChargeInfo> getProductInfo(@Path("t") String token, @Body RequestBody body);

    @POST("api.php?c=1025&v=4.2&a=your_app_id")
    Call<TextSamples> getTextSamples(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1026&v=4.2&a=your_app_id")
    Call<TextSamplesType> getTextSamplesType(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1073&v=3.0&a=your_app_id")
    Call<TransResult> getTransResult(@Query("t") String token, @Body RequestBody body);

    @POST("/biz/rights/c=10093&v=10.0&a=your_app_id&t={t}")
    Call<UserRecordResult> getUserRightRecord(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10301&v=10.0&a=your_app_id&t={t}")
    Call<GrayControlResult> grayControl(@Path("t") String token, @Body RequestBody body);

    /**
     * These two have no leading slash, so they resolve under the base URL's path like api.php
     * does, and both parse into VideoParseInfo.
     */
    @POST("tuiwen/tts/api/c=13014&v=9.1&a=your_app_id&t={t}")
    Call<VideoParseInfo> removeWatermark(@Path("t") String token, @Body RequestBody body);

    @POST("tools/photo/api/c=17124&v=9.1&a=your_app_id&t={t}")
    Call<VideoParseInfo> removeWatermark2(@Path("t") String token, @Body RequestBody body);

    @POST("/rtt/translate/c=12501&v=9.1&a=your_app_id&t={t}")
    Call<LanguageListResult> requestLanguageList(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10501&v=10.0&a=your_app_id&t={t}")
    Call<EvaResult> sendAdvice(@Path("t") String token, @Body RequestBody body);

    /**
     * Both submissions return SubmitResult and differ only in command code, 1063 versus 1075.
     */
    @POST("api.php?c=1063&v=3.0&a=your_app_id")
    Call<SubmitResult> submitFileTrans(@Query("t") String token, @Body RequestBody body);

    @POST("api.php?c=1075&v=3.0&a=your_app_id")
    Call<SubmitResult> submitFileTrans2(@Query("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10002&v=10.0&a=your_app_id&t={t}")
    Call<LoginResult> thirdPartLogin(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10005&v=10.0&a=your_app_id&t={t}")
    Call<BaseResult> userUnRegister(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10008&v=10.0&a=your_app_id&t={t}")
    Call<VisitorLoginResult> visitorLogin(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/api/c=10502&v=10.0&a=your_app_id&t={t}")
    Call<WechatQrcodeResult> wechatQrcode(@Path("t") String token, @Body RequestBody body);

    @POST("/biz/base/c=10401&v=10.0&a=your_app_id&t={t}")
    Call<V9PayResult> wxUnifiedOrder(@Path("t") String token, @Body RequestBody body);
}
