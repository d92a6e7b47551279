/*
 * Declares the Retrofit API that both ApiClient and LongTimeoutApiClient turn into proxies. It
 * covers account actions (captcha, registration, the login routes, password reset, logout,
 * deletion), member plans and rights, app payments, app settings and version info, feedback, and
 * image-generation tasks with their progress. Every method is a multipart POST: each HashMap entry
 * becomes a form-data part named by its key. Each returns an Observable of an ApiResult or
 * ApiListResult that Gson parses. AuthInterceptor adds the token and app-code fields to every
 * call, so callers pass only the fields a given endpoint needs.
 */
package app.network;

import com.dortanor.base.api.result.ApiListResult;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.AppControlInfo;
import com.dortanor.base.bean.CustomerData;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.Draw;
import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.GalleryData;
import com.dortanor.base.bean.LoginInfo;
import com.dortanor.base.bean.MemberChargeData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.PaintData;
import com.dortanor.base.bean.UpdateData;
import com.dortanor.base.bean.VerCodeData;
import com.dortanor.base.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit turns each method into an HTTP call, and nothing is sent until the returned Observable
 * is subscribed. Paths that begin with "/" resolve from the host root. addFeedback's
 * "app/feedback/add" resolves relative to the base URL's path, which gives the same address only
 * when that base has no path.
 */
public interface ApiService {

    /**
     * 发送验证码接口
     * · POST · HTTPS / HTTP
     *
     * @param params 请求参数
     */
    @Multipart
    @POST("/app/resources/captcha")
    Observable<ApiResult<VerCodeData>> getCaptcha(@PartMap HashMap<String, RequestBody> params);


    /**
     * 注册接口
     * · POST · HTTPS / HTTP
     *
     * @param params 请求参数
     */
    @Multipart
    @POST("/app/sso/registered")
    Observable<ApiResult<EmptyData>> register(@PartMap HashMap<String, RequestBody> params);

    /**
     * 发起登录请求
     */
    @Multipart
    @POST("/app/sso/login")
    Observable<ApiResult<LoginInfo>> login(@PartMap HashMap<String, RequestBody> params);

    /**
     * 修改密码
     */
    @Multipart
    @POST("/app/member/forgetPassword")
    Observable<ApiResult<EmptyData>> forgetPassword(@PartMap HashMap<String, RequestBody> params);
    /**
     * 获取配置信息
     */
    @Multipart
    @POST("/app/resources/getAppControlInfo")
    Observable<ApiResult<AppControlInfo>> getAppControlInfo(@PartMap HashMap<String, RequestBody> params);

    /**
     * 查询会员权益列表接口
     */
    @Multipart
    @POST("/app/resources/getMemberJurisdiction")
    Observable<ApiListResult<MemberRightsData>> getMemberRights(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取会员档次
     */
    @Multipart
    @POST("/app/member/getAppMemberPlan")
    Observable<ApiListResult<MemberPlanData>> getMemberPlans(@PartMap HashMap<String, RequestBody> params);

    /**
     * 一键登录
     */
    @Multipart
    @POST("/app/sso/oneClickLogin")
    Observable<ApiResult<LoginInfo>> oneClickLogin(@PartMap HashMap<String, RequestBody> params);

    /**
     * 注销帐户
     */
    @Multipart
    @POST("/app/member/destroy")
    Observable<ApiResult<EmptyData>> destroyMember(@PartMap HashMap<String, RequestBody> params);

    /**
     * Posts to /app/auth/wx and returns the same LoginInfo envelope as login and oneClickLogin, so
     * one success handler can serve all three login routes.
     */
    @Multipart
    @POST("/app/auth/wx")
    Observable<ApiResult<LoginInfo>> wxLogin(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取会员信息
     */
    @Multipart
    @POST("/app/member/getMemberInfo")
    Observable<ApiResult<MemberInfo>> getMemberInfo(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取数据字典数据
     */
    @Multipart
    @POST("/app/resources/getDictData")
    Observable<ApiListResult<DictData>> getDictData(@PartMap HashMap<String, RequestBody> params);

    /**
     * 阿里app支付
     */
    @Multipart
    @POST("/pay/aliPay/appPay")
    Observable<ApiResult<AlipayBean>> aliPayApp(@PartMap HashMap<String, RequestBody> params);

    /**
     * 微信app支付
     */
    @Multipart
    @POST("/pay/wxPay/appPay")
    Observable<ApiResult<WxPayBean>> wxPayApp(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取客服信息
     */
    @Multipart
    @POST("/app/resources/getSysCustomerService")
    Observable<ApiResult<CustomerData>> getCustomerService(@PartMap HashMap<String, RequestBody> params);


    /**
     * 获取App版本信息
     */
    @Multipart
    @POST("/app/resources/getAppVersionInfo")
    Observable<ApiResult<UpdateData>> getAppVersionInfo(@PartMap HashMap<String, RequestBody> params);

    /**
     * 提交反馈信息
     */
    @Multipart
    @POST("app/feedback/add")
    Observable<ApiResult<EmptyData>> addFeedback(@PartMap HashMap<String, RequestBody> params);


    /**
     * 校验在线登录
     */
    @Multipart
    @POST("/app/sso/loginCheck")
    Observable<ApiResult<EmptyData>> checkLogin(@PartMap HashMap<String, RequestBody> params);


    /**
     * 文生图的接口
     */
    @Multipart
    @POST("/paint/tencentText2Image")
    Observable<ApiResult<PaintData>> textToImage(@PartMap HashMap<String, RequestBody> params);

    /**
     * 图生图的接口
     */
    @Multipart
    @POST("/paint/tencentImage2Image")
    Observable<ApiResult<PaintData>> imageToImage(@PartMap HashMap<String, RequestBody> params);

    /**
     * 退出登录
     */
    @Multipart
    @POST("/app/sso/logout")
    Observable<ApiResult<EmptyData>> logout(@PartMap HashMap<String, RequestBody> params);

    /**
     * 画图任务查询
     */
    @Multipart
    @POST("/paint/queryTask")
    Observable<ApiResult<PaintData>> queryPaintTask(@PartMap HashMap<String, RequestBody> params);

    /**
     * 画图任务分页查询
     */
    @Multipart
    @POST("/paint/taskPage")
    Observable<ApiListResult<PaintData>> getPaintTaskPage(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取画图进度
     */
    @Multipart
    @POST("/draw/progress")
    Observable<ApiResult<Draw>> getDrawProgress(@PartMap HashMap<String, RequestBody> params);

    /**
     * Posts to /app/member/countPay and returns an EmptyData envelope, so nothing beyond the
     * envelope itself comes back to the caller.
     */
    @Multipart
    @POST("/app/member/countPay")
    Observable<ApiResult<EmptyData>> countPay(@PartMap HashMap<String, RequestBody> params);

    /**
     * 画图任务修改
     */
    @Multipart
    @POST("/draw/change")
    Observable<ApiResult<String>> changeDraw(@PartMap HashMap<String, RequestBody> params);

    /***
     * 获取开放素材列表
     */
    @Multipart
    @POST("/app/material/open/list")
    Observable<ApiListResult<GalleryData>> listOpenMaterials(@PartMap HashMap<String, RequestBody> params);

    /**
     * 上报开屏数据
     */
    @Multipart
    @POST("/app/resources/appOpenScreenDataReport")
    Observable<ApiResult<EmptyData>> reportOpenScreenData(@PartMap HashMap<String, RequestBody> params);

    /**
     * 获取支付列表
     */
    @Multipart
    @POST("/app/extra/payRotation")
    Observable<ApiListResult<MemberChargeData>> getPayRotation(@PartMap HashMap<String, RequestBody> params);
}
