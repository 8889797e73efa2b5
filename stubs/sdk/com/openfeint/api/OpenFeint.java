/*
 * Stand-in for the OpenFeint social gaming SDK, which no registry serves here. initialize signs in
 * a local user whose userID() is "local-user"; until then getCurrentUser() is null and every
 * request answers onFailure("no user is signed in"). What the service keeps for that user
 * (achievement progress and unlocks, best scores) lives in memory on it (see CurrentUser). Every
 * call is logged under one tag, OpenFeint; answers come at once, on the caller's thread.
 */
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

import com.openfeint.api.resource.CurrentUser;

public final class OpenFeint {
    static final String TAG = "OpenFeint";

    private static CurrentUser currentUser;

    private OpenFeint() {}

    /** Signs the local user in; one already signed in stays, with what was kept for them. */
    public static synchronized void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
        if (currentUser == null) currentUser = new CurrentUser();
        Log.i(TAG, "initialize " + settings.name + " (" + settings.id + ") from "
                + context.getClass().getSimpleName() + ", user " + currentUser.userID());
    }

    public static synchronized CurrentUser getCurrentUser() {
        return currentUser;
    }

    /** Not called by the project: signs the user out, forgetting what was kept, as before initialize. */
    public static synchronized void reset() {
        currentUser = null;
    }
}
