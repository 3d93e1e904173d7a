/*
 * Checks the gallery screen's image work through its buttons: selecting an item decodes its image
 * into the preview, and set, save and share each act on the selected drawable. select launches and
 * idles so the decode has already run. Save and share need WRITE_EXTERNAL_STORAGE: they act at
 * once when it is granted, or ask first and carry on only if it is granted. Set and save then open
 * the winged tiles screen.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class GalleryTest extends AppTestBase {

    private lands select(int position) {
        lands activity = launch();
        ((Gallery) activity.findViewById(R.id.initiate)).setSelection(position);
        idle();
        return activity;
    }

    private List<File> files(File folder) throws IOException {
        // Walks the folder recursively and returns an empty list when it does not exist, so a
        // Downloads folder that was never created counts as zero files.
        return folder.exists() ? Files.walk(folder.toPath()).map(p -> p.toFile()).filter(File::isFile).collect(Collectors.toList()) : new ArrayList<>();
    }

    private File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void selectingAnItemDecodesItsImageAndDropsTheDecodeItCancelled() {
        lands activity = select(1);
        assertEquals(colour(R.drawable.wallpaper_green), previewColour(activity));

        List<Runnable> decodes = new ArrayList<>();
        // From here on, decodes are captured instead of run, so the test can choose their order.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        Gallery gallery = activity.findViewById(R.id.initiate);
        gallery.setSelection(0);
        idle();
        gallery.setSelection(2);
        idle();
        // the decode of the latest selection finishes first; the cancelled ones must not replace it
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();
        }
        // The decodes' results are posted to the main looper, and idle delivers them before the
        // check.
        idle();
        assertEquals(colour(R.drawable.wallpaper_blue), previewColour(activity));
    }

    @Test
    public void setWallpaperSetsTheSelectedImageCountsItAndOpensTheTiles() {
        lands activity = select(2);
        activity.findViewById(R.id.sengannan).performClick();

        assertEquals(colour(R.drawable.wallpaper_blue),
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(1, prefs().getLong("pitched", 0));
        assertEquals(1, prefs().getLong("lanka", 0));
        assertEquals(winged.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void saveCopiesTheImageToDownloadsRecordsItAndOpensTheTiles() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lands activity = select(1);
        activity.findViewById(R.id.shaved).performClick();

        List<File> saved = files(downloads());
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName().contains("wallpaper_green"));
        // The saved file must equal the raw resource byte for byte, so it is a copy and not a
        // re-encoding.
        assertArrayEquals(bytes(app.getResources().openRawResource(R.drawable.wallpaper_green)), Files.readAllBytes(saved.get(0).toPath()));
        ContentValues record = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The first insert into the content resolver must carry the saved file's absolute path
        // among its values.
        assertTrue(record.valueSet().stream().anyMatch(e -> saved.get(0).getAbsolutePath().equals(e.getValue())));
        assertEquals(1, prefs().getLong("weekend", 0));
        assertEquals(1, prefs().getLong("cramer", 0));
        assertEquals(winged.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void saveWithoutPermissionAsksAndResumesOnGrant() throws IOException {
        lands activity = select(0);
        activity.findViewById(R.id.shaved).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, files(downloads()).size());
        // Robolectric records the permission prompt as a started ACTION_REQUEST_PERMISSIONS
        // intent. This call also takes it off the queue, so the next check sees only what the
        // grant started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());

        // Granting resumes the pending save, so the file appears and the tiles screen starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, files(downloads()).size());
        assertEquals(winged.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lands activity = select(2);
        activity.findViewById(R.id.sumedh).performClick();

        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.gartenia.emoji.imageshd", stream.getAuthority());
        // The shared PNG is read back from the cache subfolder named by "amor", under the Uri's
        // last path segment.
        File png = new File(new File(app.getCacheDir(), prefs().getString("amor", "")), stream.getLastPathSegment());
        assertEquals(colour(R.drawable.wallpaper_blue), BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0));
    }

    @Test
    public void shareWithPermissionDeniedWritesAndSendsNothing() throws IOException {
        lands activity = select(0);
        activity.findViewById(R.id.sumedh).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Takes the permission prompt's intent off the queue, so the null below means nothing was
        // started after the denial.
        nextStarted(activity);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted(activity));
        // A denial leaves no file anywhere under the cache folder.
        assertEquals(0, files(app.getCacheDir()).size());
    }
}
