/*
 * Part of the backend stand-in (see CanteenServer): the home page and food ordering.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static server.CanteenServer.obj;
import static server.CanteenServer.ok;

class FoodApi {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(final CanteenServer s) {
        s.on("client/clientCanteen/getHomePage", true, req -> {
            JSONObject data = obj("date_today", CanteenServer.date(0), "week_today", week(0),
                    "date_tomorrow", CanteenServer.date(1), "week_tomorrow", week(1),
                    "is_set_taste_foods", req.user.optJSONArray("taste_food_ids").length() > 0 ? "1" : "0",
                    "is_discount", "1",
                    "tomorrow_non_order", hasFoodOrder(s, req.user, CanteenServer.date(1)) ? "1" : "0",
                    "canteen_order_end_at", s.db.optJSONObject("meal_end").optString("4"),
                    "today", meals(s, req.user, 0), "tomorrow", meals(s, req.user, 1));
            JSONArray goodsOrders = new JSONArray();
            for (JSONObject order : orders(s, req.user)) {
                if (order.optString("kind").equals("goods") && order.optString("status").equals("2")) {
                    goodsOrders.put(order);
                }
            }
            CanteenServer.put(data, "non_use_goods_order_count", String.valueOf(goodsOrders.length()));
            CanteenServer.put(data, "goods_order_id", goodsOrders.length() == 1 ? goodsOrders.optJSONObject(0).optString("order_id") : "");
            JSONArray banners = new JSONArray();
            JSONArray seeded = s.db.optJSONArray("banners");
            for (int i = 0; i < seeded.length(); i++) {
                String url = seeded.optJSONObject(i).optString("url");
                banners.put(obj("image_path", seeded.optJSONObject(i).optString("image_path"),
                        "url", url.isEmpty() ? "" : s.base() + url));
            }
            CanteenServer.put(data, "banner_list", CanteenServer.info(banners));
            JSONArray discount = new JSONArray();
            JSONArray agent = new JSONArray();
            JSONArray goods = s.db.optJSONArray("goods");
            String canteen = req.user.optString("habit_canteen_id");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goods.optJSONObject(i);
                if (g.optString("goods_type").equals("2")) {
                    agent.put(goodsRow(s, g));
                } else if (g.optString("canteen_id").equals(canteen) && g.optInt("discount") < 10) {
                    discount.put(goodsRow(s, g));
                }
            }
            CanteenServer.put(data, "today_discount_goods_list", CanteenServer.info(discount));
            CanteenServer.put(data, "agent_goods_list", CanteenServer.info(agent));
            return ok(data);
        });
    }

    /** A goods item as the lists show it; price is the origin price after its discount (in tenths). */
    static JSONObject goodsRow(CanteenServer s, JSONObject g) {
        JSONObject category = CanteenServer.byId(s.db.optJSONArray("categories"), "category_id", g.optString("category_id"));
        return obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
                "thumb", g.optString("thumb"), "origin_price", CanteenServer.money(g.optDouble("origin_price")),
                "discount", g.optString("discount"), "price", CanteenServer.money(price(g)),
                "real_inventory", g.optString("real_inventory"), "sales_quantity", g.optString("sales_quantity"),
                "simple_desc", g.optString("simple_desc"),
                "category_name", category == null ? "" : category.optString("category_name"));
    }

    static double price(JSONObject goods) {
        return Math.round(goods.optDouble("origin_price") * goods.optInt("discount") * 10) / 100.0;
    }

    /** The user's orders that are not deleted (status 0). */
    static java.util.List<JSONObject> orders(CanteenServer s, JSONObject user) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray all = s.db.optJSONArray("orders");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("user_id").equals(user.optString("user_id")) && !o.optString("status").equals("0")) {
                list.add(o);
            }
        }
        return list;
    }

    static boolean hasFoodOrder(CanteenServer s, JSONObject user, String date) {
        for (JSONObject o : orders(s, user)) {
            if (o.optString("kind").equals("food") && o.optString("select_date").equals(date)
                    && !o.optString("status").equals("1") && !o.optString("status").equals("6")) {
                return true;
            }
        }
        return false;
    }

    /** The four meals of a day: "3" when paid orders exist, "1" when it can be ordered, "2" when it has ended. */
    private static JSONObject meals(CanteenServer s, JSONObject user, int day) {
        JSONObject meals = new JSONObject();
        String date = CanteenServer.date(day);
        String time = new SimpleDateFormat("HH:mm").format(new java.util.Date());
        for (String meal : new String[]{"1", "2", "3", "4"}) {
            boolean ended = day == 0 && time.compareTo(s.db.optJSONObject("meal_end").optString(meal)) >= 0;
            boolean published = CanteenServer.byId(s.db.optJSONArray("menus"), "meal", meal) != null;
            int count = 0;
            String orderId = "";
            for (JSONObject o : orders(s, user)) {
                if (o.optString("kind").equals("food") && o.optString("select_date").equals(date)
                        && o.optString("order_goods_kind").equals(meal) && o.optString("status").equals("2")) {
                    count++;
                    orderId = o.optString("order_id");
                }
            }
            String logo = count > 0 ? "3" : ended || !published ? "2" : "1";
            CanteenServer.put(meals, meal, obj("is_end", ended ? "1" : "0", "has_publish", published ? "1" : "0",
                    "show_logo", logo, "can_use_order_count", String.valueOf(count), "order_id", orderId));
        }
        return meals;
    }

    private static String week(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
