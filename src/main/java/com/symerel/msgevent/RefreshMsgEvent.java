package com.symerel.msgevent;

/**
 * Asks the mine page to reload the member data: 1 after a login, 8 after a logout.
 */
public class RefreshMsgEvent {
    private final int msgType;

    public RefreshMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
