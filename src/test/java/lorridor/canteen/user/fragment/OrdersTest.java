/*
 * Drives both tabs of MyOrderActicity under Robolectric against the in-process server in Backend,
 * whose orders array setUp seeds with two food orders and one goods order. Each test opens the
 * activity through open, which records the controller so tearDown can settle pending replies and
 * destroy it. list waits for a tab's first page, row builds a fresh adapter view for one order so
 * its buttons can be clicked, and click runs the main looper so work posted by the click finishes.
 * dialog polls the shown dialogs for the next step of a flow such as refund. Results are read back
 * either from the server's stored order through order and statusIs, or from the reloaded list
 * through listed.
 */
package lorridor.canteen.user.fragment;

import lorridor.canteen.user.Backend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.MyOrderActicity;
import lorridor.canteen.user.activity.OrderPaymentDetailsActivity;
import lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.eventbus.EventFactory;
import server.CanteenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: both tabs of MyOrderActicity against the stand-in, starting from orders 1 (paid lunch), 2 (unpaid breakfast), 3 (shipped goods). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Controllers opened during the current test; tearDown walks them.
     */
    private final List<ActivityController<MyOrderActicity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started and the user logged in before orders are written into
        // Backend.server.db below.
        Backend.start();
        Backend.login();
        // A shared prefix of food-order fields that is left open; each string below appends the
        // order's own fields and closes the object. org.json accepts the single-quoted strings.
        String food = "{'user_id':'1','kind':'food','canteen_id':'1','created_at':'2026-12-01 10:00:00','used_at':'',"
                + "'items':[{'id':'13','name':'宫保鸡丁','number':1,'price':12,'is_small':'0'}],";
        // Order 1 is paid (status 2, pay_type 1) with a remark and a QR code, order 2 is unpaid
        // (status 1) with neither, and order 3 is a goods order with status 3 and pay_type 2.
        for (String order : new String[]{
                food + "'order_id':'1','order_no':'F1','select_date':'2026-12-01','order_goods_kind':'2','status':'2','pay_type':'1','total_price':13,"
                        + "'packing_price':1,'is_package':'1','remark':'少放辣','exchange_no':'A001','qr_code':'upload/qr-1.png'}",
                food + "'order_id':'2','order_no':'F2','select_date':'2026-12-02','order_goods_kind':'1','status':'1','total_price':12,"
                        + "'packing_price':0,'is_package':'0','remark':'','exchange_no':'','qr_code':'','pay_type':''}",
                "{'order_id':'3','order_no':'G3','user_id':'1','kind':'goods','canteen_id':'1','order_goods_kind':'6','goods_type':'2',"
                        + "'status':'3','items':[{'id':'5','name':'洗衣液','number':1,'price':35.91,'is_small':'0'}],'total_price':35.91,"
                        + "'packing_price':0,'is_package':'0','remark':'','exchange_no':'','qr_code':'','pay_type':'2',"
                        + "'created_at':'2026-12-01 10:00:00','used_at':''}"}) {
            // Appended to the server's live array, so later addOrder copies and puts in the tests
            // see and change the same data.
            Backend.server.db.getJSONArray("orders").put(new JSONObject(order));
        }
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle(); // a late reply would reach a destroyed fragment in the next test
        for (ActivityController<MyOrderActicity> c : opened) {
            c.pause().stop().destroy(); // the fragments leave EventBus
        }
    }

    private MyOrderActicity open(String from) {
        // The "from" extra picks the tab that is built: the tests show that "main" builds only the
        // supermarket tab and "my" builds only the ordering tab. setup() drives the activity
        // through create, start and resume.
        ActivityController<MyOrderActicity> c = Robolectric.buildActivity(MyOrderActicity.class, new Intent().putExtra("from", from)).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Returns the first attached fragment of that class, or null when that tab was never created,
     * which the tests use to check which tab an entry point builds.
     */
    private static <F extends Fragment> F tab(MyOrderActicity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The ordering or supermarket tab's list, once its first page has arrived. */
    private ListView list(MyOrderActicity a, boolean ordering) throws Exception {
        ListView lv = ordering ? tab(a, MyOrderOrderingFragment.class).mIvOrderOrdering : tab(a, MyOrderSupermarketFragment.class).mLvSupermarket;
        // assertTrue turns a false result from Backend.await into a test failure, so list also
        // fails on a tab whose first page stays empty.
        assertTrue(Backend.await(() -> lv.getAdapter().getCount() > 0));
        return lv;
    }

    /**
     * Linear scan by order id. It returns -1 when the order is absent, which callers use to check
     * that an order has left the list.
     */
    private static int position(ListView lv, String orderId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((order_ordering_entity) lv.getAdapter().getItem(i)).getmID().equals(orderId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null when absent, so listed can keep polling while a reload is still in progress.
     */
    private static order_ordering_entity entity(ListView lv, String orderId) {
        int i = position(lv, orderId);
        return i < 0 ? null : (order_ordering_entity) lv.getAdapter().getItem(i);
    }

    /** A fresh row view for the order, once the list holds it (the row listeners are the adapter's). */
    private static View row(ListView lv, String orderId) throws Exception {
        // The list may still be reloading after an action, so this waits. position is computed
        // again afterwards because the rows can shift.
        assertTrue(Backend.await(() -> position(lv, orderId) >= 0));
        // A null convertView makes the adapter inflate a new row from the current entity, so
        // labels and visibility reflect the latest data.
        return lv.getAdapter().getView(position(lv, orderId), null, lv);
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a button that was never wired.
        assertTrue(v.performClick());
        // Runs main-looper work posted by the click, such as showing a dialog or starting an
        // activity, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject order(String id) {
        // Returns the server's own record rather than a copy, so put calls on it, as in the paging
        // test, change server state directly.
        return CanteenServer.byId(Backend.server.db.optJSONArray("orders"), "order_id", id);
    }

    /** Adds a copy of one of the starting orders under a new id with the given status and meal/goods kind. */
    private static void addOrder(String from, String id, String status, String goodsKind) throws Exception {
        // The toString round trip gives an independent object, so editing the copy leaves the
        // source order and its items untouched.
        JSONObject o = new JSONObject(order(from).toString());
        // Each copy gets its own qr_code, so the QR button has a code to show.
        o.put("order_id", id).put("status", status).put("order_goods_kind", goodsKind).put("qr_code", "upload/qr-" + id + ".png");
        Backend.server.db.getJSONArray("orders").put(o);
    }

    /** The showing dialog holding a view with that id (and text, when given). */
    private static Dialog dialog(int id, String text) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        assertTrue(Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were later dismissed, so only dialogs
                // still showing are matched.
                View v = d.isShowing() ? d.findViewById(id) : null;
                // A null text matches on the id alone. The cast assumes the view with that id is a
                // TextView.
                if (v != null && (text == null || ((TextView) v).getText().toString().equals(text))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps refund on the row, goes on past the times dialog, picks the reason and submits. */
    private static void refund(ListView lv, String orderId, int reason) throws Exception {
        // The refund flow has three steps: a times dialog with a continue button, an apply dialog
        // with a submit button, and a popup list of reasons opened from tv_reason.
        click(row(lv, orderId).findViewById(R.id.tv_order_cancel_money));
        click(dialog(R.id.tv_submit, "继续退款").findViewById(R.id.tv_submit));
        Dialog apply = dialog(R.id.tv_submit, "提交");
        click(apply.findViewById(R.id.tv_reason));
        // The reason list is not inside a dialog, so it is reached through the latest popup window
        // recorded by the application's shadow.
        ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_reason);
        // The index is passed as both position and id. Index 1 gives the reason asserted in the
        // ordering test, and index 3 the one in the supermarket test.
        reasons.performItemClick(reasons.getAdapter().getView(reason, null, reasons), reason, reason);
        click(apply.findViewById(R.id.tv_submit));
    }

    /** Whether the list, once reloaded, shows the order with that status. */
    private static boolean listed(ListView lv, String orderId, String status) throws Exception {
        // getmIsHaveMeals holds the status compared here. The check polls because the list reloads
        // after each action.
        return Backend.await(() -> entity(lv, orderId) != null && status.equals(entity(lv, orderId).getmIsHaveMeals()));
    }

    /** What a pull on the list does. */
    private static void refresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    private static boolean statusIs(String id, String status) throws Exception {
        // Polls the server's stored status, not the list, so it confirms the request itself.
        return Backend.await(() -> order(id).optString("status").equals(status));
    }

    @Test
    public void tabsOpenAsAskedPageTenAtATimeAndRefreshReloads() throws Exception {
        MyOrderActicity main = open("main");
        // Opening from "main" builds no ordering fragment.
        assertNull(tab(main, MyOrderOrderingFragment.class));
        ListView goods = list(main, false);
        // Only order 3 is a goods order.
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_02).getVisibility());
        MyOrderSupermarketFragment supermarket = tab(main, MyOrderSupermarketFragment.class);
        // A refresh must replace the page rather than append to it, so the count stays at 1.
        refresh(supermarket.refreshLayout);
        assertTrue(Backend.await(() -> goods.getAdapter().getCount() == 1));

        // Twelve copies of order 1 with status 4, plus orders 1 and 2, make 14 ordering orders.
        for (int i = 0; i < 12; i++) {
            addOrder("1", "50" + i, "4", "2");
        }
        MyOrderActicity my = open("my");
        assertNull(tab(my, MyOrderSupermarketFragment.class));
        MyOrderOrderingFragment ordering = tab(my, MyOrderOrderingFragment.class);
        ListView lv = list(my, true);
        // The first page holds 10.
        assertEquals(10, lv.getAdapter().getCount());
        // First visible 5 plus 5 visible reaches the total of 10, the bottom. The idle scroll
        // state then loads the next page: 10 + 4 = 14.
        ordering.onScroll(lv, 5, 5, 10);
        ordering.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> lv.getAdapter().getCount() == 14));

        // Status 0 is what deletion leaves on the server, as the delete tests show. Order 5011 is
        // the last copy, i = 11.
        order("5011").put("status", "0");
        refresh(ordering.refreshLayout);
        // A refresh restarts from page one, so the count drops back to 10 and the deleted order is
        // absent.
        assertTrue(Backend.await(() -> lv.getAdapter().getCount() == 10 && position(lv, "5011") < 0));
    }

    @Test
    public void orderingPaysUnpaidRefundsPaidWithAReasonAndConfirmsPickup() throws Exception {
        // Order 60 is a copy of order 1 with status 2 and kind 3, used for the pickup
        // confirmation.
        addOrder("1", "60", "2", "3");
        MyOrderActicity a = open("my");
        ListView lv = list(a, true);
        // Order 2 is unpaid, so this button opens payment with type "0" instead of refunding.
        click(row(lv, "2").findViewById(R.id.tv_order_cancel_money));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPaymentDetailsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("id"));
        assertEquals("0", pay.getStringExtra("type"));

        refund(lv, "1", 1);
        // The refund sets status 6 on the server and stores the chosen reason.
        assertTrue(statusIs("1", "6"));
        assertEquals("出差", order("1").optString("refund_reason"));
        // Order 1 has pay_type 1, and the balance checked is system_balance.
        assertEquals(63.0, Backend.server.db.getJSONArray("users").getJSONObject(0).getDouble("system_balance"), 0.001);
        assertTrue(listed(lv, "1", "6"));

        click(row(lv, "60").findViewById(R.id.tv_sure));
        // Pickup needs a second tap in a confirmation dialog before status becomes 4.
        click(dialog(R.id.tv_title, "您是否确认领取，一旦领取不可恢复！").findViewById(R.id.tv_sure));
        assertTrue(statusIs("60", "4"));
    }

    @Test
    public void orderingSwipeDeleteQrAndRemarkDialogsAndIndexEventReload() throws Exception {
        MyOrderActicity a = open("my");
        ListView lv = list(a, true);
        // Order 1 has a qr_code, so a dialog with the code image appears.
        click(row(lv, "1").findViewById(R.id.tv_order_QR_code));
        dialog(R.id.img_QR_code, null);
        int shown = ShadowDialog.getShownDialogs().size();
        click(row(lv, "2").findViewById(R.id.tv_order_QR_code)); // unpaid, so no code to show
        // No new dialog was shown.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        click(row(lv, "1").findViewById(R.id.img_remark));
        assertEquals("少放辣", text(dialog(R.id.tv_win, null), R.id.tv_win));
        // Order 2's remark is empty, so a toast appears instead of a dialog.
        click(row(lv, "2").findViewById(R.id.img_remark));
        assertEquals("暂无留言", ShadowToast.getTextOfLatestToast());

        // Deleting sets status 0 and the list reloads without order 2, leaving only order 1.
        click(row(lv, "2").findViewById(R.id.btn_delete));
        assertTrue(statusIs("2", "0"));
        assertTrue(Backend.await(() -> lv.getAdapter().getCount() == 1 && position(lv, "2") < 0));

        addOrder("1", "61", "2", "4");
        // Order 61 was added after loading, so it can only appear through the reload this event
        // triggers.
        EventFactory.sendIndex(-4);
        assertTrue(Backend.await(() -> position(lv, "61") >= 0));
    }

    @Test
    public void bothTabsBuildTheirViewAgainAndStillReloadOnTheIndexEvent() throws Exception {
        MyOrderActicity a = open("my");
        list(a, true);
        // Tapping the supermarket tab creates that fragment, so both tabs exist.
        click(a.findViewById(R.id.rlayout_supermarket));
        list(a, false);
        for (Fragment f : new Fragment[]{tab(a, MyOrderOrderingFragment.class), tab(a, MyOrderSupermarketFragment.class)}) {
            // Detach followed by attach makes each fragment build its view again.
            a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        addOrder("1", "63", "2", "4");
        addOrder("3", "73", "2", "5");
        EventFactory.sendIndex(-4);
        // list is called inside the poll because the rebuilt fragment's ListView field may point
        // to a new view. Order 63 belongs to the ordering tab and 73, a copy of order 3, to the
        // supermarket tab.
        assertTrue(Backend.await(() -> position(list(a, true), "63") >= 0 && position(list(a, false), "73") >= 0));
    }

    @Test
    public void supermarketPaysRefundsConfirmsReceiptAndPickupAndDeletes() throws Exception {
        // Order 70 is unpaid. Order 71 (kind 5) awaits pickup and order 72 (kind 6) awaits
        // delivery; both are paid.
        addOrder("3", "70", "1", "5");
        addOrder("3", "71", "2", "5");
        addOrder("3", "72", "2", "6");
        MyOrderActicity a = open("main");
        ListView lv = list(a, false);
        click(row(lv, "70").findViewById(R.id.tv_order_cancel_money));
        Intent pay = shadowOf(a).getNextStartedActivity();
        // Goods orders pay through a different activity, with type "2".
        assertEquals(OrderpaymentDetailsSuperActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("70", pay.getStringExtra("id"));
        assertEquals("2", pay.getStringExtra("type"));

        // Order 3 has status 3, so this button confirms receipt at once, with no dialog, setting
        // status 4.
        click(row(lv, "3").findViewById(R.id.tv_order_cancel_money));
        assertTrue(statusIs("3", "4"));
        assertTrue(listed(lv, "3", "4"));

        refund(lv, "72", 3);
        assertTrue(statusIs("72", "6"));
        assertEquals("订错", order("72").optString("refund_reason"));
        // Order 72 is copied from order 3 with pay_type 2, and the balance checked is
        // subsidy_balance.
        assertEquals(65.91, Backend.server.db.getJSONArray("users").getJSONObject(0).getDouble("subsidy_balance"), 0.001);
        assertTrue(listed(lv, "72", "6"));

        click(row(lv, "71").findViewById(R.id.tv_sure));
        click(dialog(R.id.tv_title, "您是否确认领取，一旦领取不可恢复！").findViewById(R.id.tv_sure));
        assertTrue(statusIs("71", "4"));
        assertTrue(listed(lv, "71", "4"));

        click(row(lv, "70").findViewById(R.id.btn_delete));
        assertTrue(statusIs("70", "0"));
        // Orders 3, 70, 71 and 72 were listed; deleting 70 leaves 3.
        assertTrue(Backend.await(() -> lv.getAdapter().getCount() == 3));
    }

    @Test
    public void refundPastTheMonthsTimesIsRefusedWithTheServersMessage() throws Exception {
        // Two refunds already recorded in the current month.
        addOrder("1", "80", "6", "1");
        addOrder("1", "81", "6", "1");
        order("80").put("refunded_at", CanteenServer.now());
        order("81").put("refunded_at", CanteenServer.now());
        MyOrderActicity a = open("my");
        ListView lv = list(a, true);
        click(row(lv, "1").findViewById(R.id.tv_order_cancel_money));
        Dialog times = dialog(R.id.tv_submit, "继续退款");
        // With two refunds recorded, the times dialog shows 3 and 1.
        assertEquals("3次", text(times, R.id.tv_order_name));
        assertEquals("1次", text(times, R.id.tv_refund_money));
        click(times.findViewById(R.id.tv_submit));
        Dialog apply = dialog(R.id.tv_submit, "提交");
        ((TextView) apply.findViewById(R.id.tv_reason)).setText("其他");
        // This third refund is added after the dialog counted, so only the server's own check at
        // submit can refuse it.
        addOrder("1", "82", "6", "1");
        order("82").put("refunded_at", CanteenServer.now()); // a third refund, made meanwhile elsewhere
        click(apply.findViewById(R.id.tv_submit));
        assertTrue(Backend.await(() -> "本月退款次数已用完".equals(ShadowToast.getTextOfLatestToast())));
        // The refused order keeps its paid status 2.
        assertEquals("2", order("1").optString("status"));
    }

    @Test
    public void noRefundTimesLeftStopsBeforeTheReasonDialog() throws Exception {
        // Three refunds already recorded, so the dialog shows 0 left.
        for (int i = 0; i < 3; i++) {
            addOrder("1", "9" + i, "6", "1");
            order("9" + i).put("refunded_at", CanteenServer.now());
        }
        MyOrderActicity a = open("my");
        click(row(list(a, true), "1").findViewById(R.id.tv_order_cancel_money));
        Dialog times = dialog(R.id.tv_submit, "继续退款");
        assertEquals("0次", text(times, R.id.tv_refund_money));
        click(times.findViewById(R.id.tv_submit));
        // Continuing with no times left shows a toast and stops.
        assertEquals("退款次数用尽", ShadowToast.getTextOfLatestToast());
        // No showing dialog holds tv_reason, so the apply dialog never opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.tv_reason) != null);
        }
    }

    @Test
    public void actionButtonsFollowTheOrderStatus() throws Exception {
        // Order 40 has status 4, and its action button is expected hidden. Orders 41 (kind 5) and
        // 42 (kind 6) test the two goods states.
        addOrder("1", "40", "4", "3");
        addOrder("3", "41", "2", "5");
        addOrder("3", "42", "2", "6");
        MyOrderActicity a = open("my");
        ListView food = list(a, true);
        assertEquals("去支付", ((TextView) row(food, "2").findViewById(R.id.tv_order_cancel_money)).getText().toString());
        View paid = row(food, "1");
        assertEquals("退款", ((TextView) paid.findViewById(R.id.tv_order_cancel_money)).getText().toString());
        // A paid food order shows both the refund label and the pickup button.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_sure).getVisibility());
        assertEquals(View.GONE, row(food, "40").findViewById(R.id.tv_order_cancel_money).getVisibility());

        click(a.findViewById(R.id.rlayout_supermarket));
        ListView goods = list(a, false);
        View pickup = row(goods, "41");
        // Kind 5 shows the pickup state with a visible tv_sure. Kind 6 shows the delivery state
        // with tv_sure gone.
        assertEquals("待领取", ((TextView) pickup.findViewById(R.id.tv_is_or_no_havemeals)).getText().toString());
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.tv_sure).getVisibility());
        View delivery = row(goods, "42");
        assertEquals("待发货", ((TextView) delivery.findViewById(R.id.tv_is_or_no_havemeals)).getText().toString());
        assertEquals(View.GONE, delivery.findViewById(R.id.tv_sure).getVisibility());
        // Status 3 turns the action button into the receipt confirmation used in the supermarket
        // test.
        assertEquals("确认收货", ((TextView) row(goods, "3").findViewById(R.id.tv_order_cancel_money)).getText().toString());
    }
}
