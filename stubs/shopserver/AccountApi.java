/*
 * Stand-in for the shop's back-end, which can't be had here: the stand-in shop server's account
 * paths: SMS codes and login (also through WeChat), the privacy flag, push binding, the member's
 * profile and counts, uploads, feedback, enterprise certification, addresses, the pay password,
 * the order configuration and the app version.
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.MEMBER;
import static shopserver.ShopServer.OPTIONAL;
import static shopserver.ShopServer.PUBLIC;

/**
 * Registers the account routes on a ShopServer. Each handler reads request fields, throws
 * Store.Fail with a message for the user on bad input, or returns a value for the server to wrap.
 * State lives in the shared Store and the calling Member. sendSms issues a code that checkSms must
 * accept before SMS login, WeChat phone binding or setting the pay password. A WeChat openId that
 * no member holds raises NeedBind (407, openId in data), and the client then calls
 * wechatBindTelephone. makeDefault clears every other default address, and promoteDefault marks
 * the first address when a delete or update leaves none.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;

        // ---- login
        s.route("/app/v1/sso/getAuthCode", PUBLIC, r -> {
            String phone = r.str("telephone");
            if (!Store.isPhone(phone)) throw new Store.Fail("请输入正确的手机号码");
            st.sendSms(phone, "login");
            return null;
        });
        s.route("/app/v1/sso/loginWithAuthcde", PUBLIC, r -> {
            String phone = r.str("telephone");
            if (!Store.isPhone(phone)) throw new Store.Fail("请输入正确的手机号码");
            st.checkSms(phone, r.str("authCode"));
            return login(st, st.memberOrCreate(phone));
        });
        s.route("/app/v1/sso/wechatAuth/{code}", PUBLIC, r -> {
            String code = r.var("code");
            if (code == null || code.trim().isEmpty() || code.startsWith("{")) code = r.str("code");
            if (code == null || code.trim().isEmpty()) throw new Store.Fail("微信授权失败");
            // The WeChat service would turn the auth code into the user's openId; here it is derived from it.
            String openId = "wx_" + code.trim();
            for (Store.Member m : st.members.values()) {
                if (openId.equals(m.openId)) return login(st, m);
            }
            throw new NeedBind(openId);
        });
        s.route("/app/v1/sso/wechatBindTelephone", PUBLIC, r -> {
            String phone = r.str("telephone");
            String openId = r.str("openId");
            if (openId == null || openId.trim().isEmpty()) throw new Store.Fail("微信授权信息缺失, 请重新登录");
            if (!Store.isPhone(phone)) throw new Store.Fail("请输入正确的手机号码");
            st.checkSms(phone, r.str("authCode"));
            Store.Member m = st.memberOrCreate(phone);
            if (m.openId != null && !m.openId.equals(openId)) throw new Store.Fail("该手机号已绑定其他微信账号");
            m.openId = openId;
            return login(st, m);
        });
        s.route("/app/v1/sso/getIsReadPrivacy", MEMBER, r -> r.member().readPrivacy);
        s.route("/app/v1/sso/updateIsReadPrivacy", MEMBER, r -> {
            String v = r.str("isReadPrivacy");
            r.member().readPrivacy = "1".equals(v) ? "1" : "0";
            return r.member().readPrivacy;
        });
        s.route("/app/v1/jiguang/bindMember", MEMBER, r -> {
            String id = r.str("registroyId");
            if (id == null || id.trim().isEmpty()) throw new Store.Fail("推送注册码为空");
            if (r.str("memberId") != null && !r.str("memberId").equals(r.member().id)) throw new Store.Fail("会员信息不符");
            r.member().registrationId = id;
            r.message = "推送绑定成功";
            return null;
        });
        s.route("/app/v1/sso/enterpriseCertification", MEMBER, r -> {
            String[] required = {"storeName", "contacts", "phone", "address", "detailAddress", "taxNumber"};
            for (String k : required) {
                if (r.str(k) == null || r.str(k).trim().isEmpty()) throw new Store.Fail("请完整填写企业认证信息");
            }
            if (!Store.isPhone(r.str("phone"))) throw new Store.Fail("请输入正确的手机号码");
            Map<String, String> form = new LinkedHashMap<>();
            for (String k : new String[]{"storeName", "contacts", "phone", "address", "detailAddress", "taxNumber",
                    "memberId", "businessLicense", "storefront"}) {
                form.put(k, r.str(k));
            }
            form.put("createTime", Store.now());
            r.member().enterprise = form;
            r.member().certificationStatus = 1;   // under review until the shop approves
            return Json.map("certificationStatus", 1);
        });

        // ---- profile
        s.route("/app/v1/member/info/getMemberDetailInfo", MEMBER, r -> userInfo(r.member()));
        s.route("/app/v1/member/info/getMyData", MEMBER, r -> {
            Store.Member m = r.member();
            int coupons = 0;
            for (Store.UserCoupon c : m.coupons) if (c.currentState() == 1) coupons++;
            return Json.map("userIcon", m.icon, "userName", m.phone, "wallet", m.cardBalance,
                    "vouchers", m.cardBalance, "integration", (int) m.integration,
                    "readHistoryNumber", m.history.size(), "collectNumber", m.favourites.size(),
                    "couponNumber", coupons);
        });
        s.route("/app/v1/member/info/updateMemberDetailInfo", MEMBER, r -> {
            Store.Member m = r.member();
            String nickname = r.str("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) throw new Store.Fail("昵称不能为空");
                m.nickname = nickname.trim();
            }
            String gender = r.str("gender");
            if (gender != null && !gender.trim().isEmpty()) m.gender = Json.integer(r.p, "gender", m.gender);
            if (r.str("icon") != null && !r.str("icon").trim().isEmpty()) m.icon = r.str("icon");
            if (r.str("personalizedSignature") != null) m.signature = r.str("personalizedSignature");
            if (r.str("city") != null) m.city = r.str("city");
            if (r.str("job") != null) m.job = r.str("job");
            String birthday = r.str("birthday");
            if (birthday != null && !birthday.trim().isEmpty()) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
                    f.setLenient(false);
                    m.birthday = new SimpleDateFormat("yyyy-MM-dd").format(f.parse(birthday.trim()));
                } catch (Exception e) {
                    throw new Store.Fail("生日格式有误");
                }
            }
            return userInfo(m);
        });
        s.route("/app/v1/member/info/uploadImage", MEMBER, r -> {
            if (r.files.isEmpty()) throw new Store.Fail("请选择要上传的图片");
            List<String> urls = new ArrayList<>();
            for (ShopServer.Upload u : r.files) {
                String ext = "";
                int dot = u.filename.lastIndexOf('.');
                if (dot >= 0 && u.filename.length() - dot <= 6) ext = u.filename.substring(dot).toLowerCase();
                String name = st.newId() + ext;
                String type = u.contentType;
                if (type == null || type.startsWith("application/octet-stream")) {
                    type = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
                }
                st.files.put(name, u.data);
                st.fileTypes.put(name, type);
                urls.add("/files/" + name);
            }
            return urls;
        });
        s.route("/app/v1/member/info/addOpinion", MEMBER, r -> {
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new Store.Fail("请输入反馈内容");
            String phone = r.str("phone");
            if (phone != null && !phone.trim().isEmpty() && !Store.isPhone(phone)) throw new Store.Fail("请输入正确的手机号码");
            Map<String, String> o = new LinkedHashMap<>();
            o.put("content", content.trim());
            o.put("phone", phone);
            o.put("createTime", Store.now());
            r.member().opinions.add(o);
            return o;
        });
        s.route("/app/v1/member/info/getMemberRights", MEMBER, r -> null);

        // ---- addresses
        s.route("/app/v1/member/address/list", MEMBER, r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Address a : sortedAddresses(r.member())) out.add(a);
            return Json.page(out, r.integer("page", 1), r.integer("size", 20));
        });
        s.route("/app/v1/member/address/getDefaultReceiveAddress", MEMBER, r -> {
            for (Store.Address a : r.member().addresses) if (a.defaultStatus == 1) return a;
            return null;
        });
        s.route("/app/v1/member/address/add", MEMBER, r -> {
            Store.Member m = r.member();
            Store.Address a = new Store.Address();
            a.id = st.newId();
            fill(a, r);
            m.addresses.add(0, a);
            if (a.defaultStatus == 1 || m.addresses.size() == 1) makeDefault(m, a);
            return a;
        });
        s.route("/app/v1/member/address/update", MEMBER, r -> {
            Store.Member m = r.member();
            Store.Address a = address(m, r.str("id"));
            boolean wasDefault = a.defaultStatus == 1;
            fill(a, r);
            if (a.defaultStatus == 1) makeDefault(m, a);
            else if (wasDefault) promoteDefault(m);
            return a;
        });
        s.route("/app/v1/member/address/delete", MEMBER, r -> {
            Store.Member m = r.member();
            Store.Address a = address(m, r.str("id"));
            m.addresses.remove(a);
            if (a.defaultStatus == 1) promoteDefault(m);
            return null;
        });

        // ---- pay password
        s.route("/app/v1/payPassword/checkSetPassword", MEMBER, r -> r.member().payPassword == null);
        s.route("/app/v1/payPassword/sendCode/{type}", MEMBER, r -> {
            Store.Member m = r.member();
            st.sendSms(m.phone, "pay password, type " + r.var("type"));
            return null;
        });
        s.route("/app/v1/payPassword/add", MEMBER, r -> {
            Store.Member m = r.member();
            if (m.payPassword != null) throw new Store.Fail("支付密码已设置, 如需修改请使用忘记密码");
            String password = r.str("password");
            if (password == null || password.trim().isEmpty()) throw new Store.Fail("请输入支付密码");
            String plain = checkPassword(password);
            st.checkSms(m.phone, r.str("code"));
            m.payPassword = plain;
            return null;
        });
        s.route("/app/v1/payPassword/forget", MEMBER, r -> {
            Store.Member m = r.member();
            String password = r.str("newPassword");
            if (password == null || password.trim().isEmpty()) throw new Store.Fail("请输入新的支付密码");
            String plain = checkPassword(password);
            st.checkSms(m.phone, r.str("code"));
            m.payPassword = plain;
            return null;
        });

        // ---- settings of the shop
        s.route("/app/v1/order/getGenerateOrderInfos", OPTIONAL, r -> {
            Store.Config c = st.seed.config;
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return Json.map("deliveryStartTime", today + " " + c.deliveryStart + ":00",
                    "deliveryEndTime", today + " " + c.deliveryEnd + ":00",
                    "startTime", today + " " + c.orderStart + ":00",
                    "endTime", today + " " + c.orderEnd + ":00",
                    "systemTime", Store.now(),
                    "step", c.slotMinutes / 60.0,
                    "lastdays", c.lastDays,
                    "payDuration", c.payDurationMinutes,
                    "freight", c.freight,
                    "freeFreightAbove", c.freeFreightAbove,
                    "servicePhone", c.servicePhone);
        });
        s.retrofit("/app/v1/version/new", OPTIONAL, r -> st.seed.version);
    }

    /** 407 answer of wechatAuth: the WeChat user has no phone yet; data carries the openId. */
    static final class NeedBind extends Store.Fail {
        final String openId;

        NeedBind(String openId) {
            super(407, "请绑定手机号");
            this.openId = openId;
            this.data = Json.map("openId", openId);
        }
    }

    static Object login(Store st, Store.Member m) {
        return Json.map("token", st.issueToken(m), "member", userInfo(m));
    }

    static Object userInfo(Store.Member m) {
        return Json.map("id", m.id, "username", m.phone, "nickname", m.nickname, "icon", m.icon,
                "gender", m.gender, "cliType", m.cliType, "personalizedSignature", m.signature,
                "certificationStatus", m.certificationStatus, "ub", m.cardBalance,
                "integration", (int) m.integration, "birthday", m.birthday, "city", m.city, "job", m.job,
                "phone", m.phone, "vouchers", m.cardBalance, "isMember", m.isVip());
    }

    private static String checkPassword(String encrypted) {
        String plain = Store.decrypt(encrypted);
        if (plain.trim().length() < 6) throw new Store.Fail("密码长度至少为6位");
        return plain;
    }

    private static List<Store.Address> sortedAddresses(Store.Member m) {
        List<Store.Address> out = new ArrayList<>();
        for (Store.Address a : m.addresses) if (a.defaultStatus == 1) out.add(a);
        for (Store.Address a : m.addresses) if (a.defaultStatus != 1) out.add(a);
        return out;
    }

    private static Store.Address address(Store.Member m, String id) {
        for (Store.Address a : m.addresses) if (a.id.equals(id)) return a;
        throw new Store.Fail("地址不存在");
    }

    private static void fill(Store.Address a, ShopServer.Req r) {
        String name = r.str("name"), phone = r.str("phoneNumber");
        if (name != null && name.trim().isEmpty()) throw new Store.Fail("请输入收货人姓名");   // a personal invoice record sends none
        if (!Store.isPhone(phone)) throw new Store.Fail("请输入正确的手机号码");
        String address = r.str("address"), detail = r.str("detailAddress");
        if ((address == null || address.trim().isEmpty()) && (detail == null || detail.trim().isEmpty())) {
            throw new Store.Fail("请输入详细地址");
        }
        a.name = name == null ? null : name.trim();
        a.phoneNumber = phone;
        if (r.str("province") != null) a.province = r.str("province");
        if (r.str("city") != null) a.city = r.str("city");
        if (r.str("region") != null) a.region = r.str("region");
        a.address = address;
        a.detailAddress = detail;
        if (r.str("plate") != null) a.plate = r.str("plate");
        if (r.str("postCode") != null) a.postCode = r.str("postCode");
        if (r.str("latitude") != null) a.latitude = r.str("latitude");
        if (r.str("longitude") != null) a.longitude = r.str("longitude");
        String label = r.str("label") != null ? r.str("label") : r.str("flag");
        if (label != null) a.flag = label;
        a.defaultStatus = "1".equals(r.str("defaultStatus")) ? 1 : 0;
    }

    private static void makeDefault(Store.Member m, Store.Address a) {
        for (Store.Address x : m.addresses) x.defaultStatus = x == a ? 1 : 0;
    }

    private static void promoteDefault(Store.Member m) {
        boolean any = false;
        for (Store.Address x : m.addresses) any |= x.defaultStatus == 1;
        if (!any && !m.addresses.isEmpty()) m.addresses.get(0).defaultStatus = 1;
    }
}
