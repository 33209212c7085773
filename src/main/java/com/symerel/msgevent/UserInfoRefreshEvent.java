package com.symerel.msgevent;

/**
 * Posted after the nickname changed; the user info page reloads when isRefresh.
 */
public class UserInfoRefreshEvent {
    private final boolean refresh;

    public UserInfoRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
