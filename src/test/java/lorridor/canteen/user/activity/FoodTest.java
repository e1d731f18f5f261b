/*
 * Runs the home page, menu and cart, dish detail, payment, and after-payment screens under
 * Robolectric against the server that Backend starts. setUp logs in and keeps the token, which
 * call sends to the server's client API to create and pay orders directly, so each screen opens on
 * a known state. dbOrder and user read the server's db to confirm what a screen changed. next
 * reads intents started anywhere in the application, and the row and click helpers drive adapters
 * and views directly. Many assertions are sums of menu prices, traced in the comments beside them.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.orderRightAdapter;
import lorridor.canteen.user.banner.BannerAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import server.CanteenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home page and food ordering, through the app's own screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {
    /**
     * Computed once when the class loads; it serves as the order date sent to the server and as
     * the "time" extra that the menu screens receive.
     */
    private static final String TOMORROW = CanteenServer.date(1);
    /**
     * Set in setUp, and set again after the server is reset in the reminder test, since the old
     * token belongs to the old state.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        token = Backend.login();
    }

    // ---- helpers ----

    /** A call to the stand-in as the logged-in user (to set up the orders a screen starts from). */
    private JSONObject call(String path, String... params) throws Exception {
        // Every request carries the token first; the rest are name/value pairs, so an odd count
        // would throw when params[i + 1] is read.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder().add("token", token);
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Posts the form to base + "api/client/" + path and parses the body as JSON without
        // checking the status code.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Backend.server.base() + "api/client/" + path).post(form.build()).build()).execute();
        return new JSONObject(r.body().string());
    }

    /** Orders tomorrow's dishes of canteen 1 (menu_food_id, number, ...) and answers the order ids. */
    private String order(String ids, String nums) throws Exception {
        // For dishes from several meals the answer is a comma-separated list with one id per
        // order; the tests split it, taking the first as the earlier meal.
        return call("clientOrder/addFoodOrder", "menu_food_ids", ids, "food_num", nums, "select_date", TOMORROW,
                "current_canteen_id", "1").getJSONObject("data").getString("order_ids");
    }

    private String paidOrder(String ids, String nums, String packages) throws Exception {
        String orderIds = order(ids, nums);
        // Pays the orders with pay_type "1" and a fixed remark; use_package holds one flag per
        // order, so "1,0" puts a box on the first order only.
        call("clientOrder/payFoodOrder", "order_ids", orderIds, "use_package", packages, "pay_type", "1", "remark", "少放辣");
        return orderIds;
    }

    private static JSONObject dbOrder(String id) {
        return CanteenServer.byId(Backend.server.db.optJSONArray("orders"), "order_id", id);
    }

    private static JSONObject user() {
        return Backend.server.db.optJSONArray("users").optJSONObject(0);
    }

    private static Intent next() {
        // The application-wide shadow sees intents started from any activity, adapter or dialog;
        // each call takes one intent, so a second call does not return the same one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() throws Exception {
        // The lambda stores each polled intent in this holder, so the one that ended the wait is
        // the one returned.
        final Intent[] next = new Intent[1];
        assertTrue(Backend.await(() -> (next[0] = next()) != null));
        return next[0];
    }

    private static void assertNext(Class<?> type) {
        // Takes the next intent; if none was started, reading its component throws.
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** An intent as another process receives it: its extras parcelled and read back (a copy). */
    private static Intent delivered(Intent intent) {
        // Writing the intent to a parcel and reading it back keeps only what survives parcelling,
        // as a real delivery does.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListAdapter adapter, int position) {
        // A null convertView and a fresh parent give a newly inflated row on every call.
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /** Lays a row out at a phone's width, as its list does. */
    private static void layOut(View row) {
        // Width is exactly 1080 px and height is left unspecified, then the row is laid out at its
        // measured size, so getWidth returns real widths.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    private static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ---- home ----

    @Test
    public void homeRadioButtonsSwitchTabsAndOpenTheOtherScreens() {
        // The my tab switches tabs in place; the supermarket and advice buttons start other
        // screens and leave the my button checked.
        HomeActivity home = Backend.launch(HomeActivity.class, null);
        click(home.home_tab_my);
        assertEquals(HomeActivity.TAB_MY, home.mTabHost.getCurrentTabTag());
        click(home.home_tab_supermarket);
        assertNext(SupermarketActivity.class);
        assertTrue(home.home_tab_my.isChecked());
        click(home.home_tab_advise);
        assertNext(OpinionActivity.class);
        assertTrue(home.home_tab_my.isChecked());
        // Tab switches sent through the event bus: index 0 selects the main tab and checks its
        // button, and index 3 selects the my tab.
        lorridor.canteen.user.eventbus.EventFactory.sendTransitionHomeTab(0);
        assertEquals(HomeActivity.TAB_MAIN, home.mTabHost.getCurrentTabTag());
        assertTrue(home.home_tab_main.isChecked());
        lorridor.canteen.user.eventbus.EventFactory.sendTransitionHomeTab(3);
        assertEquals(HomeActivity.TAB_MY, home.mTabHost.getCurrentTabTag());
    }

    private MainActivity home() throws Exception {
        final MainActivity main = Backend.launch(MainActivity.class, null);
        // The goods list fills last, so once it has rows the page has loaded.
        assertTrue(Backend.await(() -> main.mLvGood.getAdapter().getCount() > 0));
        return main;
    }

    @Test
    public void homePageShowsDatesMealsBannersAndGoodsAndReloadsOnPull() throws Exception {
        // The paid lunch for tomorrow shows the lunch marker while breakfast's stays hidden.
        paidOrder("14", "1", "0");
        MainActivity main = home();
        // Compares against the server's date string with its first five characters dropped.
        assertEquals(CanteenServer.date(0).substring(5), text(main.mTvMonth));
        assertEquals(TOMORROW.substring(5), text(main.mTvMonthTomorrow));
        assertEquals(View.VISIBLE, main.mImgTomorrowDowLunch.getVisibility());
        assertEquals(View.GONE, main.mImgTomorrowDowBreakfast.getVisibility());
        assertEquals(1, main.mLvMain.getAdapter().getCount());   // canteen 1's discounted goods
        assertEquals(2, main.mLvGood.getAdapter().getCount());   // outside goods
        click(row(main.mLvGood.getAdapter(), 0));
        // The first goods row opens goods "5".
        assertEquals("5", next().getStringExtra("id"));

        BannerAdapter banners = (BannerAdapter) ((android.support.v4.view.ViewPager)
                main.mSliderBanner.findViewById(R.id.slider_banner_pager)).getAdapter();
        // Banner 0 has a url and opens BannerExhibitionActivity with it; banner 1 has none, so
        // clicking it starts nothing.
        click(banners.getView(LayoutInflater.from(main), 0));
        Intent web = next();
        assertEquals(BannerExhibitionActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.server.base() + "about", web.getStringExtra("url"));
        click(banners.getView(LayoutInflater.from(main), 1));   // no url: stays
        assertEquals(null, next());

        // Gives goods 1 a discount, then triggers the private refresh listener by reflection; the
        // discounted list grows from one row to two.
        CanteenServer.put(CanteenServer.byId(Backend.server.db.optJSONArray("goods"), "goods_id", "1"), "discount", 9);
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(main, "mOnRefreshListener").onRefresh();
        assertTrue(Backend.await(() -> main.mLvMain.getAdapter().getCount() == 2));

        View struck = main.mLvGood.getAdapter().getView(0, row(main.mLvGood.getAdapter(), 1), main.mLvGood);   // 洗衣液 in 纸巾's row
        assertEquals(View.VISIBLE, struck.findViewById(R.id.views).getVisibility());
        layOut(struck);                                          // the line strikes the original price only
        // The strike line's width must equal the original price's width, not the row's.
        assertEquals(struck.findViewById(R.id.tv_Original_price).getWidth(), struck.findViewById(R.id.views).getWidth());

        // The canteen has no discounted goods, and goods 5 and 6 become type "1", so after a
        // refresh both lists come back empty.
        CanteenServer.put(user(), "habit_canteen_id", "2");     // a canteen with no specials, and no goods sold for others
        CanteenServer.put(CanteenServer.byId(Backend.server.db.optJSONArray("goods"), "goods_id", "5"), "goods_type", "1");
        CanteenServer.put(CanteenServer.byId(Backend.server.db.optJSONArray("goods"), "goods_id", "6"), "goods_type", "1");
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(main, "mOnRefreshListener").onRefresh();
        assertTrue(Backend.await(() -> main.mLvMain.getAdapter().getCount() == 0 && main.mLvGood.getAdapter().getCount() == 0));
    }

    @Test
    public void mealIconsRouteByShowLogoAndOrderCount() throws Exception {
        // One paid lunch (dish 14) and two paid dinner orders (dish 15) set up the three routes
        // asserted below.
        String lunch = paidOrder("14", "1", "0");
        paidOrder("15", "1", "0");
        paidOrder("15", "2", "0");
        MainActivity main = home();
        click(main.mImgTomorrowBreakfast);                      // show_logo 1: the menu
        Intent menu = next();
        assertEquals(OrderOrderAvtivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("0", menu.getStringExtra("type"));
        assertEquals(TOMORROW, menu.getStringExtra("time"));
        click(main.mImgTomorrowLunch);                          // one paid order: that order
        Intent eat = next();
        assertEquals(EatActivity.class.getName(), eat.getComponent().getClassName());
        assertEquals(lunch, eat.getStringExtra("id"));
        click(main.mImgTomorrowDinner);                         // two paid orders: the day's list
        Intent day = next();
        assertEquals(EatOrderDetailsActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("3", day.getStringExtra("type"));
        click(main.mRlTommorrow);                               // the tomorrow row: tomorrow's menu
        Intent tomorrow = next();
        assertEquals(TOMORROW, tomorrow.getStringExtra("time"));
        assertEquals("1", tomorrow.getStringExtra("day"));
        // Sets show_logo to "3" and the usable count to "" by reflection, for today's breakfast
        // ("1") and tomorrow's ("T1").
        for (String meal : new String[]{"1", "T1"}) {          // paid meals whose count comes empty: told, not opened
            ReflectionHelpers.setField(main, "show_logo" + meal, "3");
            ReflectionHelpers.setField(main, "can_use_order_count" + meal, "");
        }
        click(main.mImgTodayBreakfast);
        click(main.mImgTomorrowBreakfast);
        assertEquals(null, next());
        assertEquals("当前网络差或无网络，请检查网络后刷新", ShadowToast.getTextOfLatestToast());

        // With no habit canteen saved, a meal click asks the user to choose one.
        PreferenceHelper.write(main, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, "");
        main = home();
        click(main.mImgTomorrowBreakfast);
        assertNext(SetOftenCenteenActivity.class);
    }

    /** MainActivity with the hour its reminder gate reads set to the morning; answers the new dialog. */
    private Dialog reminder() throws Exception {
        // The latest dialog is noted first, so the wait below ends only on a dialog shown after
        // this point.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Built directly and set up (create, start, resume); hour is set afterwards, and the test
        // then waits for a new dialog that has a tv_title.
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        ReflectionHelpers.setField(c.get(), "hour", 10);
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void notOrderedReminderSendsTheReasonOrOpensTomorrowsBreakfast() throws Exception {
        Dialog dialog = reminder();
        assertEquals("您明天还没有订餐哦，快去订餐吧！", text(dialog.findViewById(R.id.tv_title)));
        // The no-ordering button sends reason "1", which the server stores in no_order_reasons.
        click(dialog.findViewById(R.id.tv_evection_no_ordering));
        assertTrue(Backend.await(() -> Backend.server.db.has("no_order_reasons")));
        assertEquals("1", Backend.server.db.optJSONArray("no_order_reasons").optJSONObject(0).optString("reason"));

        // Resets the server's data, then logs in again for a fresh token before the second
        // reminder.
        Backend.server.reset();
        token = Backend.login();
        click(reminder().findViewById(R.id.tv_dialog_go_ordering));
        Intent menu = next();
        assertEquals(OrderOrderAvtivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1", menu.getStringExtra("day"));
        assertEquals(TOMORROW, menu.getStringExtra("time"));
    }

    // ---- menu, cart, dish detail ----

    private OrderOrderAvtivity menu() throws Exception {
        // Opens the breakfast menu (type "0") for tomorrow (day "1"), then waits for the title,
        // which shows the menu has loaded.
        final OrderOrderAvtivity menu = Backend.launch(OrderOrderAvtivity.class,
                extras("type", "0", "num", "0", "day", "1", "time", TOMORROW));
        assertTrue(Backend.await(() -> menu.mTvTitle.getText().length() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // its delayed re-show of the meal
        return menu;
    }

    @Test
    public void aMenuThatAnswersLateStillShowsTheChosenMealWithItsButtons() throws Exception {
        final OrderOrderAvtivity menu;
        // The launch and the 600 ms idle both run while this thread holds Backend.server's
        // monitor, so the delayed re-show fires before the block is left.
        synchronized (Backend.server) {                          // the stand-in answers after the half-second re-show
            menu = Backend.launch(OrderOrderAvtivity.class, extras("type", "0", "num", "0", "day", "1", "time", TOMORROW));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(Backend.await(() -> menu.mTvTitle.getText().length() > 0));
        // Once the late menu arrives, the first dish shows and its plus button still updates the
        // meal badge.
        assertEquals("豆浆油条", text(row(dishes(menu), 0).findViewById(R.id.tv_commodity_title)));
        plus(menu, 0);
        assertEquals("1", badge(menu, 0));
    }

    private static orderRightAdapter dishes(OrderOrderAvtivity menu) {
        return (orderRightAdapter) menu.mLvOrderRight.getAdapter();
    }

    private static void plus(OrderOrderAvtivity menu, int position) {
        // Clicks plus on a newly built row, so the result depends on the adapter's data, not on a
        // row the list displayed.
        click(row(dishes(menu), position).findViewById(R.id.img_num_plus));
    }

    private static int count(OrderOrderAvtivity menu, int position) {
        // The count kept on the dish entity, separate from what any view shows.
        return ((lorridor.canteen.user.eneity.TypeEntity.DataEntity1) dishes(menu).getItem(position)).getCount();
    }

    private static String badge(OrderOrderAvtivity menu, int meal) {
        View row = row(menu.mLvOrderLeft.getAdapter(), meal).findViewById(R.id.tv_meal_num);
        // A hidden badge is reported as "", so a cleared meal compares equal to the empty string.
        return row.getVisibility() == View.VISIBLE ? text(row) : "";
    }

    @Test
    public void menuCartCountsTotalsClearAndCheckoutAtTheShownCanteen() throws Exception {
        OrderOrderAvtivity menu = menu();
        assertEquals("一号食堂", text(menu.mTvTitle));
        // The menu's prompt ends with the discount deadline text.
        assertTrue(text(menu.mTvPromptMessage).endsWith(" (折扣截止时间为: 今日13:00)"));
        assertEquals("豆浆油条", text(row(dishes(menu), 0).findViewById(R.id.tv_commodity_title)));
        assertEquals("小笼包", text(row(dishes(menu), 1).findViewById(R.id.tv_commodity_title)));
        View struck = row(dishes(menu), 0);                      // ¥5.00 struck: the line covers the price only
        layOut(struck);
        assertEquals(struck.findViewById(R.id.tv_Original_price).getWidth(), struck.findViewById(R.id.view).getWidth());
        // Two portions at 4.00 plus one at 6.00 make 14; three items, all in breakfast.
        plus(menu, 0);
        plus(menu, 0);
        plus(menu, 1);
        assertEquals("¥14", text(menu.mTvMoney));               // 2 x 4.00 + 6.00
        assertEquals("3", text(menu.mTvBuyNum));
        assertEquals("3", badge(menu, 0));
        // One fewer 4.00 portion: 14 − 4 = 10.
        click(row(dishes(menu), 0).findViewById(R.id.img_num_reduce));
        assertEquals("¥10", text(menu.mTvMoney));
        // Position 1 of the meal list selects lunch; its first dish adds 12.00, so 10 + 12 = 22,
        // with breakfast's badge at 2 and lunch's at 1.
        menu.mLvOrderLeft.performItemClick(null, 1, 1);          // lunch
        plus(menu, 0);
        assertEquals("¥22", text(menu.mTvMoney));
        assertEquals("1", badge(menu, 1));
        assertEquals("2", badge(menu, 0));
        click(menu.mImgShoppingCar);
        assertEquals(View.VISIBLE, menu.mFlayoutShoppCar.getVisibility());
        // The cart panel lists three rows: two breakfast dishes and one lunch dish.
        assertEquals(3, menu.mLvCommodity.getAdapter().getCount());

        click(menu.mTvToBuyMoney);
        Intent pay = awaitNext();
        assertEquals(OrderPaymentDetailsActivity.class.getName(), pay.getComponent().getClassName());
        // Checkout creates one order per meal: breakfast 10.0 and lunch 12.0, both at canteen 1.
        String[] ids = pay.getStringExtra("id").split(",");
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals("1", dbOrder(ids[0]).optString("canteen_id"));
        assertEquals(10.0, dbOrder(ids[0]).optDouble("total_price"), 0.001);
        assertEquals(12.0, dbOrder(ids[1]).optDouble("total_price"), 0.001);

        // Clearing empties the cart and hides the breakfast badge.
        click(menu.mTvDelete);
        assertEquals("购物车为空", text(menu.mTvMoney));
        assertEquals("", badge(menu, 0));
    }

    @Test
    public void switchingCanteenReloadsItsMenuAndOrdersThere() throws Exception {
        final OrderOrderAvtivity menu = menu();
        plus(menu, 0);
        click(menu.mTvExchange);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView canteens = popup.getContentView().findViewById(R.id.lv_choose_msg);
        // Row 1 of the popup is canteen 2.
        canteens.performItemClick(null, 1, 1);
        // the title changes at once; its menu has come when the prompt drops canteen 1's discount (none there)
        assertTrue(Backend.await(() -> "二号食堂".equals(text(menu.mTvTitle)) && !text(menu.mTvPromptMessage).contains("折扣")));
        // Lets the delayed re-show run; switching canteens emptied the cart, and canteen 2's menu
        // has one dish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("购物车为空", text(menu.mTvMoney));
        assertEquals(1, dishes(menu).getCount());
        click(menu.mTvExchange);                                 // the mark is on the canteen shown
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        canteens = popup.getContentView().findViewById(R.id.lv_choose_msg);
        // The check mark is hidden on row 0 and shown only on row 1, the canteen now shown.
        assertEquals(View.GONE, row(canteens.getAdapter(), 0).findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, row(canteens.getAdapter(), 1).findViewById(R.id.img).getVisibility());
        popup.dismiss();
        plus(menu, 0);
        click(menu.mTvToBuyMoney);
        JSONObject order = dbOrder(awaitNext().getStringExtra("id"));
        assertEquals("2", order.optString("canteen_id"));
        // The order goes to canteen 2 with its dish id "21".
        assertEquals("21", order.optJSONArray("items").optJSONObject(0).optString("id"));
    }

    /** Opens the detail page of a menu row the way the menu does, its extras parcelled as delivered. */
    private DishesDetailsActivity detail(OrderOrderAvtivity menu, int position) throws Exception {
        // The row's ff view starts the detail; the intent is parcelled before launch, as a real
        // delivery would be.
        click(row(dishes(menu), position).findViewById(R.id.ff));
        final DishesDetailsActivity detail = Backend.launch(DishesDetailsActivity.class, delivered(next()));
        assertTrue(Backend.await(() -> detail.tvDishName.getText().length() > 0));
        return detail;
    }

    @Test
    public void dishDetailLikesAndKeepsTheMenuCartInStep() throws Exception {
        OrderOrderAvtivity menu = menu();
        plus(menu, 0);                                           // 豆浆油条 alone, then 小笼包's page
        DishesDetailsActivity other = detail(menu, 1);
        click(other.mImgShoppingCar1);
        // Removing the only item from the detail page's cart panel empties the menu's cart as
        // well.
        click(row(other.mLvCommodity.getAdapter(), 0).findViewById(R.id.img_reduce));   // its panel empties the cart
        assertEquals("购物车为空", text(menu.mTvMoney));
        assertEquals(0, count(menu, 0));

        plus(menu, 1);                                           // 小笼包 first: cart index 0, meal index 1
        plus(menu, 0);
        DishesDetailsActivity detail = detail(menu, 0);
        assertEquals("豆浆油条", text(detail.tvDishName));
        // No sales yet; the price is the breakfast dish's 4.00.
        assertEquals("累计销量0份", text(detail.salesNumber));
        assertEquals("¥4.00", text(detail.tvPrice));
        // The like shows a count of 1 and adds user "1" to the dish's praise list on the server.
        click(detail.mImagLike);
        assertTrue(Backend.await(() -> "点赞1".equals(text(detail.tvLikes))));
        assertEquals("[\"1\"]", Backend.server.db.optJSONArray("foods").optJSONObject(0).optJSONArray("praise_user_ids").toString());
        plus(menu, 1);                                           // the like left the menu's totals as they were
        // Two at 6.00 plus one at 4.00 make 16, three items.
        assertEquals("¥16", text(menu.mTvMoney));
        assertEquals("3", text(menu.mTvBuyNum));
        // One portion at 6.00 is removed here and the 4.00 dish on the detail page, leaving 6 and
        // a cart that can still be paid.
        click(row(dishes(menu), 1).findViewById(R.id.img_num_reduce));
        click(detail.imgNumReduce);                              // 豆浆油条 out, 小笼包 still in the cart
        assertEquals("¥6", text(detail.tvTotals));
        assertTrue(detail.tvPay.isEnabled());
        // Puts the 4.00 dish back, so the next plus makes two.
        click(detail.imgNumPlus);

        click(detail.imgNumPlus);                                // 豆浆油条 x2 here and on the menu
        assertEquals("2", text(detail.tvPurchaseNum));
        assertEquals(2, count(menu, 0));
        click(detail.mImgShoppingCar1);
        // The detail's cart panel lists the 6.00 dish first; adding it makes two of each: 2 × 4 +
        // 2 × 6 = 20, four items.
        click(row(detail.mLvCommodity.getAdapter(), 0).findViewById(R.id.img_add));   // the cart's first row: 小笼包
        assertEquals(2, count(menu, 1));
        assertEquals(2, count(menu, 0));
        assertEquals("¥20", text(menu.mTvMoney));
        assertEquals("4", text(detail.tvBugNumbers));

        click(detail.tvPay);
        Intent pay = awaitNext();
        assertEquals(OrderPaymentDetailsActivity.class.getName(), pay.getComponent().getClassName());
        // The order paid from the detail page totals 20.
        assertEquals(20.0, dbOrder(pay.getStringExtra("id")).optDouble("total_price"), 0.001);

        menu.mLvOrderLeft.performItemClick(null, 1, 1);          // back on the menu: 宫保鸡丁, then + in its own panel
        plus(menu, 0);
        click(menu.mImgShoppingCar);
        // Row 2 of the menu's own panel is the lunch dish just added; a second portion makes 20 +
        // 2 × 12 = 44, while the detail's bar stays at 4.
        click(row(menu.mLvCommodity.getAdapter(), 2).findViewById(R.id.img_add));
        assertEquals("¥44", text(menu.mTvMoney));
        assertEquals("4", text(detail.tvBugNumbers));           // the dish page's bar untouched
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                      // pictures decode as on a device
    public void dishSummaryLeavesOutAPictureThatIsNotOne() throws Exception {
        // The summary's img points at a page, not an image; the paragraph text must still appear
        // in the summary view.
        CanteenServer.put(CanteenServer.byId(Backend.server.db.optJSONArray("foods"), "food_id", "2"), "summary",
                "<p>鲜肉小笼包六只</p><img src=\"" + Backend.server.base() + "about\">");
        DishesDetailsActivity detail = Backend.launch(DishesDetailsActivity.class,
                extras("menu_food_id", "12", "position", "1", "num", "0", "lefttype", "0", "canteen", "1", "time", TOMORROW));
        assertTrue(Backend.await(() -> text(detail.mWebSuggest).contains("鲜肉小笼包六只")));
    }

    @Test
    public void dishPageTakesUnlimitedStockAndLeavesNoSpinnerOffline() throws Exception {
        // An empty inventory for menu dish 12 lets the detail's plus go past any stock check,
        // taking the count to 2.
        CanteenServer.put(CanteenServer.byId(Backend.server.db.optJSONArray("menus"), "menu_food_id", "12"), "inventory", "");
        OrderOrderAvtivity menu = menu();
        plus(menu, 1);
        DishesDetailsActivity detail = detail(menu, 1);
        // The detail receives the menu's canteen "1" in its intent.
        assertEquals("1", detail.getIntent().getStringExtra("canteen"));   // the canteen the menu was loaded with
        click(detail.imgNumPlus);                                // unlimited, no stock count
        assertEquals("2", text(detail.tvPurchaseNum));

        click(row(dishes(menu), 1).findViewById(R.id.ff));
        Intent again = delivered(next());
        // The same delivered intent is launched with the server offline: no loading dialog is left
        // open, and none of the clicks below change the count of 2.
        Backend.offline();
        DishesDetailsActivity offline = Backend.launch(DishesDetailsActivity.class, again);
        assertFalse(offline.mLoadingDialog.isShowing());
        click(offline.imgNumPlus);                               // nothing loaded: + and - do nothing
        click(offline.imgNumReduce);
        click(offline.findViewById(R.id.img_shopping_car1));
        click(row(offline.mLvCommodity.getAdapter(), 0).findViewById(R.id.img_add));   // nor does its row in the cart panel
        click(offline.findViewById(R.id.tv_delete));             // nor does 清空
        assertEquals("2", text(offline.tvPurchaseNum));
    }

    // ---- pay ----

    private OrderPaymentDetailsActivity payment(String ids) throws Exception {
        // Opens the food-order payment page (type "1") for the given ids, then waits for the
        // canteen name, which shows the order has loaded.
        final OrderPaymentDetailsActivity pay = Backend.launch(OrderPaymentDetailsActivity.class, extras("id", ids, "type", "1"));
        assertTrue(Backend.await(() -> pay.tvCanteen.getText().length() > 0));
        return pay;
    }

    @Test
    public void payingBySubsidyWithABoxTakesTheMoneyAndOpensSuccess() throws Exception {
        // Two portions at 4.00 and one at 12.00 total 20.00, against a subsidy of 30.00.
        String ids = order("11,13", "2,1");
        OrderPaymentDetailsActivity pay = payment(ids);
        assertEquals("总计: ¥20.00", text(pay.tvPas));
        assertEquals("补贴 (30.00元)", text(pay.tvSubsidy));
        // A box on breakfast adds 1.00, giving 21.0.
        click(pay.tvBreakfast);                                  // a meal box for breakfast
        assertEquals("¥21.0", text(pay.tvTotals));
        pay.mEditContent.setText("少放辣");
        // Paying from subsidy leaves 30 − 21 = 9 and the system balance of 50 untouched; breakfast
        // is paid (status "2") at 2 × 4 + 1 = 9 with its remark, and two portions leave dish 11's
        // stock at 48.
        click(pay.findViewById(R.id.tv_sure_pay));
        assertTrue(Backend.await(pay::isFinishing));
        Intent success = next();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(ids, success.getStringExtra("id"));
        assertEquals(9.0, user().optDouble("subsidy_balance"), 0.001);
        assertEquals(50.0, user().optDouble("system_balance"), 0.001);
        String breakfast = ids.split(",")[0];
        assertEquals("2", dbOrder(breakfast).optString("status"));
        assertEquals("1", dbOrder(breakfast).optString("is_package"));
        assertEquals(9.0, dbOrder(breakfast).optDouble("total_price"), 0.001);
        assertEquals("少放辣", dbOrder(breakfast).optString("remark"));
        assertEquals(48, CanteenServer.byId(Backend.server.db.optJSONArray("menus"), "menu_food_id", "11").optInt("inventory"));

        String[] two = order("11,13", "1,1").split(",");         // a breakfast come without dishes: the lunch box goes to the lunch
        // Emptying the breakfast order's items on the server means the lunch box chosen next must
        // be attached to the lunch order.
        CanteenServer.put(dbOrder(two[0]), "items", new org.json.JSONArray());
        OrderPaymentDetailsActivity again = payment(two[0] + "," + two[1]);
        click(again.tvLunch);
        click(again.tvBalance);
        click(again.findViewById(R.id.tv_sure_pay));
        assertTrue(Backend.await(again::isFinishing));
        assertEquals("1", dbOrder(two[1]).optString("is_package"));
    }

    @Test
    public void goodsSettlementShowsTheDefaultAddressAndPayWaitsForALoadedOrder() throws Exception {
        // A goods order (type "2"); with no saved address the page shows the pay options, and
        // 30.00 of subsidy falls short of 35.91, so submitting opens the dialog with the WeChat
        // choice.
        String goods = call("clientOrder/addGoodsOrder", "goods_ids", "5", "goods_num", "1").getJSONObject("data").getString("order_id");
        OrderPaymentDetailsActivity none = Backend.launch(OrderPaymentDetailsActivity.class, extras("id", goods, "type", "2"));
        assertTrue(Backend.await(() -> none.tvCanteen.getText().length() > 0));
        assertEquals(View.VISIBLE, none.mPayType.getVisibility());   // no saved address: the pay options
        click(none.findViewById(R.id.tv_sure_pay));              // subsidy 30.00 short of 35.91
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.llayour_WeChat) != null);

        // With a default address saved, the same order shows that name and phone.
        Backend.server.db.optJSONArray("addresses").put(new JSONObject().put("address_id", "7").put("user_id", "1")
                .put("name", "李四").put("phone", "13800000002").put("is_default", "1"));
        OrderPaymentDetailsActivity saved = Backend.launch(OrderPaymentDetailsActivity.class, extras("id", goods, "type", "2"));
        assertTrue(Backend.await(() -> saved.tvCanteen.getText().length() > 0));
        assertEquals("李四", text(saved.mTvReceivingName));
        assertEquals("13800000002", text(saved.mTvReceivingPhone));

        // With the order-info path failing, the page stays unloaded, and pressing pay starts
        // nothing.
        Backend.server.down.add("client/clientOrder/getNonPayFoodOrdersInfo");
        OrderPaymentDetailsActivity failed = Backend.launch(OrderPaymentDetailsActivity.class, extras("id", order("13", "1"), "type", "1"));
        Backend.settle();
        click(failed.findViewById(R.id.tv_sure_pay));            // nothing loaded, nothing to pay
        assertEquals(null, next());
    }

    @Test
    public void aShortBalanceGoesToWeChatOrAlipayAndTheOrderStaysUnpaid() throws Exception {
        // A balance of 5.00 is below the 12.00 order, so paying by balance offers WeChat and
        // Alipay; each ends in a toast, and neither the order's status "1" nor the balance
        // changes.
        CanteenServer.put(user(), "system_balance", 5.0);
        String ids = order("13", "1");
        OrderPaymentDetailsActivity pay = payment(ids);
        click(pay.tvBalance);
        click(pay.findViewById(R.id.tv_sure_pay));
        clickInDialog(R.id.llayour_WeChat);
        assertTrue(Backend.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        click(pay.findViewById(R.id.tv_sure_pay));
        clickInDialog(R.id.llayout_Alipay_pay);
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", dbOrder(ids).optString("status"));
        assertEquals(5.0, user().optDouble("system_balance"), 0.001);
        assertEquals(null, next());
    }

    // ---- after paying ----

    @Test
    public void paymentSuccessShowsTheOrdersDrawsOnceAndConfirmsPickup() throws Exception {
        // Breakfast with a box and lunch without; blanking the lunch's qr_code gives it no pickup
        // code.
        String ids = paidOrder("11,13", "1,1", "1,0");
        CanteenServer.put(dbOrder(ids.split(",")[1]), "qr_code", "");   // the lunch has no pickup code
        Locale locale = Locale.getDefault();
        // The German locale, which uses a decimal comma, is in force only while the screen
        // launches and its dialog appears; finally restores the previous locale.
        Locale.setDefault(Locale.GERMANY);                       // a decimal comma: the lottery still shows
        final PaymentSuccessActivity success;
        try {
            success = Backend.launch(PaymentSuccessActivity.class, extras("id", ids));
            assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null));
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(Backend.await(() -> success.mLvPaySuccess.getAdapter().getCount() == 2));
        assertEquals("一号食堂", text(success.tvCanteen));
        assertEquals("明日(" + TOMORROW + ")", text(success.tvTime));
        View breakfast = row(success.mLvPaySuccess.getAdapter(), 0);
        assertEquals("取餐号:001", text(breakfast.findViewById(R.id.tv_order_meal_number)));
        // A second row for position 0, kept to be reused for the lunch once its code image has
        // loaded.
        View reused = row(success.mLvPaySuccess.getAdapter(), 0);
        final ImageView code = reused.findViewById(R.id.tv_order_QR_code);
        assertTrue(Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return code.getDrawable() != null;
        }));
        success.mLvPaySuccess.getAdapter().getView(1, reused, success.mLvPaySuccess);
        assertNull("the breakfast's row reused for the lunch drops its code", code.getDrawable());

        assertEquals("订餐成功，送您一次抽奖机会", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));

        // Confirming pickup on the breakfast row sets that order to status "4" and changes the
        // button text, while lunch stays at "2".
        click(breakfast.findViewById(R.id.tv_sure));
        clickInDialog(R.id.tv_sure);
        assertTrue(Backend.await(() -> "已领取".equals(text(breakfast.findViewById(R.id.tv_sure)))));
        assertEquals("4", dbOrder(ids.split(",")[0]).optString("status"));
        assertEquals("2", dbOrder(ids.split(",")[1]).optString("status"));   // lunch not yet taken

        // The remark dialog shows the remark sent with the payment.
        click(success.findViewById(R.id.img_remark));
        assertEquals("少放辣", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_win)));
    }

    @Test
    public void oneOrderAndTheDaysOrdersShowAndConfirmPickup() throws Exception {
        // Two lunches at 12.00 plus a 1.00 box make 25.0; the second paid order takes pickup
        // number 002.
        final String id = paidOrder("13", "2", "1");
        paidOrder("14", "1", "0");
        final EatActivity eat = Backend.launch(EatActivity.class, extras("id", id, "typeT", "0", "type", "1", "num", "1", "day", "1"));
        assertTrue(Backend.await(() -> eat.tvCanteen.getText().length() > 0));
        assertEquals("午餐", text(eat.tvType));
        assertEquals("取餐号:001", text(eat.tvMealNumber));
        assertEquals("总计:  ¥25.0", text(eat.mTvTotalPrice));
        assertEquals("打包费¥1.00", text(eat.mTvLunchBoxFee));
        assertTrue("the pickup QR loads", Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return eat.imgQRCode.getDrawable() != null;
        }));
        // Tapping the QR image opens a dialog.
        click(eat.imgQRCode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming pickup here sets the order to status "4".
        click(eat.mTvSure);
        clickInDialog(R.id.tv_sure);
        assertTrue(Backend.await(() -> "已\n取餐".equals(text(eat.mTvSure))));
        assertEquals("4", dbOrder(id).optString("status"));

        final EatOrderDetailsActivity day = Backend.launch(EatOrderDetailsActivity.class, extras("time", TOMORROW, "type", ""));
        // Only order 002 is left on the day's list, because 001 was taken.
        assertTrue(Backend.await(() -> day.mLvEatOrderDetails.getAdapter().getCount() == 1));   // the one not yet taken
        View row = row(day.mLvEatOrderDetails.getAdapter(), 0);
        assertEquals("取餐号:002", text(row.findViewById(R.id.tv_order_meal_number)));
        click(row.findViewById(R.id.tv_order_cancel_money));
        clickInDialog(R.id.tv_sure);
        assertTrue(Backend.await(() -> "已领取".equals(text(row(day.mLvEatOrderDetails.getAdapter(), 0).findViewById(R.id.tv_order_cancel_money)))));
        Dialog asked = ShadowDialog.getLatestDialog();
        // Once a row is taken, clicking it again opens no new dialog.
        row(day.mLvEatOrderDetails.getAdapter(), 0).findViewById(R.id.tv_order_cancel_money).performClick();
        assertEquals(asked, ShadowDialog.getLatestDialog());     // taken: not asked again

        paidOrder("11", "1", "0");
        paidOrder("14", "1", "0");                               // newest first: the lunch, then the breakfast
        final EatOrderDetailsActivity both = Backend.launch(EatOrderDetailsActivity.class, extras("time", TOMORROW, "type", ""));
        assertTrue(Backend.await(() -> both.mLvEatOrderDetails.getAdapter().getCount() == 2));
        // Newest first, so row 0 is the lunch; its QR opens the lunch order with type "1" and day
        // "1".
        click(row(both.mLvEatOrderDetails.getAdapter(), 0).findViewById(R.id.tv_order_QR_code));   // the lunch row
        Intent lunch = next();
        assertEquals("1", lunch.getStringExtra("type"));
        assertEquals("1", lunch.getStringExtra("day"));
    }

    @Test
    public void addDishesBeforeTheOrderHasLoadedOpensNothing() throws Exception {
        // With the order-info path failing, the order never loads, so add-dishes opens nothing.
        Backend.server.down.add("client/clientOrder/getFoodOrderInfo");
        EatActivity eat = Backend.launch(EatActivity.class, extras("id", "1", "typeT", "0", "type", "1", "num", "1", "day", "1"));
        Backend.settle();
        click(eat.tvAddDishes);
        assertEquals(null, next());
    }

    private static void wechatAnswers(int errCode) {
        // Builds a WeChat pay response with the given code and hands it straight to onResp on a
        // freshly launched entry activity.
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        Backend.launch(lorridor.canteen.user.wxapi.WXPayEntryActivity.class, null).onResp(resp);
    }

    @Test
    public void wechatPayAnswerRoutesByItsCode() {
        // Sets the static origin and order id first: code 0 opens payment success for order "77",
        // −1 shows the failure toast, and −2 the cancel toast.
        lorridor.canteen.user.contants.Constant.mFrom = "1";
        lorridor.canteen.user.contants.Constant.mOrderId = "77";
        wechatAnswers(0);
        Intent success = next();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("77", success.getStringExtra("id"));
        wechatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        wechatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
