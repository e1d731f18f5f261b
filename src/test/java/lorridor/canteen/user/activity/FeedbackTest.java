/*
 * Runs the feedback screens under Robolectric against the server that Backend starts, and checks
 * both the widgets and the server's own JSON db. Before each test, setUp starts that server and
 * logs in. The helpers write small JPEGs into the app's files dir. They then open OpinionActivity,
 * wait for its OkHttp calls to finish, and drain the main looper. Next they hand the photo paths
 * back as the picker's result and fill the two text fields. Each test clicks, polls a condition
 * through Backend.await, and then reads the "advices" array or the bytes the server serves for an
 * uploaded path.
 */
package lorridor.canteen.user.activity;

import lorridor.canteen.user.Backend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: submit with photos, my feedback list, feedback detail, unread badge; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FeedbackTest {

    /**
     * Start must come before login, and both run before every test, so each test opens its screens
     * as a logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    /** A small JPEG written into the app's storage, as a picked photo. */
    private static String photo(String name, int color) throws Exception {
        // The file sits under the app's files dir, so the absolute path returned is one the
        // activity can open and decode.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A 40x30 bitmap filled with one colour; giving each photo a different colour gives each
        // JPEG different bytes, so the upload-order test can tell the files apart.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void click(View view) {
        // Idling the main looper after the click runs whatever the click posted (dialogs, toasts,
        // started activities) before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker from the camera button and hands the given paths back as its result. */
    private static void pick(OpinionActivity screen, String... paths) {
        // The click must come first, because getNextStartedActivity takes the picker intent it
        // starts; receiveResult then delivers RESULT_OK with the paths under "select_result", as
        // onActivityResult would see them.
        click(screen.mImgPhoto);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    private static OpinionActivity form(String problem, String proposal, String... photos) throws Exception {
        OpinionActivity screen = Backend.launch(OpinionActivity.class, null);
        // onCreate and onResume each load the badge; both replies close the dialog
        assertTrue(Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Drains the callbacks those finished replies posted, so the screen is settled before
        // photos are picked.
        shadowOf(Looper.getMainLooper()).idle();
        // With no photos the grid stays empty, which the validation test uses for its first case.
        if (photos.length > 0) {
            pick(screen, photos);
        }
        // The text is set after the picker result, so handling that result cannot overwrite what
        // the test typed.
        screen.mEtOpinionProblem.setText(problem);
        screen.mEtOpinionMeasures.setText(proposal);
        return screen;
    }

    private static JSONArray advices() {
        // Reads the server's live array, so an advice shows up here once the server has stored it;
        // optJSONArray gives null when the key is absent.
        return Backend.server.db.optJSONArray("advices");
    }

    private static byte[] served(String path) throws Exception {
        // Uses a separate plain client, not the app's OkHttpUtils one, so this fetch never appears
        // among the running calls that form and uploading count. Any status other than 200 returns
        // null, which makes the byte comparison fail.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Backend.server.base() + path).build()).execute();
        return r.code() == 200 ? r.body().bytes() : null;
    }

    @Test
    public void submitShowsTheBadgeUploadsThePhotosSendsTheAdviceAndOpensTheList() throws Exception {
        // Two photos are picked, so the grid and the sent image_list should each hold two entries.
        final OpinionActivity screen = form("菜太咸", "少放盐", photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE));
        // The unread badge is loaded asynchronously; the server's data makes it read "1".
        assertTrue(Backend.await(() -> screen.mTvNum.getVisibility() == View.VISIBLE));
        assertEquals("1", screen.mTvNum.getText().toString());
        assertEquals(2, screen.mGvPicture.getAdapter().getCount());
        click(screen.mTvSure);
        // Waits until the screen starts its next activity, which the test expects only after every
        // upload and the advice request have finished.
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(OPinionListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // New advices are appended, so the one just sent is the last element.
        JSONObject advice = advices().optJSONObject(advices().length() - 1);
        assertEquals("菜太咸", advice.optString("problem"));
        assertEquals("少放盐", advice.optString("proposal"));
        assertEquals(2, advice.optJSONArray("image_list").length());
        final OPinionListActivity list = Backend.launch(OPinionListActivity.class, null);   // 未回复 until the canteen answers
        // The list loads asynchronously; the first row is the newest advice, which has no reply
        // yet.
        assertTrue(Backend.await(() -> list.mLvOpinionList.getAdapter().getCount() > 0));
        View row = list.mLvOpinionList.getAdapter().getView(0, null, list.mLvOpinionList);
        assertEquals("菜太咸", ((TextView) row.findViewById(R.id.tv_opinion_problem)).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(R.id.tv_opinion_status)).getText().toString());
        // Advances the main looper clock 300 ms before checking that the form was emptied: no
        // photos and no text in either field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, screen.mGvPicture.getAdapter().getCount());
        assertEquals("", screen.mEtOpinionProblem.getText().toString());
        assertEquals("", screen.mEtOpinionMeasures.getText().toString());
    }

    @Test
    public void submitNeedsLoginAPhotoAProblemAndAProposal() throws Exception {
        String photo = photo("a.jpg", Color.RED);
        // Each screen lacks exactly one input (photos, problem, proposal), in the same order as
        // the toast texts in the next array.
        OpinionActivity[] screens = {form("q", "p"), form("", "p", photo), form("q", "", photo)};
        String[] toasts = {"请先拍照", "请输入问题点", "请输入建议措施"};
        // For index i, submitting must show toasts[i] and leave the loading dialog closed, so
        // nothing was sent.
        for (int i = 0; i < 3; i++) {
            click(screens[i].mTvSure);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(screens[i].mLoadingDialog.isShowing());
        }
        // With the logged-in flag written as false, submitting shows a toast and starts
        // LoginActivity instead of sending.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
        OpinionActivity screen = form("q", "p", photo);
        click(screen.mTvSure);
        assertEquals("账号已在另一个设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.mLoadingDialog.isShowing());
    }

    /** True while an upload runs and the advice is not yet being sent. */
    private static boolean uploading() {
        // Scans the app client's running calls: any call to addAdvice returns false at once;
        // otherwise the result is true only if some call targets upload-image.
        boolean upload = false;
        for (okhttp3.Call call : OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            String url = call.request().url().toString();
            if (url.contains("addAdvice")) {
                return false;
            }
            upload |= url.contains("upload-image");
        }
        return upload;
    }

    @Test
    public void photosUploadOneAfterAnotherUnderTheDialogInPickedOrder() throws Exception {
        // Three photos in a known order, each a different colour.
        String[] photos = {photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN), photo("c.jpg", Color.BLUE)};
        final OpinionActivity screen = form("q", "p", photos);
        // New advices are appended, so the one this submit creates will be at index before.
        final int before = advices().length();
        // A one-element array, because the lambda below can only change state through an
        // effectively final reference.
        final boolean[] bareUpload = {false};
        click(screen.mTvSure);
        assertTrue(Backend.await(() -> {
            // Notes any poll where the latest dialog is closed while the private mListPath, read
            // by reflection, still holds fewer than three entries.
            bareUpload[0] |= !ShadowDialog.getLatestDialog().isShowing()
                    && ReflectionHelpers.<java.util.List<?>>getField(screen, "mListPath").size() < 3;
            return advices().length() > before;
        }));
        assertFalse("the dialog went while photos were still uploading", bareUpload[0]);
        // The i-th entry of image_list must be the server path of the i-th picked photo.
        JSONArray paths = advices().optJSONObject(before).optJSONArray("image_list");
        assertEquals(3, paths.length());
        for (int i = 0; i < 3; i++) {
            // The copies named sun0 to sun2 under external storage are compared with the served
            // bytes at the same index, so a photo uploaded out of order would fail.
            File copy = new File(Environment.getExternalStorageDirectory(), "canteenmanager/Image/sun" + i + ".jpg");
            assertArrayEquals(Files.readAllBytes(copy.toPath()), served(paths.optString(i)));
        }
    }

    @Test
    public void aFailedUploadStopsTheChainAndNothingIsSent() throws Exception {
        final OpinionActivity screen = form("q", "p", photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE));
        int before = advices().length();
        // Deleting the second copy before submitting, and asserting that it existed, makes the
        // second upload in the chain fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "canteenmanager/Image/sun1.jpg").delete());
        click(screen.mTvSure);
        // Waits until the dialog has closed and no upload is running.
        assertTrue(Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing() && !uploading()));
        // The real-time sleep and the idle that follows give a late addAdvice call time to arrive
        // before the count is checked as unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, advices().length());
    }

    @Test
    public void aDeletedPhotoLeavesTheGridAndTheNextPickersPreselection() throws Exception {
        String a = photo("a.jpg", Color.RED);
        String b = photo("b.jpg", Color.BLUE);
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        // The file holds plain text, not image data; setAllowInvalidImageData(false) makes
        // Robolectric's BitmapFactory refuse it, so the screen reports a parse failure.
        Files.write(broken.toPath(), "not an image".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        final OpinionActivity screen = form("q", "p", a, broken.getAbsolutePath(), b);
        assertEquals("图片解析失败，请检查该图片是否正常", ShadowToast.getTextOfLatestToast());
        // Of the three paths, only the two valid photos reach the grid.
        assertEquals(2, screen.mGvPicture.getAdapter().getCount());
        // Deletes row 0, the photo at path a, through that row's own delete button.
        screen.mGvPicture.getAdapter().getView(0, null, screen.mGvPicture).findViewById(R.id.img_delete).performClick();
        assertEquals(1, screen.mGvPicture.getAdapter().getCount());
        click(screen.mImgPhoto);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker intent preselects only the photos still in the grid, which leaves just b.
        assertEquals(Arrays.asList(b), picker.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST));
    }

    @Test
    public void myFeedbackListsNewestFirstWithStatusPagesOnAfterAFailureAndOpensTheDetail() throws Exception {
        // Adds ten unanswered advices for user "1", with problems numbered 0 to 9; the array
        // already holds this user's earlier entries.
        for (int i = 0; i < 10; i++) {
            advices().put(new JSONObject().put("advice_id", "x" + i).put("user_id", "1").put("problem", "问题" + i)
                    .put("status", "0").put("image_list", new JSONArray()));
        }
        final OPinionListActivity list = Backend.launch(OPinionListActivity.class, null);
        // The first page holds ten rows; reaching twelve after the next page means the two older
        // entries come second.
        assertTrue(Backend.await(() -> list.mLvOpinionList.getAdapter().getCount() == 10));
        Backend.server.down.add("client/clientUser/getAdviceList"); // a failed next page is asked for again by the next scroll
        // The first visible row is 0, with ten visible out of ten in total, so the last row is on
        // screen; the idle scroll state that follows asks for the next page.
        list.onScroll(list.mLvOpinionList, 0, 10, 10);
        list.onScrollStateChanged(list.mLvOpinionList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        Backend.server.down.clear();
        // The same idle event, with the failed path restored, asks for the page again.
        list.onScrollStateChanged(list.mLvOpinionList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> list.mLvOpinionList.getAdapter().getCount() == 12));
        View first = list.mLvOpinionList.getAdapter().getView(0, null, list.mLvOpinionList);
        View last = list.mLvOpinionList.getAdapter().getView(11, null, list.mLvOpinionList);
        // Newest first: the last added advice heads the list, and the earlier replied entry is row
        // 11.
        assertEquals("问题9", ((TextView) first.findViewById(R.id.tv_opinion_problem)).getText().toString());
        assertEquals("未回复", ((TextView) first.findViewById(R.id.tv_opinion_status)).getText().toString());
        assertEquals("午餐排队太久", ((TextView) last.findViewById(R.id.tv_opinion_problem)).getText().toString());
        assertEquals("已回复", ((TextView) last.findViewById(R.id.tv_opinion_status)).getText().toString());
        // Clicking the replied row opens the detail screen with that advice's id "1".
        last.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OPinionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsTheAdviceItsPhotosAndReplyAndClearsTheBadge() throws Exception {
        // Shows the badge as visible before the detail is read, so the later GONE proves the
        // detail cleared it.
        final OpinionActivity before = Backend.launch(OpinionActivity.class, null);
        assertTrue(Backend.await(() -> before.mTvNum.getVisibility() == View.VISIBLE));
        Bundle id = new Bundle();
        id.putString("id", "1");
        final OPinionDetailActivity detail = Backend.launch(OPinionDetailActivity.class, new Intent().putExtras(id));
        // The reply text appears last, so waiting for it means the detail has loaded.
        assertTrue(Backend.await(() -> detail.mTvOpinionCompany.getText().length() > 0));
        assertEquals("午餐排队太久", detail.mTvOpinionProblem.getText().toString());
        assertEquals("增开一个打饭窗口", detail.mTvOpinionMeasures.getText().toString());
        assertEquals("您好，中午已增开二号窗口，感谢您的建议！", detail.mTvOpinionCompany.getText().toString().trim());
        assertEquals(1, detail.mGdPhoto.getAdapter().getCount());
        final ImageView cell = (ImageView) detail.mGdPhoto.getAdapter().getView(0, null, detail.mGdPhoto);
        assertTrue("the photo loads", Backend.await(() -> { // Picasso's dispatcher waits 200 ms on the clock
            // Each poll advances the clock 50 ms, so the image loader's delayed work can run while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cell.getDrawable() != null;
        }));
        // Opening the detail marks the advice read on the server.
        assertEquals("1", advices().optJSONObject(0).optString("is_read"));
        final OpinionActivity after = Backend.launch(OpinionActivity.class, null);
        // A fresh form screen loads the badge again; once its dialog closes, the badge is hidden
        // because nothing unread is left.
        assertTrue(Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.GONE, after.mTvNum.getVisibility());
    }
}
