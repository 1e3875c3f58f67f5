// Stand-in backend of this project (no real server can be had): the cart endpoints, computed from its
// in-memory state (each user's cart in Mall, which car/add fills) and the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** The cart grouped by shop, checking lines, changing a line's number and deleting a line. */
final class CartApi extends Api {

    CartApi(StubServer server) {
        super(server);
        route("car/lists", this::lists);
        route("car/calculation", this::calculation);
        route("car/edit", this::edit);
        route("car/del", this::del);
    }

    /** A goods line as the cart, the order pages and the orders show it (bean ShoppingCarGoods). */
    static JSONObject goodsLine(Call c, Mall.Goods g, Mall.Product p, int number, String price) {
        Mall.Shop shop = c.store.mall().shop(g.shopId);
        JSONObject json = new JSONObject(true);
        json.put("carId", 0);
        json.put("shopId", g.shopId);
        json.put("shopName", shop == null ? "" : shop.name);
        json.put("goodsId", g.goodsId);
        json.put("productId", p == null ? 0 : p.productId);
        json.put("goodsName", g.name);
        json.put("goodsImage", c.url(g.image));
        json.put("goodsAttr", Mall.attrText(g, p));
        json.put("goodsPrice", price);
        json.put("goodsNumber", number);
        return json;
    }

    /** The user's cart (bean ShoppingcarListRes): its lines by shop, the checked lines' price, the pieces. */
    static JSONObject cart(Call c, Store.User user) {
        Mall mall = c.store.mall();
        Set<Long> favorites = mall.favorites(user.uid);
        Map<Long, List<Mall.CarLine>> byShop = mall.cart(user.uid).stream()
                .collect(Collectors.groupingBy(l -> l.goods.shopId, LinkedHashMap::new, Collectors.toList()));
        List<JSONObject> shops = new ArrayList<>();
        byShop.forEach((shopId, lines) -> {
            Mall.Shop shop = mall.shop(shopId);
            JSONObject json = new JSONObject(true);
            json.put("shopId", shopId);
            json.put("shopName", shop == null ? "" : shop.name);
            json.put("isChecked", lines.stream().allMatch(l -> l.checked));
            json.put("goodsList", lines.stream().map(l -> {
                JSONObject line = goodsLine(c, l.goods, l.product, l.number, Mall.price(l.goods, l.product));
                line.put("carId", l.carId);
                line.put("isChecked", l.checked);
                line.put("isFavorite", favorites.contains(l.goods.goodsId));
                return line;
            }).toList());
            shops.add(json);
        });
        JSONObject data = new JSONObject(true);
        data.put("carList", shops);
        data.put("carCountPrice", Orders.money(mall.cart(user.uid).stream().filter(l -> l.checked)
                .map(l -> new BigDecimal(Mall.price(l.goods, l.product)).multiply(BigDecimal.valueOf(l.number)))
                .reduce(BigDecimal.ZERO, BigDecimal::add)));
        data.put("carCount", user.carCount);
        return data;
    }

    private Reply lists(Call c) {
        return ok("成功", cart(c, c.user(c.need("uid"))));
    }

    /** Checks exactly the lines of car_ids; no car_ids unchecks them all. */
    private Reply calculation(Call c) {
        Store.User user = c.user(c.need("uid"));
        JSONArray ids = c.request.getJSONArray("car_ids");
        Set<String> checked = ids == null ? Set.of() : ids.stream().map(String::valueOf).collect(Collectors.toSet());
        c.store.mall().cart(user.uid).forEach(l -> l.checked = checked.contains(String.valueOf(l.carId)));
        return ok("成功", cart(c, user));
    }

    private Reply edit(Call c) {
        Store.User user = c.user(c.need("uid"));
        Mall.CarLine line = line(c, user);
        long number = MallApi.number(c, "number");
        if (number < 1) {
            throw fail("4000", "数量有误");
        }
        if (number > Mall.stock(line.goods, line.product)) {
            throw fail("4020", "库存不足");
        }
        line.number = (int) number;
        c.store.mall().syncCarCount(user);
        return ok("修改成功", cart(c, user));
    }

    private Reply del(Call c) {
        Store.User user = c.user(c.need("uid"));
        c.store.mall().cart(user.uid).remove(line(c, user));
        c.store.mall().syncCarCount(user);
        return ok("删除成功", cart(c, user));
    }

    /** The user's cart line of car_id; 4024 when there is none. */
    private static Mall.CarLine line(Call c, Store.User user) {
        long carId = MallApi.number(c, "car_id");
        return c.store.mall().cart(user.uid).stream().filter(l -> l.carId == carId).findFirst()
                .orElseThrow(() -> fail("4024", "购物车中没有该商品"));
    }
}
