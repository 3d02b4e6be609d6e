/*
 * Timer task that animateToast schedules for a timed toast; when it fires, it hands the entry to
 * hideToast.
 */
package net.midalor.toast.impl;

import com.badlogic.gdx.utils.Timer;

class ToastDismissTask extends Timer.Task { 
    private final ToastEntry toast;
    final ToastManager manager;

    ToastDismissTask(ToastManager manager, ToastEntry toast) {
        this.manager = manager;
        this.toast = toast;
    }

    @Override
    public void run() {
        manager.hideToast(toast);
    }
}
