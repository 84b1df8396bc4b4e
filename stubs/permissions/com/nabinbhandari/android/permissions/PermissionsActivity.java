/*
 * Stand-in for the permission library's request screen, which no registry here serves. It shows
 * the rationale under the options' title where Android says to, asks Android for the permissions
 * that Permissions.check found missing, and reports the answer: onGranted, onBlocked for those
 * refused for good (then onDenied when it returns false), or onDenied.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionsActivity extends Activity {
    private static final int REQUEST_CODE = 6937;

    private PermissionHandler handler;
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = Permissions.pendingHandler;
        permissions = Permissions.pendingPermissions;
        if (handler == null || permissions == null) {
            finish();
            return;
        }
        boolean showRationale = false;
        for (String permission : permissions) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(Permissions.pendingOptions.rationaleDialogTitle)
                .setMessage(Permissions.pendingRationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deny(new ArrayList<>(Arrays.asList(permissions)));
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> blocked = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, asked[i])) {
                    blocked.add(asked[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            finish();
            handler.onGranted();
        } else if (!blocked.isEmpty()) {
            finish();
            if (!handler.onBlocked(this, blocked)) {
                handler.onDenied(this, denied);
            }
        } else {
            deny(denied);
        }
    }

    private void deny(ArrayList<String> denied) {
        finish();
        handler.onDenied(this, denied);
    }
}
