/*
 * Part of the backend stand-in (see CanteenServer): my orders: the ordering and supermarket tabs.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import static server.CanteenServer.money;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;
import static server.CanteenServer.put;

class OrdersApi {

    /** Refunds a user may ask for in one calendar month. */
    static final int REFUND_TIMES = 3;

    static void register(final CanteenServer s) {
        s.on("client/clientOrder/getFoodOrderList", true, req -> ok(page(s, req, "food")));
        s.on("client/clientOrder/getGoodsOrderList", true, req -> ok(page(s, req, "goods")));
        s.on("client/clientOrder/getUserRefundTimes", true, req ->
                ok(obj("can_refund_times", REFUND_TIMES, "has_refund_times", refundsThisMonth(s, req.user))));
        s.on("client/clientOrder/changeOrderStatus", true, req -> {
            JSONObject order = CanteenServer.byId(s.db.optJSONArray("orders"), "order_id", req.get("order_id"));
            if (order == null || !order.optString("user_id").equals(req.user.optString("user_id"))
                    || order.optString("status").equals("0")) {
                throw new CanteenServer.Fail("1", "订单不存在");
            }
            String status = req.get("status");
            if (status.equals("0")) {
                put(order, "status", "0");
                return ok("", "删除成功");
            }
            if (status.equals("6")) {
                if (!order.optString("status").equals("2")) {
                    throw new CanteenServer.Fail("1", "该订单不能退款");
                }
                if (refundsThisMonth(s, req.user) >= REFUND_TIMES) {
                    throw new CanteenServer.Fail("1", "本月退款次数已用完");
                }
                refund(s, req.user, order, req.get("refund_reason"));
                return ok("", "退款成功");
            }
            if (status.equals("4") && order.optString("status").equals("3")) {
                put(order, "status", "4");
                put(order, "used_at", CanteenServer.now());
                return ok("", "确认收货成功");
            }
            throw new CanteenServer.Fail("1", "订单状态不能修改");
        });
    }

    /** One page (page, limit; 1 and 10 by default) of the user's food or goods orders, newest first. */
    private static JSONObject page(CanteenServer s, CanteenServer.Req req, String kind) {
        java.util.List<JSONObject> orders = new java.util.ArrayList<>();
        for (JSONObject order : FoodApi.orders(s, req.user)) {
            if (order.optString("kind").equals(kind)) {
                orders.add(order);
            }
        }
        JSONArray info = new JSONArray();
        for (JSONObject order : CanteenServer.page(req, orders, 10)) {
            info.put(row(s, order));
        }
        return obj("count", String.valueOf(orders.size()), "info", info);
    }

    /** An order as the tabs read it; for a meal, used_at is the day the meal is for. */
    private static JSONObject row(CanteenServer s, JSONObject order) {
        JSONObject canteen = CanteenServer.byId(s.db.optJSONArray("canteens"), "canteen_id", order.optString("canteen_id"));
        JSONObject end = s.db.optJSONObject("meal_end");
        String qr = order.optString("qr_code");
        JSONArray goods = new JSONArray();
        JSONArray items = order.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            goods.put(obj("order_good_id", item.optString("id"), "goods_name", item.optString("name"),
                    "is_small", item.optString("is_small", "0"), "number", item.optString("number"),
                    "price", money(item.optDouble("price")), "thumb", item.optString("thumb")));
        }
        boolean food = order.optString("kind").equals("food");
        return obj("order_id", order.optString("order_id"), "canteen_id", order.optString("canteen_id"),
                "order_goods_kind", order.optString("order_goods_kind"), "order_no", order.optString("order_no"),
                "exchange_no", order.optString("exchange_no"),
                "packing_price", money(order.optDouble("packing_price", 0)),
                "is_package", order.optString("is_package", "0"),
                "used_at", food ? order.optString("select_date") : order.optString("used_at"),
                "pay_type", order.optString("pay_type"), "created_at", order.optString("created_at"),
                "canteen_name", canteen == null ? "" : canteen.optString("canteen_name"),
                "breakfast_end_at", end.optString("1"), "lunch_end_at", end.optString("2"),
                "dinner_end_at", end.optString("3"), "supper_end_at", end.optString("4"),
                "total_price", money(order.optDouble("total_price", 0)), "remark", order.optString("remark"),
                "status", order.optString("status"),
                "qr_code", qr.isEmpty() || qr.startsWith("http") ? qr : s.base() + qr,
                "goods_list", goods);
    }

    /** Refunds the user asked for this month, deleted orders included. */
    private static int refundsThisMonth(CanteenServer s, JSONObject user) {
        String month = CanteenServer.now().substring(0, 7);
        JSONArray all = s.db.optJSONArray("orders");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("user_id").equals(user.optString("user_id")) && o.optString("refunded_at").startsWith(month)) {
                n++;
            }
        }
        return n;
    }

    /** Marks the order refunded and pays its total back to the balance it was paid from. */
    private static void refund(CanteenServer s, JSONObject user, JSONObject order, String reason) {
        double total = order.optDouble("total_price", 0);
        String payType = order.optString("pay_type");
        put(order, "status", "6");
        put(order, "refund_reason", reason);
        put(order, "refunded_at", CanteenServer.now());
        s.pay(user, payType, -total, order.optString("kind").equals("food") ? "订餐退款" : "超市退款");
    }

}
