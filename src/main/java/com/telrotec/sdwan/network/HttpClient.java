/*
 * Retrofit service interface whose methods each map a relative endpoint path to an RxJava
 * Observable of a response bean, with GET parameters sent as query strings and POST parameters as
 * form-encoded fields. Callers pass a header map on every call except the version check. Builder
 * hands out implementations through BuildFactory: one bound to the API base URL for the account,
 * group and login calls, and one bound to the download base URL, where the version file lives.
 * Results are normally consumed by an observer such as SDWanObserver, which reads the bean's code.
 */
package com.telrotec.sdwan.network;

import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.CheckVersionBean;
import com.telrotec.sdwan.bean.result.AppListResult;
import com.telrotec.sdwan.bean.result.GroupInfoResult;
import com.telrotec.sdwan.bean.result.GroupResult;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.bean.result.SdWanListResult;
import com.telrotec.sdwan.network.factory.BuildFactory;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpClient {
    @GET("checkToken")
    Observable<BaseBean> checkToken(@HeaderMap Map<String, String> header);

    /**
     * Both group lookups are scoped by the sdwan_id query parameter, and groupInfo further narrows
     * the lookup with group_id.
     */
    @GET("groupList")
    Observable<GroupResult> loadGroupList(@HeaderMap Map<String, String> header, @Query("sdwan_id") String id);

    @GET("groupInfo")
    Observable<GroupInfoResult> loadGroupInfo(@HeaderMap Map<String, String> header, @Query("sdwan_id") String id, @Query("group_id") String gid);

    @GET("application/list")
    Observable<AppListResult> loadAppList(@HeaderMap Map<String, String> header, @Query("sdwan_id") String id);

    @GET("sdwanList")
    Observable<SdWanListResult> loadSdWanList(@HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST("telCode")
    Observable<BaseBean> loadSmsCode(@HeaderMap Map<String, String> header, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("loginByTel")
    Observable<LoginResult> login(@HeaderMap Map<String, String> header, @Field("tel") String tel, @Field("code") String code, @Field("client_type") String clientType);
    /**
     * Overload of the tel-and-code login that also posts an imei field, which refreshToken later
     * sends in place of the sms code.
     */
    @FormUrlEncoded
    @POST("loginByTel")
    Observable<LoginResult> login(@HeaderMap Map<String, String> header, @Field("tel") String tel, @Field("code") String code, @Field("client_type") String clientType,@Field("imei") String imei);
    /**
     * Token refresh takes no sms code; it posts the phone number, client type and imei.
     */
    @FormUrlEncoded
    @POST("tokenRefreshByImei")
    Observable<LoginResult> refreshToken(@HeaderMap Map<String, String> header, @Field("tel") String tel, @Field("client_type") String clientType, @Field("imei") String imei);
    /**
     * Takes no headers; the relative path only makes sense against the download base URL that
     * getVersion supplies.
     */
    @GET("androidinfo.json")
    Observable<CheckVersionBean> checkVersion();

    class Builder {
        /**
         * Each call asks BuildFactory for an implementation; whether instances are cached depends
         * on BuildFactory.
         */
        public static HttpClient getHome() {
            return BuildFactory.getInstance().create(HttpClient.class, "https://sdwanapi.vendor.example/v1/sdwan/");
        }

        public static HttpClient getVersion() {
            return BuildFactory.getInstance().create(HttpClient.class, "https://download.vendor.example/sdwan/");
        }
    }
}
