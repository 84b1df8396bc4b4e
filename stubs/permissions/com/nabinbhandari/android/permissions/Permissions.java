/*
 * Stand-in for the permission library's Permissions, which no registry here serves: written from
 * this app's callers. check reports onGranted at once when every permission is held; otherwise
 * PermissionsActivity asks Android for the missing ones and reports the answer to the handler.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {

    /** The request that PermissionsActivity is answering; one is asked at a time. */
    static String[] pendingPermissions;
    static String pendingRationale;
    static Options pendingOptions;
    static PermissionHandler pendingHandler;

    public static void check(Context context, String[] permissions, String rationale,
                             Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        pendingPermissions = missing.toArray(new String[0]);
        pendingRationale = rationale;
        pendingOptions = options == null ? new Options() : options;
        pendingHandler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class Options {
        String rationaleDialogTitle = "Permissions Required";

        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            this.rationaleDialogTitle = rationaleDialogTitle;
            return this;
        }
    }
}
