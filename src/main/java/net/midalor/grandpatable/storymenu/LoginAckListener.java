/*
 * Sign-in callback that keeps a link to its login listener and declares no methods of its own.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.services.ServiceCallback;

class LoginAckListener implements ServiceCallback {
    final PlatformLoginListener owner;

    LoginAckListener(PlatformLoginListener owner) {
        this.owner = owner;
    }
}
