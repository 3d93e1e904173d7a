/*
 * Shows a full-screen page with a centred white message from the "negotiated" extra, then waits
 * the "mentioned" number of milliseconds and finishes with RESULT_OK, which
 * AdHelper.onAdActivityResult turns into showing the loaded ad. The result carries one empty extra
 * whose name comes from the "richmond" preference.
 */
package com.gartenia.emoji.imageshd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountdownActivity extends Activity {

    Bundle extras;
    long delayMillis;
    String message;
    String resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        // With no extras the delay is 0, so no timer starts and the page never returns a result on
        // its own.
        if(extras == null) {
            delayMillis = 0;
            message = "";
        } else {
            // A missing "mentioned" extra reads as 0, which also skips the timer.
            delayMillis = extras.getLong("mentioned");
            message = extras.getString("negotiated");
        }

        prefs = getSharedPreferences("sinks",	Context.MODE_PRIVATE);

        resultKey = prefs.getString("richmond", "");

        String spKey = prefs.getString("mails","");

        prefs.edit().putString("offended", spKey).apply();


        // Must come before setContentView, since Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);

        TextView counter =  new TextView(this);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rl.setLayoutParams(rllp);

        counter.setText(message);

        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        counter.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(counter, lp);

        setContentView(rl);

        if(delayMillis > 0) {

            // Tick interval equals the total delay, so only onFinish matters; with a delay of 3000
            // it fires once after three seconds.
            timer = new CountDownTimer(delayMillis, delayMillis) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    Intent intent = new Intent();

                    // The extra's name comes from preferences and its value is always empty, so
                    // only its presence is passed back.
                    intent.putExtra(resultKey,"");

                    setResult(RESULT_OK, intent);

                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // A page closed before the delay ends returns no result.
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }
}
