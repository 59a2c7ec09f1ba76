/*
 * Drives the account screens end to end against the backend and checks both what the screens show
 * and what the backend stored. The first test binds a buyer account through the form, approves and
 * then freezes it from the backend, and follows its state on the account screen and the Home grid.
 * The second submits a bank card, first with a malformed identity number and then a valid one,
 * moves on to the follow-up withdrawal form, and leaves screens while their requests are still
 * running. The helpers at the end work the pickers and the image album and wait for network-filled
 * lists before tapping.
 */
package com.selveren.pcr.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.personinfo.BandBuyerActivity;
import com.selveren.pcr.ui.activity.personinfo.BindPinduoduoAccountActivity;
import com.selveren.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.selveren.pcr.ui.widget.ZProgressHUD;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Job 11: buyer accounts (bound, reviewed, offered on Home) and withdrawal accounts (bank card,
 * Alipay), from the account management screen that Home opens.
 */
public class AccountTest extends JobTest {

    @Test
    public void buyerAccountBoundPendingThenApprovedIsOfferedOnHomeThenFrozen() throws Exception {
        String phone = newPhone();
        String userId = backend.addUser(phone, "abc123");
        MainActivity main = login(phone, "abc123");
        AdapterView<?> accounts = main.findViewById(R.id.layout_task_header).findViewById(R.id.grid_task);
        // A user with no accounts gets an add entry at position 0 of the Home grid, and tapping it
        // leads to account management.
        waitFor("home accounts", () -> shown(accounts, 0).equals("添加一个帐号"));
        accounts.performItemClick(null, 0, 0);
        AccountManageActivity manage = next(main, AccountManageActivity.class);
        // The state text arrives with the account list, hence the wait.
        waitFor("accounts", () -> text(manage, R.id.account_buyer1_state).equals("未绑定"));

        click(manage.findViewById(R.id.account_buyer1));
        BandBuyerActivity buyer = next(manage, BandBuyerActivity.class);
        assertEquals("+新增1个拼多多账号", text(buyer, R.id.btn_band_buyer_pinduoduo));
        click(buyer.findViewById(R.id.btn_band_buyer_pinduoduo));
        BindPinduoduoAccountActivity form = next(buyer, BindPinduoduoAccountActivity.class);
        type(form, R.id.bind_pinduoduo_account_name, "pdd_nick");
        type(form, R.id.bind_pinduoduo_account_phoneNumber, "13700001111");
        type(form, R.id.bind_pinduoduo_account_receiver, "张三");
        type(form, R.id.bind_pinduoduo_account_address, "长安街1号");
        click(form.findViewById(R.id.rl_choose_sex));
        // The first picker item; the stored record below shows it saved as sex 2.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_item1));
        click(form.findViewById(R.id.rl_choose_city));
        // dialogView below takes whichever dialog fragment is last, so the double tap must still
        // leave a usable picker.
        click(form.findViewById(R.id.rl_choose_city)); // a second tap while the picker is still up
        View picker = dialogView(form);
        AdapterView<?> regions = picker.findViewById(R.id.lv_selectList);
        pick(regions, "北京");
        pick(regions, "北京市");
        // Regions come from the network after a city is chosen, so the test waits for a known one.
        waitFor("Beijing's regions", () -> position(regions, "东城区") >= 0);
        // a hot city tapped on the region tab brings its own regions
        ((AdapterView<?>) picker.findViewById(R.id.gv_hot_city)).performItemClick(null, 1, 1);
        // The hot-city tap above replaced the region list. The stored record below shows province
        // and city as 上海 and 上海市, overriding those picked earlier.
        pick(regions, "黄浦区");
        View submit = form.findViewById(R.id.bind_pinduoduo_button);
        // The submit button stays disabled until all three image slots are filled.
        assertFalse("needs the three screenshots", submit.isEnabled());
        pickImages(form, form.findViewById(R.id.upload_grid_ID).findViewById(R.id.item_upload_image), 3);
        assertTrue(submit.isEnabled());

        click(submit);
        waitFor("binding stored", () -> !backend.bindings(userId).isEmpty());
        Map<String, Object> stored = backend.bindings(userId).get(0);
        // Status "0" belongs to a binding still under review, before approveBinding. Fields are
        // joined with single spaces.
        assertEquals("0 pdd_nick 张三 2 上海 上海市 黄浦区 长安街1号 13700001111", fields(stored, "binding_status",
                "account_name", "consignee", "sex", "province", "city", "region", "address", "receive_mobile"));
        for (String image : new String[]{"account_img", "receive_addr_img", "shop_record_img"}) {
            // Each image field names a stored file, which must not be empty.
            assertTrue(image, backend.fileAt((String) stored.get(image)).length > 0);
        }
        dialogSaying(R.id.widget_dialog_message, "提交成功,请等待审核！");

        backend.approveBinding((String) stored.get("binding_id"));
        // A new account screen is started so the approved state is loaded fresh.
        AccountManageActivity again = start(AccountManageActivity.class, new Intent());
        waitFor("approved shown", () -> text(again, R.id.account_buyer1_state).equals("审核通过"));
        // The grid of the first main screen is read again until it shows the account name.
        waitFor("home offers it", () -> shown(accounts, 0).equals("pdd_nick"));
        // Clearing leftover intents makes the null check below see only what this tap starts.
        shadowOf(main).clearNextStartedActivities();
        accounts.performItemClick(null, 0, 0);
        assertNull("an approved account is chosen, not sent to account management", shadowOf(main).getNextStartedActivity());
        assertEquals(stored.get("binding_id"), DatasManager.getInstance().getSelectedAccount().getBinding_id());

        // Frozen by the back office for 7 days: the account screen tells why and until when.
        backend.freezeBinding((String) stored.get("binding_id"), "违规操作", 7);
        AccountManageActivity frozen = start(AccountManageActivity.class, new Intent());
        waitFor("frozen shown", () -> text(frozen, R.id.account_buyer1_state).equals("已冻结"));
        click(frozen.findViewById(R.id.account_buyer1));
        BandBuyerActivity shown = next(frozen, BandBuyerActivity.class);
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Both dates use the test's clock and the same pattern; the release date is 7 x 86,400,000
        // ms later.
        long now = System.currentTimeMillis();
        assertEquals("违规操作\n冻结日期：" + day.format(new Date(now)) + "\n解冻日期：" + day.format(new Date(now + 7 * 86400000L)),
                text(shown, R.id.tv_freezereason).trim());
    }

    @Test
    public void bankCardNeedsValidIdCardThenAlipayFollows() throws Exception {
        String phone = newPhone();
        String userId = backend.addUser(phone, "abc123");
        login(phone, "abc123");
        AccountManageActivity manage = start(AccountManageActivity.class, new Intent());
        waitFor("accounts", () -> text(manage, R.id.account_bank_state).equals("未绑定"));

        click(manage.findViewById(R.id.account_bank));
        WithCashDetailActivity cash = next(manage, WithCashDetailActivity.class);
        type(cash, R.id.person_name, "李四");
        click(cash.findViewById(R.id.rl_bank_name));
        pick(dialogView(cash).findViewById(R.id.widget_select_list), "中国工商银行");
        click(cash.findViewById(R.id.rl_bank_city));
        click(cash.findViewById(R.id.rl_bank_city)); // the same picker again, still up
        AdapterView<?> cities = dialogView(cash).findViewById(R.id.widget_select_list);
        pick(cities, "北京");
        pick(cities, "北京市");
        click(cash.findViewById(R.id.rl_bank_address));
        pick(dialogView(cash).findViewById(R.id.widget_select_list), "中国工商银行北京东城区支行");
        type(cash, R.id.bankcardnum, "6222021234567890123");
        type(cash, R.id.phone_no, "13800002222");

        // Only the check character differs from the next number. By the 18-digit rule the weighted
        // sum of the first 17 digits is 167, and 167 % 11 = 2, so the check character is X, not 1.
        type(cash, R.id.ID_card, "110105194912310021");
        click(cash.findViewById(R.id.submit_examine));
        assertEquals("身份证格式错误！", ShadowToast.getTextOfLatestToast());
        // The backend holds "" as the card number until a card is stored, so "" shows that no
        // request went out.
        assertEquals("nothing sent", "", account(userId, "bank").get("account_card"));

        type(cash, R.id.ID_card, "11010519491231002X");
        click(cash.findViewById(R.id.submit_examine));
        waitFor("bank card stored", () -> !"".equals(account(userId, "bank").get("account_card")));
        assertEquals("6222021234567890123 李四 中国工商银行 北京 北京市 中国工商银行北京东城区支行 11010519491231002X",
                fields(account(userId, "bank"), "account_card", "account_name", "bank_name", "province", "city",
                        "sub_branch", "identity_card"));
        dialogSaying(R.id.widget_dialog_message, "已提交提现账号信息");

        // Its confirmation leads on to the Alipay form, the holder's name filled in.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
        // Unlike next, screen keeps the controller, so this form can later be paused, stopped and
        // destroyed.
        ActivityController<WithCashDetailActivity> alipayScreen = screen(cash);
        WithCashDetailActivity alipay = alipayScreen.get();
        EditText name = alipay.findViewById(R.id.ed_ali_name);
        assertEquals("李四", name.getText().toString());
        type(alipay, R.id.ed_ali_account, "lisi@example.com");
        pickImages(alipay, alipay.findViewById(R.id.sdv_upload_image), 1);
        pickImages(alipay, alipay.findViewById(R.id.v_screenshot1), 1);
        pickImages(alipay, alipay.findViewById(R.id.v_screenshot2), 1);
        // The user leaves at once: the answer comes to a closed screen.
        alipay.findViewById(R.id.submit_examine).performClick();
        // The click above sent the request without idling, so its answer is still queued when the
        // screen is destroyed here.
        leaveBeforeAnswer(alipayScreen);
        // The stored status "2" is what the account screen below shows as 审核中.
        assertEquals("2", account(userId, "alipay").get("binding_status"));
        assertEquals("lisi@example.com 李四", fields(account(userId, "alipay"), "alipay_account", "account_name"));

        AccountManageActivity again = start(AccountManageActivity.class, new Intent());
        // The bank state is the bank name followed by the last four card digits, 0123.
        waitFor("accounts shown", () -> text(again, R.id.account_bank_state).equals("中国工商银行 尾号0123"));
        assertEquals("审核中", text(again, R.id.account_alipay_state));

        // The bound card is sent again with its phone, and the user leaves at once.
        click(again.findViewById(R.id.account_bank));
        ActivityController<WithCashDetailActivity> bankScreen = screen(again);
        // The loaded identity number is shown grouped as 6, 8 and 4 characters.
        waitFor("the card loaded", () -> text(bankScreen.get(), R.id.ID_card).equals("110105 19491231 002X"));
        type(bankScreen.get(), R.id.phone_no, "13800002222");
        // As above, no idle follows the click, so the answer comes after the screen is gone.
        bankScreen.get().findViewById(R.id.submit_examine).performClick();
        leaveBeforeAnswer(bankScreen);
    }

    // ------------------------------------------------------------------ helpers

    /** The cash-account screen that the given one started last, created and shown, its lifecycle at hand. */
    private static ActivityController<WithCashDetailActivity> screen(Activity from) {
        // Builds from the intent the given screen started last and runs setup, returning the
        // controller rather than the activity.
        return Robolectric.buildActivity(WithCashDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Closes the screen while its request is in flight, then waits for the answer to close its progress dialog. */
    private static void leaveBeforeAnswer(ActivityController<?> screen) {
        // Takes the lifecycle steps in the order the system uses them. The wait then idles the
        // looper, so the answer meets a destroyed screen.
        screen.pause().stop().destroy();
        waitFor("the answer", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ZProgressHUD && d.isShowing()));
    }

    private static Map<?, ?> account(String userId, String kind) {
        // backend.account maps each kind, such as "bank" or "alipay", to its stored fields.
        return (Map<?, ?>) backend.account(userId).get(kind);
    }

    private static String fields(Map<?, ?> map, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            // Values are joined by single spaces, and a missing key appears as "null".
            out.append(out.length() == 0 ? "" : " ").append(map.get(key));
        }
        return out.toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The account name that the Home account grid shows at the position. */
    private static String shown(AdapterView<?> grid, int position) {
        // Builds a fresh item view from the adapter, so it reads the adapter's current data rather
        // than the grid's drawn children.
        View item = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        return ((TextView) item.findViewById(R.id.tv_account_name)).getText().toString();
    }

    /** The view of the dialog fragment the activity shows last, once it shows one. */
    private static View dialogView(FragmentActivity activity) {
        // last needs at least one fragment attached; an empty list makes get(-1) throw inside the
        // wait.
        waitFor("picker", () -> last(activity) instanceof DialogFragment);
        return last(activity).getView();
    }

    private static Fragment last(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Waits until the list holds the entry and taps it. */
    private static void pick(AdapterView<?> list, String entry) {
        waitFor(entry, () -> position(list, entry) >= 0);
        // Clicks by position with id 0; the wait before it covers lists that network answers fill.
        list.performItemClick(null, position(list, entry), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(AdapterView<?> list, String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their string form, so an adapter item must print as the entry
            // shown.
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Puts count new images into MediaStore, taps the slot, picks them in the album, returns to the host. */
    private static void pickImages(Activity host, View slot, int count) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Each insert adds a new row. Its DATA column gives the path where a 40 x 30 PNG is
            // written, with parent folders created.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // The app is granted media read permission before the album opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        click(slot);
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalAlbum.class.getName(), request.getComponent().getClassName());
        LocalAlbum album = start(LocalAlbum.class, request);
        AdapterView<?> grid = album.findViewById(R.id.widget_album_grid);
        for (int i = 0; i < count; i++) {
            // Taps the first count items of the album grid, item i with id i.
            grid.performItemClick(null, i, i);
        }
        // If the album is not already finishing after the picks, the done button closes it.
        if (!album.isFinishing()) {
            click(album.findViewById(R.id.widget_album_done));
        }
        assertTrue(album.isFinishing());
        // The host gets RESULT_OK with no data intent, and idling then runs its handling of the
        // result.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
