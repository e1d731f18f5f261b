/*
 * Part of the backend stand-in (see CanteenServer): bills, subsidies, withdrawals, accounts, recharges and raffle records.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.CanteenServer.info;
import static server.CanteenServer.money;
import static server.CanteenServer.obj;
import static server.CanteenServer.ok;
import static server.CanteenServer.put;

class MoneyApi {

    static void register(final CanteenServer s) {
        s.on("client/clientUser/getUserBalanceRecordList", true, req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject r : CanteenServer.page(req, records(s, req.user, "bill"), 10)) {
                rows.put(obj("record_id", r.optString("record_id"), "record_type", r.optString("record_type"),
                        "record_name", r.optString("record_name"), "created_at", r.optString("created_at"),
                        "pay_type", payType(r.optString("pay_type")),
                        "total_price", money(Math.abs(r.optDouble("total_price", 0)))));
            }
            return ok(info(rows));
        });

        s.on("client/clientUser/getUserSubsidyRecordList", true, req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject r : CanteenServer.page(req, records(s, req.user, "subsidy"), 10)) {
                rows.put(obj("record_id", r.optString("record_id"), "subsidy_price", money(r.optDouble("subsidy_price", 0)),
                        "created_at", r.optString("created_at")));
            }
            return ok(info(rows));
        });

        s.on("client/clientUser/getUserWithdrawRecordList", true, req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject r : CanteenServer.page(req, records(s, req.user, "withdraw"), 10)) {
                rows.put(obj("record_id", r.optString("record_id"), "amount", money(r.optDouble("amount", 0)),
                        "created_at", r.optString("created_at"), "withdraw_no", r.optString("withdraw_no"),
                        "account_name", r.optString("account_name"), "account_no", r.optString("account_no"),
                        "status", r.optString("status"), "is_withdrawn", r.optString("is_withdrawn")));
            }
            return ok(info(rows));
        });

        s.on("client/clientUser/getDefaultBankAccount", true, req -> {
            for (JSONObject a : accounts(s, req.user)) {
                if (a.optString("is_default").equals("1")) {
                    return ok(info(account(a)));
                }
            }
            return ok(info(new JSONObject()));
        });

        s.on("client/clientUser/createWithdraw", true, req -> {
            JSONObject account = ownAccount(s, req);
            double amount = amount(req.get("amount"));
            double balance = req.user.optDouble("system_balance", 0);
            if (amount <= 0) {
                throw new CanteenServer.Fail("1", "请输入正确的提现金额");
            }
            if (amount > balance) {
                throw new CanteenServer.Fail("1", "余额不足");
            }
            s.record(req.user, "withdraw", "amount", amount, "withdraw_no", "TX" + System.currentTimeMillis() + s.newId(),
                    "account_name", account.optString("account_name"), "account_no", account.optString("account_no"),
                    "status", "审核中", "is_withdrawn", "0");
            s.pay(req.user, "1", amount, "提现");
            return ok("", "提现申请已提交");
        });

        s.on("client/clientUser/getBankAccountList", true, req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject a : CanteenServer.page(req, accounts(s, req.user), 20)) {
                rows.put(account(a));
            }
            return ok(info(rows));
        });

        s.on("client/clientUser/selectDefaultAccount", true, req -> {
            JSONObject chosen = ownAccount(s, req);
            for (JSONObject a : accounts(s, req.user)) {
                put(a, "is_default", a == chosen ? "1" : "0");
            }
            return ok("", "设置成功");
        });

        s.on("client/clientUser/deleteAccount", true, req -> {
            JSONObject gone = ownAccount(s, req);
            JSONArray all = s.db.optJSONArray("accounts");
            for (int i = 0; i < all.length(); i++) {
                if (all.optJSONObject(i) == gone) {
                    all.remove(i);
                }
            }
            return ok("", "删除成功");
        });

        s.on("client/clientUser/addUserBankAccount", true, req -> {
            if (req.get("account_name").isEmpty() || req.get("account_no").isEmpty()) {
                throw new CanteenServer.Fail("1", "请输入姓名和支付宝账号");
            }
            s.db.optJSONArray("accounts").put(obj("account_id", s.newId(), "user_id", req.user.optString("user_id"),
                    "account_name", req.get("account_name"), "account_no", req.get("account_no"),
                    "is_default", accounts(s, req.user).isEmpty() ? "1" : "0"));
            return ok("", "添加成功");
        });

        s.on("client/clientUser/createUserCharge", true, req -> {
            double amount = amount(req.get("amount"));
            if (amount <= 0) {
                throw new CanteenServer.Fail("1", "请输入正确的充值金额");
            }
            if (!s.db.has("recharges")) {
                put(s.db, "recharges", new JSONArray());
            }
            JSONObject recharge = obj("recharge_id", s.newId(), "user_id", req.user.optString("user_id"),
                    "order_no", "CZ" + System.currentTimeMillis() + s.newId(), "amount", amount,
                    "pay_type", req.get("pay_type"), "status", "1", "created_at", CanteenServer.now());
            s.db.optJSONArray("recharges").put(recharge);
            return ok(obj("recharge_id", recharge.optString("recharge_id"), "recharge_name", "余额充值",
                    "order_info", obj("amount", money(amount), "order_no", recharge.optString("order_no"),
                            "alipay_notify", s.base() + "api/client/clientPay/alipayNotify")));
        });

        s.on("client/clientWxPay/wxPayUnifiedOrder", true, req -> {
            JSONObject recharge = CanteenServer.byId(s.db.optJSONArray("recharges"), "recharge_id", req.get("order_id"));
            if (recharge == null || !recharge.optString("user_id").equals(req.user.optString("user_id"))
                    || !recharge.optString("status").equals("1")) {
                throw new CanteenServer.Fail("1", "订单不存在或已支付");
            }
            return ok(CanteenServer.wxPrepay(recharge.optString("order_no")));
        });

        s.on("client/clientUser/raffle-record", true, req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject r : CanteenServer.page(req, records(s, req.user, "raffle"), 10)) {
                rows.put(obj("raffle_record_id", r.optString("record_id"), "prize", r.optString("prize"),
                        "prize_grade", r.optString("prize_grade"),
                        "updated_at", r.optString("updated_at", r.optString("created_at")),
                        "status", r.optString("status"), "winning_message", r.optString("winning_message")));
            }
            return ok(obj("list", rows));
        });
    }

    /** The user's records of one type, newest first. */
    static List<JSONObject> records(CanteenServer s, JSONObject user, String type) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.db.optJSONArray("records");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.optJSONObject(i);
            if (r.optString("type").equals(type) && r.optString("user_id").equals(user.optString("user_id"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static double amount(String text) {
        try {
            return Math.round(Double.parseDouble(text.trim()) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A bill's payment way as the list shows it: the pay codes the payment calls take, or the text given. */
    private static String payType(String code) {
        return code.equals("1") ? "零钱" : code.equals("2") ? "补贴" : code;
    }

    private static List<JSONObject> accounts(CanteenServer s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.db.optJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("user_id").equals(user.optString("user_id"))) {
                list.add(all.optJSONObject(i));
            }
        }
        return list;
    }

    /** The user's account named by account_id (or bank_id); refused when it is not theirs. */
    private static JSONObject ownAccount(CanteenServer s, CanteenServer.Req req) {
        String id = req.get("account_id").isEmpty() ? req.get("bank_id") : req.get("account_id");
        for (JSONObject a : accounts(s, req.user)) {
            if (a.optString("account_id").equals(id)) {
                return a;
            }
        }
        throw new CanteenServer.Fail("1", "账号不存在");
    }

    private static JSONObject account(JSONObject a) {
        return obj("account_id", a.optString("account_id"), "account_name", a.optString("account_name"),
                "account_no", a.optString("account_no"));
    }
}
