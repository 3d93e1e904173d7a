/*
 * Checks a first launch: "banbihari" is seeded from "samurai", the stored config's costumes from
 * "itinerary", the gallery holds one item per "someday" entry, and the preview shows the red
 * wallpaper rather than the green.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.Gallery;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherSeedsConfigAndShowsGalleryWithPreview() {
        lands activity = launch();

        assertEquals(Long.parseLong(prefs().getString("samurai", "")), prefs().getLong("banbihari", 0));
        assertEquals(Long.valueOf(prefs().getString("itinerary", "")), config().costumes);
        Gallery gallery = activity.findViewById(R.id.initiate);
        assertEquals(activity.getResources().getStringArray(R.array.someday).length, gallery.getCount());
        assertEquals(colour(R.drawable.wallpaper_red), previewColour(activity));
        assertNotEquals(colour(R.drawable.wallpaper_green), previewColour(activity));
    }
}
