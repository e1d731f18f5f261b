/*
 * Part of the backend stand-in (see CanteenServer): the home page and food ordering.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import server.CanteenServer.Fail;

import static server.CanteenServer.money;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;
import static server.CanteenServer.put;

/**
 * Registers the canteen request handlers on the server for the home page, the menu, dish praise
 * and the food order life cycle, all reading and writing the shared JSON store s.db. addFoodOrder
 * splits the chosen dishes into one unpaid order (status "1") per meal. payFoodOrder rechecks
 * stock and, when the chosen balance covers the total plus box fees, marks each order "2", gives
 * it a pickup number and calls s.pay. updateOrderStatus later sets "4". The order views and the
 * raffle fetch orders by id through orders(), which rejects other users' orders and wrong states,
 * and a raffle result is kept per orders_id so repeat calls return the first draw.
 */
class FoodApi {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(final CanteenServer s) {
        s.on("client/clientCanteen/getHomePage", true, req -> {
            JSONObject data = obj("date_today", CanteenServer.date(0), "week_today", week(0),
                    "date_tomorrow", CanteenServer.date(1), "week_tomorrow", week(1),
                    "is_set_taste_foods", req.user.optJSONArray("taste_food_ids").length() > 0 ? "1" : "0",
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
            boolean anyDiscount = false;
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goods.optJSONObject(i);
                if (g.optString("goods_type").equals("2")) {
                    agent.put(goodsRow(s, g));
                    anyDiscount |= goodsDiscounted(g);
                } else if (g.optString("canteen_id").equals(canteen) && goodsDiscounted(g)) {
                    discount.put(goodsRow(s, g));
                    anyDiscount = true;
                }
            }
            CanteenServer.put(data, "is_discount", anyDiscount ? "1" : "0");
            CanteenServer.put(data, "today_discount_goods_list", CanteenServer.info(discount));
            CanteenServer.put(data, "agent_goods_list", CanteenServer.info(agent));
            return ok(data);
        });

        s.on("client/clientFood/getUserWithoutOrder", true, req -> {
            String tomorrow = CanteenServer.date(1);
            boolean show = !hasFoodOrder(s, req.user, tomorrow) && reason(s, req.user, tomorrow) == null
                    && menu(s, req.user.optString("habit_canteen_id"), null) != null;
            return ok(obj("is_show", show ? "1" : "0", "message", show ? "您明天还没有订餐哦，快去订餐吧！" : ""));
        });

        s.on("client/clientOrder/selectWithoutOrderReason", true, req -> {
            if (!req.get("reason").equals("1") && !req.get("reason").equals("2")) {
                throw new Fail("1", "请选择不订餐的原因");
            }
            if (!s.db.has("no_order_reasons")) {
                put(s.db, "no_order_reasons", new JSONArray());
            }
            JSONObject row = reason(s, req.user, CanteenServer.date(1));
            if (row == null) {
                row = obj("user_id", req.user.optString("user_id"), "select_date", CanteenServer.date(1));
                s.db.optJSONArray("no_order_reasons").put(row);
            }
            put(row, "reason", req.get("reason"));
            put(row, "created_at", CanteenServer.now());
            return ok("", "提交成功");
        });

        s.on("client/clientFood/getFoodList", true, req -> {
            JSONObject canteen = canteen(s, req.get("current_canteen_id").isEmpty()
                    ? req.user.optString("habit_canteen_id") : req.get("current_canteen_id"));
            if (canteen == null) {
                canteen = s.db.optJSONArray("canteens").optJSONObject(0);
            }
            String date = req.get("select_date").isEmpty() ? CanteenServer.date(0) : req.get("select_date");
            JSONArray canteens = new JSONArray();
            JSONArray all = s.db.optJSONArray("canteens");
            for (int i = 0; i < all.length(); i++) {
                String id = all.optJSONObject(i).optString("canteen_id");
                canteens.put(obj("canteen_id", id, "canteen_name", all.optJSONObject(i).optString("canteen_name"),
                        "is_habit", id.equals(req.user.optString("habit_canteen_id")) ? "1" : "0",
                        "current_use", id.equals(canteen.optString("canteen_id")) ? "1" : "0"));
            }
            JSONObject food = new JSONObject();
            boolean anyDiscount = false;
            String discountEnd = "";   // the end of the discount that ends last
            for (String meal : MEALS) {
                // Two groups a meal, each under its own header: the canteen's dishes, then the small kitchen's.
                JSONArray groups = new JSONArray();
                for (String small : new String[]{"0", "1"}) {
                    JSONArray items = new JSONArray();
                    JSONArray menus = s.db.optJSONArray("menus");
                    for (int i = 0; i < menus.length(); i++) {
                        JSONObject m = menus.optJSONObject(i);
                        if (m.optString("canteen_id").equals(canteen.optString("canteen_id"))
                                && m.optString("meal").equals(meal) && m.optString("is_small").equals(small)) {
                            JSONObject row = dish(s, m, req.user);
                            put(row, "menu_id", Integer.parseInt(meal) * 2 + Integer.parseInt(small));
                            items.put(row);
                            if (dishDiscounted(m)) {
                                anyDiscount = true;
                                if (m.optString("discount_end_at").compareTo(discountEnd) > 0) {
                                    discountEnd = m.optString("discount_end_at");
                                }
                            }
                        }
                    }
                    groups.put(items);
                }
                put(food, meal, groups);
            }
            return ok(obj("is_discount", anyDiscount ? "1" : "0", "discount_end_at", discountEnd,
                    "canteen_name", canteen.optString("canteen_name"), "str_date", date + " " + week(date),
                    "canteen_list", CanteenServer.info(canteens), "food_list", CanteenServer.info(food)));
        });

        s.on("client/clientFood/getFoodInfo", true, req -> {
            JSONObject m = CanteenServer.byId(s.db.optJSONArray("menus"), "menu_food_id", req.get("menu_food_id"));
            if (m == null) {
                throw new Fail("1", "菜品不存在");
            }
            JSONObject info = dish(s, m, req.user);
            JSONObject f = food(s, m);
            put(info, "summary", f.optString("summary"));
            put(info, "banner_list", new JSONArray().put(obj("image", f.optString("thumb"))));
            put(info, "sales_quantity_text", m.optInt("sales_quantity") + "份");
            put(info, "is_praise", praisers(f).toString().contains("\"" + req.user.optString("user_id") + "\"") ? "1" : "0");
            return ok(obj("is_discount", dishDiscounted(m) ? "1" : "0", "info", info));
        });

        s.on("client/clientFood/praiseFood", true, req -> {
            JSONObject f = CanteenServer.byId(s.db.optJSONArray("foods"), "food_id", req.get("food_id"));
            if (f == null) {
                throw new Fail("1", "菜品不存在");
            }
            JSONArray praisers = praisers(f);
            JSONArray rest = new JSONArray();
            for (int i = 0; i < praisers.length(); i++) {
                if (!praisers.optString(i).equals(req.user.optString("user_id"))) {
                    rest.put(praisers.optString(i));
                }
            }
            boolean praised = rest.length() == praisers.length();
            if (praised) {
                rest.put(req.user.optString("user_id"));
            }
            put(f, "praise_user_ids", rest);
            return ok(obj("is_praise", praised ? "1" : "0", "praise_count", String.valueOf(rest.length())),
                    praised ? "点赞成功" : "已取消点赞");
        });

        s.on("client/clientOrder/addFoodOrder", true, req -> {
            JSONObject canteen = canteen(s, req.get("current_canteen_id").isEmpty()
                    ? req.user.optString("habit_canteen_id") : req.get("current_canteen_id"));
            if (canteen == null) {
                throw new Fail("1", "请选择食堂");
            }
            String[] ids = req.get("menu_food_ids").split(",");
            String[] nums = req.get("food_num").split(",");
            if (req.get("menu_food_ids").isEmpty() || ids.length != nums.length) {
                throw new Fail("1", "请先添加菜品");
            }
            String date = req.get("select_date");
            java.util.Map<String, JSONObject> byMeal = new java.util.TreeMap<>();
            for (int i = 0; i < ids.length; i++) {
                JSONObject m = CanteenServer.byId(s.db.optJSONArray("menus"), "menu_food_id", ids[i]);
                if (m == null || !m.optString("canteen_id").equals(canteen.optString("canteen_id"))) {
                    throw new Fail("1", "菜品不属于" + canteen.optString("canteen_name"));
                }
                int number = Integer.parseInt(nums[i]);
                String meal = m.optString("meal");
                if (number < 1) {
                    throw new Fail("1", "请先添加菜品");
                }
                if (date.compareTo(CanteenServer.date(0)) < 0 || ended(s, date, meal)) {
                    throw new Fail("1", mealName(s, meal) + "已截止订餐");
                }
                checkStock(s, m, number);
                JSONObject order = byMeal.get(meal);
                if (order == null) {
                    String id = s.newId();
                    order = obj("order_id", id, "order_no", "F" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id,
                            "user_id", req.user.optString("user_id"), "kind", "food", "canteen_id", canteen.optString("canteen_id"),
                            "select_date", date, "order_goods_kind", meal, "status", "1", "items", new JSONArray(),
                            "total_price", 0.0, "packing_price", 0.0, "is_package", "0", "remark", "", "exchange_no", "",
                            "qr_code", "", "created_at", CanteenServer.now(), "used_at", "", "pay_type", "", "address_id", "",
                            "refund_reason", "");
                    byMeal.put(meal, order);
                }
                double price = m.optDouble("discount_price");
                order.optJSONArray("items").put(obj("id", m.optString("menu_food_id"), "food_id", m.optString("food_id"),
                        "name", food(s, m).optString("food_name"), "number", number, "price", price,
                        "is_small", m.optString("is_small"), "thumb", food(s, m).optString("thumb")));
                put(order, "total_price", cents(order.optDouble("total_price") + price * number));
            }
            StringBuilder orderIds = new StringBuilder();
            for (JSONObject order : byMeal.values()) {
                s.db.optJSONArray("orders").put(order);
                orderIds.append(orderIds.length() == 0 ? "" : ",").append(order.optString("order_id"));
            }
            return ok(obj("order_ids", orderIds.toString()), "下单成功");
        });

        s.on("client/clientOrder/getNonPayFoodOrdersInfo", true, req -> {
            java.util.List<JSONObject> orders = foodOrders(s, req, "order_ids", "1");
            JSONObject list = new JSONObject();
            double total = 0;
            for (JSONObject o : orders) {
                JSONArray goods = new JSONArray();
                JSONArray items = o.optJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    goods.put(obj("goods_name", item.optString("name"), "number", item.optString("number"),
                            "is_small", item.optString("is_small"), "price", money(item.optDouble("price"))));
                }
                put(list, o.optString("order_goods_kind"), obj("order_id", o.optString("order_id"),
                        "order_goods_kind", o.optString("order_goods_kind"), "is_package", o.optString("is_package"),
                        "user_id", o.optString("user_id"), "used_at", o.optString("used_at"), "order_goods_list", goods));
                total += o.optDouble("total_price");
            }
            JSONObject fees = new JSONObject();
            for (String meal : MEALS) {
                put(fees, meal, obj("package_fee", money(s.db.optDouble("package_fee")), "meal_name", mealName(s, meal)));
            }
            return ok(obj("user_balance", CanteenServer.info(obj("subsidy_balance", money(req.user.optDouble("subsidy_balance")),
                    "system_balance", money(req.user.optDouble("system_balance")))),
                    "canteen_name", canteen(s, orders.get(0).optString("canteen_id")).optString("canteen_name"),
                    "total_price", money(total), "order_list", list,
                    "package_fee_list", CanteenServer.info(fees)));
        });

        s.on("client/clientOrder/payFoodOrder", true, req -> {
            java.util.List<JSONObject> orders = foodOrders(s, req, "order_ids", "1");
            String[] packages = req.get("use_package").split(",");
            String payType = req.get("pay_type");
            if (!payType.equals("1") && !payType.equals("2")) {
                throw new Fail("1", "请选择支付方式");
            }
            double total = 0;
            for (int i = 0; i < orders.size(); i++) {
                JSONArray items = orders.get(i).optJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    checkStock(s, CanteenServer.byId(s.db.optJSONArray("menus"), "menu_food_id", items.optJSONObject(j).optString("id")),
                            items.optJSONObject(j).optInt("number"));
                }
                boolean box = i < packages.length && packages[i].equals("1");
                total += orders.get(i).optDouble("total_price") + (box ? s.db.optDouble("package_fee") : 0);
            }
            total = cents(total);
            String balance = payType.equals("2") ? "subsidy_balance" : "system_balance";
            JSONObject first = orders.get(0);
            if (req.user.optDouble(balance) < total) {
                // Short of money: the order stays unpaid and the app hands the amount to WeChat or Alipay.
                return ok(obj("not_enough", "1", "order_no", first.optString("order_no"), "total_price", money(total),
                        "call_back", s.base() + "api/client/clientOrder/payNotify", "order_name", "订餐订单",
                        "wx_return", req.get("pay_platform").equals("1") ? CanteenServer.wxPrepay(first.optString("order_no")) : ""));
            }
            for (int i = 0; i < orders.size(); i++) {
                JSONObject o = orders.get(i);
                boolean box = i < packages.length && packages[i].equals("1");
                JSONArray items = o.optJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject m = CanteenServer.byId(s.db.optJSONArray("menus"), "menu_food_id", items.optJSONObject(j).optString("id"));
                    int number = items.optJSONObject(j).optInt("number");
                    if (m.optString("is_infinite").equals("0")) {
                        put(m, "inventory", m.optInt("inventory") - number);
                    }
                    put(m, "sales_quantity", m.optInt("sales_quantity") + number);
                }
                double packing = box ? s.db.optDouble("package_fee") : 0;
                put(o, "status", "2");
                put(o, "is_package", box ? "1" : "0");
                put(o, "packing_price", packing);
                put(o, "total_price", cents(o.optDouble("total_price") + packing));
                put(o, "pay_type", payType);
                put(o, "remark", req.get("remark"));
                put(o, "paid_at", CanteenServer.now());
                put(o, "exchange_no", String.format("%03d", pickupNumber(s, o)));
                put(o, "qr_code", s.base() + "qr/" + o.optString("order_no") + ".png");
            }
            s.pay(req.user, payType, total, "订餐支付");
            return ok(obj("not_enough", "0", "order_no", first.optString("order_no"), "total_price", money(total)), "支付成功");
        });

        s.on("client/clientOrder/getCompleteOrderList", true, req -> {
            java.util.List<JSONObject> orders = foodOrders(s, req, "order_ids", "2", "4");
            JSONObject list = new JSONObject();
            for (JSONObject o : orders) {
                JSONObject row = orderRow(s, o);
                put(row, "order_goods_list", goodsList(o));
                put(list, o.optString("order_goods_kind"), row);
            }
            return ok(obj("canteen_name", canteen(s, orders.get(0).optString("canteen_id")).optString("canteen_name"),
                    "show_date", showDate(orders.get(0).optString("select_date")), "order_list", list));
        });

        s.on("client/clientUser/updateOrderStatus", true, req -> {
            java.util.List<JSONObject> orders = new java.util.ArrayList<>();
            for (String id : req.get("orders_id").split(",")) {
                JSONObject o = CanteenServer.byId(s.db.optJSONArray("orders"), "order_id", id);
                if (o == null || !o.optString("user_id").equals(req.user.optString("user_id"))) {
                    throw new Fail("1", "订单不存在");
                }
                if (!o.optString("status").equals("2") && !o.optString("status").equals("3")) {
                    throw new Fail("1", o.optString("status").equals("4") ? "订单已领取" : "该订单不能领取");
                }
                orders.add(o);
            }
            for (JSONObject o : orders) {
                put(o, "status", "4");
                put(o, "used_at", CanteenServer.now());
            }
            return ok("", "领取成功");
        });

        s.on("client/clientOrder/luck", true, req -> {
            java.util.List<JSONObject> orders = orders(s, req, "orders_id", null, "2", "4");
            JSONArray records = s.db.optJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.optJSONObject(i);
                if (r.optString("type").equals("raffle") && r.optString("orders_id").equals(req.get("orders_id"))
                        && r.optString("user_id").equals(req.user.optString("user_id"))) {
                    return ok(r.optJSONObject("draw"));
                }
            }
            // Monday to Sunday of the ordered day's week: "1" where the user has a paid meal that day.
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(orders.get(0).optString("select_date")));
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            JSONArray week = new JSONArray();
            int days = 0;
            for (int i = 0; i < 7; i++) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                boolean ordered = hasFoodOrder(s, req.user, day);
                week.put(ordered ? "1" : "0");
                days += ordered ? 1 : 0;
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            int draw = RANDOM.nextInt(10);
            boolean win = draw < PRIZES.length;
            String prize = win ? PRIZES[draw][1] : "未中奖";
            String grade = win ? PRIZES[draw][0] : "";
            String message = win ? "<p>恭喜您抽中" + grade + "：" + prize + "，凭取餐码到食堂领取。</p>" : "";
            String lost = "<p>很遗憾，本次没有中奖，明天继续订餐再来抽奖吧！</p>";
            JSONObject data = obj("head_message", "订餐成功，送您一次抽奖机会", "ranking_message", "本周已订餐" + days + "天",
                    "is_winning", win ? "1" : "0", "winning_message", message,
                    "not_winning_message", lost, "ordering_list", week);
            JSONObject record = s.record(req.user, "raffle", "prize", prize, "prize_grade", grade,
                    "status", win ? "1" : "0", "winning_message", win ? message : lost, "orders_id", req.get("orders_id"));
            put(record, "updated_at", record.optString("created_at"));
            put(record, "draw", data);
            return ok(data);
        });

        s.on("client/clientOrder/getFoodOrderInfo", true, req -> {
            JSONObject o = foodOrders(s, req, "order_id", "2", "4").get(0);
            JSONObject info = orderRow(s, o);
            JSONArray goods = new JSONArray();
            JSONArray items = o.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                goods.put(obj("is_small", item.optString("is_small"), "name", item.optString("name"),
                        "number", item.optString("number"), "price", money(item.optDouble("price"))));
            }
            put(info, "canteen_name", canteen(s, o.optString("canteen_id")).optString("canteen_name"));
            put(info, "show_date", showDate(o.optString("select_date")));
            put(info, "order_goods_list", goods);
            return ok(CanteenServer.info(info));
        });

        s.on("client/clientOrder/getDayFoodOrderList", true, req -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders(s, req.user)) {
                if (o.optString("kind").equals("food") && o.optString("status").equals("2")
                        && o.optString("select_date").equals(req.get("select_date"))
                        && (req.get("order_goods_kind").isEmpty() || o.optString("order_goods_kind").equals(req.get("order_goods_kind")))) {
                    JSONObject row = orderRow(s, o);
                    put(row, "canteen_id", o.optString("canteen_id"));
                    put(row, "canteen_name", canteen(s, o.optString("canteen_id")).optString("canteen_name"));
                    put(row, "used_at_text", showDate(o.optString("select_date")) + " " + mealName(s, o.optString("order_goods_kind")));
                    put(row, "goods_list", goodsList(o));
                    list.put(row);
                }
            }
            return ok(list);
        });
    }

    private static final String[] MEALS = {"1", "2", "3", "4"};
    private static final String[][] PRIZES = {{"一等奖", "免费午餐一份"}, {"二等奖", "饮料一瓶"}, {"三等奖", "水果一份"}};
    private static final java.util.Random RANDOM = new java.util.Random();

    /** A menu dish as the menu and the detail page show it; the price paid is discount_price. */
    private static JSONObject dish(CanteenServer s, JSONObject m, JSONObject user) {
        JSONObject f = food(s, m);
        double original = m.optDouble("original_price");
        double discount = m.optDouble("discount_price");
        return obj("menu_food_id", m.optString("menu_food_id"), "food_id", m.optString("food_id"),
                "inventory", m.optString("inventory"), "food_name", f.optString("food_name"), "thumb", f.optString("thumb"),
                "original_price", money(original), "discount_price", money(discount),
                "original_rate", discount < original ? String.valueOf(Math.round(discount / original * 100) / 10.0) : "0",
                "descriptive", f.optString("descriptive"), "sales_quantity", String.valueOf(m.optInt("sales_quantity")),
                "is_infinite", m.optString("is_infinite"), "praise_count", String.valueOf(praisers(f).length()));
    }

    /** A dish is discounted when its price paid is below its original price. */
    private static boolean dishDiscounted(JSONObject menu) {
        return menu.optDouble("discount_price") < menu.optDouble("original_price");
    }

    private static JSONObject food(CanteenServer s, JSONObject menu) {
        return CanteenServer.byId(s.db.optJSONArray("foods"), "food_id", menu.optString("food_id"));
    }

    private static JSONArray praisers(JSONObject food) {
        JSONArray ids = food.optJSONArray("praise_user_ids");
        return ids == null ? new JSONArray() : ids;
    }

    private static JSONObject canteen(CanteenServer s, String id) {
        return CanteenServer.byId(s.db.optJSONArray("canteens"), "canteen_id", id);
    }

    /** The first menu dish of a canteen (and meal, unless null). */
    private static JSONObject menu(CanteenServer s, String canteen, String meal) {
        JSONArray menus = s.db.optJSONArray("menus");
        for (int i = 0; i < menus.length(); i++) {
            JSONObject m = menus.optJSONObject(i);
            if (m.optString("canteen_id").equals(canteen) && (meal == null || m.optString("meal").equals(meal))) {
                return m;
            }
        }
        return null;
    }

    private static String mealName(CanteenServer s, String meal) {
        return s.db.optJSONObject("meals").optString(meal);
    }

    /** Today's meals end at their meal_end time. */
    private static boolean ended(CanteenServer s, String date, String meal) {
        return date.equals(CanteenServer.date(0)) && new SimpleDateFormat("HH:mm").format(new java.util.Date())
                .compareTo(s.db.optJSONObject("meal_end").optString(meal)) >= 0;
    }

    private static void checkStock(CanteenServer s, JSONObject menu, int number) {
        if (menu.optString("is_infinite").equals("0") && menu.optInt("inventory") < number) {
            throw new Fail("1", food(s, menu).optString("food_name") + "库存不足");
        }
    }

    /** The user's reason for not ordering on a day, or null. */
    private static JSONObject reason(CanteenServer s, JSONObject user, String date) {
        JSONArray reasons = s.db.optJSONArray("no_order_reasons");
        for (int i = 0; reasons != null && i < reasons.length(); i++) {
            JSONObject r = reasons.optJSONObject(i);
            if (r.optString("user_id").equals(user.optString("user_id")) && r.optString("select_date").equals(date)) {
                return r;
            }
        }
        return null;
    }

    /** The user's food orders named by a comma list parameter, each in one of the given states. */
    private static java.util.List<JSONObject> foodOrders(CanteenServer s, CanteenServer.Req req, String param, String... states) {
        return orders(s, req, param, "food", states);
    }

    /** The user's orders named by param, of the kind (any kind when null) and in one of the states. */
    private static java.util.List<JSONObject> orders(CanteenServer s, CanteenServer.Req req, String param, String kind, String... states) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (String id : req.get(param).split(",")) {
            JSONObject o = CanteenServer.byId(s.db.optJSONArray("orders"), "order_id", id);
            if (o == null || !o.optString("user_id").equals(req.user.optString("user_id")) || kind != null && !o.optString("kind").equals(kind)) {
                throw new Fail("1", "订单不存在");
            }
            if (!java.util.Arrays.asList(states).contains(o.optString("status"))) {
                throw new Fail("1", states[0].equals("1") ? "订单已支付或已取消" : "订单未支付");
            }
            list.add(o);
        }
        return list;
    }

    /** The fields of a paid food order that every order view reads. */
    private static JSONObject orderRow(CanteenServer s, JSONObject o) {
        return obj("order_id", o.optString("order_id"), "user_id", o.optString("user_id"),
                "order_goods_kind", o.optString("order_goods_kind"), "exchange_no", o.optString("exchange_no"),
                "total_price", money(o.optDouble("total_price")), "packing_price", money(o.optDouble("packing_price")),
                "is_package", o.optString("is_package"), "remark", o.optString("remark"), "qr_code", o.optString("qr_code"),
                "status", o.optString("status"), "used_at", o.optString("used_at"));
    }

    private static JSONArray goodsList(JSONObject o) {
        JSONArray goods = new JSONArray();
        JSONArray items = o.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            goods.put(obj("goods_name", item.optString("name"), "food_id", item.optString("food_id"),
                    "number", item.optString("number"), "is_small", item.optString("is_small"),
                    "price", money(item.optDouble("price")), "thumb", item.optString("thumb")));
        }
        return goods;
    }

    /** The pickup number: the order's place among the paid orders of its canteen, day and meal. */
    private static int pickupNumber(CanteenServer s, JSONObject order) {
        int n = 0;
        JSONArray all = s.db.optJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("kind").equals("food") && !o.optString("exchange_no").isEmpty()
                    && o.optString("canteen_id").equals(order.optString("canteen_id"))
                    && o.optString("select_date").equals(order.optString("select_date"))
                    && o.optString("order_goods_kind").equals(order.optString("order_goods_kind"))) {
                n++;
            }
        }
        return n + 1;
    }

    /** "今日(yyyy-MM-dd)" or "明日(yyyy-MM-dd)", as the order screens read it back. */
    private static String showDate(String date) {
        return date.equals(CanteenServer.date(0)) ? "今日(" + date + ")"
                : date.equals(CanteenServer.date(1)) ? "明日(" + date + ")" : date;
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A goods item as the lists show it; price is the origin price after its discount (in tenths; 0 = none). */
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
        return goodsDiscounted(goods) ? Math.round(goods.optDouble("origin_price") * goods.optDouble("discount") * 10) / 100.0
                : goods.optDouble("origin_price");
    }

    /** Goods are discounted when their discount (in tenths) is above 0. */
    static boolean goodsDiscounted(JSONObject goods) {
        return goods.optDouble("discount", 0) > 0;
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
            boolean published = menu(s, user.optString("habit_canteen_id"), meal) != null;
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

    private static String week(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (java.text.ParseException e) {
            return "";
        }
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
