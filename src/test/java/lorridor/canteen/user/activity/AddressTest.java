/*
 * Exercises the delivery-address screens under Robolectric against the in-process test server,
 * whose addresses array the tests fill and inspect directly. setUp resets the server and logs in,
 * and row appends a seeded address with a given id, name and default flag. Helpers click and drain
 * the main looper, collect views by type, open and confirm the region picker dialog, and launch
 * the add form. The tests cover paging by scroll, handing a pick to the payment screen, default
 * and delete handling, form checks, offline taps and region caching.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;
import lorridor.canteen.user.R;
import lorridor.canteen.user.cache.ACache;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: select, manage, add and edit, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * This is the server's own addresses array, so rows put here are served, and server-side edits
     * show up here.
     */
    private JSONArray rows;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        rows = Backend.server.db.getJSONArray("addresses");
    }

    /**
     * The detail text ends in the id, so every row's address differs; id a12 gives a full address
     * ending in a12 followed by the house-number suffix.
     */
    private JSONObject row(String id, String name, String isDefault) throws Exception {
        JSONObject row = new JSONObject().put("address_id", id).put("user_id", "1").put("name", name)
                .put("phone", "13900000000").put("province_id", "44").put("city_id", "4401").put("district_id", "440106")
                .put("province_name", "广东省").put("city_name", "广州市").put("district_name", "天河区")
                .put("address", "广东省广州市天河区").put("full_address", "体育西路" + id + "号").put("is_default", isDefault);
        rows.put(row);
        return row;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects every view of the type depth-first, root before children. The instanceof test in
     * the loop condition keeps leaf views from being descended.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Opens the region picker and answers its province column. */
    private static NumberPicker openPicker(AddNewAddressActivity form) throws Exception {
        click(form.mAllayoutAddressDetail);
        // Waits for a showing dialog that already holds a NumberPicker, since the region list may
        // arrive after the dialog. The first picker found is returned.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).isEmpty()));
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(0);
    }

    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicks each text view that carries the confirm label.
        for (TextView text : find(picker.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(text.getText())) {
                click(text);
            }
        }
    }

    /**
     * An item counts as default when its flag is 1.
     */
    private static boolean isDefault(ManageAddressActivity manage, int position) {
        return ((setOftenCenteenEntity) manage.mLvManageAddress.getItemAtPosition(position)).getmIsDefault().equals("1");
    }

    private static AddNewAddressActivity form() {
        // mtype 1 opens the form for a new address, while the edit path below arrives with mtype
        // 0.
        return Backend.launch(AddNewAddressActivity.class, new Intent().putExtra("mtype", "1"));
    }

    @Test
    public void selectPagesAndHandsThePickedAddressToThePaymentScreen() throws Exception {
        // Twelve rows with only the first as default, which is two more than a first page of ten.
        for (int i = 1; i <= 12; i++) {
            row("a" + i, "收件人" + i, i == 1 ? "1" : "0");
        }
        // The payment screen is launched first so it is alive to receive the picked address.
        OrderpaymentDetailsSuperActivity payment = Backend.launch(OrderpaymentDetailsSuperActivity.class, null);
        final SelectAddressActivity select = Backend.launch(SelectAddressActivity.class, null);
        assertTrue(Backend.await(() -> select.mLvManageAddress.getCount() == 10));
        // A simulated scroll where first visible 4 plus 6 visible reaches the total of 10. The
        // idle state that follows is expected to fetch page two and bring the count to 12.
        select.onScroll(select.mLvManageAddress, 4, 6, 10);
        select.onScrollStateChanged(select.mLvManageAddress, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> select.mLvManageAddress.getCount() == 12));

        click(select.findViewById(R.id.tv_edit));
        assertEquals(ManageAddressActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // Logs are cleared so only messages from this pick are checked below.
        ShadowLog.clear();
        // Position 11 is the twelfth row, a12, whose name and address must reach the payment
        // screen.
        select.mLvManageAddress.performItemClick(null, 11, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
        assertEquals("收件人12", payment.tvReceivingName.getText().toString());
        assertEquals("广东省广州市天河区体育西路a12号", payment.tvReceivingAddress.getText().toString());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("Could not dispatch")); // no Index subscriber got it
        }

        for (int i = 13; i <= 20; i++) { // two full pages: the third asked for comes back empty
            row("a" + i, "收件人" + i, "0");
        }
        final SelectAddressActivity again = Backend.launch(SelectAddressActivity.class, null);
        assertTrue(Backend.await(() -> again.mLvManageAddress.getCount() == 10));
        again.onScroll(again.mLvManageAddress, 4, 6, 10);
        again.onScrollStateChanged(again.mLvManageAddress, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> again.mLvManageAddress.getCount() == 20));
        // The second scroll ends at 14 plus 6, which is 20, the whole list. It asks for a third
        // page, and settle waits for that reply so the count can be checked as unchanged.
        again.onScroll(again.mLvManageAddress, 14, 6, 20);
        again.onScrollStateChanged(again.mLvManageAddress, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        assertEquals(20, again.mLvManageAddress.getCount());
        assertEquals(View.VISIBLE, payment.llayoutAddressDetail.getVisibility()); // the picked address stays
        assertEquals("收件人12", payment.tvReceivingName.getText().toString());
    }

    @Test
    public void manageMovesTheDefaultDeletesAndOpensTheFilledEditor() throws Exception {
        JSONObject first = row("a1", "李四", "1");
        JSONObject second = row("a2", "王五", "0");
        final ManageAddressActivity manage = Backend.launch(ManageAddressActivity.class, null);
        assertTrue(Backend.await(() -> manage.mLvManageAddress.getCount() == 2));

        View secondRow = manage.mLvManageAddress.getAdapter().getView(1, null, manage.mLvManageAddress);
        // Setting the second row as default must flip both flags, in the reloaded list and in the
        // server rows.
        secondRow.findViewById(R.id.tv_set_address).performClick();
        assertTrue(Backend.await(() -> manage.mLvManageAddress.getCount() == 2 && isDefault(manage, 1) && !isDefault(manage, 0)));
        assertEquals("1", second.optString("is_default"));
        assertEquals("0", first.optString("is_default"));

        // deleting the default hands the mark to the address left
        View row = manage.mLvManageAddress.getAdapter().getView(1, null, manage.mLvManageAddress);
        // The view is rebuilt from the adapter after the reload, so its listener belongs to the
        // current data.
        row.findViewById(R.id.tv_address_delete).performClick();
        assertTrue(Backend.await(() -> rows.length() == 1 && manage.mLvManageAddress.getCount() == 1));
        assertEquals("1", first.optString("is_default"));

        manage.mLvManageAddress.getAdapter().getView(0, null, manage.mLvManageAddress).findViewById(R.id.tv_address_edit).performClick();
        // The same intent is used to launch the form, so it gets whatever the manage screen put in
        // it.
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals("0", edit.getStringExtra("mtype"));
        AddNewAddressActivity form = Backend.launch(AddNewAddressActivity.class, edit);
        assertEquals("李四", form.mTvUserName.getText().toString());
        assertEquals("13900000000", form.mTvUserPhone.getText().toString());
        // The region line is the joined province, city and district names, and the detail field
        // holds full_address.
        assertEquals("广东省广州市天河区", form.mTvUserAddress.getText().toString());
        assertEquals("体育西路a1号", form.mEtAaddressDetail.getText().toString());

        form.mTvUserName.setText("赵六");
        click(form.mTvSure);
        assertTrue(Backend.await(form::isFinishing));
        assertEquals("赵六", first.optString("name"));
        // The district id must survive an edit that changed only the name.
        assertEquals("440106", first.optString("district_id"));
        final ManageAddressActivity again = Backend.launch(ManageAddressActivity.class, null);
        assertTrue(Backend.await(() -> again.mLvManageAddress.getCount() == 1));
        assertEquals("赵六", ((setOftenCenteenEntity) again.mLvManageAddress.getItemAtPosition(0)).getmTitle());
    }

    @Test
    public void addPicksARegionSetsTheDefaultInOneTapAndSaves() throws Exception {
        JSONObject old = row("a1", "李四", "1");
        final GoodsDetailsActivity goods = Backend.launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "5").putExtra("from", "0"));
        // The dish has to load before plus is tapped, so the cart count has something to add to.
        assertTrue(Backend.await(() -> goods.tvDishName.getText().length() > 0));
        click(goods.imgNumPlus); // a goods page with a cart stays open beneath while its order gets an address
        final AddNewAddressActivity form = form();
        form.mTvUserName.setText("张三");
        form.mTvUserPhone.setText("13800000002");
        form.mEtAaddressDetail.setText("长安街1号");
        // The picker is confirmed untouched, and the form is expected to show the region the
        // server lists first, with district 110101.
        openPicker(form);
        confirmPicker();
        assertEquals("北京市北京市东城区", form.mTvUserAddress.getText().toString());
        assertEquals("", form.mEtAaddressDetail.getText().toString()); // picking a region clears the detail
        assertEquals("1", goods.tvBugNumbers.getText().toString()); // and leaves that cart alone
        assertEquals(View.VISIBLE, goods.tvBugNumbers.getVisibility());
        form.mEtAaddressDetail.setText("长安街1号");
        // One tap on set-address marks the new address default, and saving it then clears the old
        // row's flag.
        click(form.mTvSetAddress);
        click(form.mTvSure);
        assertTrue(Backend.await(form::isFinishing));

        // The new row is appended after the seeded one, hence index 1.
        JSONObject added = rows.getJSONObject(1);
        assertEquals("张三", added.optString("name"));
        assertEquals("110101", added.optString("district_id"));
        assertEquals("北京市北京市东城区", added.optString("address"));
        assertEquals("长安街1号", added.optString("full_address"));
        assertEquals("1", added.optString("is_default"));
        assertEquals("0", old.optString("is_default"));
    }

    @Test
    public void emptyNameBadNameAndBadPhoneAreRefusedWithTheirToasts() throws Exception {
        // Each save attempt carries one fault in turn: an empty name, a name the form rejects,
        // then a five-digit phone. None may create a row.
        AddNewAddressActivity form = form();
        form.mTvUserPhone.setText("13800000002");
        click(form.mTvSure);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        form.mTvUserName.setText("Tom 2");
        click(form.mTvSure);
        assertEquals("输入的姓名不合法", ShadowToast.getTextOfLatestToast());
        form.mTvUserName.setText("张三");
        form.mTvUserPhone.setText("12345");
        click(form.mTvSure);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.length());
    }

    @Test
    public void aListShorterOnReturnDoesNotAskForItsFirstPageAgain() throws Exception {
        for (int i = 1; i <= 10; i++) {
            row("a" + i, "收件人" + i, "0");
        }
        // The controller is kept so the activity can be paused and resumed, which reloads the
        // list.
        ActivityController<ManageAddressActivity> c = Robolectric.buildActivity(ManageAddressActivity.class).setup();
        final ManageAddressActivity manage = c.get();
        assertTrue(Backend.await(() -> manage.mLvManageAddress.getCount() == 10));
        // Removing one row makes the reload return 9, fewer than a full page of 10.
        rows.remove(9);
        c.pause().resume();
        assertTrue(Backend.await(() -> manage.mLvManageAddress.getCount() == 9));
        // Scrolling to the end of 9 rows must leave the count at 9. Page one fetched again and
        // appended would make it 18.
        manage.onScroll(manage.mLvManageAddress, 3, 6, 9);
        manage.onScrollStateChanged(manage.mLvManageAddress, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        assertEquals(9, manage.mLvManageAddress.getCount());
    }

    @Test
    public void offlineTheRegionRowTakesItsIndicatorDown() throws Exception {
        AddNewAddressActivity form = form();
        // Going offline after the form opens means the network check happens on the tap. The
        // latest dialog must already be dismissed when the click returns.
        Backend.offline();
        click(form.mAllayoutAddressDetail);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void regionsAreCachedAndThePickerListsThemOnce() throws Exception {
        AddNewAddressActivity form = form();
        // The cache is empty before the first open, so this open has to fetch regions from the
        // server.
        assertNull(ACache.get(form, "area").getAsString("area_pcd"));
        // The first column lists the two entries from the server's regions.
        assertEquals(2, openPicker(form).getDisplayedValues().length);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, openPicker(form).getDisplayedValues().length); // opened again: not listed twice
        ShadowDialog.getLatestDialog().dismiss();

        Backend.server.db.put("regions", new JSONArray()); // later opens read the cache, not the server
        // A fresh form is used, so nothing held by the earlier screen can supply the list. Two
        // entries with the server emptied show that the cache served it.
        assertEquals(2, openPicker(form()).getDisplayedValues().length);
    }
}
