/*
 * Reads the app's first signing certificate and compares the hash of its character form with a
 * fixed constant; on a mismatch it schedules a process exit on the main thread. A failed lookup, a
 * missing signature or a null string all return without scheduling anything.
 */
package com.dratetec.xxflj;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    public static void checkSignature(Context context) {
        Signature[] sign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            sign = packageInfo.signatures;
        } catch (Exception ignored) {
        }
        if (sign == null || sign[0] == null) {
            return;
        }

        String signChars = sign[0].toCharsString();
        if (signChars == null) {
            return;
        }
        // A matching hash returns at once, so nothing is posted.
        if (signChars.hashCode() == Integer.valueOf("386333006").intValue()) {
            return;
        }

        // Unexpected signature: terminate the process after a random 2-6 second delay
        Handler handler = new Handler(Looper.getMainLooper());
        // nextInt(5) yields 0 to 4; for example, 3 gives 5 seconds, posted as 5000 ms.
        int delaySeconds = 2 + new Random().nextInt(5);
        // The main looper runs the exit even when this is called from a worker thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, delaySeconds * 1000);
    }
}
