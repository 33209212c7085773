/*
 * Drives UserPresenter.login against the test server and checks that exactly one of the view's two
 * callbacks fires: the bean on a success reply, the server's own message on any other reply code,
 * and the connection-failure text when nothing listens on the port. Each test polls with
 * waitUntil, because replies come back on io threads and reach the view only while the main looper
 * runs.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symerel.bean.UserInfo;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;

import org.junit.Test;

/** The rules every presenter chain rests on, through UserPresenter.login with a recording view. */
public class PresenterRulesTest extends ShopTestBase {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with a fresh
     * recorder whose got and refused are both null.
     */
    private final PresenterCallsTest.Recorder view = new PresenterCallsTest.Recorder();
    private final UserPresenter presenter = new UserPresenter(new UserModel(), view, SchedulerProvider.getInstance());

    @Test
    public void okReplyDeliversTheModelsBean() {
        presenter.login(DEMO_PHONE, DEMO_PASSWORD);
        waitUntil(() -> view.got != null);
        assertTrue(view.got instanceof UserInfo);
        assertEquals(DEMO_PHONE, ((UserInfo) view.got).getUsername());
        assertTrue(((UserInfo) view.got).getKey().length() > 0);
        assertNull(view.refused);
    }

    @Test
    public void otherCodeDeliversTheServersMessage() {
        presenter.login(DEMO_PHONE, "wrong1");
        waitUntil(() -> view.refused != null);
        assertEquals("密码错误", view.refused);
        assertNull(view.got);
    }

    @Test
    public void refusedConnectionDeliversAFailure() throws Exception {
        // The finally block restores the server address even when an assertion fails, so later
        // tests in the run reach the server again.
        networkDown();
        try {
            presenter.login(DEMO_PHONE, DEMO_PASSWORD);
            waitUntil(() -> view.refused != null);
            assertEquals("网络连接失败，请检查网络", view.refused);
            assertNull(view.got);
        } finally {
            networkUp();
        }
    }
}
