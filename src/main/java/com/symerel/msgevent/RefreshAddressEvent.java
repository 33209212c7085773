package com.symerel.msgevent;

/**
 * Posted after an address was saved; the address list reloads.
 */
public class RefreshAddressEvent {
    private final boolean refresh;

    public RefreshAddressEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
