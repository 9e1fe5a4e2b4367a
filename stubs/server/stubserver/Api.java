// Stands in for the app's REST backend (api.service.example/ver100): every answer is computed from in-memory state seeded by seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 接口逻辑：数据全部放在内存里（启动时从 seed.json 读入），每个请求都由这些数据算出结果。
 * 表（seed 里的数组）按时间从旧到新排列，列表接口都按从新到旧返回。
 */
class Api {

    /** 业务失败：HTTP 仍是 200，body 的 code 取这里的值 */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 新用户（和 seed 里缺省的用户字段）的初始值 */
    private static final String USER_DEFAULTS = "{nickname:'',avatar:'',sex:'',pay_password:'',balance:0,recharged:0,"
            + "is_member:0,vip_name:'',vip_level:0,push_status:1,push_start:'08:00:00',push_end:'22:00:00',weixin:''}";

    private final JsonObject mDb;
    private final Map<String, Integer> mTokens = new HashMap<>();
    /** 短信验证码，键为 "手机号#type" */
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mLastCodes = new HashMap<>();
    /** OSS 对象，键为 object key */
    private final Map<String, byte[]> mObjects = new HashMap<>();
    private final Random mRandom = new Random();
    private Map<String, String> mParams;
    private String mToken;

    Api(JsonObject seed) {
        mDb = seed;
        JsonObject defaults = new com.google.gson.JsonParser().parse(USER_DEFAULTS).getAsJsonObject();
        for (JsonElement u : table("users")) {
            for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
                if (!u.getAsJsonObject().has(e.getKey())) u.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        }
        mDb.add("userDefaults", defaults);
    }

    synchronized String lastCode(String mobile) {
        return mLastCodes.get(mobile);
    }

    synchronized void putObject(String key, byte[] data) {
        mObjects.put(key, data);
    }

    synchronized byte[] getObject(String key) {
        return mObjects.get(key);
    }

    /** 升级包下载：只认 seed 里 app.fileName 这一个文件 */
    synchronized byte[] download(String name) {
        JsonObject app = mDb.getAsJsonObject("app");
        return name.equals(st(app, "fileName")) ? st(app, "fileText").getBytes(StandardCharsets.UTF_8) : null;
    }

    /**
     * 处理一个接口请求
     * @param path ver100/ 之后的路径
     * @return code/message 之外的字段
     */
    synchronized JsonObject handle(String path, Map<String, String> params, String token) {
        mParams = params;
        mToken = token;
        JsonObject r = new JsonObject();
        JsonObject u;
        switch (path) {
            //首页、新闻
            case "home":
                r.add("bannerList", banners("homeBanners"));
                r.add("newsList", views(first(rows("news", o -> true), 5), this::newsView));
                r.add("trainList", views(first(rows("trains", o -> true), 5), this::trainView));
                return r;
            case "news": {
                int category = i("category_id");
                boolean recommended = i("is_recommended") == 1;
                return page(rows("news", o -> (category <= 0 || in(o, "category_id") == category)
                        && (!recommended || in(o, "is_recommended") == 1) && kw(o, "title", "summary")), "newsList", this::newsView);
            }
            case "news/category":
                return categories(rows("newsCategories", o -> true));
            case "news/detail":
                return newsView(row("news", "news_id", i("news_id")));
            //人力招聘
            case "talent/submit":
                u = me();
                JsonObject post = add("posts", "talent_id", fields("name", "mobile", "position", "education", "major", "age",
                        "work_experience", "work_area", "description", "salary", "people_num", "sex", "mark"));
                post.addProperty("user_id", uid(u));
                post.addProperty("status", 0);
                message(u, "您发布的招聘需求「" + st(post, "position") + "」已提交，招聘进行中。");
                return r;
            case "talent": {
                int owner = uid(me()), status = i("status");
                return page(rows("posts", o -> in(o, "user_id") == owner && in(o, "status") == status), "recruitmentList", JsonObject::deepCopy);
            }
            case "talent/detail":
                return own(row("posts", "talent_id", i("talent_id"))).deepCopy();
            case "talent/getDistrictList":
                r.add("districtList", mDb.get("districts").deepCopy());
                return r;
            case "talent/pool":
                return page(rows("talentPool", o -> true), "talentPoolList", this::candidateView);
            case "talent/poolInfo":
                return candidateView(row("talentPool", "talent_pool_id", i("talent_pool_id")));
            case "talent/poolLinkInfo": {
                u = me();
                JsonObject c = row("talentPool", "talent_pool_id", i("talent_pool_id"));
                if (in(u, "is_member") != 1) throw new Fail(400, "开通会员后可查看联系方式");
                r.addProperty("work_experience", st(c, "work_experience"));
                r.addProperty("link", st(c, "link"));
                return r;
            }
            //职工培训
            case "train/banner":
                r.add("bannerList", banners("trainBanners"));
                return r;
            case "train/category":
                return categories(rows("trainCategories", o -> true));
            case "train": {
                int category = i("category_id");
                boolean free = i("is_free") == 1;
                return page(rows("trains", o -> (category <= 0 || in(o, "category_id") == category)
                        && (!free || in(o, "is_charge") == 0) && kw(o, "title", "summary")), "trainList", this::trainView);
            }
            case "train/detail":
                return trainView(row("trains", "train_id", i("train_id")));
            case "train/apply":
                applyTrain(me(), row("trains", "train_id", i("train_id")));
                return r;
            case "train/getUserTrainOrderList": {
                int owner = uid(me()), status = i("status");
                return page(rows("trainOrders", o -> in(o, "user_id") == owner
                        && in(trainOrderView(o), "status") == status), "trainOrderList", this::trainOrderView);
            }
            case "train/getUserTrainOrderInfo":
                return trainOrderView(own(row("trainOrders", "train_order_id", i("train_order_id"))));
            //在线服务
            case "service/category": {
                int type = i("type_id");
                return categories(rows("serviceCategories", o -> in(o, "type_id") == type));
            }
            case "service": {
                int type = i("type_id");
                int category = i("category_id");
                return page(rows("services", o -> in(o, "type_id") == type && (category <= 0 || in(o, "category_id") == category)
                        && kw(o, "title", "summary")), "serviceList", this::serviceView);
            }
            case "service/getProviderServiceList": {
                JsonObject provider = row("providers", "provider_id", i("provider_id"));
                r = page(rows("services", o -> in(o, "provider_id") == in(provider, "provider_id")), "serviceList", this::serviceView);
                r.add("providerInfo", provider.deepCopy());
                return r;
            }
            case "service/detail":
                return serviceView(row("services", "service_id", i("service_id")));
            case "service/createOrder":
                createServiceOrder(me(), row("services", "service_id", i("service_id")));
                return r;
            case "service/getUserServiceOrderList": {
                //列表的 status 1/2/3 对应订单的 0/1/2
                int owner = uid(me()), status = i("status") - 1;
                return page(rows("serviceOrders", o -> in(o, "user_id") == owner && in(o, "status") == status),
                        "serviceOrderList", this::serviceOrderView);
            }
            case "service/getUserServiceOrderInfo":
                return serviceOrderView(own(row("serviceOrders", "service_order_id", i("service_order_id"))));
            case "service/type":
                r.add("typeList", mDb.get("serviceTypes").deepCopy());
                return r;
            case "service/buguanjia":
                return serviceView(row("services", "service_id", mDb.get("softwareServiceId").getAsInt()));
            //平台账户、钱包
            case "user/platformBindInfo": {
                JsonObject bind = new JsonObject();
                bind.addProperty("platform", "weixin");
                bind.addProperty("isBind", st(me(), "weixin").isEmpty() ? 0 : 1);
                JsonArray list = new JsonArray();
                list.add(bind);
                r.add("bindInfo", list);
                return r;
            }
            case "user/bindPlatform": {
                u = me();
                String platform = s("platform").isEmpty() ? "weixin" : s("platform");
                JsonObject other = byField(platform, s("openid"));
                if (s("openid").isEmpty() || other != null && other != u) throw new Fail(400, "该账号已绑定其他用户");
                u.addProperty(platform, s("openid"));
                return r;
            }
            case "user/cancelPlatform":
                me().addProperty(s("platform").isEmpty() ? "weixin" : s("platform"), "");
                return r;
            case "account/getAccountFlowList": {
                int owner = uid(me());
                return page(rows("bills", o -> in(o, "user_id") == owner), "afList", JsonObject::deepCopy);
            }
            case "account/recharge":
                r.addProperty("info", recharge(me(), d("amount"), s("payment")));
                return r;
            //支付密码、设置
            case "user/judgePayPassword":
                r.addProperty("status", st(me(), "pay_password").isEmpty() ? 0 : 1);
                return r;
            case "user/setPayPassword":
                u = me();
                if (!s("payPassword").matches("\\d{6}")) throw new Fail(422, "支付密码须为6位数字");
                u.addProperty("pay_password", s("payPassword"));
                return r;
            case "user/verPayPassword":
                u = me();
                if (s("total_price").isEmpty()) throw new Fail(422, "缺少金额");
                checkPay(u, s("payPassword"), d("total_price"));
                return r;
            case "system/getPushSettingInfo":
                u = me();
                r.add("push_status", u.get("push_status"));
                r.add("push_start", u.get("push_start"));
                r.add("push_end", u.get("push_end"));
                return r;
            case "system/pushSetting":
                u = me();
                if (mParams.containsKey("status")) u.addProperty("push_status", i("status"));
                if (mParams.containsKey("start_time")) u.addProperty("push_start", s("start_time"));
                if (mParams.containsKey("end_time")) u.addProperty("push_end", s("end_time"));
                return r;
            case "user/sendFeedBack":
                u = me();
                if (s("content").trim().isEmpty()) throw new Fail(422, "请填写反馈内容");
                add("feedback", "feedback_id", fields("content", "contact")).addProperty("user_id", uid(u));
                return r;
            case "system/getAndroidVersion": {
                JsonObject app = mDb.getAsJsonObject("app");
                //有新版本时 needUpdate 为 1 并给出下载地址
                boolean newer = compareVersion(st(app, "latestVersion"), s("version")) > 0;
                r.addProperty("latestVersion", st(app, "latestVersion"));
                r.addProperty("needUpdate", newer ? 1 : 0);
                r.addProperty("url", newer ? "download/" + st(app, "fileName") : "");
                return r;
            }
            case "page/index/aboutus":
                r.add("content", mDb.get("aboutUs"));
                return r;
            //用户
            case "user/sendTextCode": {
                if (!s("mobile").matches("1\\d{10}")) throw new Fail(422, "手机号格式不正确");
                String code = String.format("%06d", mRandom.nextInt(1000000));
                mCodes.put(s("mobile") + "#" + s("type"), code);
                mLastCodes.put(s("mobile"), code);
                // No text message is sent here, unlike a backend that delivers the code to the
                // phone by SMS; the code only goes to standard output and into mLastCodes, where
                // lastCode(mobile) reads it back.
                System.out.println("SMS code for " + s("mobile") + ": " + code);
                return r;
            }
            case "user/signup":
                return signup();
            case "user/login":
                u = byMobile(s("mobile"));
                if (!st(u, "password").equals(s("password"))) throw new Fail(400, "密码错误");
                return login(u);
            case "user/platformLogin":
                u = byField(s("platform").isEmpty() ? "weixin" : s("platform"), s("openid"));
                if (u == null || s("openid").isEmpty()) throw new Fail(404, "该微信未绑定账号");
                return login(u);
            case "user/resetPassword":
                u = byMobile(s("mobile"));
                if (s("newPassword").length() < 6 || s("newPassword").length() > 15) throw new Fail(422, "密码长度为6-15位");
                useCode(s("mobile"), s("text_code"));
                u.addProperty("password", s("newPassword"));
                return r;
            case "user/getUserBasicInfo":
                return userInfo(me());
            case "user/updateUserInfo":
                u = me();
                if (mParams.containsKey("avatar")) {
                    u.addProperty("avatar", stored(s("avatar")));
                } else {
                    String name = (mParams.containsKey("nickname") ? s("nickname") : s("name")).trim();
                    if (name.isEmpty() || name.length() > 15) throw new Fail(422, "昵称长度为1-15个字");
                    u.addProperty("nickname", name);
                }
                return r;
            //报修
            case "repair/submit": {
                u = me();
                JsonArray pictures = new JsonArray();
                for (String key : s("pictures").split(",")) {
                    if (!key.isEmpty()) pictures.add(stored(key));
                }
                if (pictures.size() == 0) throw new Fail(422, "请上传图片");
                JsonObject repair = add("repairs", "repair_id", fields("name", "mobile", "room_number", "description"));
                repair.addProperty("user_id", uid(u));
                repair.add("pictures", pictures);
                repair.addProperty("status", 0);
                message(u, "您的报修申请（" + st(repair, "room_number") + "）已提交，我们会尽快安排维修。");
                return r;
            }
            //消息
            case "message/getLatestMessage": {
                int owner = uid(me());
                r.add("messageList", views(first(rows("messages", o -> in(o, "user_id") == owner), 5), JsonObject::deepCopy));
                return r;
            }
            case "message/getMessages": {
                //取到的消息记为已读
                int owner = uid(me());
                return page(rows("messages", o -> in(o, "user_id") == owner), "messageList", o -> {
                    o.addProperty("is_read", 1);
                    return o.deepCopy();
                });
            }
            case "message/deleteMessage":
                table("messages").remove(own(row("messages", "message_id", i("message_id"))));
                return r;
            case "message/getUnreadMessageCount": {
                int owner = uid(me());
                int count = rows("messages", o -> in(o, "user_id") == owner && in(o, "is_read") == 0).size();
                r.addProperty("count", count);
                r.addProperty("unread_count", count);
                return r;
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务
    ///////////////////////////////////////////////////////////////////////////

    private JsonObject signup() {
        if (!s("mobile").matches("1\\d{10}")) throw new Fail(422, "手机号格式不正确");
        if (find("users", o -> st(o, "mobile").equals(s("mobile"))) != null) throw new Fail(400, "该手机号已注册");
        if (s("password").length() < 6 || s("password").length() > 15) throw new Fail(422, "密码长度为6-15位");
        String platform = s("platform").isEmpty() ? "weixin" : s("platform");
        if (!s("openid").isEmpty() && byField(platform, s("openid")) != null) throw new Fail(400, "该微信已绑定其他账号");
        useCode(s("mobile"), s("text_code"));
        JsonObject u = mDb.getAsJsonObject("userDefaults").deepCopy();
        u.addProperty("mobile", s("mobile"));
        u.addProperty("password", s("password"));
        u.addProperty("nickname", s("name").isEmpty() ? s("mobile") : s("name"));
        u.addProperty("avatar", s("avatar"));
        if (!s("openid").isEmpty()) u.addProperty(platform, s("openid"));
        return login(add("users", "user_id", u));
    }

    private JsonObject login(JsonObject u) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(System.nanoTime());
        //一个账号只有一个会话：新发的 token 让这个账号以前的 token 失效
        mTokens.values().removeIf(id -> id == uid(u));
        mTokens.put(token, uid(u));
        for (String key : new String[]{"dev_type", "dev_token", "dev_os"}) {
            if (mParams.containsKey(key)) u.addProperty(key, s(key));
        }
        JsonObject r = copy(u, "user_id", "nickname", "mobile", "avatar", "sex");
        r.addProperty("api_token", token);
        return r;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject r = copy(u, "user_id", "nickname", "avatar", "mobile", "balance", "is_member", "vip_name", "vip_level");
        r.addProperty("trainOrder", rows("trainOrders", o -> in(o, "user_id") == uid(u)).size());
        double threshold = mDb.get("memberThreshold").getAsDouble();
        r.addProperty("member_amount", in(u, "is_member") == 1 ? 0 : Math.max(0, money(threshold - db(u, "recharged"))));
        return r;
    }

    private void useCode(String mobile, String code) {
        for (Iterator<Map.Entry<String, String>> it = mCodes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getKey().startsWith(mobile + "#") && e.getValue().equals(code)) {
                it.remove();
                return;
            }
        }
        throw new Fail(400, "验证码错误");
    }

    /** 先验支付密码（401），再看余额（400） */
    private void checkPay(JsonObject u, String payPassword, double amount) {
        if (st(u, "pay_password").isEmpty()) throw new Fail(422, "请先设置支付密码");
        if (!st(u, "pay_password").equals(payPassword)) throw new Fail(401, "支付密码错误");
        if (db(u, "balance") < amount) throw new Fail(400, "余额不足");
    }

    /** 从钱包扣款并记一笔支出账单 */
    private void pay(JsonObject u, double amount, String name, String category) {
        checkPay(u, s("payPassword"), amount);
        u.addProperty("balance", money(db(u, "balance") - amount));
        JsonObject bill = add("bills", "bill_id", new JsonObject());
        bill.addProperty("sn", "B" + stamp() + in(bill, "bill_id"));
        bill.addProperty("user_id", uid(u));
        bill.addProperty("name", name);
        bill.addProperty("category", category);
        bill.addProperty("type", "outflow");
        bill.addProperty("amount", amount);
    }

    private void applyTrain(JsonObject u, JsonObject train) {
        double fee = in(train, "is_charge") == 1 ? db(train, "apply_fee") : 0;
        if (fee > 0) pay(u, fee, st(train, "title"), "train");
        JsonObject o = add("trainOrders", "train_order_id", fields("name", "mobile", "company", "position"));
        fillOrder(o, u, "T" + in(o, "train_order_id"), fee);
        o.add("train_id", train.get("train_id"));
        train.addProperty("apply_num", in(train, "apply_num") + 1);
        message(u, "您已成功报名培训「" + st(train, "title") + "」，签到码 " + st(o, "charge_code") + "。");
    }

    private void createServiceOrder(JsonObject u, JsonObject service) {
        double price = db(service, "member_amount");
        if (price > 0) pay(u, price, st(service, "title"), "service");
        JsonObject o = add("serviceOrders", "service_order_id", fields("name", "mobile", "company", "mark"));
        fillOrder(o, u, "S" + in(o, "service_order_id"), price);
        o.add("service_id", service.get("service_id"));
        o.addProperty("status", 0);
        service.addProperty("buy_num", in(service, "buy_num") + 1);
        message(u, "您已成功购买服务「" + st(service, "title") + "」，订单号 " + st(o, "order_sn") + "。");
    }

    private void fillOrder(JsonObject o, JsonObject u, String sn, double amount) {
        o.addProperty("user_id", uid(u));
        o.addProperty("order_sn", sn + stamp());
        o.addProperty("charge_code", String.format("%08d", mRandom.nextInt(100000000)));
        o.addProperty("payment", amount > 0 ? "wallet" : "");
        o.addProperty("amount", amount);
    }

    /** 生成待支付的充值单，返回支付宝 app 支付的订单串；支付结果不会回到这里，所以不入账 */
    private String recharge(JsonObject u, double amount, String payment) {
        if (!(amount > 0)) throw new Fail(422, "请输入正确的充值金额");
        JsonObject o = add("recharges", "recharge_id", new JsonObject());
        String sn = "R" + stamp() + in(o, "recharge_id");
        o.addProperty("sn", sn);
        o.addProperty("user_id", uid(u));
        o.addProperty("amount", money(amount));
        o.addProperty("payment", payment);
        o.addProperty("status", 0);
        String biz = "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"钱包充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // Alipay expects an RSA2 signature over the order parameters when sign_type is RSA2. Here
        // app_id is fixed and sign is only the hex of biz's Java hashCode, so Alipay would reject
        // this string and no real payment can be made with it.
        return "app_id=stub&biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + encode(now()) + "&version=1.0&sign=" + encode(Integer.toHexString(biz.hashCode()));
    }

    private void message(JsonObject u, String content) {
        JsonObject m = add("messages", "message_id", new JsonObject());
        m.addProperty("user_id", uid(u));
        m.addProperty("title", "系统消息");
        m.addProperty("content", content);
        m.addProperty("is_read", 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视图：把表里的记录连上分类、机构等，补齐客户端要读的字段
    ///////////////////////////////////////////////////////////////////////////

    private JsonObject newsView(JsonObject news) {
        JsonObject r = news.deepCopy();
        r.add("category_title", row("newsCategories", "category_id", in(news, "category_id")).get("category_title"));
        return r;
    }

    private JsonObject trainView(JsonObject train) {
        JsonObject r = train.deepCopy();
        r.add("category_title", row("trainCategories", "category_id", in(train, "category_id")).get("category_title"));
        r.add("provider_name", row("providers", "provider_id", in(train, "provider_id")).get("provider_name"));
        r.addProperty("train_order_id", 0);
        //按培训时间算：开始前 0 未开始，当天 1 进行中，之后 2 已结束
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(st(train, "train_time")).getTime();
        } catch (ParseException e) {
            start = Long.MAX_VALUE;
        }
        long now = System.currentTimeMillis();
        r.addProperty("status", now < start ? 0 : now < start + 24 * 3600 * 1000L ? 1 : 2);
        return r;
    }

    private JsonObject trainOrderView(JsonObject order) {
        return merge(trainView(row("trains", "train_id", in(order, "train_id"))), order);
    }

    private JsonObject serviceView(JsonObject service) {
        JsonObject provider = row("providers", "provider_id", in(service, "provider_id"));
        return merge(service.deepCopy(), copy(provider, "provider_name", "provider_code", "address", "tel", "lat", "lon"));
    }

    private JsonObject serviceOrderView(JsonObject order) {
        return merge(serviceView(row("services", "service_id", in(order, "service_id"))), order);
    }

    /** 人才库的工作经历和联系方式只在 poolLinkInfo 给会员看 */
    private JsonObject candidateView(JsonObject candidate) {
        JsonObject r = candidate.deepCopy();
        r.remove("work_experience");
        r.remove("link");
        return r;
    }

    private JsonArray banners(String table) {
        JsonArray r = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.add("clazz", b.get("class"));
            r.add(b);
        }
        return r;
    }

    private JsonObject categories(List<JsonObject> rows) {
        JsonObject r = new JsonObject();
        r.add("categoryList", views(reversed(rows), o -> copy(o, "category_id", "category_title")));
        return r;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具
    ///////////////////////////////////////////////////////////////////////////

    /** 当前 token 对应的用户，token 缺失或未知时 403 */
    private JsonObject me() {
        Integer id = mToken == null ? null : mTokens.get(mToken);
        if (id == null) throw new Fail(403, "登录已失效，请重新登录");
        return row("users", "user_id", id);
    }

    private JsonObject own(JsonObject record) {
        if (in(record, "user_id") != uid(me())) throw new Fail(404, "数据不存在");
        return record;
    }

    private JsonObject byMobile(String mobile) {
        JsonObject u = find("users", o -> st(o, "mobile").equals(mobile));
        if (u == null) throw new Fail(404, "该手机号未注册");
        return u;
    }

    private JsonObject byField(String key, String value) {
        return value.isEmpty() ? null : find("users", o -> st(o, key).equals(value));
    }

    /** OSS key 须已上传过；完整 URL 原样保留 */
    private String stored(String key) {
        if (!key.contains("://") && !mObjects.containsKey(key)) throw new Fail(422, "文件不存在: " + key);
        return key;
    }

    private JsonArray table(String name) {
        if (!mDb.has(name)) mDb.add(name, new JsonArray());
        return mDb.getAsJsonArray(name);
    }

    /** 符合条件的记录，从新到旧 */
    private List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : table(name)) {
            if (filter.test(e.getAsJsonObject())) r.add(0, e.getAsJsonObject());
        }
        return r;
    }

    private JsonObject find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> r = rows(name, filter);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject row(String name, String idKey, int id) {
        JsonObject r = find(name, o -> in(o, idKey) == id);
        if (r == null) throw new Fail(404, "数据不存在");
        return r;
    }

    /** 新记录：id 取最大值加一，带上创建时间 */
    private JsonObject add(String name, String idKey, JsonObject record) {
        int id = 0;
        for (JsonElement e : table(name)) id = Math.max(id, in(e.getAsJsonObject(), idKey));
        JsonObject r = new JsonObject();
        r.addProperty(idKey, id + 1);
        merge(r, record).addProperty("created_time", now());
        table(name).add(r);
        return r;
    }

    /** 按 curpage/pagesize 分页；没有 pagesize 时一页全给 */
    private JsonObject page(List<JsonObject> rows, String key, Function<JsonObject, JsonObject> view) {
        int size = mParams.containsKey("pagesize") ? Math.max(1, i("pagesize")) : Math.max(1, rows.size());
        int from = (Math.max(1, i("curpage")) - 1) * size;
        JsonObject r = new JsonObject();
        r.add(key, views(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), view));
        r.addProperty("pagecount", (rows.size() + size - 1) / size);
        r.addProperty("curpage", Math.max(1, i("curpage")));
        return r;
    }

    private static JsonArray views(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray r = new JsonArray();
        for (JsonObject o : rows) r.add(view.apply(o));
        return r;
    }

    private static List<JsonObject> first(List<JsonObject> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static List<JsonObject> reversed(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue().deepCopy());
        return to;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String key : keys) r.add(key, from.get(key).deepCopy());
        return r;
    }

    private JsonObject fields(String... keys) {
        JsonObject r = new JsonObject();
        for (String key : keys) r.addProperty(key, s(key));
        return r;
    }

    private boolean kw(JsonObject o, String... keys) {
        for (String key : keys) {
            if (st(o, key).contains(s("keywords"))) return true;
        }
        return false;
    }

    private String s(String key) {
        String v = mParams.get(key);
        return v == null ? "" : v;
    }

    private double d(String key) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            throw new Fail(422, "参数格式不正确: " + key);
        }
    }

    private int i(String key) {
        return s(key).isEmpty() ? 0 : (int) d(key);
    }

    private static int uid(JsonObject u) {
        return in(u, "user_id");
    }

    private static int in(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static double db(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static String st(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 按数字逐段比较版本号，如 1.10.0 > 1.9 */
    static int compareVersion(String a, String b) {
        String[] x = a.replaceAll("^\\D+", "").split("\\D+");
        String[] y = b.replaceAll("^\\D+", "").split("\\D+");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length && !x[k].isEmpty() ? Long.parseLong(x[k]) : 0;
            long q = k < y.length && !y[k].isEmpty() ? Long.parseLong(y[k]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
}
