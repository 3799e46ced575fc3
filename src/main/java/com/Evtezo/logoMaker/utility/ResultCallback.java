/*
 * A one-method callback that receives a result of any type, possibly null.
 */
package com.Evtezo.logoMaker.utility;

public interface ResultCallback {
    public void onResult(Object result);
}
