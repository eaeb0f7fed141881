// Stand-in for the Agricultural Bank of China payment caller (com.example.caller.BankABCCaller), not served by any registry: a payment service, so nothing is paid.
package com.example.caller;

import android.app.Activity;
import android.util.Log;

/**
 * Would hand a payment over to the bank's app. There is no bank here: the request is logged and
 * no payment is made, so the caller never hears of one.
 */
public final class BankABCCaller {

    private static final String TAG = "BankABCCaller";

    private BankABCCaller() {
    }

    public static void startBankABC(Activity activity, String packageName, String className, String method, String token) {
        Log.i(TAG, "payment not made: method=" + method + ", caller=" + packageName);
    }
}
