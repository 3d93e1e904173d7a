/*
 * Checks the winged tiles screen opened on its own. Its captions come from prefs texts, temp41
 * with an AdMob network starts the countdown at once, the share menu sends a text ending in the
 * package name, and the exit view finishes the screen. Each tile link opens in the store app when
 * an activity there resolves it, and otherwise in a plain view.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WingedTest extends AppTestBase {

    private winged open() {
        // No intent extras are passed, so the screen works only from what storeConfig left in
        // prefs.
        return Robolectric.buildActivity(winged.class).setup().get();
    }

    private String text(winged activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowTheirCaptionsShareTheAppAndExit() {
        storeConfig(c -> c.temp41 = admob(1000));
        winged activity = open();

        assertEquals(prefs().getString("chipset", ""), text(activity, R.id.shishupal));
        assertEquals(prefs().getString("measuring", ""), text(activity, R.id.pink));
        assertEquals(prefs().getString("projects", ""), text(activity, R.id.sendhil));
        assertEquals(prefs().getString("bison", ""), text(activity, R.id.evaluating));
        assertEquals(CountdownActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(prefs().getString("danta", "") + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(prefs().getString("americans", ""), share.getType());

        activity.findViewById(R.id.yankees).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoredConfigThePageOpensAndLoadsNoAd() {
        winged activity = open();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aTileOpensItsLinkInTheStoreAppElseInAPlainView() {
        // An unchanged config is stored so the page has one to read.
        storeConfig(c -> { });
        String store = prefs().getString("stella", "");
        // Registers the store package as the only activity for ACTION_VIEW of the link built from
        // "useful" and "town".
        ResolveInfo storePage = new ResolveInfo();
        storePage.activityInfo = new ActivityInfo();
        storePage.activityInfo.name = "StorePage";
        storePage.activityInfo.packageName = store;
        storePage.activityInfo.applicationInfo = new ApplicationInfo();
        storePage.activityInfo.applicationInfo.packageName = store;
        Uri first = Uri.parse(prefs().getString("useful", "") + prefs().getString("town", ""));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, first), storePage);
        winged activity = open();

        activity.findViewById(R.id.very).performClick();
        Intent inStore = nextStarted(activity);
        // The store intent keeps the link as its data and targets the store package.
        assertEquals(first, inStore.getData());
        assertEquals(store, inStore.getComponent().getPackageName());

        activity.findViewById(R.id.repayment).performClick();
        // No activity is registered for this tile's link, so it goes out as a plain ACTION_VIEW
        // with no component.
        Intent plain = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, plain.getAction());
        assertEquals(Uri.parse(prefs().getString("danta", "") + prefs().getString("cindy", "")), plain.getData());
        assertNull(plain.getComponent());
    }
}
