/*
 * Part of the backend stand-in (see CanteenServer): delivery addresses and the region list.
 * A row of db.addresses: {address_id, user_id, name, phone, province_id, city_id, district_id, province_name,
 * city_name, district_name, address (the region names joined), full_address (the street address typed),
 * is_default}. A user with addresses has exactly one default.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.CanteenServer.info;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;
import static server.CanteenServer.put;

class AddressApi {

    static void register(final CanteenServer s) {
        s.on("client/clientOrder/getAddressList", true, req -> {
            List<JSONObject> mine = addresses(s, req.user);
            return ok(info(new JSONArray(CanteenServer.page(req, mine, 10))));
        });
        s.on("client/clientUser/changeDefaultAddress", true, req -> {
            JSONObject row = mine(s, req.user, req.get("address_id"));
            for (JSONObject other : addresses(s, req.user)) {
                put(other, "is_default", other == row ? "1" : "0");
            }
            return ok("", "设置成功");
        });
        s.on("client/clientUser/deleteAddress", true, req -> {
            JSONObject row = mine(s, req.user, req.get("address_id"));
            JSONArray all = s.db.optJSONArray("addresses");
            for (int i = 0; i < all.length(); i++) {
                if (all.optJSONObject(i) == row) {
                    all.remove(i);
                    break;
                }
            }
            oneDefault(s, req.user);
            return ok("", "删除成功");
        });
        s.on("client/clientUser/updateAddress", true, req -> {
            JSONObject province = CanteenServer.byId(s.db.optJSONArray("regions"), "id", req.get("province_id"));
            JSONObject city = province == null ? null
                    : CanteenServer.byId(province.optJSONArray("child"), "id", req.get("city_id"));
            if (city == null) {
                throw new CanteenServer.Fail("1", "请选择所在地区");
            }
            JSONObject district = CanteenServer.byId(city.optJSONArray("child"), "id", req.get("district_id"));
            String districtName = district == null ? "" : district.optString("name");
            boolean adding = req.get("address_id").isEmpty();
            JSONObject row;
            if (adding) {
                row = obj("address_id", s.newId(), "user_id", req.user.optString("user_id"));
                s.db.optJSONArray("addresses").put(row);
            } else {
                row = mine(s, req.user, req.get("address_id"));
            }
            put(row, "name", req.get("name"));
            put(row, "phone", req.get("phone"));
            put(row, "province_id", province.optString("id"));
            put(row, "city_id", city.optString("id"));
            put(row, "district_id", district == null ? "" : district.optString("id"));
            put(row, "province_name", province.optString("name"));
            put(row, "city_name", city.optString("name"));
            put(row, "district_name", districtName);
            put(row, "address", province.optString("name") + city.optString("name") + districtName);
            put(row, "full_address", req.get("address"));
            put(row, "is_default", req.get("is_default").equals("1") ? "1" : "0");
            if (row.optString("is_default").equals("1")) {
                for (JSONObject other : addresses(s, req.user)) {
                    put(other, "is_default", other == row ? "1" : "0");
                }
            }
            oneDefault(s, req.user);
            return ok("", adding ? "添加成功" : "修改成功");
        });
        s.on("public/getSelectArea", false, req -> ok(s.db.optJSONArray("regions")));
    }

    /** The user's addresses in the order they were added. */
    static List<JSONObject> addresses(CanteenServer s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.db.optJSONArray("addresses");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("user_id").equals(user.optString("user_id"))) {
                list.add(all.optJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject mine(CanteenServer s, JSONObject user, String addressId) {
        for (JSONObject row : addresses(s, user)) {
            if (row.optString("address_id").equals(addressId)) {
                return row;
            }
        }
        throw new CanteenServer.Fail("1", "地址不存在");
    }

    /** A user left with addresses but no default gets the first one as default. */
    private static void oneDefault(CanteenServer s, JSONObject user) {
        List<JSONObject> list = addresses(s, user);
        for (JSONObject row : list) {
            if (row.optString("is_default").equals("1")) {
                return;
            }
        }
        if (!list.isEmpty()) {
            put(list.get(0), "is_default", "1");
        }
    }
}
