package com.symerel.msgevent;

/**
 * Progress of the update download (UpdateManager, on RxBus): bytes read so far of contentLength.
 */
public class DownloadBean {
    private final long byteRead;
    private final long contentLength;

    public DownloadBean(long byteRead, long contentLength) {
        this.byteRead = byteRead;
        this.contentLength = contentLength;
    }

    public long getByteRead() {
        return byteRead;
    }

    public long getContentLength() {
        return contentLength;
    }
}
