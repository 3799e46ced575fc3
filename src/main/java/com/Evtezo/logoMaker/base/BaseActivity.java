package com.Evtezo.logoMaker.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Called by the editor right after it opened the share screen; screens that need to react override it.
     */
    public void onShareOpened() {
    }
}
