/*
 * Builds and shows one toast for the given notification kind. Each run creates a new
 * ToastNotifier, so toasts share no state.
 */
package com.norlania.inapp.google;

import com.norlania.inapp.google.ToastNotifier.ToastNotifications;

class ToastRunnable implements Runnable {
    final InAppStore store;
    final ToastNotifications notification;
    
    ToastRunnable(final InAppStore store, final ToastNotifications notification) {
        this.store = store;
        this.notification = notification;
    }
    
    public void run() {
        ToastNotifier toast = new ToastNotifier();
        toast.create(notification);
        toast.show();
    }
}
