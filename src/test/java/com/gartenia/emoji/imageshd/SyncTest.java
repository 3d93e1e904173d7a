/*
 * Checks how a launch reconciles the local config with the remote record at the Firebase path
 * built from "beginnings" and "filmed". start prepares a marked local config and a remote record
 * of a chosen version, optionally makes Play services present, launches, then reads the remote
 * back into remoteRecord. localApplied tells the local config from a remote one by cest, which
 * only the records built here set to "remote".
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

/** The local config is marked by the done hoop, so that applying it turns "withstand" on. */
public class SyncTest extends AppTestBase {

    private long bundledVersion;
    private ConfigRecord remoteRecord;

    private DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(prefs().getString("beginnings", "") + prefs().getString("filmed", ""));
    }

    private ConfigRecord record(long version, boolean done) {
        ConfigRecord record = new ConfigRecord();
        record.spotlight = config();
        // The done hoop is the text under "advancing", and the other is the text under
        // "wellington".
        record.spotlight.hoop = done ? prefs().getString("advancing", "") : prefs().getString("wellington", "");
        record.spotlight.cest = "remote";
        record.reflects = version;
        return record;
    }

    /** After a first run, marks the local config, sets the remote record (version 0: the bundled one) and starts again. */
    private void start(boolean playServices, Long remoteVersion, boolean remoteDone) {
        storeConfig(c -> c.hoop = prefs().getString("advancing", ""));
        bundledVersion = prefs().getLong("banbihari", 0);
        // null leaves the remote absent, and version 0 becomes the bundled version, so start(true,
        // 0L, false) writes a record at the local version.
        remote().setValue(remoteVersion == null ? null : record(remoteVersion == 0 ? bundledVersion : remoteVersion, remoteDone));
        if (playServices) {
            PackageInfo services = new PackageInfo();
            // The test installs a package under the Play services name to make Play services
            // present.
            services.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(services);
        }
        launch();
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                remoteRecord = snapshot.getValue(ConfigRecord.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // idle runs the launch's posted work and the read-back listener before any assertion.
        idle();
    }

    private boolean localApplied() {
        return prefs().getBoolean("withstand", false) && !"remote".equals(config().cest);
    }

    @Test
    public void absentRemoteIsSeededAtTheBundledVersion() {
        start(true, null, false);
        assertEquals(bundledVersion, (long) remoteRecord.reflects);
        assertEquals(prefs().getString("wellington", ""), remoteRecord.spotlight.hoop);
        assertTrue(localApplied());
    }

    @Test
    public void equalOr999RemoteVersionKeepsTheCurrentLocalConfig() {
        start(true, 0L, false);
        assertTrue(localApplied());
        // A second start in the same test marks the local config again and writes version 999.
        start(true, 999L, false);
        assertTrue(localApplied());
    }

    @Test
    public void otherRemoteVersionIsFetchedAndApplied() {
        start(true, 150L, true);
        assertEquals("remote", config().cest);
        assertEquals(150, prefs().getLong("banbihari", 0));
        assertTrue(prefs().getBoolean("withstand", false));
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsAppliedAndRemoteLeftAlone() {
        start(false, null, false);
        assertTrue(localApplied());
        // Without Play services the remote is never seeded, so the read-back finds no record.
        assertNull(remoteRecord);
    }
}
