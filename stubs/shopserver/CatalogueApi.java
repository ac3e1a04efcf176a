/*
 * Stand-in for the shop's back-end, which can't be had here: the stand-in shop server's catalogue
 * paths: the home page, feature lists, categories, products, search, cookbooks, the newcomer
 * coupon event, favourites, browsing history, the cart and the member check.
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.ShopServer.MEMBER;
import static shopserver.ShopServer.OPTIONAL;

/**
 * Registers the catalogue and cart routes, which build map-shaped JSON from the Store's seeded
 * home, categories, features, products, menus and events. Product lists go through brief: it skips
 * unknown ids and prices each product for the member through unitPrice, and Json.page then cuts
 * out the page. full adds the detail fields, the menus that use the product and the products
 * sharing its specGroup. On OPTIONAL routes r.member may be null for a guest. The cart keeps one
 * row per product, and new additions check stock against the quantity already in the cart. A menu
 * id adds its main ingredients instead.
 */
final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;

        // ---- home and features
        s.route("/app/v1/home/content", OPTIONAL, r -> {
            Store.Home h = st.seed.home;
            Store.Member m = r.member;
            List<Object> banners = new ArrayList<>();
            for (Store.Banner b : h.banners) banners.add(banner(b));
            List<Object> menu = new ArrayList<>();
            for (String id : h.menuCategoryIds) {
                Object c = categoryEntry(st, id);
                if (c != null) menu.add(c);
            }
            Map<String, Object> out = Json.map("bannerList", banners, "productCategoryList", menu,
                    "recommendProductList", brief(st, m, h.recommendProductIds));
            for (Map.Entry<String, Store.Section> e : h.sections.entrySet()) {
                Store.Section sec = e.getValue();
                out.put(e.getKey(), Json.map("title", sec.title, "subTitle", sec.subTitle, "pics", Store.pics(sec.pics)));
            }
            out.put("memberAreaCategory", Json.map("title", h.memberAreaCategory.title,
                    "requstParam", h.memberAreaCategory.requstParam));
            out.put("memberFetchCategory", Json.map("title", h.memberFetchCategory.title,
                    "requstParam", h.memberFetchCategory.requstParam));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            out.put("freshDailyList", Json.map("currentTime", Store.now(), "endTime", today + " " + h.freshDailyEnd + ":00",
                    "productList", brief(st, m, h.freshDailyIds)));
            out.put("spikeList", new ArrayList<>());
            return out;
        });
        ShopServer.Handler feature = r -> {
            String type = r.str("requestParam");
            Store.Member m = r.member;
            List<Object> banners = new ArrayList<>();
            List<String> recommend = new ArrayList<>(), items = new ArrayList<>();
            if (type == null) type = "";
            if (type.equals(st.seed.home.memberAreaCategory.requstParam)) {
                for (Store.Product p : st.products.values()) if (p.memberArea) items.add(p.id);
            } else if (type.equals(st.seed.home.memberFetchCategory.requstParam)) {
                for (Store.Product p : st.products.values()) if (p.memberFetch) items.add(p.id);
            } else if (type.equals("sms_home_fresh_product") && !st.seed.features.containsKey(type)) {
                items.addAll(st.seed.home.freshDailyIds);
            }
            Store.Feature f = st.seed.features.get(type);
            if (f != null) {
                for (Store.Banner b : f.banners) banners.add(banner(b));
                recommend.addAll(f.recommendIds);
                items.addAll(f.productIds);
            }
            return Json.map("bannerList", banners, "recommendList", brief(st, m, recommend),
                    "commodityList", Json.page(brief(st, m, items), r.integer("page", 1), r.integer("size", 12)));
        };
        s.route("/app/v1/home/getFreshDaily", OPTIONAL, feature);
        s.route("/app/v1/home/getSpecialCategoryProduct", OPTIONAL, feature);

        // ---- categories, products, search, cookbooks
        s.route("/app/v1/category/categoryProduct", OPTIONAL, r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st.seed.categories) {
                List<Object> children = new ArrayList<>();
                for (Store.Category k : c.children) {
                    children.add(Json.map("id", k.id, "parentId", c.id, "name", k.name, "icon", icon(k.icon)));
                }
                out.add(Json.map("id", c.id, "parentId", "0", "name", c.name, "icon", icon(c.icon), "childCategory", children));
            }
            return out;
        });
        s.route("/app/v1/product/getProductsByCategoryProductId", OPTIONAL, r -> {
            String cat = r.str("categoryId");
            List<String> ids = new ArrayList<>();
            for (Store.Product p : st.products.values()) {
                if (p.categoryId.equals(cat) || cat != null && cat.equals(parentOf(st, p.categoryId))) ids.add(p.id);
            }
            return Json.page(brief(st, r.member, ids), r.integer("page", 1), r.integer("size", 10));
        });
        s.route("/app/v1/product/search", OPTIONAL, r -> {
            String keyword = r.str("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new Store.Fail("请输入搜索关键字");
            String k = keyword.trim().toLowerCase(Locale.ROOT);
            List<String> ids = new ArrayList<>();
            for (Store.Product p : st.products.values()) {
                String text = (p.name + " " + p.subTitle + " " + p.description).toLowerCase(Locale.ROOT);
                if (text.contains(k)) ids.add(p.id);
            }
            return Json.page(brief(st, r.member, ids), r.integer("page", 1), r.integer("size", 100));
        });
        s.route("/app/v1/product/getProductById/{productId}", OPTIONAL, r -> full(st, r.member, st.product(r.var("productId"))));
        s.route("/app/v1/menu/getMenuDetailByMenuId/{menuId}", OPTIONAL, r -> {
            Store.Menu menu = st.menus.get(r.var("menuId"));
            if (menu == null) throw new Store.Fail("菜谱不存在");
            List<Object> steps = new ArrayList<>();
            for (Store.Step step : menu.steps) {
                steps.add(Json.map("desc", step.desc, "pic", step.pic == null ? "" : "/img/" + step.pic + ".png"));
            }
            List<Object> recommend = new ArrayList<>();
            for (String id : menu.recommend) {
                Store.Product p = st.products.get(id);
                if (p != null) {
                    recommend.add(Json.map("id", p.id, "name", p.name, "spec", p.spec, "price", st.unitPrice(r.member, p),
                            "originPrice", p.originPrice, "pic", Store.pics(p.pics), "stock", p.stock));
                }
            }
            return Json.map("menuId", menu.id, "menuName", menu.name, "menuPic", Store.pics(menu.pics),
                    "menuVideo", menu.video == null ? "" : menu.video, "desc", menu.desc, "takeTime", menu.takeTime,
                    "trialTimes", menu.trialTimes, "likedTimes", menu.likedTimes,
                    "collectStatus", r.member != null && r.member.menuFavourites.contains(menu.id) ? 1 : 0,
                    "mainProductList", ingredients(st, menu.main), "additionProductList", ingredients(st, menu.addition),
                    "menuProductRecommendList", recommend, "menuStep", steps);
        });

        // ---- newcomer coupon event
        s.route("/app/v1/event/canJoin/unLimit/simple", OPTIONAL, r -> {
            Store.Member m = r.member;
            List<Object> out = new ArrayList<>();
            if (m == null) return out; // a guest (the home page asks on every load) joins no event
            for (Store.EventDef e : st.seed.events) {
                if (m.joinedEvents.contains(e.id)) continue;
                if (e.newcomer && hasOrders(st, m)) continue;
                List<Object> coupons = new ArrayList<>();
                for (String cid : e.couponIds) {
                    Store.CouponDef d = st.couponDefs.get(cid);
                    if (d == null) continue;
                    coupons.add(Json.map("couponName", d.couponName, "couponType", d.couponType,
                            "couponMoney", Store.trim(d.couponMoney),
                            "lowReduceStr", d.lowReduce > 0 ? "满" + Store.trim(d.lowReduce) + "元可用" : "无门槛"));
                }
                out.add(Json.map("id", e.id, "name", e.name, "couponList", coupons));
            }
            return out;
        });
        s.route("/app/v1/event/receive/{eventId}", MEMBER, r -> {
            Store.Member m = r.member();
            long id;
            try {
                id = Long.parseLong(r.var("eventId"));
            } catch (NumberFormatException e) {
                throw new Store.Fail("活动不存在");
            }
            for (Store.EventDef e : st.seed.events) {
                if (e.id != id) continue;
                if (m.joinedEvents.contains(id)) throw new Store.Fail("您已领取过该活动的优惠券");
                if (e.newcomer && hasOrders(st, m)) throw new Store.Fail("该活动仅限新用户参加");
                m.joinedEvents.add(id);
                List<Object> got = new ArrayList<>();
                for (String cid : e.couponIds) {
                    Store.CouponDef d = st.couponDefs.get(cid);
                    if (d != null) got.add(OrderApi.coupon(st.giveCoupon(m, d)));
                }
                r.message = "领取成功";
                return got;
            }
            throw new Store.Fail("活动不存在");
        });

        // ---- favourites and history
        s.route("/app/v1/member/collection/addProduct", MEMBER, r -> {
            Store.Member m = r.member();
            String id = r.str("productId");
            if (st.menus.containsKey(id)) {
                m.menuFavourites.add(id);
                return null;
            }
            st.product(id);
            m.favourites.remove(id);
            m.favourites.addFirst(id);
            return null;
        });
        s.route("/app/v1/member/collection/deleteProduct", MEMBER, r -> {
            Store.Member m = r.member();
            List<String> ids = Json.strings(r.p, "ids");
            if (ids.isEmpty()) ids = Json.strings(r.p, "productId");
            if (ids.isEmpty()) throw new Store.Fail("请选择要取消收藏的商品");
            for (String id : ids) {
                m.favourites.remove(id);
                m.menuFavourites.remove(id);
            }
            return null;
        });
        s.route("/app/v1/member/collection/listProduct", MEMBER, r -> wrapped(st, r.member(), r.member().favourites,
                r.integer("page", 1), r.integer("size", 20)));
        s.route("/app/v1/member/readHistory/create", MEMBER, r -> {
            Store.Member m = r.member();
            String id = st.product(r.str("productId")).id;
            m.history.remove(id);
            m.history.addFirst(id);
            return null;
        });
        s.route("/app/v1/member/readHistory/list", MEMBER, r -> wrapped(st, r.member(), r.member().history,
                r.integer("page", 1), r.integer("size", 12)));

        // ---- cart
        s.route("/app/v1/cart/list", MEMBER, r -> {
            Store.Member m = r.member();
            List<Object> rows = new ArrayList<>();
            for (Store.CartRow row : m.cart) rows.add(cartRow(st, m, row));
            return Json.page(rows, r.integer("page", 1), r.integer("size", 20));
        });
        s.route("/app/v1/cart/operation", MEMBER, r -> {
            Store.Member m = r.member();
            String productId = r.str("productId");
            String cartId = r.str("cartId");
            int number = r.integer("number", 1);
            Store.Menu menu = productId == null ? null : st.menus.get(productId);
            if (menu != null) {
                // A cookbook goes to the cart as its ingredients that the shop sells.
                if (number <= 0) throw new Store.Fail("购买数量有误");
                int added = 0;
                for (Store.Ingredient in : menu.main) {
                    Store.Product p = in.productId == null ? null : st.products.get(in.productId);
                    if (p != null && p.stock >= number + inCart(m, p.id)) {
                        add(st, m, p, number);
                        added++;
                    }
                }
                if (added == 0) throw new Store.Fail("抱歉, 该菜谱的食材暂时缺货了!");
                return null;
            }
            if (cartId != null && !cartId.trim().isEmpty()) {
                Store.CartRow row = null;
                for (Store.CartRow x : m.cart) if (x.cartId.equals(cartId)) row = x;
                if (row == null) throw new Store.Fail("购物车商品不存在");
                if (number <= 0) {
                    m.cart.remove(row);
                    return null;
                }
                if (st.product(row.productId).stock < number) throw new Store.Fail("商品库存不足");
                row.quantity = number;
                return null;
            }
            Store.Product p = st.product(productId);
            if (number <= 0) throw new Store.Fail("购买数量有误");
            if (p.stock <= 0) throw new Store.Fail("抱歉, 该商品暂时缺货了!");
            if (p.stock < number + inCart(m, p.id)) throw new Store.Fail("商品库存不足");
            add(st, m, p, number);
            return null;
        });
        s.route("/app/v1/cart/delete", MEMBER, r -> {
            List<String> ids = Json.strings(r.p, "cartId");
            if (ids.isEmpty()) throw new Store.Fail("请选择要删除的商品");
            r.member().cart.removeIf(row -> ids.contains(row.cartId));
            return null;
        });
        s.route("/app/v1/cart/clear", MEMBER, r -> {
            r.member().cart.clear();
            return null;
        });
        s.route("/app/v1/cart/remark", MEMBER, r -> {
            String cartId = r.str("cartId");
            for (Store.CartRow row : r.member().cart) {
                if (row.cartId.equals(cartId)) {
                    String remark = r.str("remark");
                    row.remark = remark == null ? "" : remark.trim();
                    return null;
                }
            }
            throw new Store.Fail("购物车商品不存在");
        });

        // ---- member check
        s.retrofit("/app/v1/member/info/isMember", OPTIONAL, r ->
                Json.map("isLogin", r.member != null, "isMember", r.member != null && r.member.isVip()));
    }

    // ---------------------------------------------------------------- shapes

    static Object banner(Store.Banner b) {
        return Json.map("pic", "/img/" + b.pic + ".png", "url", b.url == null ? "" : b.url,
                "targetType", b.targetType, "targetId", b.targetId == null ? "" : b.targetId);
    }

    static String icon(String name) {
        return name == null ? "" : "/img/" + name + ".png";
    }

    static String parentOf(Store st, String categoryId) {
        for (Store.Category c : st.seed.categories) {
            for (Store.Category k : c.children) if (k.id.equals(categoryId)) return c.id;
        }
        return null;
    }

    static String categoryName(Store st, String categoryId) {
        for (Store.Category c : st.seed.categories) {
            for (Store.Category k : c.children) if (k.id.equals(categoryId)) return k.name;
        }
        return "";
    }

    private static Object categoryEntry(Store st, String id) {
        for (Store.Category c : st.seed.categories) {
            if (c.id.equals(id)) return Json.map("id", c.id, "parentId", "0", "name", c.name, "icon", icon(c.icon));
            for (Store.Category k : c.children) {
                if (k.id.equals(id)) return Json.map("id", k.id, "parentId", c.id, "name", k.name, "icon", icon(k.icon));
            }
        }
        return null;
    }

    /** A product as lists show it. */
    static Map<String, Object> brief(Store st, Store.Member m, Store.Product p) {
        return Json.map("id", p.id, "name", p.name, "subTitle", p.subTitle, "pic", Store.pics(p.pics),
                "albumPics", Store.pics(p.pics), "price", st.unitPrice(m, p), "originPrice", p.originPrice,
                "stock", p.stock, "description", p.description, "spec", p.spec, "unit", p.unit, "weight", p.weight,
                "productCategoryName", categoryName(st, p.categoryId), "saleNumber", String.valueOf(p.saleNumber));
    }

    static List<Object> brief(Store st, Store.Member m, List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Store.Product p = st.products.get(id);
            if (p != null) out.add(brief(st, m, p));
        }
        return out;
    }

    /** A product with everything its detail page reads. */
    static Object full(Store st, Store.Member m, Store.Product p) {
        Map<String, Object> out = brief(st, m, p);
        out.put("collectStatus", m != null && m.favourites.contains(p.id) ? "1" : "0");
        out.put("agriculturalPlace", p.place);
        out.put("expirationDate", p.expirationDate);
        out.put("storeWay", p.storeWay);
        out.put("memberPrice", p.memberPrice);
        out.put("detailpic", Store.pics(p.detailPics));
        List<Object> detail = new ArrayList<>();
        for (String d : p.detailPics) detail.add(Json.map("src", "/img/" + d + ".png", "width", 48, "height", 48));
        out.put("detailpicList", detail);
        List<Object> menus = new ArrayList<>();
        for (Store.Menu menu : st.menus.values()) {
            boolean uses = false;
            for (Store.Ingredient in : menu.main) uses |= p.id.equals(in.productId);
            for (Store.Ingredient in : menu.addition) uses |= p.id.equals(in.productId);
            if (uses) {
                menus.add(Json.map("id", menu.id, "name", menu.name, "desc", menu.desc, "takeTime", menu.takeTime,
                        "pic", Store.pics(menu.pics)));
            }
        }
        out.put("pmsMenuList", menus);
        out.put("recommandList", brief(st, m, p.recommend));
        List<String> specs = new ArrayList<>();
        for (Store.Product x : st.products.values()) {
            if (x == p || p.specGroup != null && p.specGroup.equals(x.specGroup)) specs.add(x.id);
        }
        out.put("cuisineProductList", brief(st, m, specs));
        return out;
    }

    private static List<Object> ingredients(Store st, List<Store.Ingredient> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Ingredient in : list) {
            Store.Product p = in.productId == null ? null : st.products.get(in.productId);
            out.add(Json.map("id", p == null ? "" : p.id, "productId", p == null ? "" : p.id, "name", in.name,
                    "amount", in.amount, "pic", p == null ? "" : Store.pics(p.pics),
                    "price", p == null ? 0 : p.price, "stock", p == null ? 0 : p.stock));
        }
        return out;
    }

    /** Favourites and history rows: {product: ...}. */
    private static List<Object> wrapped(Store st, Store.Member m, List<String> ids, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            Store.Product p = st.products.get(id);
            if (p != null) rows.add(Json.map("id", p.id, "product", brief(st, m, p)));
        }
        return Json.page(rows, page, size);
    }

    private static Object cartRow(Store st, Store.Member m, Store.CartRow row) {
        Store.Product p = st.products.get(row.productId);
        List<Object> tags = new ArrayList<>();
        for (String t : p.tags) tags.add(Json.map("nameX", t));
        return Json.map("cartId", row.cartId, "productId", p.id, "productName", p.name, "productPic", Store.pics(p.pics),
                "productSubTitle", p.subTitle, "price", st.unitPrice(m, p), "quantity", row.quantity, "spec", p.spec,
                "remark", row.remark, "stock", p.stock, "productTagList", tags);
    }

    private static int inCart(Store.Member m, String productId) {
        for (Store.CartRow row : m.cart) if (row.productId.equals(productId)) return row.quantity;
        return 0;
    }

    private static void add(Store st, Store.Member m, Store.Product p, int number) {
        for (Store.CartRow row : m.cart) {
            if (row.productId.equals(p.id)) {
                row.quantity += number;
                return;
            }
        }
        Store.CartRow row = new Store.CartRow();
        row.cartId = st.newId();
        row.productId = p.id;
        row.quantity = number;
        m.cart.add(0, row);
    }

    private static boolean hasOrders(Store st, Store.Member m) {
        for (Store.Order o : st.orders.values()) {
            if (o.phone.equals(m.phone) && o.userStatus != 1 && o.userStatus != 7) return true;
        }
        return false;
    }
}
