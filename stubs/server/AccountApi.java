/*
 * Part of the backend stand-in (see CanteenServer): start page, sign-in and the user's account.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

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

        s.on("client/clientUser/getUserInfoFull", true, req -> {
            JSONObject info = new JSONObject();
            for (String key : new String[]{"name", "phone", "nickname", "sex", "image_path", "position", "email", "qq", "weixin"}) {
                CanteenServer.put(info, key, req.user.optString(key));
            }
            return ok(info(info));
        });

        s.on("client/clientUser/updateUserInfo", true, req -> {
            for (String key : new String[]{"name", "nickname", "qq", "weixin", "sex", "position", "email"}) {
                CanteenServer.put(req.user, key, req.get(key));
            }
            // The app sends image_path only after a new avatar is uploaded; "" keeps the old one.
            if (!req.get("image_path").isEmpty()) {
                CanteenServer.put(req.user, "image_path", req.get("image_path"));
            }
            return ok("", "个人信息修改成功");
        });

        // "field" names the multipart part that holds the file; the stored path comes back in message.
        s.on("upload-image", true, req -> {
            byte[] file = req.files.get(req.get("field").isEmpty() ? "id" : req.get("field"));
            if (file == null || file.length == 0) {
                throw new CanteenServer.Fail("1", "请选择要上传的图片");
            }
            return ok("", s.store(file));
        });

        // No SMS gateway here: the code is kept per phone in db.sms_codes and printed on the console.
        s.on("public/sendSms", false, req -> {
            String phone = req.get("phone");
            if (req.get("type").equals("3") && byPhone(s, phone) != null) {
                throw new CanteenServer.Fail("1", "该手机号已被注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            if (!s.db.has("sms_codes")) {
                CanteenServer.put(s.db, "sms_codes", new JSONObject());
            }
            CanteenServer.put(s.db.optJSONObject("sms_codes"), phone, code);
            System.out.println("canteen stand-in: verification code for " + phone + " is " + code);
            return ok(obj("salt", CanteenServer.newToken()), "验证码已发送");
        });

        s.on("client/clientUser/updatePhone", true, req -> {
            String phone = req.get("phone");
            JSONObject codes = s.db.optJSONObject("sms_codes");
            if (codes == null || req.get("salt").isEmpty() || !req.get("salt").equals(codes.optString(phone))) {
                throw new CanteenServer.Fail("1", "验证码不正确");
            }
            codes.remove(phone);
            CanteenServer.put(req.user, "phone", phone);
            CanteenServer.put(req.user, "token", "");
            return ok("", "手机号修改成功，请重新登录");
        });

        s.on("client/clientAuth/updatePassword", true, req -> {
            String password = req.get("password");
            if (!req.user.optString("password").equals(req.get("old_password"))) {
                throw new CanteenServer.Fail("1", "原密码不正确");
            }
            if (password.length() < 6 || password.length() > 18) {
                throw new CanteenServer.Fail("1", "请输入6~18位的密码");
            }
            if (!password.equals(req.get("repeat_password"))) {
                throw new CanteenServer.Fail("1", "两次输入的密码不一致");
            }
            CanteenServer.put(req.user, "password", password);
            CanteenServer.put(req.user, "is_default_password", "0");
            CanteenServer.put(req.user, "token", "");
            return ok("", "密码修改成功，请重新登录");
        });

        s.on("client/clientCanteen/getUserCanteenList", true, req -> {
            JSONArray canteens = s.db.optJSONArray("canteens");
            JSONArray list = new JSONArray();
            for (int i = 0; i < canteens.length(); i++) {
                JSONObject c = canteens.optJSONObject(i);
                list.put(obj("canteen_id", c.optString("canteen_id"), "canteen_name", c.optString("canteen_name"),
                        "canteen_no", c.optString("canteen_no"),
                        "is_habit", c.optString("canteen_id").equals(req.user.optString("habit_canteen_id")) ? "1" : "0"));
            }
            return ok(info(list));
        });

        s.on("client/clientCanteen/selectHabitCanteen", true, req -> {
            if (CanteenServer.byId(s.db.optJSONArray("canteens"), "canteen_id", req.get("canteen_id")) == null) {
                throw new CanteenServer.Fail("1", "该食堂不存在");
            }
            CanteenServer.put(req.user, "habit_canteen_id", req.get("canteen_id"));
            return ok("", "常去食堂设置成功");
        });

        s.on("client/clientFood/getTasteFoodList", true, req -> {
            JSONArray tastes = s.db.optJSONArray("tastes");
            JSONArray foods = s.db.optJSONArray("foods");
            JSONArray list = new JSONArray();
            for (int i = 0; i < tastes.length(); i++) {
                JSONObject taste = tastes.optJSONObject(i);
                JSONArray foodList = new JSONArray();
                for (int j = 0; j < foods.length(); j++) {
                    JSONObject food = foods.optJSONObject(j);
                    if (food.optString("taste_id").equals(taste.optString("taste_id"))) {
                        foodList.put(obj("id", food.optString("food_id"), "food_name", food.optString("food_name"),
                                "taste_id", food.optString("taste_id"),
                                "user_selected", has(req.user.optJSONArray("taste_food_ids"), food.optString("food_id")) ? "1" : "0"));
                    }
                }
                list.put(obj("taste_id", taste.optString("taste_id"), "taste_name", taste.optString("taste_name"), "food_list", foodList));
            }
            return ok(info(list));
        });

        // food_ids comes as "1, 3": ids of known dishes are kept, each once.
        s.on("client/clientFood/selectUserTasteFood", true, req -> {
            JSONArray ids = new JSONArray();
            for (String id : req.get("food_ids").split(",")) {
                id = id.trim();
                if (CanteenServer.byId(s.db.optJSONArray("foods"), "food_id", id) != null && !has(ids, id)) {
                    ids.put(id);
                }
            }
            CanteenServer.put(req.user, "taste_food_ids", ids);
            return ok("", "喜爱的菜品已保存");
        });

        s.on("public/getAgreement", false, req -> ok(info(s.db.optString("agreement"))));

        // The app compares the versions itself (BaseActivity.checkUpdate reads data.version).
        s.on("client/clientUser/appUpdate", false, req -> ok(obj("version", s.db.optString("latest_version"))));
    }

    private static JSONObject byPhone(CanteenServer s, String phone) {
        return CanteenServer.byId(s.db.optJSONArray("users"), "phone", phone);
    }

    private static boolean has(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
