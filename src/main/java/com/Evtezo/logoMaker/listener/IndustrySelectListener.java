package com.Evtezo.logoMaker.listener;

/**
 * Told which industry the user picked from the industry list.
 */
public interface IndustrySelectListener {
    void onIndustrySelected(String industryName, String industryType);
}
