/*
 * Base for the app's Robolectric tests, which read expected texts and numbers from the app's prefs
 * file "sinks" instead of fixing them. launch must run before any prefs read that depends on the
 * app's seeding. storeConfig then rewrites the stored config so the next launch applies it.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.Consumer;

/** Launches the app as its host would; AdHelper's static state is reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;
    ActivityController<lands> controller;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs on the calling thread, so a launch's decodes finish before its idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This static interstitial outlives a test in the same JVM, so it is cleared before each
        // one.
        AdHelper.admobInterstitialPublic = null;
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("sinks", 0);
    }

    /** Starts the launcher activity and runs what it posts. */
    lands launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(lands.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(lands.class, intent).setup();
        // setup runs create, start and resume, and idle then runs what they posted to the main
        // looper.
        idle();
        return controller.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    AppConfig config() {
        return new Gson().fromJson(prefs().getString("tagged", ""), AppConfig.class);
    }

    /** A first run loads the bundled config; the change is stored as the local config for the next start. */
    void storeConfig(Consumer<AppConfig> change) {
        launch();
        // The first run stores the bundled config, which is read back after destroy. commit writes
        // the change synchronously before the next launch.
        controller.pause().stop().destroy();
        AppConfig config = config();
        change.accept(config);
        prefs().edit().putString("tagged", new Gson().toJson(config)).commit();
    }

    /** A placement under no limit that passes every call, on the network stored under networkKey. */
    String placement(String networkKey, long interval) {
        // For example, placement("mukunda", 1000) gives "9,9,0,1,1000,<name>,unit-mukunda,1000".
        // That is eight parts, so AdSettings reads limits 9, initial count 0, frequency 1 and
        // threshold 1000. The unit id is non-empty, so the AdMob class loads it at once.
        return "9,9,0,1,1000," + prefs().getString(networkKey, "") + ",unit-" + networkKey + "," + interval;
    }

    String admob(long interval) {
        return placement("mukunda", interval);
    }

    long shown(Activity activity, String placementKey) {
        return AdHelper.getShownCount(activity, prefs().getString(placementKey, ""));
    }

    Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    int previewColour(lands activity) {
        ImageView preview = activity.findViewById(R.id.sadeepan);
        // Tests tell images apart by comparing this top-left pixel.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    int colour(int drawable) {
        return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(0, 0);
    }
}
