// Stand-in backend of this project (no real server can be had): the mall's browsing endpoints, adding to
// the cart and following goods, computed from its in-memory state (Mall) and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Banners, home lists, activities, categories, goods lists and search, comments, goods detail and attributes. */
final class MallApi extends Api {

    /** Goods not hot first, then by sales, fewest first (reversed: hot ones first, most sold first). */
    private static final Comparator<Mall.Goods> HOT = Comparator.comparing((Mall.Goods g) -> g.isHot)
            .thenComparingInt(g -> g.saleCount);

    MallApi(StubServer server) {
        super(server);
        route("index/advertisement", this::advertisement);
        route("index/home", this::home);
        route("activity/home", this::activityHome);
        route("activity/detail", this::activityDetail);
        route("index/category", this::category);
        route("goods/lists", this::lists);
        route("goods/search", this::search);
        route("comment/list", this::comments);
        route("goods/info", this::info);
        route("goods/attribute", this::attribute);
        route("car/add", this::add);
        route("user/favorite", this::favorite);
    }

    /** A goods as the lists show it (bean Goods). */
    static JSONObject goodsItem(Call c, Mall.Goods g) {
        JSONObject json = new JSONObject(true);
        json.put("goodsId", g.goodsId);
        json.put("goodsName", g.name);
        json.put("goodsImage", c.url(g.image));
        json.put("shopPrice", g.shopPrice);
        json.put("marketPrice", g.marketPrice);
        return json;
    }

    /** The goods named by goods_id; 4030 when there is none. */
    static Mall.Goods goods(Call c) {
        Mall.Goods goods = c.store.mall().goods(number(c, "goods_id"));
        if (goods == null) {
            throw fail("4030", "商品不存在");
        }
        return goods;
    }

    /** A whole-number field; 4000 when absent or not a number. */
    static long number(Call c, String name) {
        try {
            return Long.parseLong(c.need(name).trim());
        } catch (NumberFormatException e) {
            throw fail("4000", "参数格式错误 " + name);
        }
    }

    /** The page asked for by page (1-based, default 1) and pageSize (default 20); empty past the end. */
    static <T> List<T> page(Call c, List<T> list) {
        long page = c.str("page").isEmpty() ? 1 : number(c, "page");
        long size = c.str("pageSize").isEmpty() ? 20 : number(c, "pageSize");
        if (page < 1 || size < 1) {
            throw fail("4000", "分页参数错误");
        }
        return list.stream().skip((page - 1) * size).limit(size).toList();
    }

    private static List<JSONObject> goodsPage(Call c, Stream<Mall.Goods> goods) {
        return page(c, goods.toList()).stream().map(g -> goodsItem(c, g)).toList();
    }

    private Reply advertisement(Call c) {
        String position = c.need("position");
        JSONObject data = new JSONObject(true);
        for (String slot : List.of("banner", "group")) {
            data.put(slot, c.store.mall().banners.stream()
                    .filter(b -> b.position.equals(position) && b.slot.equals(slot)).map(b -> {
                        JSONObject content = new JSONObject(true);
                        content.put("image", c.url(b.image));
                        content.put("url", b.url);
                        content.put("name", b.name);
                        JSONObject item = new JSONObject(true);
                        item.put("type", b.type);
                        item.put("content", content);
                        return item;
                    }).toList());
        }
        return ok("成功", data);
    }

    /** new: the new goods, latest first; hot: every goods, hot ones first, by sales; best: the best ones by sales. */
    private Reply home(Call c) {
        Stream<Mall.Goods> goods = c.store.mall().goods.stream();
        String action = c.need("action");
        goods = switch (action) {
            case "new" -> goods.filter(g -> g.isNew).sorted(Comparator.comparingLong((Mall.Goods g) -> g.addTime).reversed());
            case "hot" -> goods.sorted(HOT.reversed());
            case "best" -> goods.filter(g -> g.isBest).sorted(Comparator.comparingInt((Mall.Goods g) -> g.saleCount).reversed());
            default -> throw fail("4000", "不支持的 action: " + action);
        };
        return ok("成功", goodsPage(c, goods));
    }

    /** The home shows one activity big, or two: at most the first two. */
    private Reply activityHome(Call c) {
        return ok("成功", c.store.mall().activities.stream().limit(2).map(a -> {
            JSONObject json = new JSONObject(true);
            json.put("id", a.id);
            json.put("activityName", a.activityName);
            json.put("oneThumb", c.url(a.oneThumb));
            json.put("twoThumb_big", c.url(a.twoThumb_big));
            json.put("twoThumb_small", c.url(a.twoThumb_small));
            return json;
        }).toList());
    }

    private Reply activityDetail(Call c) {
        Mall mall = c.store.mall();
        Mall.Activity activity = mall.activity(c.need("id"));
        if (activity == null) {
            throw fail("4031", "活动不存在");
        }
        JSONObject header = new JSONObject(true);
        header.put("image", c.url(activity.image));
        header.put("description", activity.description);
        JSONObject data = new JSONObject(true);
        data.put("activity", header);
        data.put("goodsList", goodsPage(c, activity.goods.stream().map(mall::goods).filter(g -> g != null)));
        return ok("成功", data);
    }

    /**
     * No id ("" or "null"): the top categories, and the first one's children. An id: its children, under both
     * keys (the child grid reads categoryResponse).
     */
    private Reply category(Call c) {
        Mall mall = c.store.mall();
        String id = c.str("category_id");
        List<Mall.Category> top = id.isEmpty() || id.equals("null") ? mall.children(0) : null;
        List<Mall.Category> children = top == null ? mall.children(number(c, "category_id"))
                : top.isEmpty() ? List.of() : mall.children(top.get(0).categoryId);
        JSONObject data = new JSONObject(true);
        data.put("categoryResponse", categories(c, top == null ? children : top));
        data.put("categoryChildResponse", categories(c, children));
        return ok("成功", data);
    }

    private static List<JSONObject> categories(Call c, List<Mall.Category> list) {
        return list.stream().map(cat -> {
            JSONObject json = new JSONObject(true);
            json.put("categoryId", cat.categoryId);
            json.put("categoryName", cat.name);
            json.put("categoryImage", c.url(cat.image));
            return json;
        }).toList();
    }

    /**
     * The goods of a category (a top one: of its children) and/or of a keyword (in the goods' name or its
     * category's or that one's parent's name), ordered by is_hot | sale_count (most first unless sort is ASC)
     * or shop_price (cheapest first unless sort is DESC); no order: by goods id.
     */
    private Reply lists(Call c) {
        Mall mall = c.store.mall();
        Stream<Mall.Goods> goods = mall.goods.stream();
        String category = c.str("category_id");
        if (!category.isEmpty() && !category.equals("null")) {
            long id = number(c, "category_id");
            goods = goods.filter(g -> g.categoryId == id || mall.category(g.categoryId).parent == id);
        }
        String keyword = c.str("keyword").trim().toLowerCase();
        if (!keyword.isEmpty() && !keyword.equals("null")) {
            goods = goods.filter(g -> Stream.of(g.name, categoryName(mall, g.categoryId),
                    categoryName(mall, mall.category(g.categoryId).parent)).anyMatch(n -> n.toLowerCase().contains(keyword)));
        }
        String order = c.str("order");
        Comparator<Mall.Goods> by = switch (order) {
            case "" -> Comparator.comparingLong(g -> g.goodsId);
            case "is_hot" -> HOT;
            case "sale_count" -> Comparator.comparingInt(g -> g.saleCount);
            case "shop_price" -> Comparator.comparing(g -> new BigDecimal(g.shopPrice));
            default -> throw fail("4000", "不支持的排序: " + order);
        };
        String sort = c.str("sort");
        if (sort.equals("DESC") || sort.isEmpty() && (order.equals("is_hot") || order.equals("sale_count"))) {
            by = by.reversed();
        }
        return ok("成功", goodsPage(c, goods.sorted(by.thenComparingLong(g -> g.goodsId))));
    }

    private static String categoryName(Mall mall, long id) {
        Mall.Category category = mall.category(id);
        return category == null ? "" : category.name;
    }

    /** Goods names, then category names, that hold the keyword; at most 10. */
    private Reply search(Call c) {
        Mall mall = c.store.mall();
        String keyword = c.str("keyword").trim().toLowerCase();
        if (keyword.isEmpty()) {
            return ok("成功", List.of());
        }
        return ok("成功", Stream.concat(mall.goods.stream().map(g -> g.name), mall.categories.stream().map(cat -> cat.name))
                .filter(n -> n.toLowerCase().contains(keyword)).distinct().limit(10).toList());
    }

    /** The counts of all, good (4-5 stars), better (3) and bad (1-2) comments, and a page of the asked kind. */
    private Reply comments(Call c) {
        List<Mall.Comment> all = c.store.mall().comments(goods(c).goodsId);
        IntPredicate good = s -> s >= 4, better = s -> s == 3, bad = s -> s <= 2;
        String action = c.need("action");
        IntPredicate kind = switch (action) {
            case "all" -> s -> true;
            case "good" -> good;
            case "better" -> better;
            case "bad" -> bad;
            default -> throw fail("4000", "不支持的 action: " + action);
        };
        JSONObject count = new JSONObject(true);
        count.put("all", all.size());
        count.put("good", all.stream().filter(m -> good.test(m.star)).count());
        count.put("better", all.stream().filter(m -> better.test(m.star)).count());
        count.put("bad", all.stream().filter(m -> bad.test(m.star)).count());
        JSONObject data = new JSONObject(true);
        data.put("count", count);
        data.put("content", page(c, all.stream().filter(m -> kind.test(m.star)).toList()).stream().map(m -> {
            JSONObject json = new JSONObject(true);
            json.put("commentUserName", m.userName);
            json.put("commentUserAvatar", c.url(m.avatar));
            json.put("commentTime", String.valueOf(m.time));
            json.put("commentStar", m.star);
            json.put("content", m.content);
            json.put("commentImage", m.images.stream().map(i -> Map.of("url", c.url(i))).toList());
            return json;
        }).toList());
        return ok("成功", data);
    }

    private Reply info(Call c) {
        Mall mall = c.store.mall();
        Mall.Goods g = goods(c);
        Mall.Shop shop = mall.shop(g.shopId);
        JSONObject data = new JSONObject(true);
        data.put("goodsId", g.goodsId);
        data.put("goodsName", g.name);
        data.put("goodsImage", c.url(g.image));
        data.put("goodsImages", g.images.stream().map(c::url).toList());
        data.put("shopPrice", g.shopPrice);
        data.put("marketPrice", g.marketPrice);
        data.put("goodsNumber", g.stock());
        data.put("saleCount", g.saleCount);
        data.put("goodsDesc", g.description);
        data.put("goodsAttr", attrs(g, Map.of()));
        data.put("commentCount", mall.comments(g.goodsId).size());
        data.put("isFavorite", mall.favorites(c.str("uid")).contains(g.goodsId));
        data.put("serviceId", shop == null ? "" : shop.serviceId);
        return ok("成功", data);
    }

    /**
     * The picked values (attrs: [{attribute_id, goods_attr_id}]) give the text of the picks, and once every
     * attribute has one, the product with its price; the attributes come back with picks and disabled values.
     */
    private Reply attribute(Call c) {
        Mall.Goods g = goods(c);
        Map<Long, Long> picks = new LinkedHashMap<>();
        JSONArray attrs = c.request.getJSONArray("attrs");
        for (Object item : attrs == null ? List.of() : attrs) {
            JSONObject pick = (JSONObject) item;
            long attrId = pick.getLongValue("attribute_id"), valueId = pick.getLongValue("goods_attr_id");
            if (g.attrs.stream().noneMatch(a -> a.attrId == attrId && a.values.stream().anyMatch(v -> v.id == valueId))) {
                throw fail("4022", "规格不存在");
            }
            picks.put(attrId, valueId);
        }
        Mall.Product product = g.attrs.isEmpty() || picks.size() < g.attrs.size() ? null
                : g.products.stream().filter(p -> fits(g, p, picks, 0)).findFirst().orElse(null);
        JSONObject info = new JSONObject(true);
        info.put("product_id", product == null ? 0 : product.productId);
        info.put("goodsPrice", product == null ? g.shopPrice : product.price);
        info.put("checkedAttr", g.attrs.stream().filter(a -> picks.containsKey(a.attrId))
                .map(a -> a.name + ":" + a.values.stream().filter(v -> v.id == picks.get(a.attrId)).findFirst().get().value)
                .collect(Collectors.joining(" ")));
        JSONObject data = new JSONObject(true);
        data.put("goodsInfo", info);
        data.put("goodsAttrList", attrs(g, picks));
        return ok("成功", data);
    }

    /**
     * The goods' attributes (bean AttrsBean) with the picked values checked; a value is disabled when every
     * product of it and of the picks of the other attributes is out of stock.
     */
    private static List<JSONObject> attrs(Mall.Goods g, Map<Long, Long> picks) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < g.attrs.size(); i++) {
            Mall.Attr attr = g.attrs.get(i);
            int index = i;
            JSONObject json = new JSONObject(true);
            json.put("attrId", attr.attrId);
            json.put("attrName", attr.name);
            json.put("valueList", attr.values.stream().map(v -> {
                JSONObject value = new JSONObject(true);
                value.put("goods_attr_id", v.id);
                value.put("attribute_value", v.value);
                value.put("isChecked", Long.valueOf(v.id).equals(picks.get(attr.attrId)));
                value.put("disabled", g.products.stream().noneMatch(p -> p.stock > 0
                        && p.values.get(index) == v.id && fits(g, p, picks, attr.attrId)));
                return value;
            }).toList());
            list.add(json);
        }
        return list;
    }

    /** Whether the product has the picked value of each attribute but the skipped one. */
    private static boolean fits(Mall.Goods g, Mall.Product p, Map<Long, Long> picks, long skipAttrId) {
        for (int j = 0; j < g.attrs.size(); j++) {
            Long pick = picks.get(g.attrs.get(j).attrId);
            if (g.attrs.get(j).attrId != skipAttrId && pick != null && !pick.equals(p.values.get(j))) {
                return false;
            }
        }
        return true;
    }

    /** Adds number pieces of the goods (of product_id when it has attributes) to the user's cart. */
    private Reply add(Call c) {
        Store.User user = c.user(c.need("uid"));
        Mall mall = c.store.mall();
        Mall.Goods g = goods(c);
        long number = number(c, "number");
        if (number < 1) {
            throw fail("4000", "数量有误");
        }
        String productId = c.str("product_id");
        Mall.Product product = null;
        if (!g.products.isEmpty()) {
            product = productId.isEmpty() || productId.equals("0") ? null : g.product(number(c, "product_id"));
            if (product == null) {
                throw fail("4021", "请选择商品规格");
            }
        }
        Mall.Product picked = product;
        int inCart = mall.cart(user.uid).stream().filter(l -> l.goods == g && l.product == picked)
                .mapToInt(l -> l.number).sum();
        if (inCart + number > (product == null ? g.stock : product.stock)) {
            throw fail("4020", "库存不足");
        }
        mall.addToCart(user, g, product, (int) number);
        return ok("加入购物车成功", Map.of("carCount", user.carCount));
    }

    /** Follows the goods, or stops following it; answers the new state. */
    private Reply favorite(Call c) {
        Store.User user = c.user(c.need("uid"));
        long goodsId = goods(c).goodsId;
        Set<Long> favorites = c.store.mall().favorites(user.uid);
        boolean followed = !favorites.remove(goodsId) && favorites.add(goodsId);
        return ok(followed ? "关注成功" : "已取消关注", Map.of("isFavorite", followed));
    }
}
