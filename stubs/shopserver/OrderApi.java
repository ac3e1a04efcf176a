/*
 * Stand-in for the shop's back-end, which can't be had here: the stand-in shop server's order and
 * money paths: coupons and amounts at confirmation, orders and their statuses, comments and
 * after-sale, WeChat/Alipay prepay data (billing: nothing here ever completes such a payment),
 * payment by the stored-value card, the card's top-ups and history, coupons, memberships.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static shopserver.ShopServer.MEMBER;

final class OrderApi {

    private OrderApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;

        // ---- confirmation
        s.route("/app/v2/order/canUseCoupon/simple", MEMBER, r -> {
            Store.Member m = r.member();
            List<Store.Line> lines = st.lines(m, typeOf(r.p), r.p);
            double goods = st.goodsTotal(m, lines);
            List<Store.UserCoupon> fit = new ArrayList<>();
            for (Store.UserCoupon c : m.coupons) if (st.couponFits(c, goods)) fit.add(c);
            fit.sort(Comparator.comparingDouble((Store.UserCoupon c) -> -Store.couponDiscount(c, goods)));
            List<Object> out = new ArrayList<>();
            for (Store.UserCoupon c : fit) out.add(coupon(c));
            return out;
        });
        s.route("/app/v2/order/calAmount", MEMBER, r -> {
            Store.Member m = r.member();
            List<Store.Line> lines = st.lines(m, typeOf(r.p), r.p);
            double[] a = st.amounts(m, lines, st.userCoupon(m, r.str("userCouponId")));
            int count = 0;
            for (Store.Line l : lines) count += l.quantity;
            return Json.map("totalAmount", a[0], "freightAmount", a[1], "couponAmount", a[2], "payAmount", a[3],
                    "count", count, "freeFreightAbove", st.seed.config.freeFreightAbove);
        });
        s.route("/app/v2/order/addOrder", MEMBER, r -> order(st.createOrder(r.member(), st.lines(r.member(), 2, r.p), r.p)));
        s.route("/app/v2/order/bugNow", MEMBER, r -> order(st.createOrder(r.member(), st.lines(r.member(), 1, r.p), r.p)));
        s.route("/app/v2/order/buyAgain", MEMBER, r -> order(st.createOrder(r.member(), st.lines(r.member(), 3, r.p), r.p)));

        // ---- orders
        s.route("/app/v1/order/getOrderByStatus", MEMBER, r -> {
            Store.Member m = r.member();
            int status = r.integer("userStatus", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Order o : newestFirst(st, m)) {
                if (status == 0 || o.userStatus == status) out.add(order(o));
            }
            return Json.page(out, r.integer("page", 1), r.integer("size", 10));
        });
        s.route("/app/v1/order/orderDetail/{id}", MEMBER, r -> order(st.order(r.member(), r.var("id"))));
        s.route("/app/v1/order/cancelOrder", MEMBER, r -> {
            Store.Order o = st.order(r.member(), r.str("orderId"));
            st.cancel(o);
            r.message = "订单已取消";
            return o.id;
        });
        s.route("/app/v1/order/closeOrder", MEMBER, r -> {
            Store.Order o = st.order(r.member(), r.str("orderId"));
            if (o.userStatus < 4) throw new Store.Fail("当前订单状态不能删除");
            o.deleted = true;
            r.message = "订单已删除";
            return o.id;
        });
        s.route("/app/v1/order/confirmReceipt", MEMBER, r -> {
            Store.Order o = st.order(r.member(), r.str("orderId"));
            if (o.userStatus != 3) throw new Store.Fail("当前订单状态不能确认收货");
            o.userStatus = 4;
            o.receiveTime = Store.now();
            return null;
        });
        s.route("/app/v1/order/comment/Create", MEMBER, r -> {
            Store.Order o = st.order(r.member(), r.str("orderId"));
            if (o.userStatus != 4) throw new Store.Fail("当前订单状态不能评价");
            int match = r.integer("match", 0);
            if (match < 1 || match > 5) throw new Store.Fail("请选择评分");
            String text = r.str("comment");
            if (text == null || text.trim().isEmpty()) throw new Store.Fail("请输入评价内容");
            Map<String, String> c = new LinkedHashMap<>();
            c.put("anonymity", r.str("anonymity"));
            c.put("match", String.valueOf(match));
            c.put("pic", r.str("pic"));
            c.put("comment", text.trim());
            c.put("createTime", Store.now());
            o.comment = c;
            o.commentTime = c.get("createTime");
            o.userStatus = 5;
            return null;
        });
        s.route("/app/v1/order/afterSale/create", MEMBER, r -> {
            Store.Order o = st.order(r.member(), r.str("orderId"));
            if (o.userStatus < 3 || o.userStatus > 5 || o.afterSaleStatus != 0) throw new Store.Fail("该订单不能申请售后");
            String applyType = r.str("applyType");
            if (!"0".equals(applyType) && !"1".equals(applyType)) throw new Store.Fail("请选择售后类型");
            String reason = r.str("reason");
            if (reason == null || reason.trim().isEmpty()) throw new Store.Fail("请选择售后原因");
            Map<String, String> a = new LinkedHashMap<>();
            a.put("applyType", applyType);
            a.put("reason", reason.trim());
            a.put("remarks", r.str("remarks"));
            String pic = r.str("pic");
            a.put("pic", pic == null ? "" : pic.replaceAll(",+$", ""));
            a.put("createTime", Store.now());
            o.afterSale = a;
            o.afterSaleStatus = 1;
            o.userStatus = 6;
            return null;
        });

        // ---- WeChat / Alipay prepay (billing: these never complete here)
        s.route("/app/v1/weixinpay/unifiedorder/v2", MEMBER, r -> {
            double amount = payable(st, r.member(), r.str("orderId"), r.str("orderType"), 2);
            Map<String, String> map = new TreeMap<>();
            map.put("appid", "wx-stand-in-app");
            map.put("partnerid", "1900000109");
            map.put("prepayid", "wx" + st.randomHex(12));
            map.put("package", "Sign=WXPay");
            map.put("noncestr", st.randomHex(8));
            map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : map.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            map.put("sign", md5(sb + "key=stand-in-key").toUpperCase());
            map.put("orderId", r.str("orderId"));
            map.put("totalFee", String.valueOf(Math.round(amount * 100)));
            return map;
        });
        s.route("/app/v1/pay/alipay/v2", MEMBER, r -> {
            String orderId = r.str("orderId");
            double amount = payable(st, r.member(), orderId, r.str("orderType"), 1);
            String biz = "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + Store.fmt(amount)
                    + "\",\"subject\":\"订单" + orderId + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0";
            return content + "&sign=" + md5(content);
        });
        s.route("/app/v1/voucherPay/pay", MEMBER, r -> {
            st.payByCard(r.member(), r.str("orderId"), r.str("orderType"), r.str("payPassword"));
            r.message = "支付成功";
            return null;
        });

        // ---- stored-value card
        s.route("/app/v1/voucher/voucherCard", MEMBER, r -> {
            Store.Member m = r.member();
            return Json.map("nickname", m.nickname, "phone", m.phone, "expireTime", m.cardExpire, "vouchers", m.cardBalance);
        });
        s.route("/app/v1/voucher/presents/list", MEMBER, r -> st.seed.voucherPresents);
        s.route("/app/v1/voucher/list", MEMBER, r -> {
            List<Object> all = new ArrayList<>();
            for (Store.VoucherDef v : st.voucherDefs.values()) {
                all.add(Json.map("id", v.id, "name", v.name, "voucherValue", v.voucherValue, "count", 0));
            }
            return pageModel(all, r.integer("pageNum", 1), r.integer("pageSize", 20));
        });
        s.route("/app/v1/voucher/rechargeOrder", MEMBER, r -> {
            Store.Member m = r.member();
            int payType = r.integer("payType", 0);
            if (payType != 1 && payType != 2) throw new Store.Fail("请选择支付方式");
            Store.RechargeOrder o = new Store.RechargeOrder();
            double amount = 0;
            for (JsonObject item : Json.objects(r.p, "voucherList")) {
                String id = Json.str(item, "id");
                int count = Json.integer(item, "count", 0);
                Store.VoucherDef v = st.voucherDefs.get(id);
                if (v == null) throw new Store.Fail("储值卡不存在");
                if (count <= 0) continue;
                Store.ComboItem ci = new Store.ComboItem();
                ci.id = id;
                ci.count = count;
                o.vouchers.add(ci);
                amount += v.voucherValue * count;
            }
            if (o.vouchers.isEmpty()) throw new Store.Fail("请选择要充值的储值卡");
            o.id = st.newId();
            o.phone = m.phone;
            o.createTime = Store.now();
            o.amount = Store.money(amount);
            o.gift = st.gift(o.amount);
            o.payType = payType;
            st.rechargeOrders.put(o.id, o);
            return Json.map("id", o.id, "totalAmount", o.amount, "giftAmount", o.gift, "payType", payType);
        });
        s.route("/app/v1/voucher/order/comboList", MEMBER, r -> {
            double money = Json.dbl(r.p, "money", 0);
            List<Object> out = new ArrayList<>();
            if (money > 0) {
                List<Store.ComboItem> items = greedy(st, money);
                if (!items.isEmpty()) out.add(combo(st, "为您定制: " + Store.trim(money) + "元", items));
            }
            List<Store.ComboDef> defs = new ArrayList<>(st.seed.voucherCombos);
            defs.sort(Comparator.comparingDouble(d -> price(st, d.vouchers)));
            for (Store.ComboDef d : defs) {
                if (price(st, d.vouchers) >= money) out.add(combo(st, d.name, d.vouchers));
            }
            return pageModel(out, 1, Math.max(1, out.size()));
        });
        s.route("/app/v1/voucher/order/list", MEMBER, r -> {
            List<Object> all = new ArrayList<>(r.member().cardRecords);
            return pageModel(all, r.integer("pageNum", 1), r.integer("pageSize", 10));
        });
        s.route("/app/v1/voucher/order/consumeList", MEMBER, r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Order o : newestFirst(st, r.member())) if (o.paidByCard) out.add(order(o));
            return Json.page(out, r.integer("page", 1), r.integer("size", 10));
        });

        // ---- coupons
        s.route("/app/v1/coupon/list/simple", MEMBER, r -> {
            int state = r.integer("state", 1);
            List<Object> out = new ArrayList<>();
            List<Store.UserCoupon> coupons = new ArrayList<>(r.member().coupons);
            coupons.sort(Comparator.comparingLong(c -> c.expiresAt));
            for (Store.UserCoupon c : coupons) if (state == 0 || c.currentState() == state) out.add(coupon(c));
            return pageModel(out, r.integer("pageNum", 1), r.integer("pageSize", 10));
        });

        // ---- memberships (Retrofit callers)
        s.retrofit("/app/v1/membership/list", MEMBER, r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Plan p : st.seed.memberships) {
                out.add(Json.map("id", p.id, "name", p.name, "price", p.price, "description", p.description,
                        "type", p.type, "months", p.months));
            }
            return pageModel(out, r.integer("pageNum", 1), r.integer("pageSize", 20));
        });
        s.retrofit("/app/v1/membership/renew", MEMBER, r -> {
            Store.Member m = r.member();
            long planId = (long) Json.dbl(r.p, "membershipId", -1);
            Store.Plan plan = st.plan(planId);
            int payType = r.integer("payType", 0);
            if (payType != 1 && payType != 2) throw new Store.Fail("请选择支付方式");
            Store.MembershipOrder o = new Store.MembershipOrder();
            o.id = st.newId();
            o.phone = m.phone;
            o.createTime = Store.now();
            o.planId = plan.id;
            o.price = plan.price;
            o.payType = payType;
            st.membershipOrders.put(o.id, o);
            return Json.map("id", Long.parseLong(o.id), "price", o.price, "membershipId", plan.id);
        });
        s.retrofit("/app/v1/member/info/memberCenter", MEMBER, r -> {
            Store.Member m = r.member();
            Store.MemberCenterDef d = st.seed.memberCenter;
            boolean vip = m.isVip();
            List<Object> products = new ArrayList<>(), fetch = new ArrayList<>(), coupons = new ArrayList<>();
            for (Store.Product p : st.products.values()) {
                if (p.memberArea) {
                    products.add(Json.map("id", p.id, "pic", CatalogueApi.icon(p.pics.isEmpty() ? null : p.pics.get(0)),
                            "name", p.name, "originPrice", p.price, "price", p.memberPrice, "description", p.description,
                            "stock", p.stock, "state", false));
                }
                if (p.memberFetch) {
                    fetch.add(Json.map("id", p.id, "pic", CatalogueApi.icon(p.pics.isEmpty() ? null : p.pics.get(0)),
                            "name", p.name, "originPrice", p.price, "price", p.memberPrice));
                }
            }
            for (String id : d.couponIds) {
                Store.CouponDef c = st.couponDefs.get(id);
                if (c == null) continue;
                coupons.add(Json.map("couponName", c.couponName, "voucherMoney", c.couponMoney, "reduceMoney", c.lowReduce,
                        "expiryTime", Store.time(System.currentTimeMillis() + c.validDays * 24L * 3600 * 1000).substring(0, 10)));
            }
            boolean needRenew = !vip || m.membershipExpire - System.currentTimeMillis() < 7L * 24 * 3600 * 1000;
            Object user = Json.map("nickname", m.nickname,
                    "expireTime", m.membershipExpire > 0 ? Store.time(m.membershipExpire).substring(0, 10) : "",
                    "memberType", vip ? m.membershipName : "普通用户", "avatar", m.icon);
            return Json.map("couponTitle", d.couponTitle, "memberFetchTitle", d.memberFetchTitle,
                    "memberFetchSubTitle", d.memberFetchSubTitle, "memberProductTitle", d.memberProductTitle,
                    "memberProductSubTitle", d.memberProductSubTitle, "needRenew", needRenew,
                    "memberProductDiscount", d.memberProductDiscount, "membershipUser", user,
                    "memberProductList", products, "memberFetchList", fetch, "couponList", coupons);
        });
    }

    // ---------------------------------------------------------------- helpers and shapes

    /** Order-confirm type: 1 buy now, 2 cart, 3 buy again (sent as "type", else told by the keys). */
    private static int typeOf(JsonObject p) {
        int type = Json.integer(p, "type", 0);
        if (type != 0) return type;
        if (p.has("carIds")) return 2;
        if (p.has("orderId")) return 3;
        return 1;
    }

    private static List<Store.Order> newestFirst(Store st, Store.Member m) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st.orders.values()) {
            if (!o.phone.equals(m.phone) || o.deleted) continue;
            st.expire(o);
            out.add(0, o);
        }
        return out;
    }

    static Object order(Store.Order o) {
        List<Object> items = new ArrayList<>();
        for (Store.OrderItem it : o.items) items.add(it);
        Map<String, Object> out = Json.map("id", o.id, "orderSN", o.orderSN, "createTime", o.createTime,
                "userStatus", o.userStatus, "cancelStatus", o.cancelStatus, "afterSaleStatus", o.afterSaleStatus,
                "payType", o.payType, "payTime", o.payTime, "deliveryTime", o.deliveryTime,
                "deliveryCompany", o.deliveryCompany, "receiveTime", o.receiveTime, "commentTime", o.commentTime,
                "receiverName", o.receiverName, "receiverPhone", o.receiverPhone, "receiveAddress", o.receiveAddress,
                "remarks", o.remarks, "receiveTimeStr", o.expectReceiveTime, "totalAmount", o.totalAmount,
                "freightAmount", o.freightAmount, "discountAmount", o.discountAmount, "couponAmount", o.discountAmount,
                "payAmount", o.payAmount, "productList", items);
        if (o.afterSale != null) out.put("afterSale", o.afterSale);
        if (o.comment != null) out.put("comment", o.comment);
        return out;
    }

    static Object coupon(Store.UserCoupon c) {
        return Json.map("id", c.id, "couponId", c.couponId, "couponName", c.couponName, "couponType", c.couponType,
                "couponMoney", c.couponMoney, "lowReduce", c.lowReduce, "lowReduceStr", c.lowReduceStr,
                "state", c.currentState(), "expiryTime", c.expiryTime);
    }

    private static Object pageModel(List<Object> all, int page, int size) {
        return Json.map("list", Json.page(all, page, size), "total", all.size(), "pageNum", page, "pageSize", size);
    }

    /** Amount still to pay of an unpaid order of the member; marks the chosen method on shop orders. */
    private static double payable(Store st, Store.Member m, String orderId, String orderType, int detailPayType) {
        String type = orderType == null || orderType.trim().isEmpty() ? "1" : orderType.trim();
        if (type.equals("2")) {
            Store.RechargeOrder o = st.rechargeOrders.get(orderId);
            if (o == null || !o.phone.equals(m.phone)) throw new Store.Fail("订单不存在");
            if (o.paid) throw new Store.Fail("订单已支付");
            return o.amount;
        }
        if (type.equals("3")) {
            Store.MembershipOrder o = st.membershipOrders.get(orderId);
            if (o == null || !o.phone.equals(m.phone)) throw new Store.Fail("订单不存在");
            if (o.paid) throw new Store.Fail("订单已支付");
            return o.price;
        }
        Store.Order o = st.order(m, orderId);
        if (o.userStatus != 1) throw new Store.Fail(o.userStatus == 7 ? "订单已取消" : "订单已支付");
        o.payType = detailPayType;
        return o.payAmount;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static double price(Store st, List<Store.ComboItem> items) {
        double sum = 0;
        for (Store.ComboItem it : items) {
            Store.VoucherDef v = st.voucherDefs.get(it.id);
            if (v != null) sum += v.voucherValue * it.count;
        }
        return Store.money(sum);
    }

    /** Vouchers covering the amount: largest values first, the rest rounded up with the smallest. */
    private static List<Store.ComboItem> greedy(Store st, double money) {
        List<Store.VoucherDef> defs = new ArrayList<>(st.voucherDefs.values());
        defs.sort(Comparator.comparingDouble((Store.VoucherDef v) -> -v.voucherValue));
        List<Store.ComboItem> out = new ArrayList<>();
        double left = money;
        for (Store.VoucherDef v : defs) {
            int n = (int) Math.floor(left / v.voucherValue + 1e-9);
            if (n > 0) {
                Store.ComboItem it = new Store.ComboItem();
                it.id = v.id;
                it.count = n;
                out.add(it);
                left = Store.money(left - n * v.voucherValue);
            }
        }
        if (left > 0 && !defs.isEmpty()) {
            Store.VoucherDef smallest = defs.get(defs.size() - 1);
            Store.ComboItem found = null;
            for (Store.ComboItem it : out) if (it.id.equals(smallest.id)) found = it;
            if (found == null) {
                found = new Store.ComboItem();
                found.id = smallest.id;
                out.add(found);
            }
            found.count++;
        }
        return out;
    }

    private static Object combo(Store st, String name, List<Store.ComboItem> items) {
        List<Object> list = new ArrayList<>();
        for (Store.ComboItem it : items) {
            Store.VoucherDef v = st.voucherDefs.get(it.id);
            if (v != null) list.add(Json.map("id", v.id, "name", v.name, "voucherValue", v.voucherValue, "count", it.count));
        }
        double price = price(st, items);
        return Json.map("name", name, "price", price, "worth", Store.money(price + st.gift(price)), "voucherList", list);
    }
}
