/*
 * Declares the app's HTTP API as a Retrofit service interface and hands out one shared
 * implementation of it. Each abstract method names one endpoint by HTTP verb and a path relative
 * to the Retrofit base URL, and returns an RxJava Observable of the response entity, which callers
 * subscribe to. Form posts send their fields as application/x-www-form-urlencoded, list queries
 * pass filters and paging as query parameters, and download takes a URL that replaces the base.
 * The companion's instance property gives callers the single proxy that Retrofit builds from this
 * interface.
 */
package com.zallevan.zccity.repository

import com.telbelix.base.network.NetworkClient
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.home.HomeData
import com.zallevan.zccity.entity.message.LatestMessages
import com.zallevan.zccity.entity.message.Messages
import com.zallevan.zccity.entity.message.UnreadMessageCount
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.entity.news.NewsList
import com.zallevan.zccity.entity.personal.AboutUs
import com.zallevan.zccity.entity.personal.BillList
import com.zallevan.zccity.entity.personal.HavePayPasswordResult
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.entity.recruitment.CandidateExpContact
import com.zallevan.zccity.entity.recruitment.CandidateList
import com.zallevan.zccity.entity.recruitment.DistrictList
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail
import com.zallevan.zccity.entity.recruitment.RecruitmentList
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.entity.server.ServerList
import com.zallevan.zccity.entity.server.ServerOrderDetail
import com.zallevan.zccity.entity.server.ServerOrderList
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.entity.system.PushSetting
import com.zallevan.zccity.entity.system.UpdateInfo
import com.zallevan.zccity.entity.train.TrainBanner
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.entity.train.TrainList
import com.zallevan.zccity.entity.train.TrainOrderDetail
import com.zallevan.zccity.entity.user.BindInfo
import com.zallevan.zccity.entity.user.LoginResult
import com.zallevan.zccity.entity.user.RechargeInfo
import com.zallevan.zccity.entity.user.UserInfo

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiRepository {

    /**
     * Members here are reached as ApiRepository.BASE_URL and ApiRepository.instance; an interface
     * holds no state, so the URL pieces and the singleton accessor live in the companion.
     */
    companion object {
        /**
         * Ends in a slash so that appending VERSION gives exactly one separator between host and
         * version segment.
         */
        private const val API_URL = "https://api.service.example/"

        /**
         * Also ends in a slash: a relative path such as "news/detail" is resolved against the last
         * slash of the base, so without it the "ver100" segment would be replaced instead of kept.
         */
        private const val VERSION = "ver100/"

        const val BASE_URL = API_URL + VERSION

        /**
         * Custom getter with no backing field: each read delegates to Holder, so touching the
         * companion for BASE_URL does not build the Retrofit proxy; the first read of instance
         * does.
         */
        val instance: ApiRepository
            get() = Holder.instance
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this object only when Holder.instance
     * is first accessed, once and under the class-initialization lock, so concurrent first calls
     * from several threads still share one proxy without explicit locking.
     */
    private object Holder {
        /**
         * NetworkClient must already be able to supply its configured Retrofit at the first
         * access, since the proxy is built from it then and kept in this val for the life of the
         * process; a different Retrofit returned later is not picked up. If creation throws here,
         * the JVM marks Holder as failed and every later access throws as well.
         */
        val instance: ApiRepository = NetworkClient.getInstance().retrofit.create(ApiRepository::class.java)!!
    }

    ///////////////////////////////////////////////////////////////////////////
    // 首页
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 首页数据
     */
    @GET("home")
    fun getHomeData(): Observable<HomeData>

    ///////////////////////////////////////////////////////////////////////////
    // 新闻资讯
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取资讯列表
     */
    @GET("news")
    fun getNews(@QueryMap map: HashMap<String, Any>): Observable<NewsList>

    /**
     * 获取资讯分类列表
     */
    @GET("news/category")
    fun getNewsCategory(): Observable<CategoryList>

    /**
     * 资讯详情
     */
    @GET("news/detail")
    fun getNewsDetail(@Query("news_id") newsId: Int): Observable<NewsDetail>

    ///////////////////////////////////////////////////////////////////////////
    // 人力招聘
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 人才招募-发布招聘
     */
    @FormUrlEncoded
    @POST("talent/submit")
    fun postRecruitment(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 人才招募-招聘列表
     */
    @GET("talent")
    fun getRecruitmentList(@QueryMap map: HashMap<String, Any>): Observable<RecruitmentList>

    /**
     * 人才招募-招聘详情
     */
    @GET("talent/detail")
    fun getRecruitmentDetail(@Query("talent_id") recruitmentId: Int): Observable<RecruitmentDetail>

    /**
     * 人才招募-区域列表
     */
    @GET("talent/getDistrictList")
    fun getDistrictList(): Observable<DistrictList>

    /**
     * 人才库-人才列表
     */
    @GET("talent/pool")
    fun getCandidateList(@QueryMap map: HashMap<String, Any>): Observable<CandidateList>

    /**
     * 人才库-人才详情
     */
    @GET("talent/poolInfo")
    fun getCandidateDetail(@Query("talent_pool_id") talentPoolId: Int): Observable<CandidateDetail>

    /**
     * 人才库-人才联系信息
     */
    @GET("talent/poolLinkInfo")
    fun getCandidateExpContact(@Query("talent_pool_id") talentPoolId: Int): Observable<CandidateExpContact>

    ///////////////////////////////////////////////////////////////////////////
    // 职工培训
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 职工培训-轮播图
     */
    @GET("train/banner")
    fun getTrainBanner(): Observable<TrainBanner>

    /**
     * 职工培训-申请培训
     */
    @FormUrlEncoded
    @POST("train/apply")
    fun applyTrain(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 职工培训-培训分类
     */
    @GET("train/category")
    fun getTrainCategory(): Observable<CategoryList>

    /**
     * 职工培训-培训列表
     */
    @GET("train")
    fun getTrainList(@QueryMap map: HashMap<String, Any>): Observable<TrainList>

    /**
     * 职工培训-培训详情
     */
    @GET("train/detail")
    fun getTrainDetail(@Query("train_id") trainId: Int): Observable<TrainDetail>

    /**
     * 我的培训列表
     */
    @GET("train/getUserTrainOrderList")
    fun getUserTrainList(@QueryMap map: HashMap<String, Any>): Observable<TrainList>

    /**
     * 培训订单详情
     */
    @GET("train/getUserTrainOrderInfo")
    fun getTrainOrderDetail(@Query("train_order_id") orderId: Int): Observable<TrainOrderDetail>

    ///////////////////////////////////////////////////////////////////////////
    // 在线服务
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 在线服务-服务分类
     */
    @GET("service/category")
    fun getServerCategory(@Query("type_id") typeId: Int): Observable<CategoryList>

    /**
     * 在线服务-服务列表
     */
    @GET("service")
    fun getServerList(@QueryMap map: HashMap<String, Any>): Observable<ServerList>

    /**
     * 在线服务-服务列表（根据服务商获取）
     */
    @GET("service/getProviderServiceList")
    fun getServerListByProviderId(@Query("provider_id") providerId: Int): Observable<ServerList>

    /**
     * 在线服务-服务详情
     */
    @GET("service/detail")
    fun getServerDetail(@Query("service_id") serviceId: Int): Observable<ServerDetail>

    /**
     * 在线服务-购买服务
     */
    @FormUrlEncoded
    @POST("service/createOrder")
    fun buyServer(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 我的服务订单列表
     */
    @GET("service/getUserServiceOrderList")
    fun getServerOrderList(@QueryMap map: HashMap<String, Any>): Observable<ServerOrderList>

    /**
     * 在线服务-订单详情
     */
    @GET("service/getUserServiceOrderInfo")
    fun getServerOrderDetail(@Query("service_order_id") orderId: Int): Observable<ServerOrderDetail>

    /**
     * 服务分类
     */
    @GET("service/type")
    fun getServerTypeList(): Observable<ServerTypeList>

    /**
     * 首页安全管家服务信息 在线服务详情表示
     */
    @GET("service/buguanjia")
    fun getSoftwareServerInfo(): Observable<ServerDetail>

    ///////////////////////////////////////////////////////////////////////////
    // 平台账户管理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 平台账户-账户相关信息
     */
    @GET("user/platformBindInfo")
    fun getBindInfo(): Observable<BindInfo>

    /**
     * 平台账户-账户绑定
     */
    @FormUrlEncoded
    @POST("user/bindPlatform")
    fun bindPlatform(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 平台账户-解除绑定
     */
    @FormUrlEncoded
    @POST("user/cancelPlatform")
    fun unbindPlatform(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 平台账户-收支记录
     */
    @GET("account/getAccountFlowList")
    fun getBillList(@QueryMap map: HashMap<String, Any>): Observable<BillList>

    /**
     * 平台账户-充值
     */
    @FormUrlEncoded
    @POST("account/recharge")
    fun recharge(@Field("amount") amount: String, @Field("payment") way: String): Observable<RechargeInfo>

    ///////////////////////////////////////////////////////////////////////////
    // 系统设置
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询是否设置了支付密码
     */
    @POST("user/judgePayPassword")
    fun queryHasPayPassword(): Observable<HavePayPasswordResult>

    /**
     * 用户设置支付密码
     */
    @FormUrlEncoded
    @POST("user/setPayPassword")
    fun setPayPassword(@Field("payPassword") payPassword: String): Observable<BaseEntity>

    /**
     * 开始购买商品时 校验安全密码
     */
    @FormUrlEncoded
    @POST("user/verPayPassword")
    fun tryBuyGood(@Field("payPassword") payPassword: String, @Field("total_price") price: Double): Observable<BaseEntity>

    /**
     * 获取推送设置
     */
    @POST("system/getPushSettingInfo")
    fun getPushSetting(): Observable<PushSetting>

    /**
     * 推送设置
     */
    @FormUrlEncoded
    @POST("system/pushSetting")
    fun updatePushSetting(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 反馈意见
     */
    @FormUrlEncoded
    @POST("user/sendFeedBack")
    fun sendFeedBack(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    ///////////////////////////////////////////////////////////////////////////
    // 通用操作
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 文件下载
     */
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /**
     * 获取系统版本信息
     */
    @FormUrlEncoded
    @POST("system/getAndroidVersion")
    fun getUpdateInfo(@Field("version") version: String): Observable<UpdateInfo>

    ///////////////////////////////////////////////////////////////////////////
    // 用户相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 与APP相关的关于我们
     */
    @POST("page/index/aboutus")
    fun getAboutUs(): Observable<AboutUs>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    fun resetPassword(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/signup")
    fun register(@FieldMap map: HashMap<String, Any>): Observable<LoginResult>

    /**
     * 短信发送
     */
    @FormUrlEncoded
    @POST("user/sendTextCode")
    fun sendTextCode(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@FieldMap map: HashMap<String, Any>): Observable<LoginResult>

    /**
     * 平台登陆
     */
    @FormUrlEncoded
    @POST("user/platformLogin")
    fun loginByPlatform(@FieldMap map: HashMap<String, Any>): Observable<LoginResult>

    /**
     * 获取用户信息
     */
    @GET("user/getUserBasicInfo")
    fun getUserInfo(): Observable<UserInfo>

    /**
     * 授权用户更新个人信息
     */
    @FormUrlEncoded
    @POST("user/updateUserInfo")
    fun updateUserInfo(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    ///////////////////////////////////////////////////////////////////////////
    // 服务申请
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 提交申请
     */
    @FormUrlEncoded
    @POST("repair/submit")
    fun applyRepair(@FieldMap map: HashMap<String, Any>): Observable<BaseEntity>

    ///////////////////////////////////////////////////////////////////////////
    // 消息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 最新消息
     */
    @GET("message/getLatestMessage")
    fun getLatestMessage(): Observable<LatestMessages>

    /**
     * 消息记录
     */
    @GET("message/getMessages")
    fun getMessages(@QueryMap map: HashMap<String, Any>): Observable<Messages>

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("message/deleteMessage")
    fun deleteMessage(@Field("message_id") id: String): Observable<BaseEntity>

    /**
     * 未读消息数量
     */
    @GET("message/getUnreadMessageCount")
    fun getUnreadMessageCount(): Observable<UnreadMessageCount>

}
