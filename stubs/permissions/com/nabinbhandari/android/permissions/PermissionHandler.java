/*
 * Stand-in for the permission library's PermissionHandler, which no registry here serves: written
 * from this app's callers, with only the members they override. Permissions reports through it.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    /** All the permissions asked for are granted. */
    public abstract void onGranted();

    /** Some permissions were refused; they are listed. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }

    /**
     * Some permissions were refused for good, so Android will not ask again. Returning false
     * hands the refusal on to onDenied as well.
     */
    public boolean onBlocked(Context context, ArrayList<String> blockedList) {
        return false;
    }

    /** Some permissions were refused for good by the answer just given. */
    public void onJustBlocked(Context context, ArrayList<String> justBlockedList,
                              ArrayList<String> deniedPermissions) {
    }
}
