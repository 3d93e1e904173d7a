/*
 * Checks CountdownActivity on its own, started with an interval in "mentioned" and a text in
 * "negotiated". The text is shown, and the page finishes with RESULT_OK once the interval has
 * passed, while an interval of 0 never finishes it.
 */
package com.gartenia.emoji.imageshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CountdownActivityTest extends AppTestBase {

    private CountdownActivity countdown(long interval) {
        Intent intent = new Intent(app, CountdownActivity.class).putExtra("mentioned", interval).putExtra("negotiated", "Ad in a moment");
        return Robolectric.buildActivity(CountdownActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTextForTheIntervalThenReturnsOk() {
        CountdownActivity activity = countdown(3000);
        // The content view's first child is the page, and the page's first child holds the text.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad in a moment", ((TextView) page.getChildAt(0)).getText().toString());

        // At 2900 of 3000 ms the page is still open, and the next 100 ms complete the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aZeroIntervalKeepsThePageOpen() {
        CountdownActivity activity = countdown(0);
        // A full minute of looper time passes with no finish for interval 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(activity.isFinishing());
    }
}
