package com.calnorio.apps.android.yclp.retrofit;

import com.calnorio.apps.android.yclp.bean.MemberCenterBean;
import com.calnorio.apps.android.yclp.bean.VersionResult;
import com.calnorio.apps.android.yclp.model.me.IsVIPModel;
import com.calnorio.apps.android.yclp.model.me.VIPListModel;
import com.calnorio.apps.android.yclp.model.me.VIPOrderModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 设置接口请求地址与方法
 */
public interface UserService {

    /**
     * 获取应用最新更新版本信息
     */
    @GET("/app/v1/version/new")
    Observable<HttpResponse<VersionResult>> getUpdataList(@Query("type") int type);

    /**
     * 查询会员列表接口
     */
    @POST("/app/v1/membership/list")
    Observable<HttpResponse<VIPListModel>> getVIPList(@Body VerifyInfo info);

    /**
     * 查询会员详情接口
     */
    @POST("/app/v1/member/info/memberCenter")
    Observable<HttpResponse<MemberCenterBean>> getVIPDetails();

    /**
     * 查询用户是否为会员接口
     */
    @POST("/app/v1/member/info/isMember")
    Observable<HttpResponse<IsVIPModel>> isMemberVIP();

    /**
     * 开通会员/续会员
     */
    @POST("/app/v1/membership/renew")
    Observable<HttpResponse<VIPOrderModel>> setVIPData(@Body VerifyInfo info);

}
