/*
 * Drives the account screens end to end against the test server. It covers registering, logging in
 * by password and by SMS code, resetting and changing the password, and first and repeat login
 * through a WeChat auth response. It also covers the messages for a wrong code, a wrong password
 * and empty fields. Each flow starts from the Mine tab's header, and SMS codes are read back from
 * what the server recorded for the phone. Outcomes are checked through toasts, through whether a
 * screen finishes, and through ToolUtil's current user.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.symerel.componet.usercenter.setting.AccountSafeActivity;
import com.symerel.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.setting.UpdateLoginPwdActivity;
import com.symerel.componet.usercenter.user.BindPhoneActivity;
import com.symerel.componet.usercenter.user.ForgetPwdActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.componet.usercenter.user.QuickLoginActivity;
import com.symerel.componet.usercenter.user.RegisterActivity;
import com.symerel.componet.usercenter.user.RegisterBindActivity;
import com.symerel.utils.ToolUtil;
import com.symerel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountsTest extends ShopTestBase {

    /** MainActivity → 我的 → the header, which opens LoginActivity for a guest. */
    private static LoginActivity loginFromMine() {
        // Each call opens a new MainActivity; the overload below lets a test keep the one it
        // already has.
        return loginFromMine(open(MainActivity.class, null));
    }

    private static LoginActivity loginFromMine(MainActivity main) {
        click(main, R.id.rb_mine);
        // Waiting for the guest prompt makes sure the Mine page has loaded before its header is
        // tapped.
        waitUntil(() -> screenText(main).contains("请登录"));
        click(main, R.id.iv_header);
        return follow(main, LoginActivity.class);
    }

    /** Types the phone, asks for a code (button id) and types the code the server sent. */
    private static void smsCode(Activity a, String phone, int button) {
        type(a, R.id.et_phone, phone);
        click(a, button);
        // sent once the request's progress dialog closes (an earlier unused code may be stored)
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && server.lastSmsCode(phone) != null);
        // The wait above has already made this code non-null and the one just sent.
        type(a, R.id.et_vercode, server.lastSmsCode(phone));
    }

    /** The intent WeChat delivers to WXEntryActivity after an auth request: the code names the WeChat user. */
    private static Intent wxAuthResponse(String wxUser) {
        // ERR_OK marks the auth as successful, and the WeChat user name travels in the code field.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = wxUser;
        Bundle b = new Bundle();
        // The response fields go into the bundle that becomes the intent's extras, next to the
        // message extras added below.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x26000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x26000000, "com.tencent.mm"));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        // The new account must not exist yet, so a fresh number from newPhone is used.
        RegisterActivity r = clickFollow(loginFromMine(), R.id.tv_register, RegisterActivity.class);
        String phone = newPhone();
        smsCode(r, phone, R.id.btn_getvercode);
        assertEquals("验证码发送成功", awaitToast());
        type(r, R.id.et_pwd, "abc123");
        type(r, R.id.et_inviter_phone, DEMO_PHONE);
        click(r, R.id.btn_next);
        assertEquals("注册成功", awaitToast());
        LoginActivity l = follow(r, LoginActivity.class);
        // After registering, RegisterActivity hands LoginActivity a "type" extra of 6; reading 0
        // would mean the extra is missing.
        assertEquals(6, l.getIntent().getIntExtra("type", 0));
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_pwd, "abc123");
        click(l, R.id.btn_login);
        // Here the login screen closing is the success signal; the account name then confirms who
        // is logged in.
        waitUntil(l::isFinishing);
        assertEquals(phone, ToolUtil.user.getUsername());
    }

    @Test
    public void passwordLoginRefreshesTheMinePage() {
        String phone = register("abc123");
        MainActivity main = open(MainActivity.class, null);
        LoginActivity l = loginFromMine(main);
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_pwd, "abc123");
        click(l, R.id.btn_login);
        assertEquals("登录成功", awaitToast());
        // This is checked right after the toast, so the screen must close together with the
        // success message.
        assertTrue(l.isFinishing());
        // RefreshMsgEvent(1): the Mine page reloads as the user
        waitUntil(() -> screenText(main).contains(phone));
        // Once the phone number shows, the guest prompt must be gone too.
        assertFalse(screenText(main).contains("请登录"));
    }

    @Test
    public void smsLoginOpensMainLoggedIn() {
        String phone = register("abc123");
        QuickLoginActivity q = clickFollow(loginFromMine(), R.id.tv_quick_login, QuickLoginActivity.class);
        smsCode(q, phone, R.id.btn_get_vcode);
        click(q, R.id.btn_quick_login);
        waitUntil(q::isFinishing);
        // SMS login continues on to MainActivity instead of only closing.
        follow(q, MainActivity.class);
        assertTrue(ToolUtil.hasLogin());
        assertEquals(phone, ToolUtil.user.getUsername());
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        String phone = register("abc123");
        ForgetPwdActivity f = clickFollow(loginFromMine(), R.id.tv_forget_pwd, ForgetPwdActivity.class);
        smsCode(f, phone, R.id.btn_getvercode);
        type(f, R.id.et_pwd, "new456");
        // with the network down the reset fails with a message, and the screen stays
        networkDown();
        // networkUp runs in finally, so a failed assertion does not leave the network down.
        try {
            click(f, R.id.btn_next);
            assertEquals("网络连接失败，请检查网络", awaitToast());
            assertFalse(f.isFinishing());
        } finally {
            networkUp();
        }
        // The retry uses the same typed code and password, so both survive the failed attempt.
        click(f, R.id.btn_next);
        assertEquals("重置密码成功", awaitToast());
        assertTrue(f.isFinishing());
        // Logging in with the new password confirms that the reset took effect on the server.
        login(phone, "new456");
        assertTrue(ToolUtil.hasLogin());
    }

    @Test
    public void loggedInUserChangesThePasswordFromSettings() {
        String phone = register("abc123");
        // openChangePassword needs a logged-in user, because it waits for the guest prompt to
        // disappear.
        login(phone, "abc123");
        UpdateLoginPwdActivity u = openChangePassword();
        type(u, R.id.et_old_pwd, "abc123");
        type(u, R.id.et_new_pwd, "new789");
        type(u, R.id.et_new_pwd_again, "new789");
        click(u, R.id.btn_update_pwd);
        assertEquals("修改密码成功", awaitToast());
        assertTrue(u.isFinishing());
        // Logging in with new789 confirms the change.
        login(phone, "new789");
    }

    private static UpdateLoginPwdActivity openChangePassword() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_mine);
        // Together, both conditions mean the logged-in Mine page has finished loading server data.
        waitUntil(() -> !screenText(main).contains("请登录") && screenText(main).contains("明前龙井 250g"));
        SettingActivity s = clickFollow(main, R.id.iv_setting, SettingActivity.class);
        AccountSafeActivity safe = clickFollow(s, R.id.rl_account_safe, AccountSafeActivity.class);
        return clickFollow(safe, R.id.rl_change_loginpwd, UpdateLoginPwdActivity.class);
    }

    @Test
    public void newWeChatUserBindsAPhoneThenLogsInDirectly() {
        LoginActivity l = loginFromMine();
        // Starting from 2 shows that the WeChat button sets enterType to 1 even when the client is
        // missing and only a toast appears.
        WXEntryActivity.enterType = 2;
        click(l, R.id.btn_wx_login);
        assertEquals("您的设备未安装微信客户端", awaitToast());
        assertEquals(1, WXEntryActivity.enterType);
        // The prefix plus a fresh number gives a WeChat user the server has not seen before.
        String wxUser = "wx-" + newPhone();
        WXEntryActivity wx = open(WXEntryActivity.class, wxAuthResponse(wxUser));
        waitUntil(wx::isFinishing);
        // An unknown WeChat user is sent to bind a phone.
        BindPhoneActivity b = follow(wx, BindPhoneActivity.class);
        String phone = newPhone();
        smsCode(b, phone, R.id.btn_getvercode);
        click(b, R.id.btn_next);
        // A phone with no account continues to RegisterBindActivity to create one.
        RegisterBindActivity rb = follow(b, RegisterBindActivity.class);
        type(rb, R.id.et_passwd, "abc123");
        type(rb, R.id.ed_inviter_phone, DEMO_PHONE);
        click(rb, R.id.btn_register_bind);
        waitUntil(rb::isFinishing);
        // RegisterBindActivity passes a "TAG" extra of 2 on to MainActivity.
        assertEquals(2, follow(rb, MainActivity.class).getIntent().getIntExtra("TAG", 0));
        assertEquals(phone, ToolUtil.user.getUsername());
        // the bound WeChat user logs in at once; the new account also takes its password
        ToolUtil.user = null;
        // With the user and token cleared, any logged-in state afterwards can only come from the
        // second response.
        ToolUtil.setToken("");
        WXEntryActivity again = open(WXEntryActivity.class, wxAuthResponse(wxUser));
        waitUntil(again::isFinishing);
        follow(again, MainActivity.class);
        assertTrue(ToolUtil.hasLogin());
        assertEquals(phone, ToolUtil.user.getUsername());
        login(phone, "abc123");
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String phone = register("abc123");
        LoginActivity l = loginFromMine();
        RegisterActivity r = clickFollow(l, R.id.tv_register, RegisterActivity.class);
        String other = newPhone();
        // Registering a fresh number leaves the wrong code as the only reason for refusal.
        smsCode(r, other, R.id.btn_getvercode);
        assertEquals("验证码发送成功", awaitToast());
        // Overwrites the correct code that smsCode typed.
        type(r, R.id.et_vercode, wrong(server.lastSmsCode(other)));
        type(r, R.id.et_pwd, "abc123");
        type(r, R.id.et_inviter_phone, DEMO_PHONE);
        click(r, R.id.btn_next);
        assertEquals("验证码错误", awaitToast());
        assertFalse(r.isFinishing());

        // Each of the three screens is reached from the same LoginActivity l.
        QuickLoginActivity q = clickFollow(l, R.id.tv_quick_login, QuickLoginActivity.class);
        smsCode(q, phone, R.id.btn_get_vcode);
        type(q, R.id.et_vercode, wrong(server.lastSmsCode(phone)));
        click(q, R.id.btn_quick_login);
        assertEquals("验证码错误", awaitToast());
        assertFalse(q.isFinishing() || ToolUtil.hasLogin());

        ForgetPwdActivity f = clickFollow(l, R.id.tv_forget_pwd, ForgetPwdActivity.class);
        smsCode(f, phone, R.id.btn_getvercode);
        type(f, R.id.et_vercode, wrong(server.lastSmsCode(phone)));
        type(f, R.id.et_pwd, "new456");
        click(f, R.id.btn_next);
        assertEquals("验证码错误", awaitToast());
        // The old password still logs in, which proves the refused reset changed nothing.
        login(phone, "abc123");
    }

    @Test
    public void aWrongPasswordIsRefused() {
        String phone = register("abc123");
        LoginActivity l = loginFromMine();
        type(l, R.id.et_phone, phone);
        // This differs from the registered password only in its last character.
        type(l, R.id.et_pwd, "abc124");
        click(l, R.id.btn_login);
        assertEquals("密码错误", awaitToast());
        assertFalse(l.isFinishing() || ToolUtil.hasLogin());

        // The change screen needs a logged-in user, so a correct login comes first.
        login(phone, "abc123");
        UpdateLoginPwdActivity u = openChangePassword();
        type(u, R.id.et_old_pwd, "abc124");
        type(u, R.id.et_new_pwd, "new789");
        type(u, R.id.et_new_pwd_again, "new789");
        click(u, R.id.btn_update_pwd);
        assertEquals("原密码错误", awaitToast());
        assertFalse(u.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // An unregistered number is enough, since each check here fails on the form before
        // anything is sent.
        String phone = newPhone();
        LoginActivity l = loginFromMine();
        type(l, R.id.et_phone, phone);
        click(l, R.id.btn_login);
        assertEquals("请输入密码", awaitToast());

        RegisterActivity r = clickFollow(l, R.id.tv_register, RegisterActivity.class);
        type(r, R.id.et_phone, phone);
        type(r, R.id.et_pwd, "abc123");
        click(r, R.id.btn_next);
        assertEquals("请输入验证码", awaitToast());
        // Any code passes this step; the empty inviter phone is refused next.
        type(r, R.id.et_vercode, "1234");
        click(r, R.id.btn_next);
        assertEquals("推荐人手机号不能为空", awaitToast());

        QuickLoginActivity q = clickFollow(l, R.id.tv_quick_login, QuickLoginActivity.class);
        // The phone field is left empty.
        click(q, R.id.btn_get_vcode);
        assertEquals("请输入手机号", awaitToast());
        assertFalse(l.isFinishing() || r.isFinishing() || q.isFinishing());
    }

    /**
     * Always returns a code that differs from the one given: "1234" becomes "4321", and anything
     * else, such as "5678", becomes "1234".
     */
    private static String wrong(String code) {
        return code.equals("1234") ? "4321" : "1234";
    }

    /**
     * Clicks the view with this id, then returns the activity of the expected class that the click
     * started from this one.
     */
    private static <A extends Activity> A clickFollow(Activity from, int id, Class<A> expected) {
        click(from, id);
        return follow(from, expected);
    }
}
