/*
 * Drives the Mine tab and the screens it opens under Robolectric, the way a user would. Each test
 * registers or logs in through the ShopTestBase helpers, opens MainActivity, taps views by id and
 * follows each started activity. It then waits on screen text or toasts, because replies arrive
 * asynchronously. mineOfNewAccount builds the usual starting point, and first finds a dialog
 * widget by its type instead of its id. The tests also touch static state, namely
 * CommunityApplication.iwxapi, WXEntryActivity.enterType and the shadow dialog and toast records,
 * so every step waits for its reply before the next tap.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.symerel.application.CommunityApplication;
import com.symerel.componet.usercenter.AboutUsActivity;
import com.symerel.componet.usercenter.BusResidencesActivity;
import com.symerel.componet.usercenter.UpdateNickNameActivity;
import com.symerel.componet.usercenter.setting.AccountSafeActivity;
import com.symerel.componet.usercenter.setting.SetPayPwdActivity;
import com.symerel.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.setting.UserInfoActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends ShopTestBase {

    /** A new account, logged in, on the Mine tab of the app's start. */
    private static MainActivity mineOfNewAccount() {
        String phone = register("123456");
        login(phone, "123456");
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        // The helper waits on the tab until the new account's phone number appears, so callers
        // start from a tab that already shows the logged-in account and not the logged-out one.
        waitUntil(() -> screenText(a).contains(phone));
        return a;
    }

    /**
     * This is a depth-first, pre-order search in child order that returns the first view of the
     * class, or null if none matches. The root itself counts, so a matching root is returned at
     * once. The loop condition re-checks instanceof ViewGroup, so a leaf that doesn't match ends
     * the loop without any cast.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V first(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return (V) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = first(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void mineTabLogsInFromACartTapAddsToTheCartAndShowsTheAccount() {
        // The account is registered but not logged in, so the Mine tab opens in its logged-out
        // state and the cart tap has to go through the login screen.
        String phone = register("123456");
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        waitUntil(() -> screenText(a).contains("请登录"));
        click(a, R.id.rl_add_shop);
        LoginActivity l = follow(a, LoginActivity.class);
        // A tap from the Mine tab marks the login with type 1. An intent that lacks the extra
        // would read 0 and fail this check.
        assertEquals(1, l.getIntent().getIntExtra("type", 0));
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_pwd, "123456");
        click(l, R.id.btn_login);
        // The test waits on the main activity, not on the login screen, because the Mine tab has
        // to refresh itself once the login succeeds.
        waitUntil(() -> screenText(a).contains(phone));
        assertFalse(screenText(a).contains("请登录"));
        assertTrue(screenText(a).contains("待付款：0"));
        // the page is rebuilt, not added to: the header and one grid of recommended goods
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_mine)).getAdapter().getItemCount());
        // the rebound grid keeps its one spacing decoration
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_recommand)).getItemDecorationCount());
        // This call takes the toast raised during the login step, so the awaitToast after the
        // second cart tap reads that tap's own toast.
        awaitToast();
        click(a, R.id.rl_add_shop);
        assertEquals("加入购物车成功", awaitToast());
        click(a, R.id.ll_yue);
        // A new account's balance is passed on as the string "0.00" in the "yue" extra of the
        // screen that the balance entry starts.
        assertEquals("0.00", nextStarted(a).getStringExtra("yue"));
    }

    @Test
    public void settingsShowsTheAccountBindsWechatSharesAndLogsOut() {
        MainActivity a = mineOfNewAccount();
        List<BaseReq> sent = new ArrayList<>();
        // WeChat stands in: installed, and it records what the app sends it
        CommunityApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Every boolean method answers true, which makes the app treat WeChat as
                    // installed and ready. All other methods return null.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        // The account's phone number is read from the nickname field in Settings and then checked
        // against the Mine tab.
        String phone = ((TextView) s.findViewById(R.id.tv_user_nick)).getText().toString();
        assertTrue(screenText(a).contains(phone));
        assertEquals("1.0", ((TextView) s.findViewById(R.id.tv_version_code)).getText().toString());

        click(s, R.id.rl_bind_wx);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        WXEntryActivity wx = open(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        // The auth code is built from the phone number, so each run hands the bind step a code
        // tied to its own new account.
        resp.code = "wx-" + phone;
        wx.onResp(resp);
        assertEquals("绑定微信成功", awaitToast());
        assertTrue(wx.isFinishing());
        WXEntryActivity.enterType = 1;

        click(s, R.id.rl_share_app);
        // The share request goes out after the tap returns, so the test polls the recorder until a
        // second request exists before it reads index 1.
        waitUntil(() -> sent.size() == 2);
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(1);
        assertEquals("茗品商城", share.message.title);
        assertTrue(share.message.thumbData.length > 0);

        click(s, R.id.btn_exit);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("退出登录成功", awaitToast());
        assertTrue(s.isFinishing());
        waitUntil(() -> screenText(a).contains("请登录"));
    }

    @Test
    public void profileChangesAvatarSexBirthdayAndNickname() throws Exception {
        MainActivity a = mineOfNewAccount();
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        click(s, R.id.rl_update_header);
        UserInfoActivity u = follow(s, UserInfoActivity.class);
        // The test waits for the default sex value, which shows the profile has loaded before any
        // text is checked.
        waitUntil(() -> "保密".equals(((TextView) u.findViewById(R.id.tv_user_sex)).getText().toString()));
        assertTrue(screenText(u).contains("****"));

        // An 8×8 PNG is written to the public Pictures folder, so the avatar picker has an image
        // to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "avatar.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted up front, so the header tap goes straight to choosing and
        // uploading, with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(u, R.id.rl_set_header);
        assertEquals("修改成功", awaitToast());
        // the Mine tab, pulled down, shows the new avatar (which Settings reads from the prefs)
        pull(a.findViewById(R.id.refresh_mine), 300);
        // The avatar URL that comes back is stored in the "avator" prefs, and the test polls until
        // it holds an uploaded path.
        waitUntil(() -> a.getSharedPreferences("avator", Context.MODE_PRIVATE).getString("avator", "").contains("/uploads/"));

        click(u, R.id.rl_set_sex);
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second choice in the dialog. The final check expects it to show as 女 once
        // the profile reloads.
        shadowOf(sex).clickOnItem(1);
        sex.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("修改成功", awaitToast());

        click(u, R.id.rl_set_birth);
        Dialog birth = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 4, 3) is 3 May 1990, and the profile later
        // shows it as 1990-05-03.
        first(birth.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 3);
        // The first Button in the dialog's view tree is clicked. The toast that follows shows the
        // date was submitted.
        first(birth.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("修改成功", awaitToast());

        click(u, R.id.rl_set_nickname);
        UpdateNickNameActivity n = follow(u, UpdateNickNameActivity.class);
        type(n, R.id.ed_user_nick, "品茶人");
        click(n, R.id.tv_save);
        assertEquals("修改成功", awaitToast());
        assertTrue(n.isFinishing());
        // the profile reloads from the server
        waitUntil(() -> {
            String text = screenText(u);
            return text.contains("品茶人") && text.contains("女") && text.contains("1990-05-03");
        });
    }

    @Test
    public void aboutUsAndMerchantApplication() {
        MainActivity a = mineOfNewAccount();
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        click(s, R.id.rl_about_us);
        AboutUsActivity about = follow(s, AboutUsActivity.class);
        waitUntil(() -> screenText(about).contains("茗品商城专注好茶与茶具"));

        // The tap goes back to the main activity even though Settings and About are open above it,
        // because under Robolectric every started activity stays alive and clickable.
        click(a, R.id.rl_shop_ruzhu);
        BusResidencesActivity b = follow(a, BusResidencesActivity.class);
        type(b, R.id.et_company_name, "茶香有限公司");
        // The factory option is picked here, and the refusal test picks the company option, so
        // both radio choices get submitted.
        click(b, R.id.rb_factory);
        type(b, R.id.et_contactor_name, "李四");
        type(b, R.id.et_contact_phone, "13712345678");
        type(b, R.id.et_email_address, "li@tea.cn");
        click(b, R.id.btn_shop_enter);
        assertEquals("入驻成功", awaitToast());
        assertTrue(b.isFinishing());
    }

    @Test
    public void accountSafetySetsThePayPassword() {
        MainActivity a = mineOfNewAccount();
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        click(s, R.id.rl_account_safe);
        AccountSafeActivity safe = follow(s, AccountSafeActivity.class);
        click(safe, R.id.rl_changge_paypwd);
        SetPayPwdActivity p = follow(safe, SetPayPwdActivity.class);
        // No save tap follows: typing the six digits is enough for the screen to submit and close.
        type(p, R.id.pwd_edit, "654321");
        assertEquals("设置支付密码成功", awaitToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void emptyNicknameAndBadEmailAreRefused() {
        MainActivity a = mineOfNewAccount();
        click(a, R.id.iv_setting);
        SettingActivity s = follow(a, SettingActivity.class);
        click(s, R.id.rl_update_header);
        UserInfoActivity u = follow(s, UserInfoActivity.class);
        click(u, R.id.rl_set_nickname);
        UpdateNickNameActivity n = follow(u, UpdateNickNameActivity.class);
        // Saving with the field untouched is refused with a toast, and the screen stays open.
        click(n, R.id.tv_save);
        assertEquals("昵称不能为空", awaitToast());
        assertFalse(n.isFinishing());

        click(a, R.id.rl_shop_ruzhu);
        BusResidencesActivity b = follow(a, BusResidencesActivity.class);
        type(b, R.id.et_company_name, "茶香有限公司");
        click(b, R.id.rb_company);
        type(b, R.id.et_contactor_name, "李四");
        type(b, R.id.et_contact_phone, "13712345678");
        // The address has no dot after the @, so it is refused. The field is then cleared, as the
        // next check shows.
        type(b, R.id.et_email_address, "li@tea");
        click(b, R.id.btn_shop_enter);
        assertEquals(b.getString(R.string.str_input_email_address_erro), awaitToast());
        assertEquals("", ((TextView) b.findViewById(R.id.et_email_address)).getText().toString());
        assertFalse(b.isFinishing());
    }
}
