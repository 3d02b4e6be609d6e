/*
 * Application subclass that adds nothing to the default startup.
 */
package net.midalor.grandpatable.demohd;

import android.app.Application;

public class GrandpasTableApp extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
