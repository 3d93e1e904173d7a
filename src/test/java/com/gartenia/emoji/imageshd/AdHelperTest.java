/*
 * Drives AdHelper's static ad calls against a launched lands activity. It covers choosing a
 * network by a name stored in prefs, loading, showing, counting shows and clicks per placement,
 * the pass rule of shouldShowAd, and the toast for a network name that matches none. Each test
 * launches first, so the app has seeded the prefs these names are read from.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdHelperTest extends AppTestBase {

    @Test
    public void countsShowsAndClicksPerDayOnTheNetworkChosenByName() {
        lands activity = launch();
        AdHelper.setAdNetwork(prefs().getString("anal", ""));
        AdHelper.loadAdWithoutReward("game#video", activity, "gallery");
        assertTrue(AdHelper.isAdReady(activity));

        // Unity plays the shown ad to completion, which counts as a click
        AdHelper.showAd(activity, 0, "gallery");
        assertEquals(1, AdHelper.getShownCount(activity, "gallery"));
        assertEquals(1, AdHelper.getClickCount(activity, "gallery"));

        // Switching to a second network name reuses the same static helper, and destroyAd must
        // then leave nothing ready.
        AdHelper.setAdNetwork(prefs().getString("wednesdays", ""));
        AdHelper.loadAdWithoutReward("unit", activity, "gallery");
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.destroyAd(activity);
        assertFalse(AdHelper.isAdReady(activity));
    }

    @Test
    public void aRewardedUnityLoadShowsAtOnceWhenItsPlacementIsAlreadyReady() {
        lands activity = launch();
        AdHelper.setAdNetwork(prefs().getString("anal", ""));
        AdHelper.loadAdWithoutReward("game#video", activity, "gallery");
        // Clicks are read for the placement name stored under "loan". A rewarded load on the
        // already-ready placement is expected to show at once, which adds one click there.
        String everyPlacement = prefs().getString("loan", "");
        long clicks = AdHelper.getClickCount(activity, everyPlacement);

        AdHelper.loadAdWithReward("game#reward", activity, 0L, "tiles");
        assertEquals(clicks + 1, AdHelper.getClickCount(activity, everyPlacement));
    }

    @Test
    public void shouldShowAdPassesFromTheInitialCountEveryFrequencyBelowTheClickThreshold() {
        lands activity = launch();
        List<Integer> passed = new ArrayList<>();
        // With initial count 2, frequency 3 and click threshold 1000, the expected passes are
        // calls 3, 6 and 9, one every third call.
        for (int call = 1; call <= 9; call++) {
            if (AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 1000L)) {
                passed.add(call);
            }
        }
        assertEquals(Arrays.asList(3, 6, 9), passed);

        // With 5 stored under "mechanicrule" and threshold 5, the third call below must fail, even
        // though the pattern above would pass it as call 12.
        prefs().edit().putLong("mechanicrule", 5).commit();
        AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 5L);
        AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 5L);
        assertFalse(AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 5L));
    }

    @Test
    public void anUnknownNetworkShowsTheDubbedTextWhenToastsAreOn() {
        // Placement temp22 uses the network name read under "nowhere", and hoop is set so toasts
        // are on.
        storeConfig(c -> {
            c.hoop = prefs().getString("advancing", "");
            c.temp22 = placement("nowhere", 0);
        });
        launch();
        controller.pause().resume();
        assertEquals(prefs().getString("dubbed", ""), ShadowToast.getTextOfLatestToast());
    }
}
