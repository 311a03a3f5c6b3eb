/*
 * Launches the main activity the way the tests do and prints its status texts, the fragment text,
 * the latest dialog message if any and the recorded exit status, asserting nothing.
 */
package com.github.shadowsocks;

import static com.github.shadowsocks.MainActivity2Test.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.wxy.ohmyvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the app launched as Android does, and what its main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity2 activity = launch().get();
        // Clears the security manager that launch installs, because the other class's tearDown
        // does not run for this test.
        System.setSecurityManager(null);
        System.out.println("status: " + text(activity, R.id.fd) + "; button: " + text(activity, R.id.bx));
        System.out.println("↑ " + text(activity, R.id.g7) + " " + text(activity, R.id.g8)
                + " ↓ " + text(activity, R.id.e4) + " " + text(activity, R.id.e5));
        System.out.println("fragment: " + fragmentText(activity).replace('\n', ' '));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) System.out.println("dialog: " + shadowOf(dialog).getMessage());
        // exitStatus is the code launch trapped, and it prints as null if nothing called
        // System.exit.
        System.out.println("The licence check ended the app: System.exit(" + exitStatus + ")");
    }
}
