/*
 * Robolectric tests of SignatureGuard.checkSignature: an unexpected package signature must lead to
 * a main-looper task scheduled 2 to 6 seconds ahead, while an untouched package must lead to no
 * scheduled task.
 */
package com.dratetec.xxflj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unexpectedSignaturePostsExitIn2To6Seconds() {
        // Gives the app's package a single signature the guard should reject.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        SignatureGuard.checkSignature(context);
        // Subtracting current uptime turns the absolute schedule time into a delay, e.g. 104000
        // minus 100000 gives 4000.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignaturePostsNothing() {
        SignatureGuard.checkSignature(context);
        // A zero next-task time means nothing is queued.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
