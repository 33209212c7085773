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

    public String getVersion_url() {
        return version_url;
    }

}
