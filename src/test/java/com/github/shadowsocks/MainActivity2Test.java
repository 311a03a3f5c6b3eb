/*
 * Robolectric tests of MainActivity2 running against a real VpnService object. launch creates the
 * service, returns its binder for any bind, traps System.exit and runs the activity to resumed;
 * idle, tap and startServices then drive the main looper and hand started intents to the service.
 * Static fields carry the service, exit status and launched controllers between helpers, and
 * tearDown destroys each launched controller and resets the global state tests change.
 */
package com.github.shadowsocks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.PreferenceRegistry;
import com.wxy.ohmyvpn.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivity2Test.BackFinishes.class)
public class MainActivity2Test {
    static VpnService service;
    static Integer exitStatus;
    /**
     * tearDown destroys every controller listed here, so tests that destroy one themselves or
     * never created it remove it first.
     */
    static final List<ActivityController<MainActivity2>> launched = new ArrayList<>();

    /** A phone's back key calls the activity's own finish(); Robolectric's does not. */
    @Implements(Activity.class)
    public static class BackFinishes extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    /** The system's part: binds and starts bg.VpnService, and traps System.exit. */
    static ActivityController<MainActivity2> launch() {
        Application app = RuntimeEnvironment.getApplication();
        exitStatus = null;
        // Permission checks pass so that only exit is intercepted; the SecurityException blocks
        // the exit and unwinds the caller.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException();
            }
        });
        service = Robolectric.buildService(VpnService.class).create().get();
        // Robolectric returns this binder to any bindService for the component, so the activity
        // talks to the service object created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                service.onBind(new Intent()));
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        launched.add(controller);
        try {
            // setup runs create, start, postCreate, resume and visible; an exit during these
            // throws out of setup, leaving the activity at the stage it reached.
            controller.setup();
        } catch (SecurityException exit) {
            // the test goes on behind it
        }
        idle();
        return controller;
    }

    /** bindService lists its intent as started too: those are dropped. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
    }

    static void tap(Activity activity) {
        activity.findViewById(R.id.bx).performClick();
        startServices();
    }

    /** Hands each intent the app started to the service. */
    static void startServices() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 0);
        }
        idle();
    }

    static void proxyMode() {
        // The write notifies PreferenceRegistry listeners, which the mode-change test expects to
        // trigger a rebind.
        PreferenceRegistry.INSTANCE.get().putString("serviceMode", "proxy");
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        launched.forEach(ActivityController::destroy);
        launched.clear();
        // The update check sets this property to a temporary file; clearing it keeps later tests
        // from reading that file.
        System.clearProperty("firebase.database");
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String fragmentText(Activity activity) {
        return ((TextView) activity.getFragmentManager().findFragmentById(R.id.c_).getView()).getText().toString();
    }

    static String snackbar(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.ez);
        View bar = root.getChildAt(root.getChildCount() - 1);
        // With fewer than two children in the root there is no snackbar and null is returned;
        // otherwise the last child is the bar and its first child's text is read.
        return root.getChildCount() < 2 ? null : ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString();
    }

    static SharedPreferences prefs() {
        // These are the "s" preferences, separate from the "settings" file PreferenceRegistry
        // uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("s", Context.MODE_PRIVATE);
    }

    static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    static AlertDialog clickDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must exist; after clicking its positive button, pending main-thread
        // work runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    static void advance(int seconds) {
        // Runs main-looper tasks due within the given seconds of simulated time, which drives the
        // service's one-second traffic loop and the banner timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstLaunchShowsIdleScreenThenLicenceEndsIt() {
        // Collects what the app's crash handler passes on to the handler that was the default
        // before launch.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        MainActivity2 activity = launch().get();
        RuntimeException crash = new RuntimeException();
        // Feeds a crash to the handler now installed; the test expects it logged under the
        // Crashlytics tag and forwarded unchanged.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
        assertEquals(List.of(crash), handedOn);
        assertEquals("Not connected", text(activity, R.id.fd));
        assertEquals("0 B/s", text(activity, R.id.e5));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.c_) instanceof MainFragment);
        assertEquals(1, Profile.Query.query(activity).size());
        assertEquals("Profiles updated", snackbar(activity));
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ez)).getChildAt(1)).getChildAt(1).performClick();
        assertNull(snackbar(activity));
        // The licence step ends the first launch with exit status 0 and stores false under lcs.
        assertEquals(Integer.valueOf(0), exitStatus);
        assertFalse(prefs().getBoolean("lcs", true));

        // A second launch must neither add a profile nor show the profiles snackbar again.
        activity = launch().get();
        assertEquals(1, Profile.Query.query(activity).size());
        assertNull(snackbar(activity));
    }

    @Test
    public void rootedDeviceExitsBeforeLayout() {
        ShadowBuild.setTags("test-keys");
        // The exit comes before the layout is set, so the status view is missing.
        assertNull(launch().get().findViewById(R.id.fd));
        assertEquals(Integer.valueOf(0), exitStatus);
        launched.clear(); // never created
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaNotice() {
        MainActivity2 activity = launch().get();
        // Accepting the notice finishes the activity and leaves cn true; cancelling it on the next
        // launch sets cn false.
        clickDialog();
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getBoolean("cn", true));
        launch();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertFalse(prefs().getBoolean("cn", true));
    }

    @Test
    public void ratingFromNinthLaunchWhenOnline() {
        // Seeds the count stored under ot; the dialog must stay absent on this launch and on an
        // offline one, then appear once a network is active again.
        prefs().edit().putInt("ot", 8).apply();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(manager).setActiveNetworkInfo(network);
        MainActivity2 activity = launch().get();
        clickDialog();
        assertTrue(prefs().getBoolean("rt", false));
        assertEquals("market://details?id=com.wxy.ohmyvpn", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void connectAfterConsentThenStop() {
        // prepare now returns an intent, so connecting first needs the user's consent.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        MainActivity2 activity = launch().get();
        tap(activity);
        // Consent is requested with code 1; a cancelled result shows the denial snackbar, and an
        // approved one lets the start intent through.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("VPN permission not granted", snackbar(activity));
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        startServices();
        assertEquals("Connected", text(activity, R.id.fd));
        assertTrue(fragmentText(activity).startsWith("Default"));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, open.getFlags());

        // The second tap stops the service: the idle status returns, the notification is removed
        // and a tfc event is logged.
        tap(activity);
        assertEquals("Not connected", text(activity, R.id.fd));
        assertEquals("VPN permission not granted", snackbar(activity));
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(logged("tfc"));
    }

    @Test
    public void modeChangeRebindsAndProxyStartsWithoutConsent() {
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        MainActivity2 activity = launch().get();
        // Changing the mode makes the activity bind again: one new bind intent is queued and the
        // connection count stays at 1.
        proxyMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedService()); // the new bind's intent
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
        // With the database deleted there is no profile, so the service stops with the no-profile
        // error, and proxy mode asks for no consent.
        activity.getApplication().deleteDatabase("profile.db");
        tap(activity);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Error: No profile to connect with", snackbar(activity));
    }

    @Test
    public void trafficShownOnlyInForeground() {
        ActivityController<MainActivity2> controller = launch();
        proxyMode();
        tap(controller.get());
        // With zero baselines, one second later the sent total reads 2000 bytes as 2.00 kB, and
        // the rate is (5000-0)*1000/1000 = 5000 B/s, shown as 5.00 kB/s.
        ShadowTrafficStats.setTotalTxBytes(2000);
        ShadowTrafficStats.setTotalRxBytes(5000);
        advance(1);
        assertEquals("2.00 kB", text(controller.get(), R.id.g7));
        assertEquals("5.00 kB/s", text(controller.get(), R.id.e5));
        assertTrue(fragmentText(controller.get()).endsWith("↑2.00 kB ↓5.00 kB"));
        // Once stopped, the activity leaves the foreground, so the service sends no more updates
        // and the shown total stays 2.00 kB.
        controller.stop();
        ShadowTrafficStats.setTotalTxBytes(9000);
        advance(2);
        assertEquals("2.00 kB", text(controller.get(), R.id.g7));
    }

    @Test
    public void boundUntilDestroyAndRebindsAfterDeath() {
        ActivityController<MainActivity2> controller = launch();
        ShadowApplication application = shadowOf(controller.get().getApplication());
        assertEquals(1, application.getBoundServiceConnections().size());
        proxyMode();
        tap(controller.get());
        // Simulates the service binder dying: the test expects the old binding dropped, a new one
        // made and the notification cleared.
        controller.get().binderDied();
        idle();
        assertEquals(0, shadowOf(controller.get().getSystemService(NotificationManager.class)).size());
        assertEquals(1, application.getUnboundServiceConnections().size());
        assertEquals(1, application.getBoundServiceConnections().size());
        // destroy returns the controller, which is removed so tearDown does not destroy it a
        // second time; afterwards no binding remains.
        launched.remove(controller.destroy());
        assertEquals(0, application.getBoundServiceConnections().size());
    }

    @Test
    public void updateCheck() throws Exception {
        // The app reads version data from the file this property names: vsmyvpn=2 gives an
        // uncancelable dialog that finishes the activity, 1 logs okVs, and no property logs ckVsX.
        File database = File.createTempFile("firebase", ".properties");
        System.setProperty("firebase.database", database.getPath());
        Files.writeString(database.toPath(), "vsmyvpn=2");
        MainActivity2 activity = launch().get();
        assertFalse(shadowOf(clickDialog()).isCancelable());
        assertTrue(activity.isFinishing());
        Files.writeString(database.toPath(), "vsmyvpn=1");
        launch();
        assertTrue(logged("okVs"));
        System.clearProperty("firebase.database");
        launch();
        assertTrue(logged("ckVsX"));
    }

    @Test
    public void bannersTurnThenBackFinishesOnceWithRewardedAdOverInterstitial() {
        MainActivity2 activity = launch().get();
        Set<View> banners = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // Each five-second step must show a new banner view reading Ad, ten distinct views in
            // all.
            TextView banner = (TextView) activity.banner.getChildAt(0);
            assertEquals("Ad", banner.getText().toString());
            banners.add(banner);
            advance(5);
        }
        assertEquals(10, banners.size());
        // Back finishes the activity once, logs rwd and leaves a single Ads log entry, from
        // onResume.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(logged("rwd"));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size()); // the interstitial of onResume only
    }

}
