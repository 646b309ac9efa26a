/*
 * Runs the address screens under Robolectric as a person would tap them: listing and counting,
 * adding, picking a place on the map, changing and deleting. Each test first calls freshUser,
 * which registers a user, logs in a second HTTP client with that user, seeds addresses through it
 * and then logs the app in. After that, accountCentre walks from MainActivity to the account
 * centre. The helper client shares state only through the cookie array, and reopen reads the main
 * field that accountCentre sets, so accountCentre must come first. picker and returnTo form a
 * pair: the first opens the place picker for a result, and the second hands that result back to
 * the form by hand.
 */
package com.evvedex.o2o.address;

import static com.evvedex.o2o.AppRun.login;
import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.server;
import static com.evvedex.o2o.AppRun.shot;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.type;
import static com.evvedex.o2o.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.o2o.AppRun;
import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.AccountCenterActivity;
import com.evvedex.o2o.activity.AddNewAddressActivity;
import com.evvedex.o2o.activity.ChangeAddressActivity;
import com.evvedex.o2o.activity.ChooseReceiveAddressActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.ReceivingAddressActivity;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.shap.Shap;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The address jobs (section C): list and count, add, pick a place on the map, change, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest extends UiTestBase {
    /**
     * A one-element array, so a value the callee puts in it is seen by later calls from this test.
     * It starts null, which is why freshUser logs the helper client in before any other request.
     */
    private final String[] cookie = {null};
    /**
     * Set only by accountCentre and read by reopen, so reopen needs accountCentre to have run in
     * the same test.
     */
    private Activity main;

    /** A GET to the stand-in server as a second client of the same user (to set up and read state). */
    private String http(String path, String... kv) throws Exception {
        return com.evvedex.o2o.AppRun.http(cookie, path, kv);
    }

    /** Registers a fresh user, logs it in here and in the app, and saves the given addresses (name, phone pairs). */
    private void freshUser(String... addresses) throws Exception {
        String phone = com.evvedex.o2o.AppRun.register();
        // Logs the helper client in before the saves, so each address is stored under the freshly
        // registered user.
        http("app_common/login.action", "userName", phone, "password", "123456");
        // The loop steps by two over name, phone pairs. For example, freshUser("A","1","B","2")
        // saves twice, at i=0 and i=2. An odd count of arguments would fail on addresses[i + 1].
        // Only the first pair gets an empty landline, which is why later list rows show
        // "phone,landline" and the first saved one does not. Every save marks the address as
        // default.
        for (int i = 0; i < addresses.length; i += 2)
            http("mem/saveRelatPeople.action", "relatPeople.relPeName", addresses[i], "relatPeople.relPeSex", "女士", "relatPeople.relPePhone", addresses[i + 1],
                    "relatPeople.relPeTel", i == 0 ? "" : "01088886666", "relatPeople.relPeArea", "北京市 北京市 东城区 3号楼", "relatPeople.relPeAddr", "王府井大厦",
                    "relatPeople.note", "公司", "relatPeople.isDefault", "1");
        // The app is logged in after seeding, so its first address loads already see the saved
        // rows.
        login(phone, "123456");
    }

    /** My tab (logged in) → account centre, as a person taps. */
    private Activity accountCentre() throws Exception {
        main = start(MainActivity.class, null);
        click(main, R.id.ll_my);
        // Waits until the My tab has loaded and shows its scroll view, since the header tap below
        // needs the loaded user.
        waitFor(() -> main.findViewById(R.id.scroll_view) != null && main.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return reopen();
    }

    /** The My tab's header tapped: the account centre gets a copy of the My tab's user, as a phone passes extras between activities. */
    private Activity reopen() throws Exception {
        click(main, R.id.rl_login_or_register);
        // Writing the started Intent into a Parcel and reading it back gives the account centre
        // copies of the extras rather than the My tab's own objects, as a real phone would.
        // Without this, the screens could wrongly appear to stay in step through shared
        // references.
        Parcel p = Parcel.obtain();
        shadowOf(main).getNextStartedActivity().writeToParcel(p, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was just written.
        p.setDataPosition(0);
        return start(AccountCenterActivity.class, Intent.CREATOR.createFromParcel(p));
    }

    /** Account centre → the address list, loaded with n rows. */
    private static ListView addressList(Activity ac, int n) throws Exception {
        click(ac, R.id.rl_address);
        Activity list = next(ac);
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // Waits for the list to reach exactly n rows, so a caller that passes the wrong count
        // keeps waiting instead of reading a half-loaded list.
        waitFor(() -> lv.getAdapter().getCount() == n);
        return lv;
    }

    /** A tap; the looper then runs, as it does between a person's taps (ButterKnife ignores a second tap until then). */
    private static void tap(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView lv, int row, int id) {
        // Builds a fresh row from the adapter (convertView null) instead of reading an on-screen
        // child, so rows work even when the list has not been laid out.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView lv, int row) {
        // The row index is passed as both position and id, which is all the list's item listener
        // needs here.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** The form's Save button (android:onClick="add_address"); returns the latest toast. */
    private static String save(Activity a) throws Exception {
        // The Save button is wired through android:onClick in the layout, so the method is found
        // by reflection on the runtime class. This lets one helper serve both the add and the
        // change form. The latest toast may be an older one when a save shows none, so success
        // paths wait for the form to finish before reading the toast.
        a.getClass().getMethod("add_address", View.class).invoke(a, (View) null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The nearby list of a picker tab, once its page is shown and loaded. */
    private static ListView tab(Activity picker, int tab) {
        ViewPager vp = (ViewPager) picker.findViewById(R.id.viewpager);
        // Switches page without animation. The empty wait then lets the page's fragment create its
        // view before getPage(tab).getView() is read.
        vp.setCurrentItem(tab, false);
        waitFor(() -> true);
        ListView lv = (ListView) ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(tab).getView().findViewById(R.id.lv_poi);
        // Waits for at least one place, so a tab whose nearby search found nothing keeps the
        // caller waiting here.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    /** Opens the place picker from an address form (for result, as the form does). */
    private static Activity picker(Activity form) throws Exception {
        click(form, R.id.ll_rec_address);
        // Checks that the form started the picker for a result with the request code the form
        // later matches in onActivityResult.
        assertEquals(AddNewAddressActivity.GET_RECEIVE_ADDRESS, shadowOf(form).peekNextStartedActivityForResult().requestCode);
        Activity picker = next(form);
        assertTrue(picker instanceof ChooseReceiveAddressActivity);
        return picker;
    }

    /** Hands the picker's result back to the form, as the system does when the picker finishes. */
    private static void returnTo(Activity form, Activity picker) {
        // Robolectric does not deliver results on its own. The picker must already be finishing so
        // that its result code and Intent are final before they are passed on.
        assertTrue(picker.isFinishing());
        shadowOf(form).callOnActivityResult(AddNewAddressActivity.GET_RECEIVE_ADDRESS, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void listShowsAddressesAndCountAndReturnsTappedOneInPickerMode() throws Exception {
        // Seeds two addresses. The first has no landline and the second has one, so the two rows
        // differ in their phone text.
        freshUser("张三", "13911112222", "李四", "15011112222");
        Activity ac = accountCentre();
        assertEquals("2个", text(ac, R.id.tv_address));
        ListView lv = addressList(ac, 2);
        shot((Activity) lv.getContext(), "address-list");
        // Row 0 holds the second saved address, so the list shows the latest save first.
        assertEquals("李四", rowText(lv, 0, R.id.tv_name));
        assertEquals("女士", rowText(lv, 0, R.id.tv_sex));
        // Phone and landline are joined by a comma. Row 1 shows only the phone, because its
        // landline is empty.
        assertEquals("15011112222,01088886666", rowText(lv, 0, R.id.tv_phone));
        assertEquals("13911112222", rowText(lv, 1, R.id.tv_phone));
        // The address column is the street name followed directly by the area text, with no
        // separator.
        assertEquals("王府井大厦北京市 北京市 东城区 3号楼", rowText(lv, 0, R.id.tv_address));
        assertEquals("公司", rowText(lv, 0, R.id.tv_address_tag));
        assertEquals("2个", text(ac, R.id.tv_address));
        tapRow(lv, 1);
        // In plain list mode, tapping a row does not close the list.
        assertFalse(((Activity) lv.getContext()).isFinishing());

        // The "confirm_order" extra switches the list into picking mode, where a tap returns that
        // row.
        Activity picking = start(ReceivingAddressActivity.class, new Intent().putExtra("confirm_order", "confirm_order"));
        ListView plv = (ListView) picking.findViewById(R.id.lv_address);
        waitFor(() -> plv.getAdapter().getCount() == 2);
        tapRow(plv, 1);
        assertTrue(picking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picking).getResultCode());
        // Row 1 is the first saved address. Its name comes back in the serialized Address under
        // the "address" extra.
        assertEquals("张三", ((Address) shadowOf(picking).getResultIntent().getSerializableExtra("address")).getRelPeName());
    }

    @Test
    public void addAddressChecksEachFieldInOrderThenSaves() throws Exception {
        freshUser();
        Activity ac = accountCentre();
        ListView lv = addressList(ac, 0);
        click((Activity) lv.getContext(), R.id.ll_add_news);
        Activity add = next((Activity) lv.getContext());
        // Each save reports only the first failed check. The checks run in this order: name, phone
        // present, address chosen, detail filled, then phone format.
        assertEquals("请输入姓名", save(add));
        type(add, R.id.et_name, "王五");
        assertEquals("请输入联系电话", save(add));
        // A seven-digit phone passes the presence check. Its format is only rejected further on,
        // once the address and detail are filled.
        type(add, R.id.et_my_phone_num, "1234567");
        assertEquals("请选择地址", save(add));
        Activity picker = picker(add);
        tapRow(tab(picker, 0), 0);
        returnTo(add, picker);
        // Picking the first place of the all-kinds tab fills the place title and the detail field,
        // and opens a tip dialog.
        assertEquals("天安门广场", text(add, R.id.tv_address));
        assertEquals("北京市东城区东长安街", text(add, R.id.et_detail_address));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shot(add, "address-add-tip");
        // Clearing the prefilled detail shows that the detail check runs after the address check.
        type(add, R.id.et_detail_address, "");
        assertEquals("请填写详细地址", save(add));
        type(add, R.id.et_detail_address, "东长安街2号门");
        assertEquals("请输入正确的联系电话", save(add));
        type(add, R.id.et_my_phone_num, "13712345678");
        // The alternative phone field is revealed first, so typing into it has an effect.
        click(add, R.id.iv_display_alternative);
        type(add, R.id.et_alternative_phone, "01066668888");
        click(add, R.id.cb_woman);
        // The tag dialog opened by iv_more sets the tag text on the form when one of its options
        // is tapped.
        click(add, R.id.iv_more);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_home));
        assertEquals("家", text(add, R.id.tv_address_tag));
        // The save result is not read here, because the success toast comes only after the server
        // replies.
        save(add);
        waitFor(add::isFinishing);
        assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
        // The list activity reloads on its own after the form closes, and the account centre count
        // follows.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("天安门广场北京市 北京市 东城区 东长安街2号门", rowText(lv, 0, R.id.tv_address));
        assertEquals("1个", text(ac, R.id.tv_address));
        String stored = http("mem/listMyRelatPeople.action");
        // The stored area is the picked area with the edited detail appended, and the stored note
        // is the chosen tag.
        for (String s : new String[]{"\"relPeName\":\"王五\"", "\"relPeSex\":\"女士\"", "\"relPePhone\":\"13712345678\"", "\"relPeTel\":\"01066668888\"",
                "\"relPeArea\":\"北京市 北京市 东城区 东长安街2号门\"", "\"relPeAddr\":\"天安门广场\"", "\"relPeNote\":\"家\"", "\"isDefault\":1"})
            assertTrue(stored, stored.contains(s));
    }

    @Test
    public void pickerListsPlacesNearTheCameraByKindAndSuggestsForAKeyword() throws Exception {
        freshUser();
        // The picker is opened from a bare add form, with no user addresses involved.
        Activity picker = picker(start(AddNewAddressActivity.class, null));
        ListView all = tab(picker, 0);
        shot(picker, "address-picker");
        // On every tab, the first row is the place at the camera, marked as current. The later
        // rows are nearby places.
        assertEquals("[当前]天安门广场", rowText(all, 0, R.id.tv_title));
        assertEquals("南池子小区", rowText(all, 1, R.id.tv_title));
        // Each camera stop stores its position as a "lat,lng" string and its district in Shap.
        assertEquals("39.9087,116.3975", Shap.getString(Shap.KEY_TENCENT_MAP_LOCATION));
        assertEquals("东城区", Shap.getString(Shap.KEY_TENCENT_MAP_CURRENT_DISTRICT));
        // Tabs 1 to 3 each search a different kind of place around the same camera point.
        assertEquals("[当前]王府井大厦", rowText(tab(picker, 1), 0, R.id.tv_title));
        assertEquals("[当前]南池子小区", rowText(tab(picker, 2), 0, R.id.tv_title));
        assertEquals("[当前]北京市第二十七中学", rowText(tab(picker, 3), 0, R.id.tv_title));
        ListView all2 = tab(picker, 0);
        ((MapView) picker.findViewById(R.id.map)).getMap().animateTo(new LatLng(39.915, 116.411), 0, null);
        waitFor(() -> rowText(all2, 0, R.id.tv_title).equals("[当前]王府井大厦"));
        assertEquals("39.915,116.411", Shap.getString(Shap.KEY_TENCENT_MAP_LOCATION));
        // Pages that are not shown also reload after the move, as the schools tab shows when
        // reached.
        ListView schools = tab(picker, 3);
        waitFor(() -> rowText(schools, 0, R.id.tv_title).equals("[当前]北京市第一六六中学"));
        tab(picker, 0);
        // The locate button moves the camera back to the device's position, and tab 0 follows.
        click(picker, R.id.btn_show_location);
        ListView all3 = tab(picker, 0);
        waitFor(() -> rowText(all3, 0, R.id.tv_title).equals("[当前]天安门广场"));

        type(picker, R.id.et_address, "没有这个地方");
        // The suggestion view is taken as the fragment at index 1 of the picker's fragment
        // manager, so this depends on the order in which the picker adds its fragments.
        View sugView = ((FragmentActivity) picker).getSupportFragmentManager().getFragments().get(1).getView();
        // A keyword with no match shows the no-result view instead of the list.
        waitFor(() -> sugView.findViewById(R.id.tv_no_poi).getVisibility() == View.VISIBLE);
        type(picker, R.id.et_address, "小区");
        ListView sug = (ListView) sugView.findViewById(R.id.lv_poi);
        waitFor(() -> sug.getAdapter() != null && sug.getVisibility() == View.VISIBLE);
        assertEquals(3, sug.getAdapter().getCount());
        shot(picker, "address-picker-suggestions");
        // Tapping a suggestion finishes the picker at once, with the place title and address as
        // string extras.
        tapRow(sug, 2);
        assertTrue(picker.isFinishing());
        assertEquals("西单北小区", shadowOf(picker).getResultIntent().getStringExtra("title"));
        assertEquals("北京市西城区西单北大街", shadowOf(picker).getResultIntent().getStringExtra("address"));

        // a picker left while a suggestion is on its way takes the reply quietly
        AppRun.leaveEarly(new Intent(picker, ChooseReceiveAddressActivity.class), a -> type(a, R.id.et_address, "小区"));
    }

    @Test
    public void changeAddressKeepsTheChecksAndUpdatesTheSameRecord() throws Exception {
        freshUser("张三", "13911112222");
        Activity ac = accountCentre();
        ListView lv = addressList(ac, 1);
        // The edit icon inside the row, not the row itself, opens the change form.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_editor).performClick();
        Activity change = next((Activity) lv.getContext());
        assertTrue(change instanceof ChangeAddressActivity);
        // The change form opens already filled from the tapped record.
        assertEquals("张三", text(change, R.id.et_name));
        assertEquals("王府井大厦", text(change, R.id.tv_address));
        type(change, R.id.et_my_phone_num, "139111");
        // The change form uses the same phone-format check as the add form.
        assertEquals("请输入正确的联系电话", save(change));
        type(change, R.id.et_name, "张三丰");
        type(change, R.id.et_my_phone_num, "15899990000");
        Activity picker = picker(change);
        tapRow(tab(picker, 1), 0);
        returnTo(change, picker);
        type(change, R.id.et_detail_address, "东长安街1号 8层");
        click(change, R.id.iv_more);
        // Choosing the "none" tag shows an empty tag in the list, while the stored note holds the
        // word the dialog offers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_none));
        save(change);
        waitFor(change::isFinishing);
        assertEquals("修改收货地址成功", ShadowToast.getTextOfLatestToast());
        // The row count stays 1 and the new name shows, so the change updated the existing record
        // instead of adding one.
        waitFor(() -> lv.getAdapter().getCount() == 1 && rowText(lv, 0, R.id.tv_name).equals("张三丰"));
        assertEquals("王府井大厦东长安街1号 8层", rowText(lv, 0, R.id.tv_address));
        assertEquals("", rowText(lv, 0, R.id.tv_address_tag));
        assertEquals("1个", text(ac, R.id.tv_address));
        // reopen taps the My tab header again, so the My tab's own count must have refreshed as
        // well.
        assertEquals("1个", text(reopen(), R.id.tv_address));
        String stored = http("mem/listMyRelatPeople.action");
        // The old name is checked with its closing quote because the new name starts with the old
        // one. Without the quote, the old-name check would wrongly match the new record.
        assertTrue(stored, stored.contains("\"relPeName\":\"张三丰\"") && stored.contains("\"relPePhone\":\"15899990000\"")
                && stored.contains("\"relPeNote\":\"无\"") && !stored.contains("张三\""));
    }

    @Test
    public void deleteAddressAfterConfirmingAndTheCountsFollow() throws Exception {
        freshUser("张三", "13911112222", "李四", "15011112222");
        Activity ac = accountCentre();
        ListView lv = addressList(ac, 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_editor).performClick();
        Activity change = next((Activity) lv.getContext());
        click(change, R.id.iv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog deletes nothing and leaves the form open.
        tap(confirm.findViewById(R.id.bt_cancel));
        assertFalse(change.isFinishing());
        click(change, R.id.iv_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        waitFor(change::isFinishing);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // Row 0 was the later save, so once it is deleted the first saved address is left.
        assertEquals("张三", rowText(lv, 0, R.id.tv_name));
        assertEquals("1个", text(ac, R.id.tv_address));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_editor).performClick();
        Activity last = next((Activity) lv.getContext());
        click(last, R.id.iv_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        waitFor(last::isFinishing);
        // The list empties at once on the delete event; the count follows when the reload answers.
        waitFor(() -> lv.getAdapter().getCount() == 0 && text(ac, R.id.tv_address).equals("0个"));
        // The server answers with an empty JSON array once no address is left.
        assertEquals("[]", http("mem/listMyRelatPeople.action"));
        assertEquals("0个", text(ac, R.id.tv_address));
        // The My tab's count also reaches zero, as seen through a fresh account centre.
        assertEquals("0个", text(reopen(), R.id.tv_address));
    }
}
