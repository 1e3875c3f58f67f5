// Stand-in backend of this project (no real server can be had): the mall's part of its in-memory state,
// the catalogue seeded from stubs/server/seed.json, and each user's cart and favourites.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Categories, shops, goods, banners, activities, comments, carts and favourites; used under the Store's lock. */
public final class Mall {

    public static final class Category {
        public long categoryId;
        public String name;
        public String image;
        /** 0 for a top category. */
        public long parent;
    }

    public static final class Shop {
        public long shopId;
        public String name;
        /** The shop's customer service IM account and group. */
        public String serviceId;
        public String groupId;
    }

    /** One attribute of a goods (颜色, 尺码...) with its values, each {id = goods_attr_id, value}. */
    public static final class Attr {
        public long attrId;
        public String name;
        public List<Value> values = new ArrayList<>();
    }

    public static final class Value {
        public long id;
        public String value;
    }

    /** One full combination of a goods' attribute values (their ids, in the goods' attribute order). */
    public static final class Product {
        public long productId;
        public List<Long> values = new ArrayList<>();
        public String price;
        public int stock;
    }

    public static final class Goods {
        public long goodsId;
        public String name;
        public String image;
        public List<String> images = new ArrayList<>();
        public String shopPrice;
        public String marketPrice;
        /** The stock of a goods without attributes; one with attributes has its products' stock. */
        public int stock;
        public int saleCount;
        public boolean isNew;
        public boolean isHot;
        public boolean isBest;
        public long categoryId;
        public long shopId;
        /** HTML. */
        public String description;
        /** Unix seconds. */
        public long addTime;
        public List<Attr> attrs = new ArrayList<>();
        public List<Product> products = new ArrayList<>();

        /** The stock: that of its products together when it has attributes. */
        public int stock() {
            return products.isEmpty() ? stock : products.stream().mapToInt(p -> p.stock).sum();
        }

        public Product product(long productId) {
            return products.stream().filter(p -> p.productId == productId).findFirst().orElse(null);
        }
    }

    /** An advertisement: slot "banner" or "group" of a position ("APP"); url is a goods id for type GOODS. */
    public static final class Banner {
        public String position;
        public String slot;
        public String type;
        public String url;
        public String image;
        public String name;
    }

    /** A promotion with its goods. */
    public static final class Activity {
        public String id;
        public String activityName;
        public String oneThumb;
        public String twoThumb_big;
        public String twoThumb_small;
        public String image;
        public String description;
        public List<Long> goods = new ArrayList<>();
    }

    public static final class Comment {
        public long goodsId;
        public String userName;
        public String avatar;
        /** 1 to 5. */
        public int star;
        public String content;
        /** Unix seconds. */
        public long time;
        public List<String> images = new ArrayList<>();
    }

    /** A line of a user's cart: a goods, its product (null for goods without attributes), how many. */
    public static final class CarLine {
        public long carId;
        public Goods goods;
        public Product product;
        public int number;
        public boolean checked;
    }

    public final List<Category> categories;
    public final List<Shop> shops;
    public final List<Goods> goods;
    public final List<Banner> banners;
    public final List<Activity> activities;
    public final List<Comment> comments;
    private final Map<String, List<CarLine>> carts = new HashMap<>();
    private final Map<String, Set<Long>> favorites = new HashMap<>();
    private long lastCarId;

    Mall(JSONObject seed) {
        categories = seed.getJSONArray("categories").toJavaList(Category.class);
        shops = seed.getJSONArray("shops").toJavaList(Shop.class);
        goods = seed.getJSONArray("goods").toJavaList(Goods.class);
        banners = seed.getJSONArray("banners").toJavaList(Banner.class);
        activities = seed.getJSONArray("activities").toJavaList(Activity.class);
        comments = seed.getJSONArray("comments").toJavaList(Comment.class);
    }

    public Category category(long id) {
        return categories.stream().filter(c -> c.categoryId == id).findFirst().orElse(null);
    }

    public List<Category> children(long parent) {
        return categories.stream().filter(c -> c.parent == parent).toList();
    }

    public Goods goods(long id) {
        return goods.stream().filter(g -> g.goodsId == id).findFirst().orElse(null);
    }

    public Shop shop(long id) {
        return shops.stream().filter(s -> s.shopId == id).findFirst().orElse(null);
    }

    public Activity activity(String id) {
        return activities.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    /** The goods' comments, newest first. */
    public List<Comment> comments(long goodsId) {
        return comments.stream().filter(c -> c.goodsId == goodsId)
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed()).toList();
    }

    /** The ids of the goods the user follows, in the order followed. */
    public Set<Long> favorites(String uid) {
        return favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The user's cart lines, oldest first; after changing them call syncCarCount. */
    public List<CarLine> cart(String uid) {
        return carts.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Adds to the line of that goods and product, or a new checked line; keeps the user's carCount. */
    public CarLine addToCart(Store.User user, Goods goods, Product product, int number) {
        CarLine line = cart(user.uid).stream()
                .filter(l -> l.goods == goods && l.product == product).findFirst().orElse(null);
        if (line == null) {
            line = new CarLine();
            line.carId = ++lastCarId;
            line.goods = goods;
            line.product = product;
            line.checked = true;
            cart(user.uid).add(line);
        }
        line.number += number;
        syncCarCount(user);
        return line;
    }

    /** The price of the goods, of the product when it has one. */
    public static String price(Goods g, Product p) {
        return p == null ? g.shopPrice : p.price;
    }

    /** The stock of the goods, of the product when it has one. */
    public static int stock(Goods g, Product p) {
        return p == null ? g.stock : p.stock;
    }

    /** Takes number pieces out of the stock and counts them sold; a negative number puts them back. */
    public static void take(Goods g, Product p, int number) {
        if (p == null) {
            g.stock -= number;
        } else {
            p.stock -= number;
        }
        g.saleCount += number;
    }

    /** The product's attribute values as "颜色:黑 版本:128GB"; "" without a product. */
    public static String attrText(Goods g, Product p) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; p != null && i < g.attrs.size(); i++) {
            long id = p.values.get(i);
            Attr attr = g.attrs.get(i);
            attr.values.stream().filter(v -> v.id == id).findFirst().ifPresent(v -> parts.add(attr.name + ":" + v.value));
        }
        return String.join(" ", parts);
    }

    /** Sets the user's carCount (the cart badge) to the number of pieces in the cart. */
    public void syncCarCount(Store.User user) {
        user.carCount = cart(user.uid).stream().mapToInt(l -> l.number).sum();
    }
}
