/*
 * Runs the main screen of a proxy client. It binds to the background service through
 * ServiceController and receives state, profile and traffic callbacks through a ServiceCallback
 * stub. It mirrors those callbacks into the status text, the traffic counters, the service button
 * and the fragment in container c_. onCreate does its setup in a fixed order: a root check,
 * one-time setup and profile import, a region notice, launch counting, view lookup, service
 * connection, a Firebase version check, interstitial, banner and rewarded ads, and a piracy check.
 * The stub's callbacks post to App's handler before they touch views, and the lifecycle methods
 * switch the service's foreground flag and pause, resume or destroy the rewarded ad.
 */
package com.github.shadowsocks;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceDataStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.github.shadowsocks.aidl.ServiceCallback;
import com.github.shadowsocks.aidl.StateChange;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.ServiceTasks;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.preference.PreferenceListener;
import com.github.shadowsocks.preference.PreferenceRegistry;
import com.github.shadowsocks.utils.K;
import com.github.shadowsocks.utils.S;
import com.github.shadowsocks.utils.Utils;
import com.github.shadowsocks.widget.ServiceButton;
import com.github.shadowsocks.widget.banner.CustomBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wxy.ohmyvpn.R;

import io.fabric.sdk.android.Fabric;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import startup.mode.core.StartupMode;

public class MainActivity2 extends AppCompatActivity implements ServiceController.Callback,
        PreferenceListener, RewardedVideoAdListener {

    /**
     * Key in the "s" preferences. It is set to true once the user taps the rating dialog's
     * positive button, and showRatingDialog then never shows the dialog again.
     */
    public static String rateKey = "rt";

    /**
     * The last state passed to updateState, starting at IDLE. It decides whether the service
     * button disconnects or connects, and whether traffic figures are forwarded to the fragment.
     */
    public int serviceState = BaseService.IDLE;
    private PackageInfo packageInfo;
    private FirebaseAnalytics analytics;
    private TextView statusText;
    private TextView uploadText;
    private TextView uploadSpeedText;
    private TextView downloadText;
    private TextView downloadSpeedText;
    private ServiceButton serviceButton;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAd;
    private ArrayList<AdView> adViews;
    /**
     * Index of the next banner AdView to load. loadAd's listener advances it after every success
     * or failure, so the banners load one at a time in list order.
     */
    private int adIndex;
    private String packageName;
    private PiracyChecker piracyChecker;
    private SharedPreferences prefs;
    /**
     * Set when the user accepts the China notice, so that the dialog's dismiss listener leaves the
     * "cn" flag untouched on the way out.
     */
    private boolean exitRequested;
    /**
     * Read from "ot" with a default of 1 and raised by one per launch until it reaches 10. The
     * rating dialog needs a value of 9 or more.
     */
    private int launchCount;
    CustomBanner<String> banner;

    /**
     * Request code 0 with flags 0 means repeated calls match the same PendingIntent.
     * REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
     */
    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }


    /**
     * updateState calls this with -1 and all zeros to reset the counters, so every total and rate
     * then shows as zero. The cast assumes that whatever sits in c_ is a BaseFragment. The
     * fragment is skipped while the service is STOPPING.
     */
    private void updateTraffic(int profileId, long txRate, long rxRate, long txTotal, long rxTotal) {
        uploadText.setText(Formatter.formatFileSize(this, txTotal));//出站流量
        downloadText.setText(Formatter.formatFileSize(this, rxTotal));

        uploadSpeedText.setText(String.format(getString(R.string.ef),
                Formatter.formatFileSize(this, txRate)));
        downloadSpeedText.setText(String.format(getString(R.string.ef),
                Formatter.formatFileSize(this, rxRate)));

        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.c_);
        if (serviceState != BaseService.STOPPING && fragment != null) {
            fragment.updateTraffic(profileId, txRate, rxRate, txTotal, rxTotal);
        }
    }

    /**
     * 显示 fragment
     */
    private void showFragment(BaseFragment fragment) {
        // replace drops any fragment already in c_. onCreate calls this only when there is no
        // saved state, so a restored fragment is kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.c_, fragment).commit();
    }

    /**
     * Starts a sequential chain: each banner's listener bumps adIndex and loads the next banner
     * whether its own request succeeded or failed. The chain ends once the index reaches
     * adViews.size(); with ten views, ten requests run one after another.
     */
    private void loadAd(int i) {
        if (i >= adViews.size()) return;
        adViews.get(i).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adIndex++;
                loadAd(adIndex);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adIndex++;
                loadAd(adIndex);
            }
        });
        adViews.get(i).loadAd(new AdRequest.Builder().build());
    }

    /**
     * 显示评分对话框
     */
    private void showRatingDialog() {
        // All three conditions must hold. Because launchCount is read before it is incremented,
        // the ninth launch sees 9 and shows the dialog, and each later launch sees 10 until the
        // user taps rate.
        if (launchCount >= 9 && !prefs.getBoolean(rateKey, false) && Utils.shouldShowRating(this)) {
            View view = LayoutInflater.from(this).inflate(R.layout.am, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.i8);
            builder.setView(view);
            builder.setPositiveButton(R.string.dg, (dialog, which) -> {
                // The flag is written before the store is opened, so the dialog stays hidden even
                // if no store activity can be launched.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(rateKey, true);
                editor.apply();

                try {
                    // The market: URI is tried first. The analytics event is logged only when that
                    // intent starts; otherwise the Play web URL is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                    Bundle bundle = new Bundle();
                    bundle.putString("md", Build.MANUFACTURER);
                    analytics.logEvent("ratGd", bundle);

                } catch (ActivityNotFoundException e) {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 显示 dialog
     */
    private void showUpdateDialog() {
        // The dialog cannot be cancelled, so the only way out is the positive button, which opens
        // the store listing and then finishes this activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bw);
        builder.setTitle(R.string.au);
        builder.setMessage("👌👍💯");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.at, (dialog, which) -> {
            // When the store package has a launch intent, its URL handler activity is targeted
            // directly. Otherwise a plain market: intent is used, falling back to the https
            // listing if nothing handles it.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName componentName = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            if (intent != null) {
                intent.setComponent(componentName);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
            finish();
        });
        // The Firebase listener can fire after finish has started. Showing a dialog on a finishing
        // activity can fail because its window is already going away.
        if (!this.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * 更新服务状态
     */
    public void updateState(int state, String msg, boolean animate) {
        // Only CONNECTED turns the text yellow; every other state leaves it black.
        serviceButton.changeState(state, animate);
        int textColor = Color.BLACK;
        switch (state) {
            case BaseService.CONNECTING:
                statusText.setText(R.string.bn);
                break;
            case BaseService.CONNECTED:
                statusText.setText(R.string.f0);
                textColor = Color.YELLOW;
                break;
            case BaseService.STOPPING:
                statusText.setText(R.string.em);
                break;
            // Any state other than CONNECTING, CONNECTED or STOPPING lands here. A snackbar
            // appears only when msg is non-null and not "idle", so the internal resets that pass
            // null stay silent.
            default:
                if (msg != null && !msg.equals("idle")) {
                    Snackbar.make(findViewById(R.id.ez), String.format(getString(R.string.f1), msg), Snackbar.LENGTH_LONG).show();
                }
                statusText.setText(R.string.co);
                break;
        }
        statusText.setTextColor(textColor);
        // The state is stored before updateTraffic runs, so a STOPPING update clears the counters
        // without forwarding zeros to the fragment.
        serviceState = state;

        if (state != BaseService.CONNECTED) {
            updateTraffic(-1, 0, 0, 0, 0);
        }

        // Only MainFragment has stats to refresh. Other fragments in c_ are left alone.
        if (getSupportFragmentManager().findFragmentById(R.id.c_) instanceof MainFragment mf) {
            mf.getStats().refresh();
        }
    }

    /**
     * 更新时改变
     */
    @Override
    public void onPreferenceChanged(PreferenceDataStore pref, String key) {
        // Only a serviceMode change matters. The controller is disconnected and then connected
        // again so that the binding is rebuilt for the new mode; the work is posted so it runs
        // after this callback returns.
        if ("serviceMode".equals(key)) {
            App.instance.getHandler().post(() -> {
                serviceController().disconnect();
                serviceController().connect();
            });
        }
    }

    /**
     * 状态改变
     */
    @Override
    public void onStateChanged(StateChange stateChange) {
        // getState can throw RemoteException. The exception is printed and the UI keeps its
        // previous state.
        try {
            updateState(stateChange.getState(), null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected() {
        // Losing the service connection resets the UI to IDLE with no message, which also clears
        // the traffic counters.
        updateState(BaseService.IDLE, null, false);
    }

    @Override
    public void O0000oO() {

    }

    @Override
    public void O0000oO0() {

    }

    @Override
    public void O0000oOO() {

    }

    @Override
    public void O0000oOo() {

    }

    @Override
    public void O0000oo() {

    }

    @Override
    public void O0000oo0() {

    }

    /**
     * Every call builds a new stub. Each of its three methods posts to App's handler, so views are
     * updated on the handler's thread rather than on the calling thread.
     */
    public ServiceCallback.Stub createServiceCallback() {
        return new ServiceCallback.Stub() {

            /**
             * 选择代理
             */
            @Override
            public void onProfileSelected(int profileId) {
                App.instance.getHandler().post(() -> {
                    // The profile id is forwarded only if MainFragment is the fragment currently
                    // in c_.
                    if (getSupportFragmentManager().findFragmentById(R.id.c_) instanceof MainFragment mf) {
                        mf.setProfileId(profileId);
                    }
                });
            }

            @Override
            public void onTrafficUpdated(int profileId, long txRate, long rxRate, long txTotal, long rxTotal) {
                App.instance.getHandler().post(() -> {
                    updateTraffic(profileId, txRate, rxRate, txTotal, rxTotal);
                });
            }

            @Override
            public void onStateChanged(int state, String profileName, String msg) {
                App.instance.getHandler().post(() -> {
                    // Service-driven state changes animate the button and may carry a message that
                    // the snackbar shows.
                    updateState(state, msg, true);
                });
            }
        };
    }

    @Override
    public ServiceCallback getServiceCallback() {
        return createServiceCallback();
    }

    @Override
    public ServiceController serviceController() {
        // The controller is obtained through Connection.attach on every call; the methods below
        // call it again each time rather than keeping a reference.
        return ServiceController.Callback.Connection.attach(this);
    }

    @Override
    public boolean shouldAutoConnect() {
        return true;
    }

    @Override
    public void binderDied() {
        // The dead connection is detached first. Then, on the handler, the code disconnects, runs
        // the service cleanup and reconnects, so leftover state is cleared before the new binding
        // is made.
        ServiceController.Callback.Connection.detach(this);
        App.instance.getHandler().post(() -> {
            serviceController().disconnect();
            ServiceTasks.Cleanup.clean();
            serviceController().connect();
        });
    }

    @Override
    public void finish() {
        // After finishing, at most one ad is shown. The rewarded ad takes priority and is logged
        // as "rwd"; the interstitial is used only when no rewarded ad is loaded.
        super.finish();

        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            analytics.logEvent("rwd", null);
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            App.instance.startService();
            analytics.logEvent("resu_ok", null);
        } else {
            Snackbar.make(findViewById(R.id.ez), R.string.f2, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled only when the fragment is not locked and is a MainFragment; in every
        // other case the press is ignored. This assumes c_ always holds a fragment.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.c_);
        if (!fragment.isLocked()) {
            if (fragment instanceof MainFragment) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartupMode.setMode(StartupMode.isEnabled() ? 1 : 0);
        // On a rooted device the process exits before super.onCreate, so nothing below runs.
        if (Utils.isRooted()) {
            // exit the app
            System.exit(0);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);

        // This single editor is shared by every later step in onCreate, including the China
        // dialog's dismiss listener.
        prefs = getSharedPreferences("s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // S.s() runs once per install, guarded by the "s" flag.
        if (!prefs.getBoolean("s", false)) {
            S.s();
            editor.putBoolean("s", true);
            editor.apply();
        }

        if (savedInstanceState == null) {
            showFragment(new MainFragment());
        }

        Fabric.with(this, new Crashlytics());
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // The value is read before the increment further down, so this launch sees the count left
        // by the previous launch.
        launchCount = prefs.getInt("ot", 1);

        // On the first run, each profile from the K.c() query is saved through ProfileManager.
        // Then flag "c" is set and an indefinite snackbar is shown that only its OK action
        // dismisses.
        if (!prefs.getBoolean("c", false)) {//更新代理
            for (Profile profile : Profile.Query.query(K.c())) {
                try {
                    // the call below does not declare SQLException; this keeps the catch valid
                    if (false) {
                        throw (SQLException) null;
                    }
                    ProfileManager.Store.save(profile);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            editor.putBoolean("c", true);
            editor.apply();

            Snackbar snackbar = Snackbar.make(findViewById(R.id.ez), R.string.ee, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(android.R.string.ok, v -> snackbar.dismiss());
            snackbar.show();
        }


        boolean china = Utils.isChina();
        // The notice shows while "cn" is true. Tapping OK exits and leaves "cn" set, so the notice
        // returns next launch. Dismissing it any other way sets "cn" to false, so it never shows
        // again.
        if (china && prefs.getBoolean("cn", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Note");
            builder.setMessage("Due to policy, this service is not available in China.\n" +
                            "Thank you for your understanding!\n因政策原因，本服務暫停在中國大陸區使用，謝謝諒解。"
            );
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                exitRequested = true;
                finish();
            });
            builder.setOnDismissListener(dialog -> {
                if (!exitRequested) {
                    editor.putBoolean("cn", false);
                    editor.apply();
                }
            });
            builder.create().show();

            analytics.logEvent("abt_cn", null);
        }

        // The count is capped at 10. For example, a stored 9 is written as 10, and 10 is then left
        // unchanged.
        if (launchCount < 10) {
            editor.putInt("ot", launchCount + 1);
            editor.apply();
        }

        banner = findViewById(R.id.ak);
        packageName = getPackageName();

        statusText = findViewById(R.id.fd);
        uploadText = findViewById(R.id.g7);
        uploadSpeedText = findViewById(R.id.g8);
        downloadText = findViewById(R.id.e4);
        downloadSpeedText = findViewById(R.id.e5);

        serviceButton = findViewById(R.id.bx);
        serviceButton.setOnClickListener(v -> {
            // When connected, a tap shows an interstitial if one is ready, stops the service and
            // logs the current download and upload text as one traffic string.
            if (serviceState == BaseService.CONNECTED) {//按钮为断开连接
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }
                App.instance.stopService();//停止服务

                Bundle bundle = new Bundle();
                bundle.putString("tfc", "↓" + downloadText.getText() + " " + "↑" + uploadText.getText());
                analytics.logEvent("tfc", bundle);
            } else {//开始连接
                if (BaseService.Mode.isVpn()) {
                    // prepare returns an intent when VPN permission has not been granted yet; its
                    // result comes back through onActivityResult with code 1. A null return means
                    // permission is already held, so the service is started at once.
                    Intent intent = VpnService.prepare(MainActivity2.this);
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    } else {
                        onActivityResult(1, RESULT_OK, null);

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }
                    }
                } else {
                    App.instance.startService();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }
                }
            }
        });


        // The UI starts at IDLE without animation before the service is bound. The connect call is
        // posted so that it runs after onCreate finishes.
        updateState(BaseService.IDLE, null, false);
        App.instance.getHandler().post(() -> {
            serviceController().connect();
        });

        PreferenceRegistry.INSTANCE.get().register(this);
        PackageManager pm = getPackageManager();
        try {
            // If the lookup fails, packageInfo stays null, and onDataChange reads versionCode from
            // it.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // 检查最新版本
        FirebaseDatabase.getInstance().getReference("vsmyvpn").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                analytics.logEvent("ckVsX", null);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The stored number is compared with the installed versionCode. For example, a
                // remote 42 against a local 41 shows the update dialog. Because this is a value
                // listener, it runs again on every later change.
                Long vC = dataSnapshot.getValue(Long.class);
                if (vC != null && vC > packageInfo.versionCode) {
                    showUpdateDialog();
                    analytics.logEvent("rqUp", null);
                } else {
                    analytics.logEvent("okVs", null);
                }
            }
        });

        // Create the InterstitialAd and set the adUnitId.

        interstitialAd = new InterstitialAd(this);
        // nextInt(2) returns 0 or 1 with equal chance, so each of the two unit IDs is used about
        // half the time.
        switch (new Random().nextInt(2)) {
            case 1:
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
                break;
            default:
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
                break;
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // A new request is loaded when onAdClosed fires, so a later show has an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // init
        initAds();

        try {
            // The checker is configured with Google Play as the required installer, along with a
            // string value and the "lcs" preference key. A NullPointerException anywhere in this
            // setup is logged as "checkerNull" instead of stopping onCreate.
            piracyChecker = new PiracyChecker(this).O00000Oo(true).O000000o(true).O00000o0(true)
                    .enableInstallerId(new InstallerID[]{InstallerID.GOOGLE_PLAY})
                    .O00000Oo("eJjKsSoEJUkpb3gY+Xm9D9dRgA0=")
                    .O000000o(prefs, "lcs");
            // The extra call with string cm is made only outside China.
            if (!china) {
                piracyChecker.O000000o(getString(R.string.cm));
            }
            piracyChecker.callback(new PiracyCheckerCallback() {
                @Override
                public void O000000o() {

                }

                @Override
                public void O000000o(PiracyCheckerError error) {
                    super.O000000o(error);
                }

                @Override
                public void O000000o(PiracyCheckerError reason, PirateApp pirateApp) {
                    // The callback that receives a PiracyCheckerError and a PirateApp ends the
                    // process.
                    System.exit(0);
                }
            });

            piracyChecker.O00000Oo();
        } catch (NullPointerException e) {
            analytics.logEvent("checkerNull", null);
        }
        // The rating dialog is attempted only after the China notice and the checks above have
        // been set up.
        showRatingDialog();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is this activity. finish shows the ad only if it has loaded by then.
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * 初始化广告
     */
    void initAds() {
        // The views are built only while adViews is null, so a second call does nothing. Ten
        // SMART_BANNER views are created in the order of their unit IDs, and loadAd(0) starts the
        // sequential load chain.
        if (adViews == null) {
            List<String> ads = new ArrayList<>();
            ads.add("YOUR_BANNER_AD_UNIT_ID_1");
            ads.add("YOUR_BANNER_AD_UNIT_ID_2");
            ads.add("YOUR_BANNER_AD_UNIT_ID_3");
            ads.add("YOUR_BANNER_AD_UNIT_ID_4");
            ads.add("YOUR_BANNER_AD_UNIT_ID_5");
            ads.add("YOUR_BANNER_AD_UNIT_ID_6");
            ads.add("YOUR_BANNER_AD_UNIT_ID_7");
            ads.add("YOUR_BANNER_AD_UNIT_ID_8");
            ads.add("YOUR_BANNER_AD_UNIT_ID_9");
            ads.add("YOUR_BANNER_AD_UNIT_ID_10");
            adViews = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                AdView adView = new AdView(this);
                adView.setAdUnitId(ads.get(i));
                adView.setAdSize(AdSize.SMART_BANNER);
                adViews.add(adView);
            }
            loadAd(0);

            // The banner rotates every 5000 ms with a 2000 ms transition, using the list of unit
            // IDs as its items.
            banner.setInterval(5000);
            banner.setAnimationDuration(2000);
            banner.setAdapter(new CustomBanner.Adapter<String>() {
                @Override
                public View createView(Context context, int position) {
                    // The modulo maps any position onto the ten views; for example, position 12
                    // gives adViews[2].
                    return adViews.get(position % adViews.size());
                }

                @Override
                public void bindView(Context context, View convertView, int position, String profile) {
                }
            }, ads);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener and service binding are released here to match their setup in onCreate.
        PreferenceRegistry.INSTANCE.get().unregister(this);//解绑
        serviceController().disconnect();//解绑
        // A null token removes every pending callback and message on App's shared handler,
        // including posts made by other components.
        App.instance.getHandler().removeCallbacksAndMessages(null);
        if (piracyChecker != null) {
            piracyChecker.O000000o();
        }
        rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        rewardedVideoAd.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An interstitial is shown on every resume whenever one is loaded. onAdClosed then
        // requests the next one.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
        rewardedVideoAd.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is told the activity is visible between onStart and onStop, and not visible
        // after onStop.
        serviceController().setForeground(true);//修改服务状态
    }

    @Override
    protected void onStop() {
        super.onStop();
        serviceController().setForeground(false);//修改服务状态
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
