/*
 * Wraps each server call of the app in a method that builds its request parameters, takes the
 * matching Observable from the shared ApiRepository and subscribes it through the inherited
 * doHttpSubscribe with an HttpObserver built around the caller's OnDataLoadListener. The login and
 * registration observers also store the returned user data in PrefUtils through saveLoginResult,
 * and later calls read it back: resetPassword reads "PHONE" and generateOSSFileName reads
 * "USER_ID". A few methods build their own Rx chains instead. Alipay recharge runs the payment SDK
 * on the io scheduler, the image uploads call App.OSS_CLIENT.putObject, and resetPasswordAndLogin
 * chains a reset into a login. Instances come from get, one per LifecycleOwner, while the API
 * repository object is shared.
 */
package com.zallevan.zccity.repository

import android.arch.lifecycle.LifecycleOwner
import android.os.Build
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telbelix.base.network.HttpObserver
import com.telbelix.base.network.MVPRepository
import com.telbelix.base.network.OnDataLoadListener
import com.telbelix.base.network.transformer.LifecycleTransformer
import com.telbelix.base.network.transformer.SchedulerTransformer
import com.telbelix.base.util.AppUtils
import com.telbelix.base.util.CollectionUtils
import com.telbelix.base.util.FileUtils
import com.telbelix.base.util.PrefUtils
import com.telbelix.base.util.ToastUtils
import com.zallevan.zccity.App
import com.zallevan.zccity.constant.VerifyCodeType
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.OSSUploadResult
import com.zallevan.zccity.entity.home.HomeData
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
import com.zallevan.zccity.entity.recruitment.PostRecruitmentRequest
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
import com.zallevan.zccity.entity.user.AlipayResult
import com.zallevan.zccity.entity.user.BindInfo
import com.zallevan.zccity.entity.user.LoginResult
import com.zallevan.zccity.entity.user.RechargeInfo
import com.zallevan.zccity.entity.user.UserInfo
import com.zallevan.zccity.receiver.AuthFailedReceiver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

/**
 * 数据仓库统一管理
 */
class RepositoryManager private constructor(lifecycleOwner: LifecycleOwner) :
    MVPRepository(lifecycleOwner) {

    companion object {
        /**
         * Builds a fresh repository on every call rather than caching one. Each lifecycle owner
         * therefore gets its own instance, while all instances share API_REPOSITORY below.
         */
        fun get(lifecycleOwner: LifecycleOwner): RepositoryManager {
            return RepositoryManager(lifecycleOwner)
        }

        /**
         * A single ApiRepository.instance is held in the companion, so every RepositoryManager
         * sends its requests through the same object.
         */
        val API_REPOSITORY = ApiRepository.instance
    }

    /**
     *      HOME REPOSITORY
     */

    /**
     * 获取首页数据
     */
    fun getHomeData(listener: OnDataLoadListener<HomeData>) {
        // Requests without parameters pass the API observable straight to doHttpSubscribe, with an
        // HttpObserver wrapping the listener that receives the typed result.
        doHttpSubscribe(API_REPOSITORY.getHomeData(), HttpObserver(listener))
    }

    /**
     *      PERSONAL REPOSITORY
     */

    /**
     * 获取账单列表
     */
    fun getBillList(curPage: Int, pageSize: Int, listener: OnDataLoadListener<BillList>) {
        // The paging keys are "curpage" and "pagesize". The other list requests below use the same
        // pair, passing the caller's values through unchanged.
        val params = HashMap<String, Any>(2)
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        doHttpSubscribe(API_REPOSITORY.getBillList(params), HttpObserver(listener))
    }

    /**
     * 充值请求
     * @param rechargeWay 充值方式
     * @param amount 充值金额
     */
    fun recharge(amount: String, rechargeWay: String, listener: OnDataLoadListener<RechargeInfo>) {
        // The amount stays a String and is handed to the API together with the chosen recharge
        // way. The RechargeInfo result goes to the observer without further processing.
        doHttpSubscribe(
            API_REPOSITORY.recharge(amount, rechargeWay),
            HttpObserver(listener)
        )
    }

    /**
     * 支付宝充值
     */
    fun rechargeByAlipay(
        info: String,
        payTask: PayTask,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // Every step runs on the io scheduler. The order string is URL-decoded as UTF-8, passed to
        // payTask.payV2 with true as its second argument, and the returned value is wrapped in
        // AlipayResult before it is turned into a BaseEntity.
        val observable: Observable<BaseEntity> = Observable.just(info)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { s ->
                return@map URLDecoder.decode(s, "UTF-8")
            }
            .map { s ->
                return@map payTask.payV2(s, true)
            }
            .map { result ->
                return@map AlipayResult(result)
            }
            .map { result ->
                val baseEntity = BaseEntity()
                // Only a resultStatus equal to "9000" maps to code 200 and the success message.
                // Any other string, or null, gives code 400 and the failure message, because the
                // comparison is made from the literal side.
                baseEntity.code = if ("9000" == result.resultStatus) 200 else 400
                baseEntity.message =
                    if ("9000" == result.resultStatus) "支付成功" else "支付失败"
                return@map baseEntity
            }
        doHttpSubscribe(observable, HttpObserver(listener))
    }

    /**
     *      USER REPOSITORY
     */

    /**
     * 发送验证码
     */
    fun sendVerifyCode(
        mobile: String,
        type: VerifyCodeType,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // The verification type is sent through its value property, not as the enum constant
        // itself.
        val params = HashMap<String, Any>(2)
        params["mobile"] = mobile
        params["type"] = type.value
        doHttpSubscribe(API_REPOSITORY.sendTextCode(params), HttpObserver(listener))
    }

    /**
     * 三方平台注册
     */
    fun registerByPlatform(
        name: String,
        mobile: String,
        password: String,
        openId: String,
        avatar: String,
        textCode: String,
        listener: OnDataLoadListener<LoginResult>
    ) {
        val params = HashMap<String, Any>()
        params["name"] = name
        params["mobile"] = mobile
        params["password"] = password
        params["openid"] = openId
        // The platform key is fixed to this literal here, whereas loginByPlatform sends whatever
        // platform string the caller supplies.
        params["platform"] = "weixin"
        params["avatar"] = avatar
        params["dev_type"] = "android"
        params["text_code"] = textCode
        // dev_token is read from preferences under "PUSH_DEV_TOKEN", and dev_os is the Android
        // release string. The same three device fields go with every login and registration
        // request in this class.
        params["dev_token"] = PrefUtils.getString("PUSH_DEV_TOKEN")
        params["dev_os"] = Build.VERSION.RELEASE
        doHttpSubscribe(API_REPOSITORY.register(params), object : HttpObserver<LoginResult>(listener) {
            override fun onNext(data: LoginResult) {
                // super.onNext runs first. Then the mobile the user entered is copied onto the
                // result, so that saveLoginResult stores it under "PHONE".
                super.onNext(data)
                data.mobile = mobile
                saveLoginResult(data)
            }
        })
    }

    /**
     * 注册
     */
    fun register(
        name: String,
        mobile: String,
        password: String,
        textCode: String,
        listener: OnDataLoadListener<LoginResult>
    ) {
        // Takes the same parameters as registerByPlatform except openid, platform and avatar. On
        // success it likewise stores the login result together with the entered mobile.
        val params = HashMap<String, Any>(7)
        params["name"] = name
        params["mobile"] = mobile
        params["password"] = password
        params["dev_type"] = "android"
        params["text_code"] = textCode
        params["dev_token"] = PrefUtils.getString("PUSH_DEV_TOKEN")
        params["dev_os"] = Build.VERSION.RELEASE
        doHttpSubscribe(API_REPOSITORY.register(params), object : HttpObserver<LoginResult>(listener) {
            override fun onNext(data: LoginResult) {
                super.onNext(data)
                data.mobile = mobile
                saveLoginResult(data)
            }
        })
    }

    /**
     * 重置密码并登录
     */
    fun resetPasswordAndLogin(
        mobile: String,
        newPassword: String,
        textCode: String,
        listener: OnDataLoadListener<LoginResult>
    ) {
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["text_code"] = textCode
        // The new password goes under both "newPassword" and "password", so this one map can serve
        // the reset request and the login request chained after it.
        params["newPassword"] = newPassword
        params["password"] = newPassword
        params["dev_type"] = "android"
        params["dev_token"] = PrefUtils.getString("PUSH_DEV_TOKEN")
        params["dev_os"] = Build.VERSION.RELEASE
        val observer = object : HttpObserver<LoginResult>(listener) {
            override fun onNext(data: LoginResult) {
                super.onNext(data)
                data.mobile = mobile
                saveLoginResult(data)
            }
        }
        // The login call is made inside flatMap only after the reset emits. If the reset fails,
        // the error flows down and no login is sent. The observer receives the login result, which
        // saveLoginResult stores just as in login.
        API_REPOSITORY.resetPassword(params)
            .compose(obtainTransformer())
            .observeOn(Schedulers.io())
            .flatMap { API_REPOSITORY.login(params) }
            .compose(obtainTransformer(observer))
            .subscribe(observer)
    }

    /**
     * 重置密码
     */
    fun resetPassword(
        newPassword: String,
        textCode: String,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        val params = HashMap<String, Any>()
        // The mobile comes from the "PHONE" preference that saveLoginResult wrote at the last
        // login or registration, so this request depends on one of those having run first.
        params["mobile"] = PrefUtils.getString("PHONE")
        params["text_code"] = textCode
        params["newPassword"] = newPassword
        doHttpSubscribe(API_REPOSITORY.resetPassword(params), HttpObserver(listener))
    }

    /**
     * 登录
     */
    fun login(
        mobile: String,
        password: String,
        listener: OnDataLoadListener<LoginResult>
    ) {
        val params = HashMap<String, Any>(5)
        params["mobile"] = mobile
        params["password"] = password
        params["dev_type"] = "android"
        params["dev_token"] = PrefUtils.getString("PUSH_DEV_TOKEN")
        params["dev_os"] = Build.VERSION.RELEASE
        doHttpSubscribe(
            API_REPOSITORY.login(params),
            object : HttpObserver<LoginResult>(listener) {
                override fun onNext(data: LoginResult) {
                    super.onNext(data)
                    // Copying the entered mobile onto the result before saving means "PHONE" holds
                    // the number typed at login, not whatever the server sends back.
                    data.mobile = mobile
                    saveLoginResult(data)
                }
            })
    }

    /**
     * 三方登录
     */
    fun loginByPlatform(
        openId: String,
        platform: String,
        listener: OnDataLoadListener<LoginResult>
    ) {
        val params = HashMap<String, Any>(5)
        params["openid"] = openId
        params["platform"] = platform
        params["dev_type"] = "android"
        params["dev_token"] = PrefUtils.getString("PUSH_DEV_TOKEN")
        params["dev_os"] = Build.VERSION.RELEASE
        doHttpSubscribe(
            API_REPOSITORY.loginByPlatform(params),
            object : HttpObserver<LoginResult>(listener) {
                override fun onNext(data: LoginResult) {
                    super.onNext(data)
                    // Unlike the other login paths, no mobile is copied in here, so "PHONE" gets
                    // whatever mobile the server's LoginResult carries.
                    saveLoginResult(data)
                }
            })
    }

    /**
     * 保存登录信息
     */
    private fun saveLoginResult(loginResult: LoginResult) {
        // Five preference keys are written in turn, and AuthFailedReceiver.loginSuccess is called
        // only after all of them, so the new token and user id are already stored when it runs.
        // Other methods in this class read these keys back: "PHONE" in resetPassword and "USER_ID"
        // in generateOSSFileName.
        PrefUtils.updateSp("USER_ID", loginResult.user_id)
        PrefUtils.updateSp("TOKEN", loginResult.api_token)
        PrefUtils.updateSp("AVATAR", loginResult.avatar)
        PrefUtils.updateSp("USERNAME", loginResult.nickname)
        PrefUtils.updateSp("PHONE", loginResult.mobile)
        AuthFailedReceiver.loginSuccess()
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(listener: OnDataLoadListener<UserInfo>) {
        doHttpSubscribe(API_REPOSITORY.getUserInfo(), HttpObserver(listener))
    }

    /**
     *      MESSAGE REPOSITORY
     */

    /**
     * 获取未读消息数量
     */
    fun getUnreadMessageCount(listener: OnDataLoadListener<UnreadMessageCount>) {
        doHttpSubscribe(API_REPOSITORY.getUnreadMessageCount(), HttpObserver(listener))
    }

    /**
     *      NEWS REPOSITORY
     */

    /**
     * 获取咨讯分类
     */
    fun getNewsCategory(listener: OnDataLoadListener<CategoryList>) {
        doHttpSubscribe(API_REPOSITORY.getNewsCategory(), HttpObserver(listener))
    }

    /**
     * 查询资讯列表
     */
    fun getNewsList(
        keywords: String,
        curPage: Int,
        pageSize: Int,
        isRecommended: Boolean?,
        categoryId: Int,
        listener: OnDataLoadListener<NewsList>
    ) {
        val params = HashMap<String, Any>(5)
        params["keywords"] = keywords
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        // When isRecommended is null the key is left out entirely. True sends 1 and false sends 0.
        // category_id, by contrast, is always sent.
        if (isRecommended != null) {
            params["is_recommended"] = if (isRecommended) 1 else 0
        }
        params["category_id"] = categoryId
        doHttpSubscribe(API_REPOSITORY.getNews(params), HttpObserver(listener))
    }

    /**
     * 获取资讯详情
     */
    fun getNewsDetail(newsId: Int, listener: OnDataLoadListener<NewsDetail>) {
        doHttpSubscribe(API_REPOSITORY.getNewsDetail(newsId), HttpObserver(listener))
    }

    /**
     *      RECRUITMENT REPOSITORY
     */
    /**
     * 人才招聘列表
     */
    fun getRecruitmentList(
        curPage: Int,
        pageSize: Int,
        status: Int,
        listener: OnDataLoadListener<RecruitmentList>
    ) {
        val params = HashMap<String, Any>(3)
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        params["status"] = status
        doHttpSubscribe(API_REPOSITORY.getRecruitmentList(params), HttpObserver(listener))
    }

    /**
     * 获取招聘详情
     */
    fun getRecruitmentDetail(
        recruitmentId: Int,
        listener: OnDataLoadListener<RecruitmentDetail>
    ) {
        doHttpSubscribe(
            API_REPOSITORY.getRecruitmentDetail(recruitmentId),
            HttpObserver(listener)
        )
    }

    /**
     * 发布招聘信息
     */
    fun postRecruitment(
        request: PostRecruitmentRequest,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // The request object is serialized with Gson and parsed back into a map, so its fields
        // become request parameters. In that round trip Gson by default drops null fields and
        // reads every JSON number typed as Any as a Double. An Int field holding 3 therefore
        // arrives as 3.0.
        val gson = Gson()
        val json = gson.toJson(request)
        val params: HashMap<String, Any> = gson.fromJson(json, object :TypeToken<HashMap<String, Any>>(){}.type)
        doHttpSubscribe(API_REPOSITORY.postRecruitment(params), HttpObserver(listener))
    }

    /**
     *      TRAIN REPOSITORY
     */
    /**
     * 获取培训分类
     */
    fun getTrainCategory(listener: OnDataLoadListener<CategoryList>) {
        doHttpSubscribe(API_REPOSITORY.getTrainCategory(), HttpObserver(listener))
    }

    /**
     * 获取培训活动
     */
    fun getTrainList(
        keywords: String,
        curPage: Int,
        pageSize: Int,
        isFree: Boolean?,
        categoryId: Int?,
        listener: OnDataLoadListener<TrainList>
    ) {
        val params = HashMap<String, Any>(5)
        params["keywords"] = keywords
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        // Null filters are left out rather than sent. For example, with isFree = false and
        // categoryId = null the map holds keywords, curpage, pagesize and is_free = 0.
        if (isFree != null) {
            params["is_free"] = if (isFree) 1 else 0
        }
        if (categoryId != null) {
            params["category_id"] = categoryId
        }
        doHttpSubscribe(API_REPOSITORY.getTrainList(params), HttpObserver(listener))
    }

    /**
     * 获取用户培训活动
     */
    fun getUserTrainList(
        curPage: Int,
        pageSize: Int,
        status: Int,
        listener: OnDataLoadListener<TrainList>
    ) {
        val params = HashMap<String, Any>(5)
        params["status"] = status
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        doHttpSubscribe(API_REPOSITORY.getUserTrainList(params), HttpObserver(listener))
    }

    /**
     * 获取培训活动详情
     */
    fun getTrainDetail(
        trainId: Int,
        listener: OnDataLoadListener<TrainDetail>
    ) {
        doHttpSubscribe(API_REPOSITORY.getTrainDetail(trainId), HttpObserver(listener))
    }

    /**
     * 获取培训活动轮播图
     */
    fun getTrainBanner(listener: OnDataLoadListener<TrainBanner>) {
        doHttpSubscribe(API_REPOSITORY.getTrainBanner(), HttpObserver(listener))
    }

    /**
     * 更新用户信息
     * @param pair <字段名，字段值>
     */
    fun updateUserInfo(pair: Pair<String, Any>, listener: OnDataLoadListener<BaseEntity>) {
        // The map holds exactly the one field name and value from the pair, so each call updates a
        // single user field.
        val params = hashMapOf(pair)
        doHttpSubscribe(API_REPOSITORY.updateUserInfo(params), HttpObserver(listener))
    }

    /**
     * 上传图片到 OSS
     * @param filePath 图片路径
     */
    fun uploadImage(
        filePath: String,
        fileName: String = generateOSSFileName(filePath),
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // A blank path shows a toast and returns without calling the listener.
        if (filePath.isBlank()) {
            ToastUtils.showShortSafe("照片路径为空")
            return
        }
        // The bucket is the literal given here, and the object key is fileName, which by default
        // comes from generateOSSFileName.
        val putRequest = PutObjectRequest("sample-bucket", fileName, filePath)
        // putObject is called inside map on the io scheduler, and the chain switches to the main
        // thread only before the observer. The put's own result is discarded. Success is reported
        // as a BaseEntity with code 200 and the object key in message, which is how the caller
        // learns the uploaded name.
        Observable.just(putRequest)
            .compose(LifecycleTransformer(mLifecycleOwnerWeakReference.get()))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                App.OSS_CLIENT.putObject(it)
            }
            .map {
                return@map BaseEntity().apply {
                    code = 200
                    message = fileName
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HttpObserver(listener))
    }

    /**
     * 上传多张图片
     */
    fun uploadImages(
        filePaths: List<String>,
        fileNames: List<String> = generateOssFileNames(filePaths),
        listener: OnDataLoadListener<OSSUploadResult>
    ) {
        val length: Int = CollectionUtils.sizeOf(filePaths)
        // If the two lists differ in size or are empty, the method returns with no upload and no
        // listener call. Both counts come from CollectionUtils.sizeOf.
        if (length != CollectionUtils.sizeOf(fileNames) || length == 0) {
            return
        }
        val puts = ArrayList<PutObjectRequest>()
        // Path i is paired with name i, so the two lists have to be in matching order.
        for (index in filePaths.indices) {
            puts.add(
                PutObjectRequest(
                    "sample-bucket",
                    fileNames[index],
                    filePaths[index]
                )
            )
        }
        val result = OSSUploadResult()
        val observer = HttpObserver(listener)
        // Each put is issued inside flatMap on the io scheduler, in the order of puts. The inner
        // Observable.just emits that put's objectKey at once, so toList collects the keys in input
        // order. A failed put ends the stream with an error and produces no list. For example, two
        // paths with user id 42 give a list such as [42_<t1>.jpg, 42_<t2>.png].
        Observable.fromIterable(puts)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                App.OSS_CLIENT.putObject(it)
                return@flatMap Observable.just(it.objectKey)
            }
            .compose(LifecycleTransformer(mLifecycleOwnerWeakReference.get()))
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .map {
                // The single OSSUploadResult created above receives the collected key list as its
                // fileNames.
                return@map result.apply {
                    this.fileNames = it
                }
            }
            .compose(SchedulerTransformer(observer))
            .subscribe(observer)
    }

    private fun generateOssFileNames(filePaths: List<String>): List<String> {
        val fileNames = ArrayList<String>()
        // Generates one name per path, in the same order, so the default fileNames line up index
        // by index with filePaths.
        filePaths.forEach {
            fileNames.add(generateOSSFileName(it))
        }
        return fileNames
    }

    private fun generateOSSFileName(filePath: String): String {
        // A blank path shows a toast and yields an empty name instead of throwing.
        if (filePath.isBlank()) {
            ToastUtils.showShortSafe("照片路径为空")
            return ""
        }
        val extWithPoint = FileUtils.getFileExtWithPoint(filePath)
        // The extension keeps its dot, and ".png" is used when FileUtils returns a blank one. The
        // name is the stored user id, an underscore, System.nanoTime and the extension. For user
        // id 42 and an extension of ".jpg" this gives something like 42_812345678901.jpg, and two
        // uploads differ whenever their nanoTime readings differ.
        val ext = if (extWithPoint.isBlank()) ".png" else extWithPoint
        return "${PrefUtils.getString("USER_ID")}_${System.nanoTime()}$ext"
    }


    /**
     *      SYSTEM REPOSITORY
     */

    /**
     * 获取推送配置
     */
    fun getPushSetting(listener: OnDataLoadListener<PushSetting>) {
        doHttpSubscribe(API_REPOSITORY.getPushSetting(), HttpObserver(listener))
    }

    /**
     * 更新推送配置
     * @param isOpen 是否启用消息推送
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun updatePushSetting(
        isOpen: Boolean?,
        startTime: String?,
        endTime: String?,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        val params = HashMap<String, Any>(3)
        // Each setting is optional: a null isOpen and null or blank times are left out. If nothing
        // remains, the listener gets onFailed with code "400" and no request is made. For example,
        // isOpen = false, startTime = "" and endTime = "22:00" send only status = 0 and end_time.
        if (isOpen != null) {
            params["status"] = if (isOpen) 1 else 0
        }
        if (!startTime.isNullOrBlank()) {
            params["start_time"] = startTime
        }
        if (!endTime.isNullOrBlank()) {
            params["end_time"] = endTime
        }
        if (params.isEmpty()) {
            listener.onFailed(400.toString(), "数据传入有误")
            return
        }
        doHttpSubscribe(API_REPOSITORY.updatePushSetting(params), HttpObserver(listener))
    }

    /**
     * 检查更新
     */
    fun getUpdateInfo(listener: OnDataLoadListener<UpdateInfo>) {
        // The installed app version from AppUtils is the only value sent with the update check.
        doHttpSubscribe(
            API_REPOSITORY.getUpdateInfo(AppUtils.getAppVersion()),
            HttpObserver(listener)
        )
    }

    /**
     * 获取平台绑定信息
     */
    fun getPlatformBindInfo(listener: OnDataLoadListener<BindInfo>) {
        doHttpSubscribe(API_REPOSITORY.getBindInfo(), HttpObserver(listener))
    }

    /**
     * 设置支付密码
     */
    fun setPayPassword(password: String, listener: OnDataLoadListener<BaseEntity>) {
        val observer = object : HttpObserver<BaseEntity>(listener) {
            // The "HAVE_PAY_PASSWORD" flag is set before super.onNext, so it is already true when
            // the result is passed on.
            override fun onNext(data: BaseEntity) {
                PrefUtils.updateSp("HAVE_PAY_PASSWORD", true)
                super.onNext(data)
            }
        }
        doHttpSubscribe(API_REPOSITORY.setPayPassword(password), observer)
    }


    /**
     * 尝试购买商品
     */
    fun tryBuyGood(password: String, price: Double, listener: OnDataLoadListener<BaseEntity>) {
        // The pay password and price go to the API unchanged, with no local check here.
        doHttpSubscribe(API_REPOSITORY.tryBuyGood(password, price), HttpObserver(listener))
    }

    /**
     * 查询是否设置密码
     */
    fun queryHasPayPassword(listener: OnDataLoadListener<HavePayPasswordResult>) {
        val observer = object : HttpObserver<HavePayPasswordResult>(listener) {
            override fun onNext(data: HavePayPasswordResult) {
                // Only status 1 stores true, and any other status stores false. The preference is
                // updated before super.onNext, so it already matches the server's answer when the
                // result is passed on.
                PrefUtils.updateSp("HAVE_PAY_PASSWORD", data.status == 1)
                super.onNext(data)
            }
        }
        doHttpSubscribe(API_REPOSITORY.queryHasPayPassword(), observer)
    }

    /**
     * 培训活动报名
     */
    fun applyTrain(
        name: String,
        phone: String,
        trainId: Int,
        company: String? = null,
        position: String? = null,
        payPassword: String? = null,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        val params = HashMap<String, Any>(6)
        params["name"] = name
        params["mobile"] = phone
        params["train_id"] = trainId
        // Each optional field is added only when it is non-null, so an empty string is still sent
        // as a value.
        if (position != null) {
            params["position"] = position
        }
        if (company != null) {
            params["company"] = company
        }
        if (payPassword != null) {
            params["payPassword"] = payPassword
        }
        doHttpSubscribe(API_REPOSITORY.applyTrain(params), HttpObserver(listener))
    }

    /**
     * 获取系统消息
     */
    fun getMessages(curPage: Int, pageSize: Int, listener: OnDataLoadListener<Messages>) {
        val params = HashMap<String, Any>(2)
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        doHttpSubscribe(API_REPOSITORY.getMessages(params), HttpObserver(listener))
    }

    /**
     * 获取培训活动订单详情
     */
    fun getTrainOrderDetail(orderId: Int, listener: OnDataLoadListener<TrainOrderDetail>) {
        doHttpSubscribe(API_REPOSITORY.getTrainOrderDetail(orderId), HttpObserver(listener))
    }

    /**
     * 获取服务器分类列表
     */
    fun getServerCategory(typeId: Int, listener: OnDataLoadListener<CategoryList>) {
        // typeId is passed to the API as a single argument rather than inside a parameter map.
        doHttpSubscribe(API_REPOSITORY.getServerCategory(typeId), HttpObserver(listener))
    }

    /**
     * 获取服务器服务列表
     */
    fun getServerList(
        keywords: String,
        curPage: Int,
        pageSize: Int,
        typeId: Int,
        categoryId: Int?,
        listener: OnDataLoadListener<ServerList>
    ) {
        val params = HashMap<String, Any>(5)
        params["keywords"] = keywords
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        params["type_id"] = typeId
        // category_id is sent only when one is given, while type_id is always sent.
        if (categoryId != null) {
            params["category_id"] = categoryId
        }
        doHttpSubscribe(API_REPOSITORY.getServerList(params), HttpObserver(listener))
    }

    /**
     * 根据供应商ID获取服务列表
     */
    fun getServerListByProviderId(providerId: Int, listener: OnDataLoadListener<ServerList>) {
        doHttpSubscribe(API_REPOSITORY.getServerListByProviderId(providerId), HttpObserver(listener))
    }

    /**
     * 获取服务类型列表
     */
    fun getServerTypeList(listener: OnDataLoadListener<ServerTypeList>) {
        doHttpSubscribe(API_REPOSITORY.getServerTypeList(), HttpObserver(listener))
    }

    /**
     * 获取服务详情
     * @param serviceId 服务id
     */
    fun getServerDetail(serviceId: Int, listener: OnDataLoadListener<ServerDetail>) {
        doHttpSubscribe(API_REPOSITORY.getServerDetail(serviceId), HttpObserver(listener))
    }

    /**
     * 获取用户服务器订单列表
     */
    fun getServerOrderList(
        curPage: Int,
        pageSize: Int,
        status: Int,
        listener: OnDataLoadListener<ServerOrderList>
    ) {
        val params = HashMap<String, Any>(3)
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        params["status"] = status
        doHttpSubscribe(API_REPOSITORY.getServerOrderList(params), HttpObserver(listener))
    }

    /**
     * 获取用户服务器订单详情
     */
    fun getServerOrderDetail(orderId: Int, listener: OnDataLoadListener<ServerOrderDetail>) {
        doHttpSubscribe(API_REPOSITORY.getServerOrderDetail(orderId), HttpObserver(listener))
    }

    /**
     * 购买服务器
     */
    fun buyServer(
        name: String,
        phone: String,
        serverId: Int,
        company: String? = null,
        mark: String? = null,
        payPassword: String? = null,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // As in applyTrain, the optional company, payPassword and mark are omitted when null, and
        // the service id goes under "service_id".
        val params = HashMap<String, Any>(6)
        params["name"] = name
        params["mobile"] = phone
        params["service_id"] = serverId
        if (company != null) {
            params["company"] = company
        }
        if (payPassword != null) {
            params["payPassword"] = payPassword
        }
        if (mark != null) {
            params["mark"] = mark
        }
        doHttpSubscribe(API_REPOSITORY.buyServer(params), HttpObserver(listener))
    }

    /**
     * 获取人才库列表
     */
    fun getCandidateList(
        curPage: Int,
        pageSize: Int,
        listener: OnDataLoadListener<CandidateList>
    ) {
        val params = HashMap<String, Any>(2)
        params["curpage"] = curPage
        params["pagesize"] = pageSize
        doHttpSubscribe(API_REPOSITORY.getCandidateList(params), HttpObserver(listener))
    }

    /**
     * 获取候选人详情
     * @param talentPoolId 候选人id
     */
    fun getCandidateDetail(talentPoolId: Int, listener: OnDataLoadListener<CandidateDetail>) {
        doHttpSubscribe(API_REPOSITORY.getCandidateDetail(talentPoolId), HttpObserver(listener))
    }

    /**
     * 查询用户人才库的有效期限紧急联系人
     */
    fun getCandidateExpContact(
        talentPoolId: Int,
        listener: OnDataLoadListener<CandidateExpContact>
    ) {
        doHttpSubscribe(
            API_REPOSITORY.getCandidateExpContact(talentPoolId),
            HttpObserver(listener)
        )
    }

    /**
     * 获取软件服务器信息
     */
    fun getSoftwareServerInfo(listener: OnDataLoadListener<ServerDetail>) {
        doHttpSubscribe(
            API_REPOSITORY.getSoftwareServerInfo(),
            HttpObserver(listener)
        )
    }

    /**
     * 获取关于我们
     */
    fun getAboutUs(listener: OnDataLoadListener<AboutUs>) {
        doHttpSubscribe(API_REPOSITORY.getAboutUs(), HttpObserver(listener))
    }

    /**
     * 获取区域列表
     */
    fun getDistrictList(listener: OnDataLoadListener<DistrictList>) {
        doHttpSubscribe(API_REPOSITORY.getDistrictList(), HttpObserver(listener))
    }

    /**
     * 申请维修
     */
    fun applyRepair(
        name: String,
        mobile: String,
        roomNumber: String,
        description: String,
        imageNames: List<String>,
        listener: OnDataLoadListener<BaseEntity>
    ) {
        // The four text fields are sent under snake_case keys as given, with no check for blank
        // values.
        val params = HashMap<String, Any>(5).apply {
            this["name"] = name
            this["mobile"] = mobile
            this["room_number"] = roomNumber
            this["description"] = description
            // The names are sent as one comma-separated string in list order, and an empty list
            // gives "".
            this["pictures"] = imageNames.joinToString(",")
        }
        doHttpSubscribe(API_REPOSITORY.applyRepair(params), HttpObserver(listener))
    }

}
