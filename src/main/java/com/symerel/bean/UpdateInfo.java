package com.symerel.bean;

/**
 * The version check result.
 */
public class UpdateInfo {
    /** true = an update must be installed */
    private boolean version_is_up;
    private String version_url;

    public boolean isVersion_is_up() {
        return version_is_up;
    }

    public void setVersion_is_up(boolean version_is_up) {
        this.version_is_up = version_is_up;
    }

    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

}
