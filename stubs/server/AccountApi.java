/*
 * Part of the backend stand-in (see CanteenServer): start page, sign-in and the user's account.
 */
package server;

import org.json.JSONObject;

import static server.CanteenServer.info;
import static server.CanteenServer.money;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;

class AccountApi {

    static void register(final CanteenServer s) {
        s.on("public/getStartBanner", false, req -> ok(obj("start_graph", s.db.optString("start_graph"))));

        s.on("client/clientAuth/login", false, req -> {
            JSONObject user = CanteenServer.byId(s.db.optJSONArray("users"), "phone", req.get("username"));
            if (user == null) {
                throw new CanteenServer.Fail("1", "当前手机号未注册，请联系公司人事");
            }
            if (!user.optString("password").equals(req.get("password"))) {
                throw new CanteenServer.Fail("1", "当前密码不正确，请确认之后重试");
            }
            String token = CanteenServer.newToken();
            CanteenServer.put(user, "token", token);
            JSONObject canteen = CanteenServer.byId(s.db.optJSONArray("canteens"), "canteen_id", user.optString("habit_canteen_id"));
            return ok(obj("token", token,
                    "is_default_password", user.optString("is_default_password"),
                    "is_set_taste_food", user.optJSONArray("taste_food_ids").length() > 0 ? "1" : "0",
                    "habit_canteen_id", user.optString("habit_canteen_id"),
                    "habit_canteen_name", canteen == null ? "" : canteen.optString("canteen_name"),
                    "is_tomorrow_without_ordering", FoodApi.hasFoodOrder(s, req.user = user, CanteenServer.date(1)) ? "0" : "1"), "登录成功");
        });

        s.on("client/clientUser/getUserInfo", true, req -> ok(info(obj("name", req.user.optString("name"),
                "nickname", req.user.optString("nickname"),
                "subsidy_balance", money(req.user.optDouble("subsidy_balance")),
                "system_balance", money(req.user.optDouble("system_balance")),
                "image_path", req.user.optString("image_path")))));
    }
}
