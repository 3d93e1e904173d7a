/*
 * Checks the ads on the lands screen for placements temp21 and temp22, stored through storeConfig
 * with an AdMob network. temp21's rewarded ad is loaded at launch and shown when the countdown
 * returns, while temp22's interstitial waits for enough gallery binds. Costumes 0 or the done hoop
 * leave both placements without an ad.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.Gallery;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

public class GalleryAdsTest extends AppTestBase {

    /** Binds thumbnails through the gallery's own adapter, as scrolling does. */
    private void bind(lands activity, long times) {
        Gallery gallery = activity.findViewById(R.id.initiate);
        Adapter adapter = gallery.getAdapter();
        // Each getView call is one bind, and the arithmetic below expects it to add one to
        // activity.viewCount.
        for (long i = 0; i < times; i++) {
            adapter.getView(0, null, gallery);
        }
    }

    private ShadowActivity.IntentForResult countdown(lands activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private boolean rewardedAdLoaded() throws ReflectiveOperationException {
        // The rewarded ad sits in a private static field, so it is reached by reflection.
        Field ad = AdHelper.class.getDeclaredField("admobInterstitial");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(null)).isLoaded();
    }

    @Test
    public void placementOneShowsItsRewardedAdAfterTheCountdown() throws ReflectiveOperationException {
        storeConfig(c -> c.temp21 = admob(1000));
        lands activity = launch();

        ShadowActivity.IntentForResult started = countdown(activity);
        assertEquals(CountdownActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1000, started.intent.getLongExtra("mentioned", 0));
        assertEquals(1, shown(activity, "barrel"));
        assertTrue(rewardedAdLoaded());

        // Returning RESULT_OK from the countdown shows the rewarded ad, and the AdMob class then
        // reports it as no longer loaded.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertFalse(rewardedAdLoaded());
    }

    @Test
    public void placementTwoShowsAfterItsBindsAndReloadsWhenTheScreenComesBack() {
        storeConfig(c -> c.temp22 = admob(1000));
        lands activity = launch();
        assertEquals(0, shown(activity, "barrel"));
        assertTrue(AdHelper.admobInterstitialPublic.isLoaded());

        // For example, with perception 10 and viewCount 2 this binds 13 times to reach 15, which
        // is perception + 5, and no countdown starts. The next bind starts it.
        bind(activity, activity.currentConfig.perception + 5 - activity.viewCount);
        assertNull(countdown(activity));
        bind(activity, 1);
        ShadowActivity.IntentForResult started = countdown(activity);
        assertEquals(1, shown(activity, "limp"));

        // A result under a different request code must not show the interstitial.
        activity.onActivityResult(started.requestCode + 1, Activity.RESULT_OK, null);
        assertTrue(AdHelper.admobInterstitialPublic.isLoaded());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdHelper.admobInterstitialPublic.isLoaded());

        // Resuming reloads the used-up interstitial. Bringing viewCount up to connie then shows
        // nothing, and the next bind shows it.
        controller.pause().resume();
        assertTrue(AdHelper.admobInterstitialPublic.isLoaded());
        bind(activity, activity.currentConfig.connie - activity.viewCount);
        assertNull(countdown(activity));
        bind(activity, 1);
        assertEquals(CountdownActivity.class.getName(), countdown(activity).intent.getComponent().getClassName());
        assertEquals(2, shown(activity, "limp"));
    }

    @Test
    public void aSlotAboveCostumesClearsHeckAndShowsNoAd() {
        storeConfig(c -> {
            c.costumes = 0L;
            c.temp21 = admob(0);
            c.temp22 = admob(0);
        });
        lands activity = launch();
        // The default is true, so false here means the app wrote it.
        assertFalse(prefs().getBoolean("heck", true));
        assertEquals(0, shown(activity, "barrel"));
        assertNull(AdHelper.admobInterstitialPublic);
    }

    @Test
    public void theDoneHoopTurnsToastsOnAndShowsNoAd() {
        storeConfig(c -> {
            c.hoop = prefs().getString("advancing", "");
            c.temp21 = admob(0);
            c.temp22 = admob(0);
        });
        lands activity = launch();
        assertTrue(prefs().getBoolean("withstand", false));
        assertEquals(0, shown(activity, "barrel"));
        assertNull(AdHelper.admobInterstitialPublic);
    }
}
