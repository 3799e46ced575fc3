package com.Evtezo.logoMaker;

import android.app.Application;
import android.content.Context;

public class LogoMakerApplication extends Application {
    private static Context appContext;

    /**
     * Set in onCreate, before any screen starts, so static initialisers such as HelpMenuData's can use it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
