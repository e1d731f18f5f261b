/*
 * Drives the account screens through the app's own activities under Robolectric, against the
 * in-process test server whose JSON database the tests read and edit directly. setUp resets the
 * server state and keeps the first seeded user row, so assertions can check what the screens wrote
 * back. Small helpers click a view and drain the main looper, read stored preferences, consume the
 * next started activity, and log in through LoginActivity. Backend.await polls until replies that
 * arrive on other threads have been handled.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;
import lorridor.canteen.user.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import lorridor.canteen.user.adapter.GoodsAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.utils.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, through the app's own screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * This is the JSON object held inside the server's users array, so changes made by requests
     * show up here without refetching.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The server is reset before the row is read, so each test starts from the seed values.
        Backend.start();
        user = Backend.server.db.getJSONArray("users").getJSONObject(0);
    }

    /**
     * performClick runs the listener synchronously, and idling the main looper then runs whatever
     * it posted, such as dialogs or toasts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pref(String key) {
        return PreferenceHelper.readString(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, key);
    }

    /**
     * Consumes the next started intent, so a second call moves on to the following one. It fails
     * with an exception when nothing was started.
     */
    private static Class<?> next(Activity activity) throws Exception {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in through LoginActivity, which also keeps phone and password as the app does. */
    private static boolean login(String phone, String password) throws Exception {
        final LoginActivity login = Backend.launch(LoginActivity.class, null);
        login.mEtLoginPhone.setText(phone);
        login.mEtLoginPsaaword.setText(password);
        click(login.mTvLogin);
        // Returns false when the screen stays open through the roughly five-second await window,
        // which is how a refused login shows.
        return Backend.await(login::isFinishing);
    }

    @Test
    public void myPageShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        // Stores a session directly, bypassing the login screen, before MyActivity reads it.
        Backend.login();
        final MyActivity my = Backend.launch(MyActivity.class, null);
        assertTrue(Backend.await(() -> my.tvName.getText().toString().equals("小张")));
        assertEquals("¥30.00", my.tvSubsidy.getText().toString());
        assertEquals("¥50.00", my.tvChange.getText().toString());
        // Each row pairs a view id on the page with the activity that a click on it must start.
        Object[][] rows = {{R.id.tv_personal, PersonalInformationActivity.class}, {R.id.tv_recharge, RechargeActivity.class},
                {R.id.tv_subsidies, SubsidyDetailsActivity.class}, {R.id.tv_drawings, WithdrawalsDetailsActivtiy.class},
                {R.id.tv_order, MyOrderActicity.class}, {R.id.tv_bill, BillDetailsActivity.class},
                {R.id.tv_favorite, ShoppingCartActivity.class}, {R.id.tv_exchange, SetOftenCenteenActivity.class},
                {R.id.tv_luck, RaffleRecordActivity.class}, {R.id.tv_set, SettingActivity.class},
                {R.id.tv_agree, AgreementActivity.class}, {R.id.tv_withdrawals, WithdrawalsActivtity.class}};
        for (Object[] row : rows) {
            click(my.findViewById((Integer) row[0]));
            // Peeking leaves the intent queued so that next(my) still consumes it, which keeps
            // each click's intent from leaking into the following row's check.
            Intent started = shadowOf(my).peekNextStartedActivity();
            assertEquals(row[1], next(my));
            // Only the withdrawals row is checked for the balance extra, which is the two-decimal
            // value shown without the currency sign.
            if (row[1] == WithdrawalsActivtity.class) {
                assertEquals("50.00", started.getStringExtra("system_balance"));
            }
        }
    }

    /**
     * Writes a blank PNG of the given size and closes the stream. The width is what later checks
     * use to tell the two pictures apart.
     */
    private static void picture(OutputStream out, int width, int height) throws Exception {
        try (OutputStream file = out) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    @Test
    public void personalInfoSavesFieldsSexAndANewAvatarAndTheMyPageShowsThem() throws Exception {
        Backend.login();
        final PersonalInformationActivity info = Backend.launch(PersonalInformationActivity.class, null);
        // Edits start only after the loaded profile fills the phone field, so a late reply cannot
        // overwrite them.
        assertTrue(Backend.await(() -> info.tvPhone.getText().toString().equals("13800000001")));
        assertEquals("男", info.tvSex.getText().toString());
        info.mTvNikeName.setText("阿三");
        info.tvQq.setText("12345678");
        click(info.findViewById(R.id.reallyout_sex));
        // Picks the option with id tv_alipay_pay in the dialog just shown, which the next line
        // expects to switch the field to the other sex.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay_pay));
        assertEquals("女", info.tvSex.getText().toString());

        // A 40x30 picture in the app's cache directory serves as the gallery pick.
        File picture = new File(info.getCacheDir(), "picked.png");
        picture(new FileOutputStream(picture), 40, 30);
        click(info.findViewById(R.id.reallyout_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_gallery));
        // The gallery request is taken from the for-result queue and answered with a file Uri
        // pointing at the picture.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final File resized = new File(Environment.getExternalStorageDirectory(), "canteenmanager/Image/photo.jpg");
        assertTrue(Backend.await(() -> !resized.exists())); // the upload has answered

        click(info.findViewById(R.id.reallyout_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_camera));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera branch reads the file named by the private mFilePath field, so a 60x20
        // picture is written there before RESULT_OK arrives with no data.
        picture(new FileOutputStream((String) ReflectionHelpers.getField(info, "mFilePath")), 60, 20); // the photo taken
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands its pictures over in timed batches
            Drawable shown = info.imgHead.getDrawable();
            // Width 20 is the shorter side of the 60x20 photo, matching a square crop. The earlier
            // 40x30 pick cropped the same way would show 30.
            return !resized.exists() && shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 20;
        })); // uploaded, and shown cut to a circle

        click(info.findViewById(R.id.tv_save));
        assertTrue(Backend.await(info::isFinishing));
        // Save writes the nickname, sex as code 2, the QQ number and an image path under upload/
        // into the live user row.
        assertEquals("阿三", user.getString("nickname"));
        assertEquals("2", user.getString("sex"));
        assertEquals("12345678", user.getString("qq"));
        assertTrue(user.getString("image_path").startsWith("upload/"));
        // Fetches the stored avatar straight from the server by its relative path, using a
        // separate client outside the app's.
        okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Backend.server.base() + user.getString("image_path")).build()).execute();
        assertEquals(200, image.code());
        Bitmap stored = BitmapFactory.decodeStream(image.body().byteStream());
        assertEquals(60, stored.getWidth()); // the photo, not the earlier pick

        // A fresh MyActivity must show the saved nickname, which it reads back from the server.
        final MyActivity my = Backend.launch(MyActivity.class, null);
        assertTrue(Backend.await(() -> my.tvName.getText().toString().equals("阿三")));
    }

    @Test
    public void personalInfoThatCannotLoadClosesItsDialogAndSaysWhy() throws Exception {
        Backend.login();
        // With this path in the server's down set, the load is expected to end in the
        // request-failure toast with the loading dialog closed.
        Backend.server.down.add("client/clientUser/getUserInfoFull");
        final PersonalInformationActivity failed = Backend.launch(PersonalInformationActivity.class, null);
        assertTrue(Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(failed.mLoadingDialog.isShowing());
        // With no active network the toast is already shown when launch returns, so no await is
        // needed.
        Backend.offline();
        PersonalInformationActivity offline = Backend.launch(PersonalInformationActivity.class, null);
        assertEquals("未检测到网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.mLoadingDialog.isShowing());
    }

    @Test
    public void personalInfoRefusesABadEmailQqOrWeChat() throws Exception {
        Backend.login();
        final PersonalInformationActivity info = Backend.launch(PersonalInformationActivity.class, null);
        assertTrue(Backend.await(() -> info.tvPhone.getText().length() > 0));
        // Each case holds a field, a value its check rejects and the toast expected. The field is
        // emptied afterwards so the next case fails only on its own field.
        Object[][] cases = {{info.tvMailBox, "a@b", "请输入正确的邮箱地址!"}, {info.tvQq, "012", "请输入正确的QQ号!"},
                {info.tvWechat, "1abc", "请输入正确的微信号!"}};
        for (Object[] c : cases) {
            ((TextView) c[0]).setText((String) c[1]);
            click(info.findViewById(R.id.tv_save));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            ((TextView) c[0]).setText("");
        }
        // None of the rejected saves may close the screen.
        assertFalse(info.isFinishing());

        PreferenceHelper.write(info, SPConstants.SHARED_PREFERENCE_NAME, "token", "gone"); // the session has ended
        final PersonalInformationActivity again = Backend.launch(PersonalInformationActivity.class, null);
        // The relaunched screen's request carries a token the server does not know, and the screen
        // is expected to start another activity.
        assertTrue(Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals("1", shadowOf(again).getNextStartedActivity().getStringExtra("from")); // login comes back here
    }

    /**
     * Opens the phone-change screen, checks it shows the current number, enters the new one and
     * requests a code. The button's countdown text counts as the sign that the send succeeded.
     */
    private ModifyPhoneNumActivity askCode(String phone) throws Exception {
        final ModifyPhoneNumActivity modify = Backend.launch(ModifyPhoneNumActivity.class, null);
        assertEquals("13800000001", modify.mTvPhoneNumber.getText().toString());
        modify.mEtPhoneNumber.setText(phone);
        click(modify.mTvGetVerificationCode);
        assertTrue(Backend.await(() -> modify.mTvGetVerificationCode.getText().toString().contains("秒后可重新发送")));
        return modify;
    }

    @Test
    public void changePhoneWithTheSentCodeLogsOutAndTheNewPhoneLogsIn() throws Exception {
        assertTrue(login("13800000001", "123456"));
        final ModifyPhoneNumActivity modify = askCode("13900000002");
        // The server keeps each sent code in sms_codes, keyed by phone, so the test reads the real
        // code from there.
        modify.mEtVerificationCode.setText(Backend.server.db.getJSONObject("sms_codes").getString("13900000002"));
        click(modify.mTvSure);
        assertTrue(Backend.await(modify::isFinishing));
        // A successful change closes the screen, opens login, stores the new phone in preferences
        // and stops push.
        assertEquals(LoginActivity.class, next(modify));
        assertEquals("13900000002", pref("phone"));
        assertTrue(JPushInterface.isPushStopped(modify));
        // The old phone must no longer log in, while the new one works with the unchanged
        // password.
        assertFalse(login("13800000001", "123456"));
        assertTrue(login("13900000002", "123456"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        assertTrue(login("13800000001", "123456"));
        final ModifyPhoneNumActivity modify = askCode("13900000002");
        // Picks a code certain to differ from the one sent: 000000, unless that was the sent code,
        // in which case 111111.
        modify.mEtVerificationCode.setText("000000".equals(Backend.server.db.getJSONObject("sms_codes")
                .getString("13900000002")) ? "111111" : "000000");
        click(modify.mTvSure);
        assertTrue(Backend.await(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(modify.isFinishing());
        // A refused change leaves the phone in the user row as it was.
        assertEquals("13800000001", user.getString("phone"));
    }

    /**
     * Fills the old, new and repeated password fields and taps confirm. The screen is returned so
     * callers can check its toast or next activity.
     */
    private UpdatedPassWordActivity changePassword(String old, String password, String repeat) {
        UpdatedPassWordActivity update = Backend.launch(UpdatedPassWordActivity.class, null);
        update.mEtOldPassword.setText(old);
        update.mEtNewPassword.setText(password);
        update.mEtNextNewPassword.setText(repeat);
        click(update.mTvSure);
        return update;
    }

    @Test
    public void changePasswordLogsOutAndTheNewPasswordLogsIn() throws Exception {
        assertTrue(login("13800000001", "123456"));
        final UpdatedPassWordActivity update = changePassword("123456", "abcdef", "abcdef");
        // An emptied token is awaited as the sign that the change went through and the session was
        // cleared.
        assertTrue(Backend.await(() -> "".equals(pref("token"))));
        assertEquals(LoginActivity.class, next(update));
        assertEquals("", pref("password"));
        assertFalse(login("13800000001", "123456"));
        assertTrue(login("13800000001", "abcdef"));
    }

    @Test
    public void passwordFormChecksComeBeforeAnyCall() throws Exception {
        assertTrue(login("13800000001", "123456"));
        // Each case gives old, new and repeated password plus the toast expected. Each one differs
        // from the valid change 123456 to abcdef in just one respect.
        String[][] cases = {{"", "abcdef", "abcdef", "请输入密码"}, {"654321", "abcdef", "abcdef", "原系统密码输入不正确!"},
                {"123456", "abc", "abc", "请输入6~18位的密码"}, {"123456", "abcdef", "abcdeg", "两次输入的密码不一致"},
                {"123456", "123456", "123456", "新密码和旧密码不能相同"}};
        for (String[] c : cases) {
            UpdatedPassWordActivity update = changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Because the checks come before any call, the server password is unchanged and the token
        // is still the 32-character one from login.
        assertEquals("123456", user.getString("password"));
        assertEquals(32, pref("token").length());
    }

    @Test
    public void habitCanteenShowsTheCurrentOneAndATapSetsAnother() throws Exception {
        Backend.login();
        final SetOftenCenteenActivity set = Backend.launch(SetOftenCenteenActivity.class, null);
        // The list is awaited at two rows, and item 0 must carry the current-canteen flag 1 while
        // item 1 carries 0.
        assertTrue(Backend.await(() -> set.mLvSetOften.getAdapter().getCount() == 2));
        assertEquals("1", ((setOftenCenteenEntity) set.mLvSetOften.getAdapter().getItem(0)).getmSetOften());
        assertEquals("0", ((setOftenCenteenEntity) set.mLvSetOften.getAdapter().getItem(1)).getmSetOften());
        // The row view is built straight from the adapter, so its click target can be reached
        // without laying out the list.
        View row = set.mLvSetOften.getAdapter().getView(1, null, set.mLvSetOften);
        click(row.findViewById(R.id.ll_set_often));
        assertTrue(Backend.await(set::isFinishing));
        // Choosing the second canteen updates the server row and both stored preferences, the id
        // and the name.
        assertEquals("2", user.getString("habit_canteen_id"));
        assertEquals("2", pref(SPConstants.HABIT_CANTEEN_ID));
        assertEquals("二号食堂", pref(SPConstants.USER_CANTEEN));
    }

    /**
     * Reads a dish from the sectioned adapter by section and by index within that section.
     */
    private static ShopProductEntity dish(ShoppingCartActivity cart, int taste, int index) {
        return (ShopProductEntity) ((GoodsAdapter) cart.goodsListView.getAdapter()).getItem(taste, index);
    }

    @Test
    public void favouriteDishesShowThePicksAndSaveNewOnes() throws Exception {
        Backend.login();
        final ShoppingCartActivity cart = Backend.launch(ShoppingCartActivity.class, null);
        final GoodsAdapter adapter = (GoodsAdapter) cart.goodsListView.getAdapter();
        // Here getPrice is checked as a 1/0 picked mark: the first section's dish starts picked
        // and the second's does not.
        assertTrue(Backend.await(() -> adapter.getSectionCount() == 2));
        assertEquals("豆浆油条", dish(cart, 0, 0).getGoods());
        assertEquals("1", dish(cart, 0, 0).getPrice());
        assertEquals("0", dish(cart, 1, 0).getPrice());
        // Tapping add on both toggles them, so the first becomes unpicked and the second picked,
        // and the saved list holds only id 3.
        click(adapter.getItemView(0, 0, null, cart.goodsListView).findViewById(R.id.tv_add_dishes));
        click(adapter.getItemView(1, 0, null, cart.goodsListView).findViewById(R.id.tv_add_dishes));
        click(cart.findViewById(R.id.tv_sure));
        assertTrue(Backend.await(cart::isFinishing));
        assertEquals("[\"3\"]", user.getJSONArray("taste_food_ids").toString());

        // A new screen reloads from the server and must show the two marks swapped.
        final ShoppingCartActivity again = Backend.launch(ShoppingCartActivity.class, null);
        assertTrue(Backend.await(() -> ((GoodsAdapter) again.goodsListView.getAdapter()).getSectionCount() == 2));
        assertEquals("0", dish(again, 0, 0).getPrice());
        assertEquals("1", dish(again, 1, 0).getPrice());
    }

    @Test
    public void logOutClearsTheSessionStopsPushAndClosesEveryScreen() throws Exception {
        Backend.login();
        // A second screen is open beneath the settings, so the test can check that logout finishes
        // it too.
        MyActivity my = Backend.launch(MyActivity.class, null);
        SettingActivity setting = Backend.launch(SettingActivity.class, null);
        click(setting.findViewById(R.id.tv_logout));
        assertEquals("", pref("token"));
        // The read defaults to true, so the assertion passes only if logout explicitly stored
        // false.
        assertFalse(PreferenceHelper.readBoolean(setting, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true));
        assertTrue(JPushInterface.isPushStopped(setting));
        assertTrue(my.isFinishing() && setting.isFinishing());
        assertEquals(LoginActivity.class, next(setting));
    }

    @Test
    public void checkUpdateSaysWhetherANewerVersionExists() throws Exception {
        SettingActivity setting = Backend.launch(SettingActivity.class, null);
        click(setting.findViewById(R.id.tv_check_update));
        // With the seeded latest version the first check must report nothing newer. Raising it to
        // 1.1 must then bring up a dialog naming that version.
        assertTrue(Backend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        Backend.server.db.put("latest_version", "1.1");
        click(setting.findViewById(R.id.tv_check_update));
        assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
    }

    @Test
    public void agreementScreenShowsTheServersHtml() throws Exception {
        final ServicesAndProtocolsActivity screen = Backend.launch(ServicesAndProtocolsActivity.class, null);
        // The agreement arrives as HTML and is matched by a phrase of its rendered text.
        assertTrue(Backend.await(() -> screen.mWebServicesAndProtocols.getText().toString().contains("使用本应用即表示您同意")));
    }

    /** Records the HOME_INDEX events posted while it is registered. */
    public static class HomeTabs {
        /**
         * Holds the extras of matching events in arrival order, and the test expects exactly one.
         */
        final List<Object> tabs = new ArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            // Events of other types posted during the test are ignored, so only home-tab switches
            // are counted.
            if (event.getEventType() == EventType.HOME_INDEX) {
                tabs.add(event.getExtraData());
            }
        }
    }

    @Test
    public void anOpenedNotificationShowsTheHomeTab() throws Exception {
        HomeTabs home = new HomeTabs();
        // The recorder is registered only for this test and unregistered in finally, so a failure
        // cannot leave it on the shared default bus.
        EventBus.getDefault().register(home);
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Sends the push library's notification-opened action, scoped to this app's package
            // and category, so that the app's own receiver gets it.
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                    .setPackage(app.getPackageName()));
            // Idling runs the receiver and any events it posts before they are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, home.tabs.size());
            // The int 0 is boxed for assertEquals(Object, Object), so the extra must be an Integer
            // and not a String.
            assertEquals(0, home.tabs.get(0));
            // The home-screen start is read from the application's shadow, which records starts
            // made through the application context.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }
}
