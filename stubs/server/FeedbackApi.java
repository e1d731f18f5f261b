/*
 * Part of the backend stand-in (see CanteenServer): feedback with photos.
 * New advice is stored unanswered (status "0", company_opinion ""); replies (company_opinion, HTML, status "1") come
 * only with the seed. A replied advice counts as unread until its detail is opened.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.CanteenServer.info;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;

class FeedbackApi {

    static void register(final CanteenServer s) {
        s.on("client/clientUser/getNewAdviceCount", true, req -> {
            int unread = 0;
            for (JSONObject advice : advices(s, req.user)) {
                if (advice.optString("status").equals("1") && advice.optString("is_read").equals("0")) {
                    unread++;
                }
            }
            return ok(info(String.valueOf(unread)));
        });

        // POSTIMAGE (the photo uploads) is the same path as UPLOAD_IMAGE, "upload-image", registered in AccountApi.

        s.on("client/clientUser/addAdvice", true, req -> {
            String problem = req.get("problem");
            String proposal = req.get("proposal");
            JSONArray images = req.get("image_list").isEmpty() ? new JSONArray() : new JSONArray(req.get("image_list"));
            JSONObject advice = obj("advice_id", s.newId(), "user_id", req.user.optString("user_id"),
                    "problem", problem, "proposal", proposal, "image_list", images,
                    "company_opinion", "", "status", "0", "is_read", "0", "created_at", CanteenServer.now());
            s.db.optJSONArray("advices").put(advice);
            return ok("", "提交成功");
        });

        s.on("client/clientUser/getAdviceList", true, req -> {
            List<JSONObject> mine = advices(s, req.user);
            java.util.Collections.reverse(mine);
            JSONArray rows = new JSONArray();
            for (JSONObject advice : CanteenServer.page(req, mine, 10)) {
                rows.put(obj("advice_id", advice.optString("advice_id"), "problem", advice.optString("problem"),
                        "status", advice.optString("status")));
            }
            return ok(info(rows));
        });

        s.on("client/clientUser/getAdviceInfo", true, req -> {
            JSONObject advice = null;
            for (JSONObject row : advices(s, req.user)) {
                if (row.optString("advice_id").equals(req.get("advice_id"))) {
                    advice = row;
                }
            }
            if (advice == null) {
                throw new CanteenServer.Fail("1", "该反馈不存在");
            }
            CanteenServer.put(advice, "is_read", "1");
            return ok(info(obj("advice_id", advice.optString("advice_id"), "problem", advice.optString("problem"),
                    "proposal", advice.optString("proposal"), "company_opinion", advice.optString("company_opinion"),
                    "image_path_list", advice.optJSONArray("image_list"))));
        });
    }

    /** The user's advices, oldest first. */
    private static List<JSONObject> advices(CanteenServer s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.db.optJSONArray("advices");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("user_id").equals(user.optString("user_id"))) {
                list.add(all.optJSONObject(i));
            }
        }
        return list;
    }
}
