/*
 * Drives the app's money screens under Robolectric against a CanteenServer whose JSON db each test
 * seeds, with s.record or direct puts, and then reads back to check the effects. Each test starts
 * the server and logs in during setUp. It opens activities through Backend.launch or Robolectric
 * controllers and waits on Backend.await for answers that arrive asynchronously. After clicks it
 * drains the main looper with idle. Failures are simulated by adding request paths to
 * Backend.server.down, and each path a test adds is removed again before later steps expect
 * success. Helpers read list rows by building adapter views and trigger pull-to-refresh through
 * reflection.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;
import lorridor.canteen.user.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.wxapi.WXPayEntryActivity;
import server.CanteenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills, subsidies, withdrawals, Alipay accounts, recharge and raffle records, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Server returned by Backend.start in setUp; its db holds the users, records, accounts and
     * recharges arrays that the tests seed and inspect.
     */
    private CanteenServer s;
    /**
     * First user row of the db; records are attached to it and its system_balance is checked,
     * which is 50 before any withdrawal.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The server is started before login, and user is read after both, so it is taken from the
        // db this test's server holds.
        s = Backend.start();
        Backend.login();
        user = s.db.getJSONArray("users").getJSONObject(0);
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks posted by clicks and answers take
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The text of one view of a list row. */
    private static String cell(ListView list, int row, int id) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so rows
        // outside the visible area work too; id must name a TextView in the row layout or the cast
        // throws.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row, which asks for the next page. */
    private static void scrollToEnd(ListView list) {
        // With a ten-row page this selects index 9, the end of the list; idle then lets the scroll
        // callback and the load it starts run.
        list.setSelection(list.getCount() - 1);
        idle();
    }

    /** Pulls the screen's list down. */
    private static void pull(Activity screen) throws Exception {
        // getDeclaredField searches only the activity's own class, so the listener field must be
        // declared there; no idle follows, so callers wait with Backend.await.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(screen)).onRefresh();
    }

    private static void clickText(View root, String text) {
        // Depth-first search in child order: every TextView whose whole text equals text is
        // clicked, so several matches are all clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Keeps stored order, so records("bill").get(0) is the first bill the server wrote.
     */
    private List<JSONObject> records(String type) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.db.getJSONArray("records");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("type").equals(type)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    @Test
    public void recordListsShowTheUsersRecordsNewestFirstSignedByType() throws Exception {
        // Two bills, one subsidy and one withdrawal; the subsidy price is negative to check how
        // the sign is shown.
        s.record(user, "bill", "record_type", "1", "record_name", "午餐", "pay_type", "2", "total_price", 12.5);
        s.record(user, "subsidy", "subsidy_price", -12.5);
        s.record(user, "bill", "record_type", "2", "record_name", "退款", "pay_type", "零钱", "total_price", 8);
        s.record(user, "withdraw", "amount", 20, "withdraw_no", "TX1", "account_name", "张三", "account_no",
                "zhangsan@example.com", "status", "审核中", "is_withdrawn", "0");
        final BillDetailsActivity bills = Backend.launch(BillDetailsActivity.class, null);
        // Only the two bill records appear, the later refund first; record_type 1 shows negative
        // (12.5 gives -12.50), record_type 2 positive (8 gives +8.00), and pay_type 2 is labelled
        // 补贴.
        assertTrue(Backend.await(() -> bills.mLvBillDetails.getCount() == 2));
        assertEquals("+8.00", cell(bills.mLvBillDetails, 0, R.id.tv_money));
        assertEquals("-12.50", cell(bills.mLvBillDetails, 1, R.id.tv_money));
        assertEquals("补贴", cell(bills.mLvBillDetails, 1, R.id.tv_pay_way));
        final SubsidyDetailsActivity subsidies = Backend.launch(SubsidyDetailsActivity.class, null);
        assertTrue(Backend.await(() -> subsidies.mLvSubsidyDetails.getCount() == 1));
        // The subsidy row prefixes ¥ and keeps the stored sign, so -12.5 becomes ¥-12.50.
        assertEquals("¥-12.50", cell(subsidies.mLvSubsidyDetails, 0, R.id.tv_goods_type));
        final WithdrawalsDetailsActivtiy withdrawals = Backend.launch(WithdrawalsDetailsActivtiy.class, null);
        assertTrue(Backend.await(() -> withdrawals.mLvWithdrawalsDetails.getCount() == 1));
        assertEquals("¥20.00", cell(withdrawals.mLvWithdrawalsDetails, 0, R.id.tv_money));
        // Clicking tv_times on a built row runs that row's own listener, which opens a dialog with
        // the withdrawal's account number.
        click(withdrawals.mLvWithdrawalsDetails.getAdapter().getView(0, null, withdrawals.mLvWithdrawalsDetails)
                .findViewById(R.id.tv_times));
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("zhangsan@example.com", ((TextView) account.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void recordListsPageTenAtATimeAndAnEmptyFirstPageToasts() throws Exception {
        // Eleven bills, one more than a page of ten, so the oldest only arrives with page two;
        // names carry i so order can be checked.
        for (int i = 1; i <= 11; i++) {
            s.record(user, "bill", "record_type", "1", "record_name", "午餐" + i, "pay_type", "1", "total_price", i);
        }
        final BillDetailsActivity bills = Backend.launch(BillDetailsActivity.class, null);
        assertTrue(Backend.await(() -> bills.mLvBillDetails.getCount() == 10));
        // Newest first: 午餐11, recorded last, heads page one.
        assertEquals("午餐11", cell(bills.mLvBillDetails, 0, R.id.tv_goods_type));
        scrollToEnd(bills.mLvBillDetails);
        assertTrue(Backend.await(() -> bills.mLvBillDetails.getCount() == 11));
        // Pull-to-refresh drops the second page and reloads page one only, back to 10 rows.
        pull(bills);
        assertTrue(Backend.await(() -> bills.mLvBillDetails.getCount() == 10));

        s.record(user, "subsidy", "subsidy_price", 30);
        // A controller instead of Backend.launch, so pause and resume can be driven later.
        ActivityController<SubsidyDetailsActivity> subsidies = Robolectric.buildActivity(SubsidyDetailsActivity.class).setup();
        assertTrue(Backend.await(() -> subsidies.get().mLvSubsidyDetails.getCount() == 1));
        // Resuming reloads; the count must still be 1 after the spinner stops, so a reload
        // replaces rows instead of appending duplicates.
        subsidies.pause().resume();
        assertTrue(Backend.await(() -> !subsidies.get().refreshLayout.isRefreshing()));
        assertEquals(1, subsidies.get().mLvSubsidyDetails.getCount());

        // This user has no withdrawals here, so the empty first page toasts instead of listing
        // rows.
        Backend.launch(WithdrawalsDetailsActivtiy.class, null);
        assertTrue(Backend.await(() -> "暂无提现记录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void recordListsStopTheirSpinnerWhenOffline() throws Exception {
        // Each spinner is checked right after launch with no Backend.await, so it must already be
        // off by then.
        Backend.offline();
        assertFalse(Backend.launch(BillDetailsActivity.class, null).refreshLayout.isRefreshing());
        assertFalse(Backend.launch(SubsidyDetailsActivity.class, null).refreshLayout.isRefreshing());
        // This screen names its list's spinner mRefreshLayout, unlike the other two.
        assertFalse(Backend.launch(RaffleRecordActivity.class, null).mRefreshLayout.isRefreshing());
    }

    /** Opens a record list with its call down, then pulls it, and scrolls on after a next page that failed. */
    private <T extends Activity> void failsAndPagesOn(Class<T> type, String call, Function<T, ListView> list,
                                                     Function<T, SwipeRefreshLayout> spinner) throws Exception {
        // First load fails with the toast and a stopped spinner; once restored, a pull loads 10 of
        // the 11 seeded rows. Page two is then made to fail, and a later scroll must still fetch
        // it, showing a failed page neither blocks nor skips paging.
        Backend.server.down.add(call);
        final T screen = Backend.launch(type, null);
        assertTrue(Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())
                && !spinner.apply(screen).isRefreshing()));
        Backend.server.down.remove(call);
        pull(screen);
        assertTrue(Backend.await(() -> list.apply(screen).getCount() == 10));
        // Cleared so the await below only matches a toast from the failed next page, not the one
        // left from the first load.
        ShadowToast.reset();
        Backend.server.down.add(call);
        scrollToEnd(list.apply(screen));
        assertTrue(Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        Backend.server.down.remove(call);
        // A second scroll to the same end must send the request again.
        scrollToEnd(list.apply(screen));
        assertTrue(Backend.await(() -> list.apply(screen).getCount() == 11));
    }

    @Test
    public void recordListsShowAFailedLoadAndPageOnAfterIt() throws Exception {
        // Eleven of each type, so every list has exactly one row beyond its first page of ten.
        for (int i = 1; i <= 11; i++) {
            s.record(user, "bill", "record_type", "1", "record_name", "午餐" + i, "pay_type", "1", "total_price", i);
            s.record(user, "subsidy", "subsidy_price", i);
            s.record(user, "withdraw", "amount", i, "withdraw_no", "TX" + i, "status", "审核中", "is_withdrawn", "0");
            s.record(user, "raffle", "prize", "奖品" + i, "prize_grade", "三等奖", "status", "1");
        }
        // Each path is the request its screen makes for its list; putting it in down makes that
        // request fail.
        failsAndPagesOn(BillDetailsActivity.class, "client/clientUser/getUserBalanceRecordList",
                a -> a.mLvBillDetails, a -> a.refreshLayout);
        failsAndPagesOn(SubsidyDetailsActivity.class, "client/clientUser/getUserSubsidyRecordList",
                a -> a.mLvSubsidyDetails, a -> a.refreshLayout);
        failsAndPagesOn(WithdrawalsDetailsActivtiy.class, "client/clientUser/getUserWithdrawRecordList",
                a -> a.mLvWithdrawalsDetails, a -> a.refreshLayout);
        failsAndPagesOn(RaffleRecordActivity.class, "client/clientUser/raffle-record",
                a -> a.mLvBillDetails, a -> a.mRefreshLayout);
    }

    private WithdrawalsActivtity withdrawScreen() {
        // The screen reads the balance from this string extra; 50.00 matches the user's stored
        // balance.
        Intent intent = new Intent().putExtra("system_balance", "50.00");
        return Backend.launch(WithdrawalsActivtity.class, intent);
    }

    @Test
    public void withdrawingTakesTheAmountFromTheBalanceAndIsListed() throws Exception {
        final WithdrawalsActivtity screen = withdrawScreen();
        // Name and account number come from the default account loaded from the server, hence the
        // wait.
        assertTrue(Backend.await(() -> screen.tvName.getText().toString().equals("张三")));
        assertEquals("zhangsan@example.com", screen.tvPhone.getText().toString());
        assertEquals("可用余额50.00元", screen.tvBalance.getText().toString());
        // tv_withdrawals fills the amount field with the whole balance.
        click(screen.findViewById(R.id.tv_withdrawals));
        assertEquals("50.00", screen.etMoney.getText().toString());
        // Only the last text is submitted: 50 − 20 leaves the 30 checked below.
        screen.etMoney.setText("80");
        screen.etMoney.setText("20");
        click(screen.findViewById(R.id.tv_sure));
        assertTrue(Backend.await(screen::isFinishing));
        assertEquals(30.0, user.getDouble("system_balance"), 0.001);
        final WithdrawalsDetailsActivtiy list = Backend.launch(WithdrawalsDetailsActivtiy.class, null);
        assertTrue(Backend.await(() -> list.mLvWithdrawalsDetails.getCount() == 1));
        assertEquals("¥20.00", cell(list.mLvWithdrawalsDetails, 0, R.id.tv_money));
        // The withdrawal also writes a bill record named 提现.
        assertEquals("提现", records("bill").get(0).getString("record_name"));
    }

    @Test
    public void withdrawNeedsAnAccountAndAnAmountAboveZeroWithinTheBalance() throws Exception {
        ActivityController<WithdrawalsActivtity> shown = Robolectric.buildActivity(WithdrawalsActivtity.class,
                new Intent().putExtra("system_balance", "50.00")).setup();
        final WithdrawalsActivtity screen = shown.get();
        assertTrue(Backend.await(() -> screen.tvName.getText().toString().equals("张三")));
        // Emptied only after the first load, so the resume below is what reloads and shows the
        // prompt.
        s.db.put("accounts", new JSONArray()); // the default account is deleted meanwhile
        shown.pause().resume();
        assertTrue(Backend.await(() -> screen.tvName.getText().toString().equals("请添加提现账号")));
        // The amount field is still empty here, yet the account toast appears, so the account
        // check runs before the amount checks.
        click(screen.findViewById(R.id.tv_sure));
        assertEquals("请先选择提现账号", ShadowToast.getTextOfLatestToast());
        // A new default account is added and a new screen opened, since the old one still shows
        // none.
        s.db.getJSONArray("accounts").put(new JSONObject().put("account_id", "7").put("user_id", "1")
                .put("account_name", "李四").put("account_no", "lisi@example.com").put("is_default", "1"));
        final WithdrawalsActivtity again = withdrawScreen();
        assertTrue(Backend.await(() -> again.tvName.getText().toString().equals("李四")));
        // Input and expected toast: empty, non-numeric, zero, and one cent over 50.00; zero gets
        // the same toast as too much.
        String[][] cases = {{"", "请输入提现金额"}, {"abc", "请输入正确的提现金额"}, {"0", "余额不足"}, {"50.01", "余额不足"}};
        for (String[] c : cases) {
            again.etMoney.setText(c[0]);
            click(again.findViewById(R.id.tv_sure));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected attempts closed the screen, moved the balance or wrote a withdraw
        // record.
        assertFalse(again.isFinishing());
        assertEquals(50.0, user.getDouble("system_balance"), 0.001);
        assertTrue(records("withdraw").isEmpty());
    }

    /**
     * A row counts as chosen only when its img_select drawable was created from checked_radio.
     */
    private static boolean marked(ListView list, int row) {
        ImageView select = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.img_select);
        return shadowOf(select.getDrawable()).getCreatedFromResId() == R.mipmap.checked_radio;
    }

    /**
     * Returns the stored flag string, "1" for the default account in these tests.
     */
    private static String isDefault(JSONArray accounts, int i) throws Exception {
        return accounts.getJSONObject(i).getString("is_default");
    }

    @Test
    public void alipayAccountsAreChosenDeletedAndAdded() throws Exception {
        // A second, non-default account, so the list has two rows; the extra names account 1 as
        // the chosen one.
        s.db.getJSONArray("accounts").put(new JSONObject().put("account_id", "2").put("user_id", "1")
                .put("account_name", "张三").put("account_no", "13800000001").put("is_default", "0"));
        ActivityController<ChooseAlipayActivity> controller = Robolectric.buildActivity(ChooseAlipayActivity.class,
                new Intent().putExtra("account_id", "1")).setup();
        final ChooseAlipayActivity choose = controller.get();
        final ListView list = choose.mLvChooseAlipay;
        assertTrue(Backend.await(() -> list.getCount() == 2));
        assertTrue(marked(list, 0));
        // With selectDefaultAccount failing, the mark must stay on row 0: it moves only after the
        // server accepts the choice.
        Backend.server.down.add("client/clientUser/selectDefaultAccount");
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.img_select));
        assertTrue(Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(marked(list, 0) && !marked(list, 1));
        Backend.server.down.clear();
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.img_select));
        // After success the server marks account 2 as default and the list moves the mark to row
        // 1.
        assertTrue(Backend.await(() -> "1".equals(isDefault(s.db.getJSONArray("accounts"), 1))));
        assertTrue(Backend.await(() -> marked(list, 1) && !marked(list, 0)));

        // tv_edit only records an intent for AddAlipayActivity, which the test then launches
        // itself with that intent.
        click(choose.findViewById(R.id.tv_edit));
        Intent add = shadowOf(choose).getNextStartedActivity();
        assertEquals(AddAlipayActivity.class.getName(), add.getComponent().getClassName());
        final AddAlipayActivity adding = Backend.launch(AddAlipayActivity.class, add);
        adding.mEtAccountName.setText("张三");
        adding.mEtAccountNo.setText("zs@example.com");
        click(adding.mTvSure);
        assertTrue(Backend.await(adding::isFinishing));
        // Resuming reloads, appending the new account at the end while the mark stays on row 1.
        controller.pause().resume();
        assertTrue(Backend.await(() -> list.getCount() == 3));
        assertEquals("zs@example.com", cell(list, 2, R.id.tv_account_no));
        assertTrue(marked(list, 1));

        // The long-click listener is called directly on row 0, the unmarked account 1, with a null
        // view; it opens the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertTrue(Backend.await(() -> list.getCount() == 2));
        assertEquals("13800000001", cell(list, 0, R.id.tv_account_no));
        // Removing a row above the marked one shifts the mark with it to row 0.
        assertTrue(marked(list, 0));
        assertEquals(2, s.db.getJSONArray("accounts").length());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0); // the marked one
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertTrue(Backend.await(() -> list.getCount() == 1));
        // Deleting the marked account leaves the remaining row unmarked.
        assertFalse(marked(list, 0));
    }

    @Test
    public void accountsPageTwentyAtATimeAndMarkTheChosenOneOnLaterPages() throws Exception {
        // Accounts 2 to 21 join account 1, making 21 rows, one more than a page of twenty.
        JSONArray accounts = s.db.getJSONArray("accounts");
        for (int i = 2; i <= 21; i++) {
            accounts.put(new JSONObject().put("account_id", "" + i).put("user_id", "1")
                    .put("account_name", "账号" + i).put("account_no", "a" + i + "@example.com").put("is_default", "0"));
        }
        ActivityController<ChooseAlipayActivity> controller = Robolectric.buildActivity(ChooseAlipayActivity.class,
                new Intent().putExtra("account_id", "21")).setup();
        final ListView list = controller.get().mLvChooseAlipay;
        assertTrue(Backend.await(() -> list.getCount() == 20));
        scrollToEnd(list);
        assertTrue(Backend.await(() -> list.getCount() == 21));
        // The chosen account 21 is last and only arrives on page two, so the chosen id is matched
        // on later pages too.
        assertTrue(marked(list, 20));
        assertFalse(marked(list, 0));
        controller.pause().resume();
        // Resume reloads page one only, with the original account in row 0.
        assertTrue(Backend.await(() -> list.getCount() == 20));
        assertEquals("zhangsan@example.com", cell(list, 0, R.id.tv_account_no));
    }

    /**
     * Last element of recharges, the newest order; throws if there is none.
     */
    private JSONObject recharge() throws Exception {
        JSONArray all = s.db.getJSONArray("recharges");
        return all.getJSONObject(all.length() - 1);
    }

    @Test
    public void rechargeByAlipayOrWeChatIsRecordedUnpaidAndTheBalanceStays() throws Exception {
        final RechargeActivity alipay = Backend.launch(RechargeActivity.class, null);
        // Zero is refused with a toast before any order is created.
        alipay.mEtPayMoney.setText("0");
        click(alipay.mTvNext);
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        alipay.mEtPayMoney.setText("100");
        click(alipay.mTvNext);
        // The payment-failed toast is expected, yet the order is already stored with amount 100
        // and pay_type 2.
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100.0, recharge().getDouble("amount"), 0.001);
        assertEquals("2", recharge().getString("pay_type"));

        final RechargeActivity wechat = Backend.launch(RechargeActivity.class, null);
        // Opens the payment-method dialog and presses its 确定 button, which switches the method to
        // WeChat.
        click(wechat.mRllaoyoutPaymentMethod);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("微信支付", wechat.mTvPayName.getText().toString());
        wechat.mEtPayMoney.setText("30");
        click(wechat.mTvNext);
        // The install-WeChat toast is expected; the order still exists with pay_type 1 and status
        // 1, while the balance stays 50 and no bill is written.
        assertTrue(Backend.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", recharge().getString("pay_type"));
        assertEquals("1", recharge().getString("status"));
        assertEquals(50.0, user.getDouble("system_balance"), 0.001);
        assertTrue(records("bill").isEmpty());
    }

    /** Receives the home-tab switches the app posts. */
    public static class Tabs {
        /**
         * Tab indexes in arrival order; only HOME_INDEX events are kept.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(Event<Integer> event) {
            if (event.getEventType() == EventType.HOME_INDEX) {
                seen.add(event.getExtraData());
            }
        }
    }

    @Test
    public void weChatsPaidAnswerRoutesARechargeToTheMyTab() throws Exception {
        RechargeActivity recharge = Backend.launch(RechargeActivity.class, null);
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        try {
            // mFrom is set before the answer arrives; with 3, the answer must route to tab index
            // 3.
            Constant.mFrom = "3";
            WXPayEntryActivity entry = Backend.launch(WXPayEntryActivity.class, null);
            PayResp paid = new PayResp();
            paid.errCode = 0;
            // errCode 0 is the WeChat SDK's success code; onResp is called directly, and idle runs
            // what it posts.
            entry.onResp(paid);
            idle();
            assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
            // Exactly one tab switch must be posted, to index 3.
            assertEquals(java.util.Collections.singletonList(3), tabs.seen);
            assertTrue(entry.isFinishing());
            // The recharge screen opened before the answer is closed too.
            assertTrue(recharge.isFinishing());
        } finally {
            // Unregistering in finally keeps this subscriber out of later tests even when an
            // assertion fails.
            EventBus.getDefault().unregister(tabs);
        }
    }

    @Test
    public void raffleRecordsListTheDrawsAndOpenTheWinningMessage() throws Exception {
        // One raffle record whose winning message is HTML.
        s.record(user, "raffle", "prize", "鸡腿一份", "prize_grade", "二等奖", "status", "1",
                "winning_message", "<p>凭此页到一号窗口领取</p>");
        final RaffleRecordActivity screen = Backend.launch(RaffleRecordActivity.class, null);
        final ListView list = screen.mLvBillDetails;
        assertTrue(Backend.await(() -> list.getCount() == 1));
        assertEquals("鸡腿一份", cell(list, 0, R.id.tv_prize));
        assertEquals("二等奖", cell(list, 0, R.id.tv_ranking));
        assertFalse(cell(list, 0, R.id.tv_time).isEmpty());
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        try {
            // The click runs under the German locale, so number formatting in the handler uses a
            // comma; the old default comes back even if the click throws.
            click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status));
        } finally {
            Locale.setDefault(locale);
        }
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web);
        // The dialog's WebView must get the HTML unchanged through loadDataWithBaseURL.
        assertEquals("<p>凭此页到一号窗口领取</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
