/*
 * Tests the supermarket flow through its real screens under Robolectric. setUp starts Backend,
 * logs in and stores the canteen name; the tests then add to or change the server's JSON tables
 * (goods, users, orders, addresses, categories) to arrange each case and read them back to check
 * what a request did. openMarket, row and plus drive the goods list, while detail, order and
 * payment chain the goods detail page into the payment screen. next takes each newly started
 * intent and copies it through a parcel before it is handed to Backend.launch, and tearDown
 * unregisters every EventBus subscriber so screens from one test don't react to events in the
 * next.
 */
package lorridor.canteen.user.fragment;

import lorridor.canteen.user.Backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.GoodsDetailsActivity;
import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity;
import lorridor.canteen.user.activity.PaymentSuccessSuperActivity;
import lorridor.canteen.user.activity.RaffleRecordActivity;
import lorridor.canteen.user.activity.SelectAddressActivity;
import lorridor.canteen.user.activity.SupermarketActivity;
import lorridor.canteen.user.adapter.SupermarketGoodsAdapter;
import lorridor.canteen.user.contants.Constant;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.wxapi.WXPayEntryActivity;
import server.CanteenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The supermarket: browse, switch canteen, cart, goods detail, order, pay and success, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Set by openMarket, and replaced when a test opens the market a second time.
     */
    private SupermarketActivity market;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        // This canteen name is what the market title shows, "一号食堂".
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.USER_CANTEEN, "一号食堂");
    }

    /** Screens built here are never destroyed, so they would go on receiving events in later tests. */
    @After
    public void tearDown() throws Exception {
        // EventBus keeps its registered subscribers as the keys of this private map, read here by
        // reflection.
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The keys are copied first because unregister removes entries from that same map while
        // the loop runs.
        for (Object o : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(o);
        }
    }

    // ---- steps ----

    private static void idle() {
        // Runs everything posted to the main looper within the next 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so clicking an inert
        // view fails the test.
        assertTrue(v.performClick());
        idle();
    }

    private static String text(View root, int id) {
        // Unlike view, this searches everything under root, list rows included, so it suits a
        // single row.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    private static View find(Activity a, int id) {
        // The search starts at the window's decor view so it covers the whole screen.
        return view(a.getWindow().getDecorView(), id);
    }

    /** The screen's own view with this id, not one inside a list row. */
    private static View view(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        // AdapterViews are skipped so an id that also appears in list rows resolves to the
        // screen's own view; the search is depth-first and takes the first match.
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen opened, sent through a parcel as the system would (extras are copies, not shared). */
    private static Intent next(Class<?> type) {
        // Pops from the application's queue of started screens, so each intent can be taken only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The parcel is rewound before reading, since writing leaves its position at the end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private SupermarketWithinsupplyFragment openMarket() throws Exception {
        market = Backend.launch(SupermarketActivity.class, null);
        // The first fragment is the in-house tab.
        final SupermarketWithinsupplyFragment f = (SupermarketWithinsupplyFragment) market.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Backend.await(() -> f.superListView.getAdapter().getCount() > 0));
        Backend.settle(); // the canteen list comes by a call of its own
        return f;
    }

    /** The goods row at a list position (headers count as rows). */
    private static View row(ListView list, int position) {
        // Only scrolls when the position is off screen. Example: position 4 with the first visible
        // row at 3 gives child index 1.
        idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void plus(ListView list, int position, int times) {
        for (int i = 0; i < times; i++) {
            // The row is looked up again on each click, because scrolling or redrawing can swap
            // the row views.
            click(row(list, position).findViewById(R.id.img_num_plus));
        }
    }

    private static JSONObject goods(String id) {
        // The test reads stock, likes and prices from the entry returned here.
        return CanteenServer.byId(Backend.server.db.optJSONArray("goods"), "goods_id", id);
    }

    private static JSONObject user() {
        // The first user row, whose balances the payment tests check.
        return Backend.server.db.optJSONArray("users").optJSONObject(0);
    }

    private static JSONObject lastOrder() {
        JSONArray orders = Backend.server.db.optJSONArray("orders");
        // optJSONObject returns null for index -1, so an empty orders table yields null, which the
        // await at the end of the canteen test relies on.
        return orders.optJSONObject(orders.length() - 1);
    }

    /** A goods item's detail page opened from the home page. */
    private static GoodsDetailsActivity detail(String goodsId) throws Exception {
        // "from" set to "0" marks the page as opened from the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("id", goodsId);
        intent.putExtra("from", "0");
        final GoodsDetailsActivity detail = Backend.launch(GoodsDetailsActivity.class, intent);
        // The name text fills in only when the goods reply arrives.
        assertTrue(Backend.await(() -> text(detail, R.id.tv_dish_name).length() > 0));
        return detail;
    }

    /** Orders one of a goods item from its detail page opened from the home page, and opens the payment screen. */
    private static OrderpaymentDetailsSuperActivity order(String goodsId) throws Exception {
        GoodsDetailsActivity detail = detail(goodsId);
        click(find(detail, R.id.img_num_plus));
        click(find(detail, R.id.tv_pay));
        // The order is created by a request, so the test waits until a screen has been started.
        assertTrue(Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return payment(next(OrderpaymentDetailsSuperActivity.class));
    }

    private static OrderpaymentDetailsSuperActivity payment(Intent intent) throws Exception {
        final OrderpaymentDetailsSuperActivity pay = Backend.launch(OrderpaymentDetailsSuperActivity.class, intent);
        // The total starts with "¥" only once the order has loaded.
        assertTrue(Backend.await(() -> text(pay, R.id.tv_totals).startsWith("¥")));
        return pay;
    }

    private static void address(String id, String name, String isDefault) throws Exception {
        // Each call appends one address for user "1", with is_default "1" or "0".
        Backend.server.db.optJSONArray("addresses").put(new JSONObject().put("address_id", id).put("user_id", "1").put("name", name)
                .put("phone", "13800000002").put("province_id", "1").put("city_id", "2").put("district_id", "3")
                .put("province_name", "北京市").put("city_name", "北京市").put("district_name", "海淀区")
                .put("address", "北京市北京市海淀区").put("full_address", "中关村大街1号").put("is_default", isDefault));
    }

    @Test
    public void browseShowsCategoriesBesideSectionsJumpsToASectionAndShowsNothingWhenEmpty() throws Exception {
        for (int id = 7; id <= 12; id++) { // a long 零食 section, so its header can reach the top
            // Each entry is copied through its JSON text so every new goods item is a separate
            // object.
            Backend.server.db.optJSONArray("goods").put(new JSONObject(goods("3").toString()).put("goods_id", String.valueOf(id)));
        }
        final SupermarketWithinsupplyFragment f = openMarket();
        assertEquals("一号食堂", text(market, R.id.tv_title));
        ListView types = f.typeRecyclerView;
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("饮料", text(types.getChildAt(0), R.id.tv_name));
        // 饮料: header + 矿泉水 + 酸奶; 零食: header + 薯片 x7
        SupermarketGoodsAdapter goods = (SupermarketGoodsAdapter) f.superListView.getAdapter();
        // 饮料: 1 header + 2 goods = 3; 零食: 1 header + 7 goods = 8; 11 rows in all.
        assertEquals(11, goods.getCount());

        // Tapping the second category scrolls the goods list so that row 3, the 零食 header after
        // 饮料's three rows, sits at the top.
        types.performItemClick(types.getChildAt(1), 1, 1);
        idle();
        assertEquals(3, f.superListView.getFirstVisiblePosition());
        assertEquals("零食", text(row(f.superListView, 3), R.id.tv_type));
        assertEquals("薯片", text(row(f.superListView, 4), R.id.tv_commodity_title));

        // With the goods table emptied, the reload gets an empty list, so the empty view shows and
        // the goods layout is hidden.
        Backend.server.db.put("goods", new JSONArray());
        click(f.getView().findViewById(R.id.tv_deletes));
        assertTrue(Backend.await(() -> f.reallyoutNothing.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, f.fLayout.getVisibility());
    }

    @Test
    public void aRecreatedMarketShowsItsRestoredTabsOnce() throws Exception {
        // Built through a controller so the activity can be recreated later.
        ActivityController<SupermarketActivity> c = Robolectric.buildActivity(SupermarketActivity.class).setup();
        click(find(c.get(), R.id.rlayout_02)); // both tabs made
        Backend.settle();
        // After recreation the fragment manager must hold exactly the two restored tabs, not new
        // ones added beside them.
        c.recreate();
        Backend.settle();
        java.util.List<android.support.v4.app.Fragment> tabs = c.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (android.support.v4.app.Fragment tab : tabs) { // the first tab shows, alone
            // Each in-house tab must be shown and every other tab hidden.
            assertEquals(tab instanceof SupermarketWithinsupplyFragment, !tab.isHidden());
        }
    }

    @Test
    public void bothTabsShowEachCategoryOnceThroughLateRepliesAndARebuiltView() throws Exception {
        final SupermarketWithinsupplyFragment within = openMarket();
        within.setUserVisibleHint(false); // hidden and shown again before the reload answers
        within.setUserVisibleHint(true);
        Backend.settle();
        // Still two categories after the reload, so the late reply added no duplicates.
        assertEquals(2, within.typeRecyclerView.getAdapter().getCount());

        click(find(market, R.id.rlayout_02));
        final SupermarketExternalsupplyFragment outside = (SupermarketExternalsupplyFragment) market.getSupportFragmentManager().getFragments().get(1);
        assertTrue(Backend.await(() -> outside.superListView.getAdapter().getCount() > 0));
        for (BaseFragment f : new BaseFragment[]{within, outside}) {
            // Each tab is reloaded, then detached so its view is destroyed, then its reply is
            // delivered, and then it is reattached; the final counts prove each category still
            // appears once.
            f.getView().findViewById(R.id.tv_deletes).performClick(); // a reload, answered once the view is gone
            market.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            Backend.settle();
            market.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        assertTrue(Backend.await(() -> within.typeRecyclerView.getAdapter().getCount() == 2
                && outside.typeRecyclerView.getAdapter().getCount() == 1));
    }

    @Test
    public void switchingCanteenRenamesReloadsBothTabsAndEmptiesTheCart() throws Exception {
        final SupermarketWithinsupplyFragment within = openMarket();
        plus(within.superListView, 1, 1);
        click(find(market, R.id.rlayout_02));
        final SupermarketExternalsupplyFragment outside = (SupermarketExternalsupplyFragment) market.getSupportFragmentManager().getFragments().get(1);
        // The outside tab has one header plus 洗衣液.
        assertTrue(Backend.await(() -> outside.superListView.getAdapter().getCount() == 2));
        assertEquals("洗衣液", text(row(outside.superListView, 1), R.id.tv_commodity_title));
        plus(outside.superListView, 1, 1);
        assertEquals("1", outside.tvBugNumbers.getText().toString());

        click(find(market, R.id.tv_exchange));
        // The canteen picker is a popup window; its list is read from the popup's content view.
        ListView canteens = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_choose_msg);
        assertEquals(2, canteens.getAdapter().getCount());
        // Picking the second canteen must rename the title, reload both tabs and empty both carts.
        canteens.performItemClick(canteens.getChildAt(1), 1, 1);
        assertEquals("二号食堂", text(market, R.id.tv_title));
        // Both tabs now hold the second canteen's single goods item under one header.
        assertTrue(Backend.await(() -> within.superListView.getAdapter().getCount() == 2 && outside.superListView.getAdapter().getCount() == 2));
        assertEquals("饼干", ((ShopProductEntity) within.superListView.getAdapter().getItem(1)).getGoods());
        assertEquals("纸巾", ((ShopProductEntity) outside.superListView.getAdapter().getItem(1)).getGoods());
        for (TextView total : new TextView[]{within.tvTotals, outside.tvTotals}) {
            assertEquals("购物车为空", total.getText().toString());
        }
        assertEquals(View.GONE, within.tvBugNumbers.getVisibility());
        assertEquals(View.GONE, outside.tvBugNumbers.getVisibility());

        openMarket(); // switched before 外团 is first opened: it shows and orders the picked canteen's goods
        click(find(market, R.id.tv_exchange));
        canteens = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choose_msg);
        canteens.performItemClick(canteens.getChildAt(1), 1, 1);
        click(find(market, R.id.rlayout_02));
        final SupermarketExternalsupplyFragment later = (SupermarketExternalsupplyFragment) market.getSupportFragmentManager().getFragments().get(1);
        // A tab opened after the switch must load the picked canteen, not the one stored at setUp.
        assertTrue(Backend.await(() -> later.superListView.getAdapter().getCount() == 2));
        assertEquals("纸巾", ((ShopProductEntity) later.superListView.getAdapter().getItem(1)).getGoods());
        plus(later.superListView, 1, 1);
        click(later.tvPay);
        assertTrue(Backend.await(() -> lastOrder() != null));
        // The order carries the picked canteen's id.
        assertEquals("2", lastOrder().optString("canteen_id"));
    }

    @Test
    public void theCategoryHighlightFollowsTheGoodsWhenTheCategoryColumnIsScrolled() throws Exception {
        // 17 new categories, each with one goods item copied from goods "1", so both lists need
        // scrolling.
        for (int id = 4; id <= 20; id++) { // more categories than the column shows
            Backend.server.db.optJSONArray("categories").put(new JSONObject().put("category_id", "c" + id).put("category_name", "类" + id));
            Backend.server.db.optJSONArray("goods").put(new JSONObject(goods("1").toString()).put("goods_id", "g" + id).put("category_id", "c" + id));
        }
        SupermarketWithinsupplyFragment f = openMarket();
        ListView types = f.typeRecyclerView;
        types.setSelection(8); // the column scrolled down, then the goods scrolled to a later section
        idle();
        f.superListView.setSelection(27);
        idle();
        int first = types.getFirstVisiblePosition();
        int section = ((SupermarketGoodsAdapter) f.superListView.getAdapter()).getSectionForPosition(f.superListView.getFirstVisiblePosition());
        // The section of the first visible goods row must be the one highlighted, and it must lie
        // inside the scrolled column; first > 0 shows the column kept its own scroll.
        assertTrue(first > 0 && section >= first && section <= types.getLastVisiblePosition());
        for (int i = 0; i < types.getChildCount(); i++) {
            // Child i is column position first + i, and only the highlighted category has a
            // LayerDrawable background.
            assertEquals(first + i == section, types.getChildAt(i).getBackground() instanceof LayerDrawable);
        }
    }

    @Test
    public void cartCountsDiscountedPricesIsBoundByStockAndClears() throws Exception {
        SupermarketWithinsupplyFragment f = openMarket();
        plus(f.superListView, 2, 2); // 酸奶 6.00 at 8折 = 4.80
        plus(f.superListView, 1, 1); // 矿泉水 2.00
        // 2 × 4.80 + 2.00 = 11.60, shown as "¥11.6" with the trailing zero dropped.
        assertEquals("¥11.6", f.tvTotals.getText().toString());
        assertEquals("3", f.tvBugNumbers.getText().toString());
        plus(f.superListView, 4, 4); // 薯片 7.50, 3 in stock
        // The fourth click is refused with a toast, so the count stays at the stock of 3.
        assertEquals("已到最大购买数量", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(f.superListView, 4), R.id.tv_purchase_num));
        // 11.6 + 3 × 7.50 = 34.1.
        assertEquals("¥34.1", f.tvTotals.getText().toString());

        // The view with id f opens the cart panel, which lists three goods.
        click(f.getView().findViewById(R.id.f));
        assertEquals(View.VISIBLE, f.f_cardLayout.getVisibility());
        assertEquals(3, f.lvShopCars.getAdapter().getCount());
        // Lets the cart list lay out its rows before one is clicked.
        idle();
        click(f.lvShopCars.getChildAt(0).findViewById(R.id.img_reduce)); // one 酸奶 fewer
        // 34.1 − 4.80 = 29.3, and the count drops from 6 to 5.
        assertEquals("¥29.3", f.tvTotals.getText().toString());
        assertEquals("5", f.tvBugNumbers.getText().toString());
        // The goods list row reflects the change made in the cart panel.
        assertEquals("1", text(row(f.superListView, 2), R.id.tv_purchase_num));

        click(f.getView().findViewById(R.id.tv_deletes));
        assertEquals("购物车为空", f.tvTotals.getText().toString());
        assertEquals(View.GONE, f.tvBugNumbers.getVisibility());
        assertEquals(0, f.lvShopCars.getAdapter().getCount());
    }

    @Test
    public void goodsDetailShowsTheItemTogglesTheLikeAndHandsItsCartBack() throws Exception {
        SupermarketWithinsupplyFragment f = openMarket();
        // Two 矿泉水 and one 酸奶 go into the cart before the detail page opens.
        plus(f.superListView, 1, 2);
        plus(f.superListView, 2, 1);
        click(row(f.superListView, 2).findViewById(R.id.ff));
        final GoodsDetailsActivity detail = Backend.launch(GoodsDetailsActivity.class, next(GoodsDetailsActivity.class));
        assertTrue(Backend.await(() -> text(detail, R.id.tv_dish_name).equals("酸奶")));
        assertEquals("¥4.80", text(detail, R.id.tv_price));
        assertEquals("¥6.00", text(detail, R.id.tv_original_price));
        assertEquals("8折", text(detail, R.id.tv_original_rate));
        // The detail shows 4.80 as 6.00 at 8折, plus the stock of 20.
        assertEquals("仅剩20份", text(detail, R.id.tv_stock));
        assertTrue(Backend.await(() -> text(detail, R.id.web_suggest).contains("原味酸奶")));

        click(find(detail, R.id.img_like));
        // A like adds the user to praise_user_ids; a second click empties it again.
        assertTrue(Backend.await(() -> goods("2").optJSONArray("praise_user_ids") != null
                && goods("2").optJSONArray("praise_user_ids").length() == 1));
        assertEquals("点赞1", text(detail, R.id.tv_likes));
        click(find(detail, R.id.img_like));
        assertTrue(Backend.await(() -> goods("2").optJSONArray("praise_user_ids").length() == 0));

        click(find(detail, R.id.img_num_reduce)); // 酸奶 leaves the cart, 矿泉水 x2 stays
        // Two 矿泉水 at 2.00 give ¥4.
        assertEquals("¥4", text(detail, R.id.tv_totals));
        assertEquals(View.VISIBLE, find(detail, R.id.tv_bug_numbers).getVisibility());
        assertEquals("2", text(detail, R.id.tv_bug_numbers));
        click(find(detail, R.id.img_num_plus));
        click(find(detail, R.id.img_num_plus));
        // 4 + 2 × 4.80 = 13.6.
        assertEquals("¥13.6", text(detail, R.id.tv_totals));
        PreferenceHelper.write(detail, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false); // the session ended
        click(find(detail, R.id.tv_pay));
        // Paying without a session opens login with "from" set to "1".
        assertEquals("1", next(LoginActivity.class).getStringExtra("from"));
        detail.onBackPressed();
        idle();
        // Going back hands the detail page's cart to the list: 13.6 in total, 4 items, 酸奶 ×2.
        assertEquals("¥13.6", f.tvTotals.getText().toString());
        assertEquals("4", f.tvBugNumbers.getText().toString());
        assertEquals("2", text(row(f.superListView, 2), R.id.tv_purchase_num));

        goods("2").put("praise_user_ids", new JSONArray().put("1")); // liked before the page opens
        GoodsDetailsActivity liked = detail("2");
        assertEquals("点赞1", text(liked, R.id.tv_likes));
        click(find(liked, R.id.img_like));
        // Starting from a like made before the page opened, the toggle counts down first and then
        // back up.
        assertEquals("点赞0", text(liked, R.id.tv_likes));
        click(find(liked, R.id.img_like));
        assertEquals("点赞1", text(liked, R.id.tv_likes));
    }

    @Test
    public void goodsDetailWithoutADiscountShowsItsPriceAlone() throws Exception {
        GoodsDetailsActivity chips = detail("3");                   // 薯片, no discount
        assertEquals("¥7.50", text(chips, R.id.tv_price));
        assertEquals(View.GONE, find(chips, R.id.tv_original_rate).getVisibility());
    }

    @Test
    public void detailOpenedFromHomeOrdersItsCart() throws Exception {
        OrderpaymentDetailsSuperActivity pay = order("5");
        JSONObject order = lastOrder();
        assertEquals("goods", order.optString("kind"));
        // A new order starts with status "1"; the tests that pay see it change to "2".
        assertEquals("6", order.optString("order_goods_kind"));
        assertEquals("1", order.optString("status"));
        assertEquals("¥35.91", text(pay, R.id.tv_totals));
        assertEquals("一号食堂", text(pay, R.id.tv_canteen));
    }

    @Test
    public void inHouseOrderFromTheListPaysBySubsidyTakingMoneyAndStock() throws Exception {
        SupermarketWithinsupplyFragment f = openMarket();
        plus(f.superListView, 2, 2);
        click(f.mTvPay);
        assertTrue(Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        final OrderpaymentDetailsSuperActivity pay = payment(next(OrderpaymentDetailsSuperActivity.class));
        // 2 × 4.80 = 9.60.
        assertEquals("¥9.60", text(pay, R.id.tv_totals));
        ((TextView) find(pay, R.id.edit_content)).setText("少放冰");
        click(find(pay, R.id.tv_sure_pay));
        assertTrue(Backend.await(pay::isFinishing));
        next(PaymentSuccessSuperActivity.class);
        JSONObject order = lastOrder();
        assertEquals("2", order.optString("status"));
        assertEquals("2", order.optString("pay_type"));
        assertEquals("少放冰", order.optString("remark"));
        // The 9.60 comes out of the subsidy balance, leaving 20.4, while the system balance stays
        // at 50.0.
        assertEquals(20.4, user().optDouble("subsidy_balance"), 1e-9);
        assertEquals(50.0, user().optDouble("system_balance"), 1e-9);
        // Stock drops from 20 to 18.
        assertEquals(18, goods("2").optInt("real_inventory"));
        assertEquals("购物车为空", f.tvTotals.getText().toString()); // the list reloads after paying
    }

    @Test
    public void shortBalanceGoesToPlatformsThatLeaveTheOrderUnpaidThenBalancePays() throws Exception {
        // A subsidy of 1.0 cannot cover one 酸奶 at 4.80, so pressing pay offers a choice of
        // platforms.
        user().put("subsidy_balance", 1.0);
        OrderpaymentDetailsSuperActivity pay = order("2");
        click(find(pay, R.id.tv_sure_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.llayour_WeChat));
        // Without WeChat installed, only a toast appears.
        assertTrue(Backend.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        click(find(pay, R.id.tv_sure_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llayout_Alipay_pay));
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", lastOrder().optString("status"));
        assertEquals(1.0, user().optDouble("subsidy_balance"), 1e-9);
        // Neither failed platform changed the order, the subsidy or the stock.
        assertEquals(20, goods("2").optInt("real_inventory"));

        // Choosing the balance takes the payment from system_balance.
        click(find(pay, R.id.tv_Balance));
        click(find(pay, R.id.tv_sure_pay));
        assertTrue(Backend.await(pay::isFinishing));
        assertEquals("2", lastOrder().optString("status"));
        // 50.0 − 4.80 = 45.2.
        assertEquals(45.2, user().optDouble("system_balance"), 1e-9);
    }

    @Test
    public void deliveryNeedsAnAddressTakenFromTheDefaultOrPicked() throws Exception {
        OrderpaymentDetailsSuperActivity pay = order("5");
        // This item needs delivery: the add-address row shows, the subsidy does not, and paying is
        // refused until an address exists.
        assertEquals(View.VISIBLE, find(pay, R.id.rllayout_add_new_address).getVisibility());
        assertEquals(View.GONE, find(pay, R.id.tv_subsidy).getVisibility());
        click(find(pay, R.id.tv_sure_pay));
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals("1", lastOrder().optString("status"));

        address("101", "李四", "1");
        address("102", "王五", "0");
        // A new screen built from the same intent loads the addresses added above and fills in the
        // default one, 李四.
        ActivityController<OrderpaymentDetailsSuperActivity> screen = Robolectric.buildActivity(OrderpaymentDetailsSuperActivity.class, pay.getIntent()).setup();
        final OrderpaymentDetailsSuperActivity again = screen.get();
        assertTrue(Backend.await(() -> text(again, R.id.tv_Receiving_name).length() > 0));
        assertEquals("李四", text(again, R.id.tv_Receiving_name));
        click(find(again, R.id.llayout_address_detail));
        final SelectAddressActivity select = Backend.launch(SelectAddressActivity.class, next(SelectAddressActivity.class));
        final ListView list = (ListView) find(select, R.id.lv_manage_address);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2));
        idle();
        // The row order is not fixed, so the index is chosen by name.
        int picked = text(list.getChildAt(0), R.id.tv_user_name).equals("王五") ? 0 : 1;
        list.performItemClick(list.getChildAt(picked), picked, picked);
        idle();
        assertEquals("王五", text(again, R.id.tv_Receiving_name));
        screen.pause().resume(); // back from the picker: the pick stays
        idle();
        click(find(again, R.id.tv_sure_pay));
        assertTrue(Backend.await(again::isFinishing));
        assertEquals("2", lastOrder().optString("status"));
        // The picked address, not the default, goes on the order.
        assertEquals("102", lastOrder().optString("address_id"));
        // 50.0 − 35.91 = 14.09.
        assertEquals(14.09, user().optDouble("system_balance"), 1e-9);
    }

    @Test
    public void payWaitsForTheOrderToLoad() throws Exception {
        OrderpaymentDetailsSuperActivity pay = order("1");
        // The order-info path is added to the server's down list before a second payment screen
        // loads, so that screen never receives its order; pressing pay must then start nothing and
        // leave the status at "1".
        Backend.server.down.add("client/clientOrder/getNonPayGoodsOrdersInfo");
        OrderpaymentDetailsSuperActivity failed = Backend.launch(OrderpaymentDetailsSuperActivity.class, pay.getIntent());
        Backend.settle();
        click(find(failed, R.id.tv_sure_pay));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1", lastOrder().optString("status"));
    }

    @Test
    public void successShowsPickupNumberAndQrForInHouseAndConfirmsPickup() throws Exception {
        OrderpaymentDetailsSuperActivity pay = order("1");
        click(find(pay, R.id.tv_sure_pay));
        assertTrue(Backend.await(pay::isFinishing));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);                       // a decimal comma: the lottery still shows
        final PaymentSuccessSuperActivity done;
        try {
            done = Backend.launch(PaymentSuccessSuperActivity.class, next(PaymentSuccessSuperActivity.class));
            assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rlayout_bg) != null));   // the lottery
        } finally {
            // The locale is restored in finally so a failure here can't change the locale for
            // later tests.
            Locale.setDefault(locale);
        }
        final JSONObject order = lastOrder();
        // In-house orders show their exchange_no as the pickup number.
        assertTrue(Backend.await(() -> text(done, R.id.tv_order_meal_number).equals("取货号:  " + order.optString("exchange_no"))));
        assertEquals("内供", text(done, R.id.tv_order_title));
        assertEquals("总计:  ¥2.00", text(done, R.id.tv_totals));
        assertEquals(View.VISIBLE, find(done, R.id.tv_order_QR_code).getVisibility());
        assertTrue("the pickup QR loads", Backend.await(() -> {
            // Each poll runs the main looper so posted work can put the QR image in place.
            idle();
            return ((ImageView) find(done, R.id.tv_order_QR_code)).getDrawable() != null;
        }));
        assertEquals(1, ((ListView) find(done, R.id.lv_goods)).getAdapter().getCount());
        // The lottery dialog is closed before pickup is confirmed.
        ShadowDialog.getLatestDialog().dismiss();

        click(find(done, R.id.tv_sure));
        // Confirming takes two taps, the screen's tv_sure and then the dialog's; the order ends
        // with status "4".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(Backend.await(done::isFinishing));
        assertEquals("4", order.optString("status"));

        final ListView draws = (ListView) find(Backend.launch(RaffleRecordActivity.class, null), R.id.lv_bill_details);
        assertTrue(Backend.await(() -> draws.getCount() == 1));
        // The row is built straight from the adapter to tap its status; the dialog's web view must
        // have been given content.
        click(draws.getAdapter().getView(0, null, draws).findViewById(R.id.tv_status));   // the draw's message, won or lost
        assertFalse(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.isEmpty());
    }

    @Test
    public void successShowsTheOrderNumberForDelivery() throws Exception {
        address("101", "李四", "1");
        OrderpaymentDetailsSuperActivity pay = order("5");
        click(find(pay, R.id.tv_sure_pay));
        assertTrue(Backend.await(pay::isFinishing));
        final PaymentSuccessSuperActivity done = Backend.launch(PaymentSuccessSuperActivity.class, next(PaymentSuccessSuperActivity.class));
        // Delivery orders show order_no where in-house orders show a pickup number.
        assertTrue(Backend.await(() -> text(done, R.id.tv_order_meal_number).equals("订单号:  " + lastOrder().optString("order_no"))));
        assertEquals("外团", text(done, R.id.tv_order_title));
        assertEquals(View.GONE, find(done, R.id.tv_order_QR_code).getVisibility());
    }

    @Test
    public void weChatsAnswerOpensTheSuccessScreenOnce() throws Exception {
        OrderpaymentDetailsSuperActivity pay = order("1");
        // The WeChat answer screen reads these static fields to know which order and screen type
        // it is answering.
        Constant.mFrom = "2";
        Constant.mOrderId = lastOrder().optString("order_id");
        Constant.mGoodsType = "1";
        WXPayEntryActivity answer = Backend.launch(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        answer.onResp(resp);
        idle();
        int opened = 0;
        // Every started screen is drained and counted, so a second success screen would fail the
        // test.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened += i.getComponent().getClassName().equals(PaymentSuccessSuperActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        // The payment screen closes after the success answer.
        assertTrue(pay.isFinishing());
    }
}
