// Stand-in for RxPermissions2 (com.tbruyelle.rxpermissions2): a small stand-in written from the
// app's calls, not the library itself.
package com.tbruyelle.rxpermissions2;

/** One permission's state after a request. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the permission was refused and Android would show the user a rationale. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" + name + ", granted=" + granted
                + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
