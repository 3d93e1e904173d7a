package com.gartenia.emoji.imageshd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Shows eight image tiles. Each tile's captions and the link it opens are read from the "sinks"
 * preferences.
 */
public class winged extends Activity {

    String piercing;
    String placement;
    String viewUriPrefix;
    String shareText;
    String partner;
    String policing;

    SharedPreferences prefs;
    SharedPreferences.Editor titles;
    String defaultValue;
    String unrated;
    String targetPackage;
    String shareMimeType;

    /**
     * Public with a single View parameter so it matches the click-handler signature.
     */
    public void exits(View v) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phillip);
        Button exitButton = findViewById(R.id.yankees);
        exitButton.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View arg0) {
                winged.this.finish();
            }
        });

        // Every read below falls back to "" when a key is absent.
        this.prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);
        defaultValue = "";
        piercing = prefs.getString("piercing", defaultValue);
        placement = prefs.getString("tahiti", defaultValue);
        viewUriPrefix = prefs.getString("useful", defaultValue);
        shareText = prefs.getString("danta", defaultValue);
        partner = prefs.getString("partner", defaultValue);
        policing = prefs.getString("policing", defaultValue);
        targetPackage = prefs.getString("stella", defaultValue);
        shareMimeType = prefs.getString("americans", defaultValue);
        unrated=prefs.getString("unrated", defaultValue);

        // Copies the "piercing" value into the "offended" key. apply() writes to disk
        // asynchronously.
        prefs.edit().putString("offended", piercing).apply();
        
        TextView t = findViewById(R.id.shishupal);
        t.setText(prefs.getString("chipset", defaultValue));
		
		t = findViewById(R.id.pink);
        t.setText(prefs.getString("measuring", defaultValue));
		
		//image
		ImageView v = findViewById(R.id.very);
		t = findViewById(R.id.calm);
        t.setText(prefs.getString("bison", defaultValue));
		// The tiles differ only in their caption keys and the preference key passed to convey.
		// They all share the "bison" caption.
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("town", defaultValue));
				
			}
		});
		t = findViewById(R.id.translated);
        t.setText(prefs.getString("leopard", defaultValue));
		
		//image
		v = findViewById(R.id.repayment);
		t = findViewById(R.id.borrower);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("cindy", defaultValue));
				
			}
		});
		
		t = findViewById(R.id.damp);
        t.setText(prefs.getString("loops", defaultValue));
		
		//image
		v = findViewById(R.id.atoms);
		t = findViewById(R.id.sahdev);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("cheat", defaultValue));
				
			}
		});
		t = findViewById(R.id.shaker);
        t.setText(prefs.getString("asserted", defaultValue));
		
		//image
		v = findViewById(R.id.political);
		t = findViewById(R.id.premendra);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("hritish", defaultValue));
				
			}
		});
		
		t = findViewById(R.id.notably);
        t.setText(prefs.getString("music", defaultValue));
		
		//image
		v = findViewById(R.id.sabrang);
		t = findViewById(R.id.soho);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("tired", defaultValue));
				
			}
		});
		
		t = findViewById(R.id.toon);
        t.setText(prefs.getString("brooks", defaultValue));
		
		//image
		v = findViewById(R.id.gannett);
		t = findViewById(R.id.restore);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("cheque", defaultValue));
				
			}
		});
		
		t = findViewById(R.id.crystals);
        t.setText(prefs.getString("carbonate", defaultValue));
		
		//image
		v = findViewById(R.id.prototypes);
		t = findViewById(R.id.happening);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("certainly", defaultValue));
				
			}
		});
		
		t = findViewById(R.id.sendhil);
        t.setText(prefs.getString("projects", defaultValue));
		
		//image
		v = findViewById(R.id.employer);
		t = findViewById(R.id.evaluating);
        t.setText(prefs.getString("bison", defaultValue));
		v.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				winged.this.convey(winged.this,
                        prefs.getString("holistic", defaultValue));
				
			}
		});
        
        
        RelativeLayout rl = findViewById(R.id.mainLL);

        rl.setBackgroundColor(Color.BLACK);

        String json = prefs.getString("tagged", defaultValue);
        Gson gson = new Gson();
        // The "tagged" preference holds JSON that Gson maps onto AppConfig.
        AppConfig config = gson.fromJson(json,
                AppConfig.class);
        // Gson gives null for a missing "tagged"; an empty config then shows no ad.
        if (config == null) {
            config = new AppConfig();
        }
        // A null temp41 becomes "" so AdSettings is never built from null.
        if (config.temp41 == null){
            config.temp41 = "";
        }
        AdHelper.init(this);

        AdSettings  adDataObj = new AdSettings(config.temp41);

        // All four checks must pass: two AdHelper counts below thresholds from adDataObj, "vibe"
        // below 1 (a missing key counts as 0) and "heck" true (a missing key counts as false, so an
        // unset flag skips the block).
        if (AdHelper.getShownCount(this, placement)
                < adDataObj.impressionLimit
                && AdHelper.getClickCount(this, placement)
                < adDataObj.clickLimit
                && (prefs.getLong("vibe", 0) < 1)
                && (prefs.getBoolean("heck", false) == true)) {
            // setAdNetwork and loadAdWithReward run only when shouldShowAd returns true. They run in
            // this order, after init has already been called above.
            if (AdHelper
                    .shouldShowAd(this, placement, adDataObj.initialCount,
                            adDataObj.frequency, adDataObj.clickThreshold) == true) {
                AdHelper.setAdNetwork(adDataObj.network);
                AdHelper.loadAdWithReward(adDataObj.adUnitId, this, adDataObj.interval, placement);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.encoding, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {

            // The share text is the "danta" string followed by this app's package name. The MIME
            // type comes from "americans".
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,
                    shareText + getPackageName());
            intent.setType(shareMimeType);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the target app if it can handle it, otherwise in any viewer.
    public void convey(Context context, String linkSuffix) {


        // The URI is the "useful" prefix plus the key-specific linkSuffix.
        Intent intentLink = new Intent(Intent.ACTION_VIEW,
                Uri.parse(viewUriPrefix + linkSuffix));
        PackageManager packMan = context.getPackageManager();
        List<ResolveInfo> packs = packMan.queryIntentActivities(
                intentLink, 0);

        boolean opened = false;
        // Only the first activity from targetPackage is launched, addressed explicitly by its
        // component. Other matches are ignored.
        for (ResolveInfo resolveInfo : packs) {
            if (resolveInfo.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ActivityInfo activinfo = resolveInfo.activityInfo;
                ComponentName comp = new ComponentName(
                        activinfo.applicationInfo.packageName,
                        activinfo.name);

                // NEW_TASK is needed because context may not be an Activity. Starting an activity
                // from a non-Activity context requires it.
                intentLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentLink.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intentLink.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentLink.setComponent(comp);
                context.startActivity(intentLink);
                opened = true;
                break;
            }
        }

        // When no activity from targetPackage matched, this falls back to an implicit view intent.
        // It builds the URI from shareText plus linkSuffix, shareText being the same prefix the
        // share menu puts before the package name.
        if (!opened) {
            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(shareText + linkSuffix));
            context.startActivity(browserIntent);
        }

    }


    /**
     * Every result is handed to AdHelper.onAdActivityResult without calling super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.onAdActivityResult(requestCode, resultCode, data);
    }


}
