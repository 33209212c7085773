/*
 * Tests address management through the UI for a newly registered, logged-in account. It reaches
 * the empty list from Mine and Settings, then adds addresses through the form and its province,
 * city and district picker. It also checks editing, choosing the default, deleting after
 * confirmation, reloading by pull, returning an address in pick mode, and refusing bad form input.
 * Rows are found by the receiver name they show. stored reads the server's address list over HTTP
 * to check region ids the app does not keep.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.componet.shopcar.ConfirmOrderActivity;
import com.symerel.componet.shopcar.ShopCarConfirmOrderActivity;
import com.symerel.componet.usercenter.address.AddressListActivity;
import com.symerel.componet.usercenter.address.EditAddressActivity;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.member.ScoreGoodDetailActivity;
import com.symerel.componet.usercenter.setting.SettingActivity;
import com.symerel.utils.ToolUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends ShopTestBase {

    /** A new account, logged in: the app's start → Mine → Settings → the (empty) address list. */
    private static AddressListActivity addressesOfNewAccount() {
        String phone = register("123456");
        login(phone, "123456");
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        // Waiting for the phone number makes sure the Mine page shows the logged-in user before
        // Settings is opened.
        waitUntil(() -> screenText(a).contains(phone));
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        click(s, R.id.rl_address_manager);
        AddressListActivity l = follow(s, AddressListActivity.class);
        // The empty-list text confirms the list has loaded with no entries.
        waitUntil(() -> screenText(l).contains("您还没有添加收货地址"));
        return l;
    }

    /** The list with two addresses added through the form: 张三 (the default) and 李四. */
    private static AddressListActivity twoAddresses() {
        AddressListActivity l = addressesOfNewAccount();
        // The picker positions 0, 1, 2 and 1, 0, 0 select the two regions asserted in the first
        // test.
        add(l, "张三", "科技园1号", 0, 1, 2);
        add(l, "李四", "西湖路2号", 1, 0, 0);
        return l;
    }

    private static EditAddressActivity openAdd(AddressListActivity l) {
        click(l, R.id.btn_add_address);
        return follow(l, EditAddressActivity.class);
    }

    private static void add(AddressListActivity l, String name, String detail, int... region) {
        EditAddressActivity e = openAdd(l);
        type(e, R.id.et_receiver_name, name);
        type(e, R.id.et_receiver_phone, "13712345678");
        type(e, R.id.et_receiver_detail_address, detail);
        click(e, R.id.rl_zone_select);
        // The region picker opened by the zone row is the most recent dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        int[] lists = {R.id.lv_area_province, R.id.lv_area_city, R.id.lv_area_district};
        // The i-th value selects that position in the i-th list, in the order province, city,
        // district, so at most three values are given.
        for (int i = 0; i < region.length; i++) {
            ListView lv = d.findViewById(lists[i]);
            // Selects by position only; no item view is passed.
            lv.performItemClick(null, region[i], 0);
        }
        d.findViewById(R.id.btn_area_sure).performClick();
        click(e, R.id.btn_save_address);
        assertEquals("添加地址成功", awaitToast());
        assertTrue(e.isFinishing());
        // The new detail appears in the list once the list reloads after the form closes.
        waitUntil(() -> screenText(l).contains(detail));
    }

    /** The row that shows this name. */
    private static View row(Activity l, String name) {
        // Only rows currently laid out as children are searched, so the name must be on screen;
        // the loop has no end of its own.
        RecyclerView rv = l.findViewById(R.id.rv_address);
        for (int i = 0; ; i++) {
            TextView n = rv.getChildAt(i).findViewById(R.id.UITvName);
            if (name.equals(n.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
    }

    private static void tap(Activity l, String name, int id) {
        row(l, name).findViewById(id).performClick();
        waitUntil(() -> true);
    }

    @Test
    public void addWithTheRegionPickerAndEditFromTheList() throws IOException {
        AddressListActivity l = twoAddresses();
        String text = screenText(l);
        // The whole screen text serves as the failure message. Each row shows province, city and
        // district joined by hyphens, directly followed by the detail.
        assertTrue(text, text.contains("广东省-深圳市-南山区科技园1号"));
        assertTrue(text.contains("浙江省-杭州市-上城区西湖路2号"));

        tap(l, "李四", R.id.tv_address_edit);
        EditAddressActivity e = follow(l, EditAddressActivity.class);
        assertEquals("李四", ((TextView) e.findViewById(R.id.et_receiver_name)).getText().toString());
        // The edit form opens already filled with the row's name and region.
        assertEquals("浙江省-杭州市-上城区", ((TextView) e.findViewById(R.id.tv_zone)).getText().toString());
        type(e, R.id.et_receiver_detail_address, "西湖路3号");
        click(e, R.id.btn_save_address);
        // Saving an edit shows the same toast as adding.
        assertEquals("添加地址成功", awaitToast());
        assertTrue(e.isFinishing());
        waitUntil(() -> screenText(l).contains("西湖路3号"));
        // the edited address keeps the region ids that the picker gave it
        JsonObject picked = stored("西湖路2号");
        JsonObject edited = stored("西湖路3号");
        // Each id must be positive, so a region was set, and the edit must keep each id unchanged.
        for (String id : new String[]{"province_id", "city_id", "district_id"}) {
            assertTrue(picked.get(id).getAsInt() > 0);
            assertEquals(picked.get(id), edited.get(id));
        }
    }

    /** The address as the server keeps it (the app's bean leaves its region ids out). */
    private static JsonObject stored(String detail) throws IOException {
        // Posts the current token as a form body to the server's address_list endpoint on its
        // local port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/address_list").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("token=" + ToolUtil.getToken()).getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply holds a result object with an address_list array; the first entry whose
        // address_detail matches is returned.
        for (JsonElement a : new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("address_list")) {
            if (detail.equals(a.getAsJsonObject().get("address_detail").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        // Failing with the whole reply shows what the server did store.
        throw new AssertionError("no address " + detail + " in " + reply);
    }

    @Test
    public void listSetsTheDefaultDeletesAfterConfirmingAndRefreshesOnAPull() throws IOException {
        AddressListActivity l = twoAddresses();
        // Making the second address the default moves it above the first one in the list.
        tap(l, "李四", R.id.iv_set_address);
        assertEquals("设置默认地址成功", awaitToast());
        waitUntil(() -> screenText(l).indexOf("李四") < screenText(l).indexOf("张三"));
        // Tapping the default address again is refused with a message.
        tap(l, "李四", R.id.iv_set_address);
        assertEquals("已经是默认地址,无法继续设置", awaitToast());

        tap(l, "张三", R.id.tv_address_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除地址成功", awaitToast());
        waitUntil(() -> !screenText(l).contains("张三") && screenText(l).contains("李四"));

        // the account gets addresses elsewhere (another phone); each pull of the list shows them
        for (String name : new String[]{"王五", "赵六"}) {
            // blockingFirst waits for the request to finish, so the address exists on the server
            // before the pull starts.
            new UserModel().addAddress(ToolUtil.getToken(), ToolUtil.splist(new StringBuilder("true_name=" + name
                    + "&address=东路3号&tel_phone=13712345678&is_default=0&area_info=云南省&longitude=0&latitude=0")), 0, 0, 0).blockingFirst();
            pull(l.findViewById(R.id.refresh_address), 300);
            waitUntil(() -> screenText(l).contains(name));
            // a pull that fails ends too, so the next one still loads
            failedPull(l.findViewById(R.id.refresh_address), 300);
        }
    }

    @Test
    public void pickModeReturnsTheTappedAddressToItsCaller() {
        AddressListActivity l = twoAddresses();
        // A bare activity acts as the caller so that the picker's result can be read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Class<?>[] targets = {ConfirmOrderActivity.class, ShopCarConfirmOrderActivity.class, ScoreGoodDetailActivity.class};
        // Each of types 1 to 3 makes the result intent name a different screen, in the order
        // listed in targets.
        for (int type = 1; type <= 3; type++) {
            caller.startActivityForResult(new Intent(caller, AddressListActivity.class).putExtra("Type", type), 7);
            AddressListActivity p = follow(caller, AddressListActivity.class);
            waitUntil(() -> screenText(p).contains("李四"));
            row(p, "李四").performClick();
            assertTrue(p.isFinishing());
            // The result code is 1000 for every type.
            assertEquals(1000, shadowOf(p).getResultCode());
            Intent r = shadowOf(p).getResultIntent();
            assertEquals(targets[type - 1].getName(), r.getComponent().getClassName());
            assertEquals("李四", r.getStringExtra("userName"));
            assertEquals("13712345678", r.getStringExtra("phone"));
            assertEquals("浙江省-杭州市-上城区", r.getStringExtra("zone"));
            assertEquals("西湖路2号", r.getStringExtra("address"));
            // A positive id shows that the tapped address carried its server id.
            assertTrue(r.getIntExtra("addressId", 0) > 0);
        }
    }

    @Test
    public void emptyNameAndBadPhoneAreRefused() {
        AddressListActivity l = addressesOfNewAccount();
        EditAddressActivity e = openAdd(l);
        type(e, R.id.et_receiver_phone, "13712345678");
        // With the name empty, the name message appears first.
        click(e, R.id.btn_save_address);
        assertEquals(e.getString(R.string.input_true_name), awaitToast());
        type(e, R.id.et_receiver_name, "张三");
        // Ten digits, one fewer than the number used above, is refused as a phone.
        type(e, R.id.et_receiver_phone, "1371234567");
        click(e, R.id.btn_save_address);
        assertEquals(e.getString(R.string.str_zhengque_phone), awaitToast());
        assertFalse(e.isFinishing());
    }
}
