/*
 * Part of the backend stand-in (see CanteenServer): the supermarket: goods, goods orders and their payment.
 * Goods are db.goods (goods_type "1" in-house, picked up at the canteen; "2" outside, delivered); a goods order is a
 * db.orders row with kind "goods" (order_goods_kind "5" pickup / "6" delivery). Likes are kept on the goods row as
 * praise_user_ids. Ordering checks the stock; paying takes the money and lowers the stock.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.CanteenServer.byId;
import static server.CanteenServer.info;
import static server.CanteenServer.money;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;
import static server.CanteenServer.put;

class MarketApi {

    static void register(final CanteenServer s) {
        s.on("client/clientGoods/getGoodsList", true, req -> {
            String canteenId = req.get("current_canteen_id").isEmpty()
                    ? req.user.optString("habit_canteen_id") : req.get("current_canteen_id");
            JSONObject current = byId(s.db.optJSONArray("canteens"), "canteen_id", canteenId);
            if (current == null) {
                throw new CanteenServer.Fail("1", "食堂不存在");
            }
            JSONArray canteens = new JSONArray();
            JSONArray all = s.db.optJSONArray("canteens");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.optJSONObject(i);
                canteens.put(obj("canteen_id", c.optString("canteen_id"), "canteen_name", c.optString("canteen_name"),
                        "is_habit", c.optString("canteen_id").equals(req.user.optString("habit_canteen_id")) ? "1" : "0",
                        "current_use", c == current ? "1" : "0"));
            }
            JSONArray sections = new JSONArray();
            JSONArray categories = s.db.optJSONArray("categories");
            JSONArray goods = s.db.optJSONArray("goods");
            boolean anyDiscount = false;
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.optJSONObject(i);
                JSONArray rows = new JSONArray();
                for (int j = 0; j < goods.length(); j++) {
                    JSONObject g = goods.optJSONObject(j);
                    if (g.optString("goods_type").equals(req.get("goods_type")) && g.optString("canteen_id").equals(canteenId)
                            && g.optString("category_id").equals(category.optString("category_id"))) {
                        rows.put(FoodApi.goodsRow(s, g));
                        anyDiscount |= FoodApi.goodsDiscounted(g);
                    }
                }
                if (rows.length() > 0) {
                    sections.put(obj("category_id", category.optString("category_id"),
                            "category_name", category.optString("category_name"), "good_list", rows));
                }
            }
            return ok(obj("canteen_list", info(canteens), "is_discount", anyDiscount ? "1" : "0",
                    "canteenInfo", info(obj("canteen_name", current.optString("canteen_name"))), "goods_list", sections));
        });

        s.on("client/clientGoods/getGoodsInfo", true, req -> {
            JSONObject g = goods(s, req.get("goods_id"));
            JSONObject row = FoodApi.goodsRow(s, g);
            JSONArray praises = praises(g);
            put(row, "detail", g.optString("detail"));
            put(row, "inventory", g.optString("real_inventory"));
            put(row, "is_praise", contains(praises, req.user.optString("user_id")) >= 0 ? "1" : "0");
            put(row, "praise_count", String.valueOf(praises.length()));
            put(row, "sales_quantity_text", g.optString("sales_quantity") + "份");
            put(row, "is_discount", FoodApi.goodsDiscounted(g) ? "1" : "0");
            put(row, "banner_list", new JSONArray().put(obj("image", g.optString("thumb"))));
            return ok(info(row));
        });

        s.on("client/clientGoods/praiseGoods", true, req -> {
            JSONArray praises = praises(goods(s, req.get("goods_id")));
            int at = contains(praises, req.user.optString("user_id"));
            if (at >= 0) {
                praises.remove(at);
            } else {
                praises.put(req.user.optString("user_id"));
            }
            return ok(obj("is_praise", at >= 0 ? "0" : "1", "praise_count", String.valueOf(praises.length())),
                    at >= 0 ? "取消赞成功" : "赞成功");
        });

        s.on("client/clientOrder/addGoodsOrder", true, req -> {
            String[] ids = req.get("goods_ids").split(",");
            String[] nums = req.get("goods_num").split(",");
            if (req.get("goods_ids").isEmpty() || ids.length != nums.length) {
                throw new CanteenServer.Fail("1", "购物车为空，请添加商品");
            }
            JSONArray items = new JSONArray();
            JSONObject first = null;
            double total = 0;
            for (int i = 0; i < ids.length; i++) {
                JSONObject g = goods(s, ids[i]);
                int number = Integer.parseInt(nums[i].trim());
                if (first == null) {
                    first = g;
                } else if (!g.optString("goods_type").equals(first.optString("goods_type"))
                        || !g.optString("canteen_id").equals(first.optString("canteen_id"))) {
                    throw new CanteenServer.Fail("1", "内供与外团商品请分开下单");
                }
                if (number < 1) {
                    continue;
                }
                checkStock(g, number);
                double price = FoodApi.price(g);
                total += price * number;
                items.put(obj("id", g.optString("goods_id"), "goods_id", g.optString("goods_id"),
                        "name", g.optString("goods_name"), "number", number, "price", price,
                        "is_small", "0", "thumb", g.optString("thumb")));
            }
            if (items.length() == 0) {
                throw new CanteenServer.Fail("1", "购物车为空，请添加商品");
            }
            String id = s.newId();
            String type = first.optString("goods_type");
            JSONObject order = obj("order_id", id, "order_no", "G" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id,
                    "user_id", req.user.optString("user_id"), "kind", "goods", "canteen_id", first.optString("canteen_id"),
                    "select_date", CanteenServer.date(0), "order_goods_kind", type.equals("1") ? "5" : "6",
                    "goods_type", type, "status", "1", "items", items, "total_price", Math.round(total * 100) / 100.0,
                    "packing_price", 0, "is_package", "0", "remark", "", "exchange_no", "", "qr_code", "",
                    "created_at", CanteenServer.now(), "used_at", "", "pay_type", "", "address_id", "", "refund_reason", "");
            s.db.optJSONArray("orders").put(order);
            return ok(obj("order_id", id));
        });

        s.on("client/clientOrder/getNonPayGoodsOrdersInfo", true, req -> {
            JSONObject order = order(s, req.user, req.get("order_id"));
            if (!order.optString("status").equals("1")) {
                throw new CanteenServer.Fail("1", "订单已支付或已取消");
            }
            Map<String, JSONArray> byCategory = new LinkedHashMap<>();
            JSONArray items = order.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                JSONObject g = byId(s.db.optJSONArray("goods"), "goods_id", item.optString("goods_id"));
                JSONObject category = g == null ? null
                        : byId(s.db.optJSONArray("categories"), "category_id", g.optString("category_id"));
                String name = category == null ? "" : category.optString("category_name");
                if (!byCategory.containsKey(name)) {
                    byCategory.put(name, new JSONArray());
                }
                byCategory.get(name).put(obj("goods_name", item.optString("name"), "number", item.optString("number"),
                        "price", money(item.optDouble("price"))));
            }
            JSONArray categoryList = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byCategory.entrySet()) {
                categoryList.put(obj("category_name", e.getKey(), "goods_list", e.getValue()));
            }
            JSONObject address = null;
            JSONArray addresses = s.db.optJSONArray("addresses");
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject a = addresses.optJSONObject(i);
                if (a.optString("user_id").equals(req.user.optString("user_id")) && a.optString("is_default").equals("1")) {
                    address = a;
                }
            }
            JSONObject canteen = byId(s.db.optJSONArray("canteens"), "canteen_id", order.optString("canteen_id"));
            return ok(obj("canteen_name", canteen == null ? "" : canteen.optString("canteen_name"),
                    "user_balance", info(obj("subsidy_balance", money(req.user.optDouble("subsidy_balance")),
                            "system_balance", money(req.user.optDouble("system_balance")))),
                    "order_info", info(obj("order_id", order.optString("order_id"),
                            "total_price", money(order.optDouble("total_price")), "category_list", categoryList)),
                    "goods_type", order.optString("goods_type"),
                    "has_default_address", address == null ? "false" : "true",
                    "default_address", info(address == null ? "" : obj("address_id", address.optString("address_id"),
                            "name", address.optString("name"), "phone", address.optString("phone"),
                            "address", address.optString("address"), "full_address", address.optString("full_address")))));
        });

        s.on("client/clientOrder/payGoodsOrder", true, req -> {
            JSONObject user = req.user;
            JSONObject order = order(s, user, req.get("order_id"));
            if (!order.optString("status").equals("1")) {
                throw new CanteenServer.Fail("1", "订单已支付或已取消");
            }
            boolean delivery = order.optString("goods_type").equals("2");
            JSONObject address = byId(s.db.optJSONArray("addresses"), "address_id", req.get("address_id"));
            if (delivery && (address == null || !address.optString("user_id").equals(user.optString("user_id")))) {
                throw new CanteenServer.Fail("1", "请先设置收货地址");
            }
            String payType = delivery ? "1" : req.get("pay_type");
            if (!payType.equals("1") && !payType.equals("2")) {
                throw new CanteenServer.Fail("1", "请选择支付方式");
            }
            JSONArray items = order.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                checkStock(goods(s, items.optJSONObject(i).optString("goods_id")), items.optJSONObject(i).optInt("number"));
            }
            double total = order.optDouble("total_price");
            String balanceKey = payType.equals("2") ? "subsidy_balance" : "system_balance";
            put(order, "remark", req.get("remark"));
            put(order, "address_id", delivery ? req.get("address_id") : "");
            if (!req.get("pay_platform").isEmpty()) {
                // Paid through WeChat or Alipay: the order waits for the platform's answer, which never comes here.
                String platform = req.get("pay_platform");
                JSONObject reply = obj("not_enough", "1", "order_no", order.optString("order_no"),
                        "total_price", money(total), "order_name", "超市订单" + order.optString("order_no"),
                        "call_back", s.base() + "api/client/clientOrder/payNotify");
                if (platform.equals("1")) {
                    put(reply, "wx_return", CanteenServer.wxPrepay(order.optString("order_no")));
                }
                return ok(reply);
            }
            double balance = user.optDouble(balanceKey);
            if (balance + 1e-9 < total) {
                throw new CanteenServer.Fail("1", payType.equals("2") ? "补贴余额不足" : "零钱余额不足");
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject g = goods(s, items.optJSONObject(i).optString("goods_id"));
                int number = items.optJSONObject(i).optInt("number");
                put(g, "real_inventory", g.optInt("real_inventory") - number);
                put(g, "sales_quantity", g.optInt("sales_quantity") + number);
            }
            put(order, "status", "2");
            put(order, "pay_type", payType);
            put(order, "paid_at", CanteenServer.now());
            if (!delivery) {
                put(order, "exchange_no", String.valueOf(1000 + Integer.parseInt(order.optString("order_id")) % 9000));
                put(order, "qr_code", s.base() + "qr/" + order.optString("order_no") + ".png");
            }
            s.pay(user, payType, total, delivery ? "超市外团购物" : "超市内供购物", "order_id", order.optString("order_id"));
            return ok(obj("not_enough", "0", "order_id", order.optString("order_id")), "支付成功");
        });

        s.on("client/clientOrder/getCompleteGoodsOrderList", true, req -> {
            JSONObject order = order(s, req.user, req.get("order_id"));
            JSONObject canteen = byId(s.db.optJSONArray("canteens"), "canteen_id", order.optString("canteen_id"));
            JSONArray list = new JSONArray();
            JSONArray items = order.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                list.put(obj("goods_id", item.optString("goods_id"), "number", item.optString("number"),
                        "price", money(item.optDouble("price")), "goods_name", item.optString("name")));
            }
            return ok(info(obj("order_id", order.optString("order_id"),
                    "canteen_name", canteen == null ? "" : canteen.optString("canteen_name"),
                    "remark", order.optString("remark"), "order_goods_kind", order.optString("order_goods_kind"),
                    "order_no", order.optString("order_no"), "exchange_no", order.optString("exchange_no"),
                    "used_at", order.optString("used_at"), "start_at", order.optString("paid_at"),
                    "can_use", order.optString("status").equals("2") ? "1" : "0",
                    "created_at", order.optString("created_at"), "qr_code", order.optString("qr_code"),
                    "total_price", money(order.optDouble("total_price")), "goods_list", list)));
        });
    }

    private static JSONObject goods(CanteenServer s, String id) {
        JSONObject g = byId(s.db.optJSONArray("goods"), "goods_id", id.trim());
        if (g == null) {
            throw new CanteenServer.Fail("1", "商品不存在");
        }
        return g;
    }

    /** The user's goods order that is not deleted. */
    private static JSONObject order(CanteenServer s, JSONObject user, String id) {
        for (JSONObject o : FoodApi.orders(s, user)) {
            if (o.optString("order_id").equals(id) && o.optString("kind").equals("goods")) {
                return o;
            }
        }
        throw new CanteenServer.Fail("1", "订单不存在");
    }

    private static void checkStock(JSONObject g, int number) {
        if (number > g.optInt("real_inventory")) {
            throw new CanteenServer.Fail("1", g.optString("goods_name") + "库存不足");
        }
    }

    private static JSONArray praises(JSONObject g) {
        if (g.optJSONArray("praise_user_ids") == null) {
            put(g, "praise_user_ids", new JSONArray());
        }
        return g.optJSONArray("praise_user_ids");
    }

    private static int contains(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.optString(i))) {
                return i;
            }
        }
        return -1;
    }
}
