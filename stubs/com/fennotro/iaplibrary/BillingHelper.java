// Stand-in for the billing library com.fennotro.iaplibrary, which cannot be had: every product answers unpaid.
package com.fennotro.iaplibrary;

import android.content.Context;

/**
 * Purchase state of the in-app products. Nothing can be bought in this build, so no product is ever
 * purchased; there is deliberately no way to change that answer.
 */
public class BillingHelper {
    private static BillingHelper instance;

    private BillingHelper() {
    }

    public static synchronized BillingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public BillingHelper init() {
        return this;
    }

    public boolean isPurchased(String productId) {
        return false;
    }
}
