/*
 * Holds three help menu entries as parallel static arrays: index i of each array gives one entry's
 * help text, feedback text, action label, icon and box drawable. The strings are read through the
 * application context when the class is first initialised, so that context must exist by then. The
 * texts stay in the language that was active at that moment.
 */
package com.Evtezo.logoMaker.utility;

import com.Evtezo.logoMaker.LogoMakerApplication;
import com.Evtezo.logoMaker.R;

public class HelpMenuData {

    public static String[] helpTexts = new String[]{
            LogoMakerApplication.getAppContext().getResources().getString(R.string.need_help),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.give_suggestions),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.thank_you)
    };

    public static String[] feedbackTexts = new String[]{
            LogoMakerApplication.getAppContext().getResources().getString(R.string.feedback),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.feature),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.fivestars)
    };

    public static String[] actionTexts = new String[]{
            LogoMakerApplication.getAppContext().getResources().getString(R.string.ask_for_help),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.send),
            LogoMakerApplication.getAppContext().getResources().getString(R.string.give_five_stars)
    };

    /**
     * Icons and box drawables must keep the same order and length as the text arrays.
     */
    public static int[] actionIcons = new int[]{
            R.mipmap.info,
            R.mipmap.send,
            R.mipmap.star
    };

    public static int[] boxDrawables = new int[]{
            R.drawable.box1,
            R.drawable.box2,
            R.drawable.box3
    };
}
