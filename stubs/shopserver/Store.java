/*
 * Stand-in for the shop's back-end, which can't be had here: the in-memory state of the stand-in
 * shop server (catalogue seeded from seed.json, members, carts, orders, coupons, the stored-value
 * card, memberships) and the rules that move it. All access goes through ShopServer, which holds
 * the one lock around every request.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public class Store {

    // ---------------------------------------------------------------- seed data (seed.json)

    public static class Seed {
        public Config config;
        public List<Category> categories = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Menu> menus = new ArrayList<>();
        public Home home;
        public Map<String, Feature> features = new LinkedHashMap<>();
        public List<CouponDef> coupons = new ArrayList<>();
        public List<EventDef> events = new ArrayList<>();
        public List<VoucherDef> vouchers = new ArrayList<>();
        public List<Present> voucherPresents = new ArrayList<>();
        public List<ComboDef> voucherCombos = new ArrayList<>();
        public List<Plan> memberships = new ArrayList<>();
        public MemberCenterDef memberCenter;
        public Version version;
    }

    public static class Version {
        public String versionNo, sort, link, summary;
        public int versionCode;
        public boolean force;
    }

    public static class Config {
        public String deliveryStart, deliveryEnd, orderStart, orderEnd;
        public int slotMinutes, lastDays, payDurationMinutes, cardValidYears, smsCodeMinutes;
        public double freight, freeFreightAbove, newMemberCardGift;
        public String servicePhone;
    }

    public static class Category {
        public String id, name, icon;
        public List<Category> children = new ArrayList<>();
    }

    public static class Product {
        public String id, name, subTitle, categoryId, spec, specGroup, unit, weight, description;
        public String place, expirationDate, storeWay;
        public double price, originPrice, memberPrice;
        public int stock, saleNumber;
        public boolean memberArea, memberFetch;
        public List<String> pics = new ArrayList<>(), detailPics = new ArrayList<>();
        public List<String> recommend = new ArrayList<>(), tags = new ArrayList<>();
    }

    public static class Ingredient {
        public String name, amount, productId;
    }

    public static class Step {
        public String desc, pic;
    }

    public static class Menu {
        public String id, name, desc, video;
        public int takeTime, trialTimes, likedTimes;
        public List<String> pics = new ArrayList<>(), recommend = new ArrayList<>();
        public List<Ingredient> main = new ArrayList<>(), addition = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
    }

    public static class Banner {
        public String pic, url, targetType, targetId;
    }

    public static class Section {
        public String title, subTitle, requstParam;
        public List<String> pics = new ArrayList<>();
    }

    public static class Home {
        public List<Banner> banners = new ArrayList<>();
        public List<String> menuCategoryIds = new ArrayList<>(), recommendProductIds = new ArrayList<>();
        public Map<String, Section> sections = new LinkedHashMap<>();
        public Section memberAreaCategory, memberFetchCategory;
        public String freshDailyEnd;
        public List<String> freshDailyIds = new ArrayList<>();
    }

    public static class Feature {
        public List<Banner> banners = new ArrayList<>();
        public List<String> recommendIds = new ArrayList<>(), productIds = new ArrayList<>();
    }

    public static class CouponDef {
        public String id, couponName;
        public int couponType, validDays;
        public double couponMoney, lowReduce;
    }

    public static class EventDef {
        public long id;
        public String name;
        public boolean newcomer;
        public List<String> couponIds = new ArrayList<>();
    }

    public static class VoucherDef {
        public String id, name;
        public double voucherValue;
    }

    public static class Present {
        public double percentBy100;
        public long smallValue, bigValue;
    }

    public static class ComboItem {
        public String id;
        public int count;
    }

    public static class ComboDef {
        public String name;
        public List<ComboItem> vouchers = new ArrayList<>();
    }

    public static class Plan {
        public long id;
        public String name, description;
        public double price;
        public int type, months;
    }

    public static class MemberCenterDef {
        public String couponTitle, memberFetchTitle, memberFetchSubTitle, memberProductTitle, memberProductSubTitle;
        public String memberProductDiscount;
        public List<String> couponIds = new ArrayList<>();
    }

    // ---------------------------------------------------------------- live state

    public static class Member {
        public String id, phone, nickname, icon, birthday, city, job, signature = "";
        public int gender, cliType = 1, certificationStatus;
        public double integration, cardBalance;
        public String cardExpire, payPassword, openId, registrationId, readPrivacy = "0";
        public long membershipExpire;          // millis; 0 = never a member
        public String membershipName = "";
        public Map<String, String> enterprise;  // certification form, when sent
        public final List<CartRow> cart = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        public final LinkedList<String> favourites = new LinkedList<>();   // product ids, newest first
        public final Set<String> menuFavourites = new HashSet<>();
        public final LinkedList<String> history = new LinkedList<>();      // product ids, newest first
        public final List<UserCoupon> coupons = new ArrayList<>();
        public final Set<Long> joinedEvents = new HashSet<>();
        public final List<CardRecord> cardRecords = new ArrayList<>();
        public final List<Map<String, String>> opinions = new ArrayList<>();

        public boolean isVip() {
            return membershipExpire > System.currentTimeMillis();
        }
    }

    public static class CartRow {
        public String cartId, productId, remark;
        public int quantity;
    }

    public static class Address {
        public String id, name, phoneNumber, province, city, region, address, detailAddress;
        public String plate, postCode, latitude, longitude, flag;
        public int defaultStatus;
    }

    public static class OrderItem {
        public String productId, productName, productPic, productSpec, productSubTitle;
        public double productPrice;
        public int productQuantity;
    }

    public static class Order {
        public String id, orderSN, phone, createTime, payTime, deliveryTime, deliveryCompany;
        public String receiveTime, commentTime, receiverName, receiverPhone, receiveAddress, remarks;
        public String expectReceiveTime, userCouponId, addressId;
        public long createdAt;
        public int userStatus = 1, cancelStatus = -1, afterSaleStatus, payType;
        public double totalAmount, freightAmount, discountAmount, payAmount;
        public boolean deleted, paidByCard;
        public final List<OrderItem> items = new ArrayList<>();
        public Map<String, String> comment, afterSale;
    }

    public static class UserCoupon {
        public String id, couponId, couponName, lowReduceStr, expiryTime, orderId;
        public int couponType, state = 1;
        public double couponMoney, lowReduce;
        public long expiresAt;

        public int currentState() {
            return state == 1 && expiresAt < System.currentTimeMillis() ? 3 : state;
        }
    }

    public static class CardRecord {
        public String createtime, note;
        public double totalAmount;
        public int type;   // 1 money put on the card (shown "+"), 2 dispatch (given away, shown "-")
    }

    public static class RechargeOrder {
        public String id, phone, createTime;
        public double amount, gift;
        public int payType;
        public boolean paid;
        public final List<ComboItem> vouchers = new ArrayList<>();
    }

    public static class MembershipOrder {
        public String id, phone, createTime;
        public long planId;
        public double price;
        public int payType;
        public boolean paid;
    }

    public static class Fail extends RuntimeException {
        public final int code;
        /** Data sent with the failure, if any (e.g. the openId of a WeChat user to bind). */
        public Object data;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(500, message);
        }
    }

    /** RSA private key (PKCS#8, base64) of the pay-password pair; the app's RSAUtils holds the public half. */
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAK8rnl8inR4n2o2TwUocynnWfjpyYIYAIYITw6G2qSyxwV5481Xb1IHGVjwXhTY6ak2STPNMOVJ7a7CZ/6gkUFgVoG6dx+/QQSnHBkpR30qgksA/uWJ0UIpiAOJXIf2ccTOc85tvFZQiMS2NVrKZjaUvb803p4sMd7nbxkEKkR6DAgMBAAECgYBrN/WeIZ+t/5LkqZXb+Tdtz/4/ZBb0rkvURKiv6RAvzTWgz8ORwBaYwH+0FGlzQdojVPNI0FUdyXGnDPvRPTj3TiLaD+29p/EMc8lSUd4JS2z4SJi7wJGpDkA1LLSXiYGZq6CKCnD63TOB0n0RZP/T7RGOzVvNDqNvuCqc7nE3QQJBANlLhCi15UCls27UwYVseP1jQGv3CLbdJcUUrvdxxlReOgDCaUa0/7GKb6oN5IEZzvD0faPV/MA10eYk5mpcBhMCQQDOX0DMWXGQwGKK9LPHZ5RZlru+DfXEXBBCPeeAP/VUzhHKE3i4tu4g/b6t4C6wsG7DfqSaUv02Ad5jqdJxqFPRAkEA0ocf3HGfVCs21cK8XJDkCFwJJpGJl+Jbnb6UZpmNFmDUwbeaWC81LMZ7ub8MDSj8HuhCcmH5KCD85IYL2DCgkQJBAMATbdcEZKvKM62LRYyRfkTIA2NH0Pf6i/NrdH0siiVtSqde6hxZvlccdI2Wuz4eaGkyBPfRx/StVpRCKik49xECQQCBGk/TdD/ScORfjiD99LBdcklJgVA7xSDDNGF0ShDNgKBxbDltHJbBjZdUmLEPJLw/58DqBjh/qsf+Qr+LuTXt";

    final Seed seed;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Menu> menus = new LinkedHashMap<>();
    final Map<String, CouponDef> couponDefs = new HashMap<>();
    final Map<String, VoucherDef> voucherDefs = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();          // by phone
    final Map<String, String> tokens = new HashMap<>();                 // token -> phone
    final Map<String, String> smsCodes = new HashMap<>();               // phone -> last code
    final Map<String, Long> smsTimes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, RechargeOrder> rechargeOrders = new LinkedHashMap<>();
    final Map<String, MembershipOrder> membershipOrders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    Store() {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not found next to ShopServer on the class path");
        }
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Product p : seed.products) products.put(p.id, p);
        for (Menu m : seed.menus) menus.put(m.id, m);
        for (CouponDef c : seed.coupons) couponDefs.put(c.id, c);
        for (VoucherDef v : seed.vouchers) voucherDefs.put(v.id, v);
    }

    // ---------------------------------------------------------------- helpers

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    Product product(String id) {
        Product p = id == null ? null : products.get(id);
        if (p == null) throw new Fail("商品不存在或已下架");
        return p;
    }

    static String pics(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) sb.append(',');
            sb.append("/img/").append(n).append(".png");
        }
        return sb.toString();
    }

    /** What the member pays for one unit: the member price while a membership runs. */
    double unitPrice(Member m, Product p) {
        if (m != null && m.isVip() && (p.memberPrice > 0 || p.memberFetch)) return p.memberPrice;
        return p.price;
    }

    // ---------------------------------------------------------------- SMS codes, members, tokens

    String sendSms(String phone, String purpose) {
        String code = randomDigits(6);
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("[shopserver] SMS to " + phone + " (" + purpose + "): code " + code);
        return code;
    }

    void checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) throw new Fail("请先获取短信验证码");
        long age = System.currentTimeMillis() - smsTimes.get(phone);
        if (age > seed.config.smsCodeMinutes * 60_000L) throw new Fail("验证码已过期, 请重新获取");
        if (code == null || !sent.equals(code.trim())) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    Member memberOrCreate(String phone) {
        Member m = members.get(phone);
        if (m != null) return m;
        m = new Member();
        m.id = String.valueOf(10000 + members.size() + 1);
        m.phone = phone;
        m.nickname = "用户" + phone.substring(phone.length() - 4);
        m.icon = "/img/avatar.png";
        long validity = seed.config.cardValidYears * 365L * 24 * 3600 * 1000;
        m.cardExpire = time(System.currentTimeMillis() + validity).substring(0, 10);
        members.put(phone, m);
        if (seed.config.newMemberCardGift > 0) credit(m, seed.config.newMemberCardGift, 1, "新会员储值卡赠送");
        System.out.println("[shopserver] new member " + m.id + " for " + phone);
        return m;
    }

    String issueToken(Member m) {
        String token = randomHex(16);
        tokens.put(token, m.phone);
        return token;
    }

    Member memberByToken(String token) {
        if (token == null || token.trim().isEmpty()) return null;
        String phone = tokens.get(token.trim());
        return phone == null ? null : members.get(phone);
    }

    void credit(Member m, double amount, int type, String note) {
        m.cardBalance = money(m.cardBalance + amount);
        CardRecord r = new CardRecord();
        r.createtime = now();
        r.totalAmount = money(amount);
        r.type = type;
        r.note = note;
        m.cardRecords.add(0, r);
    }

    // ---------------------------------------------------------------- pay password (RSA)

    static String decrypt(String base64) {
        try {
            byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("密码解密失败, 请重试");
        }
    }

    // ---------------------------------------------------------------- coupons

    UserCoupon giveCoupon(Member m, CouponDef def) {
        UserCoupon c = new UserCoupon();
        c.id = newId();
        c.couponId = def.id;
        c.couponName = def.couponName;
        c.couponType = def.couponType;
        c.couponMoney = def.couponMoney;
        c.lowReduce = def.lowReduce;
        c.lowReduceStr = def.lowReduce > 0 ? "满" + trim(def.lowReduce) + "元可用" : "无门槛";
        c.expiresAt = System.currentTimeMillis() + def.validDays * 24L * 3600 * 1000;
        c.expiryTime = time(c.expiresAt).substring(0, 10);
        m.coupons.add(c);
        return c;
    }

    static String trim(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    boolean couponFits(UserCoupon c, double goods) {
        return c.currentState() == 1 && goods > 0 && goods >= c.lowReduce;
    }

    static double couponDiscount(UserCoupon c, double goods) {
        if (c.couponType == 2) return money(goods * (1 - c.couponMoney / 10.0));
        return money(Math.min(c.couponMoney, goods));
    }

    UserCoupon userCoupon(Member m, String id) {
        if (id == null || id.trim().isEmpty()) return null;
        for (UserCoupon c : m.coupons) if (c.id.equals(id.trim())) return c;
        throw new Fail("优惠券不存在");
    }

    // ---------------------------------------------------------------- order lines and amounts

    public static class Line {
        public Product product;
        public int quantity;
        public String cartId;
    }

    /** Goods of an order: 1 one product or a cookbook (buy now), 2 cart rows, 3 a former order (buy again). */
    List<Line> lines(Member m, int type, JsonObject p) {
        List<Line> out = new ArrayList<>();
        if (type == 1) {
            // A cookbook is bought as its main ingredients that the shop sells, as the cart takes it.
            String id = Json.str(p, "productId");
            Menu menu = menus.get(id);
            List<String> ids = new ArrayList<>();
            if (menu == null) ids.add(id);
            else for (Ingredient in : menu.main) if (in.productId != null && products.containsKey(in.productId)) ids.add(in.productId);
            if (ids.isEmpty()) throw new Fail("商品不存在或已下架");
            for (String productId : ids) {
                Line l = new Line();
                l.product = product(productId);
                l.quantity = Json.integer(p, "number", 0);
                if (l.quantity <= 0) throw new Fail("购买数量有误");
                out.add(l);
            }
        } else if (type == 2) {
            List<String> ids = Json.strings(p, "carIds");
            if (ids.isEmpty()) throw new Fail("请选择购物车商品");
            for (String id : ids) {
                CartRow row = null;
                for (CartRow r : m.cart) if (r.cartId.equals(id)) row = r;
                if (row == null) throw new Fail("购物车商品不存在, 请刷新购物车");
                Line l = new Line();
                l.product = product(row.productId);
                l.quantity = row.quantity;
                l.cartId = row.cartId;
                out.add(l);
            }
        } else if (type == 3) {
            Order old = order(m, Json.str(p, "orderId"));
            for (OrderItem it : old.items) {
                Line l = new Line();
                l.product = product(it.productId);
                l.quantity = it.productQuantity;
                out.add(l);
            }
        } else {
            throw new Fail("订单类型有误");
        }
        return out;
    }

    double goodsTotal(Member m, List<Line> lines) {
        double sum = 0;
        for (Line l : lines) sum += unitPrice(m, l.product) * l.quantity;
        return money(sum);
    }

    double freight(double goods) {
        if (goods <= 0 || goods >= seed.config.freeFreightAbove) return 0;
        return seed.config.freight;
    }

    /** {totalAmount, freightAmount, couponAmount, payAmount} of the lines with an optional coupon. */
    double[] amounts(Member m, List<Line> lines, UserCoupon coupon) {
        double goods = goodsTotal(m, lines);
        double freight = freight(goods);
        double discount = coupon != null && couponFits(coupon, goods) ? couponDiscount(coupon, goods) : 0;
        double pay = money(Math.max(0, goods + freight - discount));
        return new double[]{goods, freight, discount, pay};
    }

    // ---------------------------------------------------------------- orders

    Order order(Member m, String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || !o.phone.equals(m.phone) || o.deleted) throw new Fail("订单不存在");
        expire(o);
        return o;
    }

    /** An order left unpaid past the pay duration is closed by the shop (status cancelled). */
    void expire(Order o) {
        if (o.userStatus == 1 && System.currentTimeMillis() - o.createdAt > seed.config.payDurationMinutes * 60_000L) {
            cancel(o);
        }
    }

    Order createOrder(Member m, List<Line> lines, JsonObject p) {
        Address address = null;
        String addressId = Json.str(p, "addressId");
        for (Address a : m.addresses) if (a.id.equals(addressId)) address = a;
        if (address == null) throw new Fail("请选择收货地址");
        for (Line l : lines) {
            if (l.product.stock < l.quantity) throw new Fail("商品\"" + l.product.name + "\"库存不足");
        }
        UserCoupon coupon = userCoupon(m, Json.str(p, "userCouponId"));
        double goods = goodsTotal(m, lines);
        if (coupon != null && !couponFits(coupon, goods)) throw new Fail("该优惠券不可用");
        double[] a = amounts(m, lines, coupon);
        Order o = new Order();
        o.id = newId();
        o.orderSN = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.phone = m.phone;
        o.createdAt = System.currentTimeMillis();
        o.createTime = time(o.createdAt);
        o.addressId = address.id;
        o.receiverName = address.name;
        o.receiverPhone = address.phoneNumber;
        o.receiveAddress = join(address.province, address.city, address.region, address.address, address.detailAddress);
        o.remarks = Json.str(p, "notes");
        o.expectReceiveTime = Json.str(p, "receiveTimeStr");
        o.payType = payTypeOfOrderPay(Json.integer(p, "payType", 0));
        o.totalAmount = a[0];
        o.freightAmount = a[1];
        o.discountAmount = a[2];
        o.payAmount = a[3];
        for (Line l : lines) {
            OrderItem it = new OrderItem();
            it.productId = l.product.id;
            it.productName = l.product.name;
            it.productPic = pics(l.product.pics);
            it.productSpec = l.product.spec;
            it.productSubTitle = l.product.subTitle;
            it.productPrice = unitPrice(m, l.product);
            it.productQuantity = l.quantity;
            o.items.add(it);
            l.product.stock -= l.quantity;
            l.product.saleNumber += l.quantity;
            if (l.cartId != null) m.cart.removeIf(r -> r.cartId.equals(l.cartId));
        }
        if (coupon != null) {
            coupon.state = 2;
            coupon.orderId = o.id;
            o.userCouponId = coupon.id;
        }
        orders.put(o.id, o);
        return o;
    }

    /** addOrder's payType (2 WeChat, 3 Alipay, 4 card) in the detail's terms (1 Alipay, 2 WeChat, 4 card). */
    static int payTypeOfOrderPay(int payType) {
        return payType == 3 ? 1 : payType;
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) if (s != null) sb.append(s);
        return sb.toString();
    }

    /** Cancels an order that is to pay or to ship: stock and coupon go back, a card payment is refunded. */
    void cancel(Order o) {
        if (o.userStatus != 1 && o.userStatus != 2) throw new Fail("当前订单状态不能取消");
        for (OrderItem it : o.items) {
            Product p = products.get(it.productId);
            if (p != null) {
                p.stock += it.productQuantity;
                p.saleNumber -= it.productQuantity;
            }
        }
        Member m = members.get(o.phone);
        if (o.userCouponId != null) {
            for (UserCoupon c : m.coupons) {
                if (c.id.equals(o.userCouponId)) {
                    c.state = 1;
                    c.orderId = null;
                }
            }
        }
        if (o.userStatus == 2 && o.paidByCard) {
            m.cardBalance = money(m.cardBalance + o.payAmount);
        }
        o.userStatus = 7;
        o.cancelStatus = 1;
    }

    void ship(Order o) {
        if (o.userStatus != 2) throw new Fail("只有待发货的订单可以发货");
        o.userStatus = 3;
        o.cancelStatus = 1;
        o.deliveryTime = now();
        o.deliveryCompany = "本店配送 (单号 SF" + o.orderSN + ")";
    }

    /** Pays an order, a top-up or a membership order from the stored-value card. */
    void payByCard(Member m, String orderId, String orderType, String encryptedPassword) {
        if (m.payPassword == null) throw new Fail("请先设置支付密码");
        if (encryptedPassword == null || encryptedPassword.trim().isEmpty()) throw new Fail("请输入支付密码");
        if (!m.payPassword.equals(decrypt(encryptedPassword))) throw new Fail("支付密码错误");
        String type = orderType == null || orderType.trim().isEmpty() ? "1" : orderType.trim();
        if ("2".equals(type)) throw new Fail("充值订单不能使用储值卡支付");
        if ("3".equals(type)) {
            MembershipOrder mo = membershipOrders.get(orderId);
            if (mo == null || !mo.phone.equals(m.phone)) throw new Fail("订单不存在");
            if (mo.paid) throw new Fail("订单已支付");
            if (m.cardBalance < mo.price) throw new Fail("储值卡余额不足");
            m.cardBalance = money(m.cardBalance - mo.price);
            mo.paid = true;
            activateMembership(m, mo.planId);
            return;
        }
        Order o = order(m, orderId);
        if (o.userStatus != 1) throw new Fail(o.userStatus == 7 ? "订单已取消" : "订单已支付");
        if (m.cardBalance < o.payAmount) throw new Fail("储值卡余额不足");
        m.cardBalance = money(m.cardBalance - o.payAmount);
        m.integration += Math.floor(o.payAmount);
        o.userStatus = 2;
        o.payTime = now();
        o.payType = 4;
        o.paidByCard = true;
    }

    void activateMembership(Member m, long planId) {
        Plan plan = plan(planId);
        long from = Math.max(System.currentTimeMillis(), m.membershipExpire);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.MONTH, plan.months);
        m.membershipExpire = c.getTimeInMillis();
        m.membershipName = plan.name;
    }

    Plan plan(long id) {
        for (Plan p : seed.memberships) if (p.id == id) return p;
        throw new Fail("会员套餐不存在");
    }

    /** Gift of a top-up, by the same tier rule the app shows. */
    double gift(double amount) {
        List<Present> tiers = seed.voucherPresents;
        for (int i = 0; i < tiers.size(); i++) {
            Present t = tiers.get(i);
            boolean last = i == tiers.size() - 1;
            if ((!last && amount <= t.bigValue) || (last && amount >= t.smallValue)) {
                return money(amount * t.percentBy100 / 100);
            }
        }
        return 0;
    }
}
