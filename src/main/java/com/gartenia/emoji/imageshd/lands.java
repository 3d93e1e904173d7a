/*
 * Shows a gallery of bundled images that the user can set as wallpaper, save to the Downloads
 * folder or share, and decides from a stored or remote configuration whether to load and show ads.
 * On creation it first copies key/value pairs decoded from a raw resource into the "sinks"
 * preferences and reads most of its strings from there. It then compares the locally stored config
 * version with one read from the Firebase Realtime Database, refreshing the stored JSON config
 * when they differ, before applyConfig gates ad loading. The preferences are the shared state:
 * several methods re-parse the stored JSON config and counters from them, and writes are followed
 * by reassigning prefs. Selecting a gallery item starts a background ImageLoadTask that decodes
 * the full image into the preview, while ImageAdapter counts rendered thumbnails to trigger ads.
 */
package com.gartenia.emoji.imageshd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and button click listener; the inner ImageAdapter and
 * ImageLoadTask reach back into its fields and methods.
 */
public class lands extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Every persisted value lives in the "sinks" file; after each apply the field is fetched again
     * so later reads go through prefs.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Filled in onCreate from keys written by loadEncryptedPrefs; a missing key leaves the field
     * as emptyString. Several are later joined into file names, MIME types and MediaStore column
     * keys.
     */
    String emptyString,
            numericDefault,
            prattPref,
            mechanicKeyOne,
            mechanicKeyTwo,
            offendedValue,
            placementOne,
            placementTwo,
            thighPref,
            mechanicKeyFive,
            mechanicKeySix,
            piercingPref,
            mechanicKeySeven,
            mechanicKeyEight,
            firebasePath,
            cookiesPref,
            offendedCheck,
            doneMarker,
            hoopValue,
            liquidityPref,
            mimeBase,
            cacheDirName,
            fileNameSuffix,
            fileNamePrefix,
            orientalPref,
            pathSeparator,
            exportExtension,
            wallpaperExtension,
            displayNameColumn,
            dateAddedColumn,
            mimeTypeColumn,
            fastPref,
            chooserTitle,
            selectedName,
            resumeToken,
            resourceType,
            spareText;

    boolean spareFlag;

    /**
     * targetVersion and fallbackLimit are parsed from preference strings, with numericDefault as
     * the fallback; resumeCount counts onResume calls and refreshCount counts how often
     * ImageAdapter has triggered showPlacementAd.
     */
    long targetVersion,fallbackLimit, resumeCount,refreshCount;
    /**
     * randomRange bounds the random draws in onCreate and is also passed as the compression
     * quality in exportImage; pendingAction records which button (1 for saving, 2 for sharing)
     * asked for storage permission, so the action can resume after the permission result.
     */
    int randomRange, permissionRequestCode,pendingAction;
    /**
     * Drawn once per creation in 1..randomRange and compared with the config's costumes value in
     * applyConfig.
     */
    long randomSlot;

    FirebaseDatabase database;
    DatabaseReference reflectsRef;

    /**
     * Boxed so remoteVersion can be null until the Firebase lookup returns and localVersion can be
     * compared by value.
     */
    Long remoteVersion, localVersion;

    /**
     * While true, selecting a gallery item only cancels a pending decode and starts no new one.
     */
    boolean selectionPaused;


    /**
     * currentConfig is re-parsed from the "tagged" JSON by applyConfig, showPlacementAd and
     * ImageAdapter.getView; onResume uses whatever the last of these left in it.
     */
    AppConfig mLocalConfig,newConfig;
    AppConfig currentConfig;

    /**
     * localRecord pairs the locally stored config with its version; remoteRecord receives the
     * record read from Firebase in fetchRemoteConfig.
     */
    ConfigRecord localRecord,remoteRecord,spareRecord;

    /* set once the remote version lookup has completed */
    boolean remoteChecked;

    /**
     * ImageAdapter sizes the gallery from thumbnailIds, while the preview, wallpaper, save and
     * share actions index fullImageIds by the same gallery position, so the two lists are expected
     * to line up entry for entry.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> fullImageIds;
    private Gallery gallery;
    /** previewBitmap stores preview wallpaper */
    private Bitmap previewBitmap;
    /** loadTask asynchronously loads the bitmap for the preview wallpaper */
    private ImageLoadTask loadTask;
    private ImageView wallpaperPreview;
    /**
     * Counts getView calls since the last ad trigger; reset in setupViews and after each trigger.
     */
    int viewCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both counters start at zero on each creation, so the first onResume after launch sees
        // resumeCount 1.
        resumeCount=0;

        refreshCount=0;

        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Has to run before the reads below, because it writes the keys they look up.
        this.loadEncryptedPrefs();


        emptyString = "";
        // numericDefault is the fallback string for the numeric parses below.
        numericDefault = prefs.getString("nirijhar", emptyString);
        prattPref = prefs.getString("pratt", emptyString);
        resumeToken = prefs.getString("reports", emptyString);
        mechanicKeyOne = prefs.getString("frontpage", emptyString);
        mechanicKeyTwo = prefs.getString("radeon", emptyString);
        offendedValue = prefs.getString("perpetual", emptyString);
        placementOne = prefs.getString("barrel", emptyString);
        placementTwo = prefs.getString("limp", emptyString);
        thighPref = prefs.getString("precise", emptyString);
        mechanicKeyFive = prefs.getString("desperate", emptyString);
        mechanicKeySix = prefs.getString("ecommerce", emptyString);
        piercingPref = prefs.getString("piercing", emptyString);
        mechanicKeySeven = prefs.getString("tahiti", emptyString);
        mechanicKeyEight = prefs.getString("whipped", emptyString);
        firebasePath = prefs.getString("beginnings", emptyString);
        cookiesPref = prefs.getString("cookies", emptyString);
        offendedCheck = prefs.getString("mails", emptyString);
        doneMarker = prefs.getString("advancing", emptyString);
        hoopValue = prefs.getString("wellington", emptyString);
        liquidityPref = prefs.getString("arivunambi", emptyString);
        mimeBase = prefs.getString("messenger", emptyString);
        cacheDirName = prefs.getString("amor", emptyString);
        fileNameSuffix = prefs.getString("freed", emptyString);
        fileNamePrefix = prefs.getString("unrated", emptyString);
        orientalPref = prefs.getString("virendra", emptyString);
        pathSeparator = prefs.getString("supported", emptyString);
        exportExtension = prefs.getString("tables", emptyString);
        wallpaperExtension = prefs.getString("myths", emptyString);
        displayNameColumn = prefs.getString("fatal", emptyString);
        dateAddedColumn = prefs.getString("repeatedly", emptyString);
        mimeTypeColumn = prefs.getString("sadhan", emptyString);
        fastPref = prefs.getString("handhelds", emptyString);
        resourceType = prefs.getString("valium", emptyString);
        chooserTitle = prefs.getString("surfers", emptyString);
        // "samurai" feeds both targetVersion and randomRange, so the two hold the same number; a
        // missing or non-numeric value, with numericDefault also non-numeric, throws
        // NumberFormatException here.
        targetVersion = Long.parseLong(prefs.getString("samurai", numericDefault));
        fallbackLimit = Long.parseLong(prefs.getString("fischer", numericDefault));
        randomRange = Integer.parseInt(prefs.getString("samurai", numericDefault));

        long currentBuild;
        try {
            // The version code is read into a local only; a lookup failure just prints the stack
            // trace.
            currentBuild = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount=0;

        // AdHelper is initialised before applyConfig and the other ad calls can use it.
        AdHelper.init(this);

        // nextInt(randomRange) returns 0..randomRange-1, so the slot falls in 1..randomRange;
        // randomRange must be positive or nextInt throws IllegalArgumentException.
        randomSlot = new Random().nextInt(randomRange) + 1;

        // Per-launch bookkeeping: "lutheran" counts creations, while "pitched", "weekend" and
        // "feedback" restart at 0; recordWallpaperAndOpen and recordShareAndOpen later raise
        // "pitched" and "weekend".
        editor = prefs.edit();
        editor.putString("offended", offendedValue);
        editor.putLong("lutheran", prefs.getLong("lutheran", 0) + 1);
        editor.putLong("pitched", 0);
        editor.putLong("weekend", 0);
        editor.putLong("feedback", 0);

        int mechanicValue;

        // Each of the eight "mechanic"+key entries gets its own draw in 1..randomRange; if two
        // keys are equal, the later put overwrites the earlier one in this editor.
        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeyOne, mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeyTwo,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +placementOne,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +placementTwo,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeyFive ,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeySix,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeySeven,mechanicValue);

        mechanicValue = new Random().nextInt(randomRange) + 1;
        editor.putLong("mechanic" +mechanicKeyEight,mechanicValue);

        // "heck" enables the ad gate for this session and applyConfig may clear it; "withstand"
        // starts false, turns true when the config's hoop matches doneMarker, and while true makes
        // errors appear as toasts.
        editor.putBoolean("heck", true);
        editor.putBoolean("withstand", false);
        editor.putString("negotiated", prefs.getString("repetitive", emptyString));
        // SharedPreferences.apply updates the in-memory values at once and writes to disk in the
        // background, so the reads that follow already see these values.
        editor.apply();
        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

        // The layout and gallery are set up before any config is loaded, so thumbnail rendering
        // can start while the Firebase lookup is still pending.
        setupViews();


        Gson gson = new Gson();
        // "tagged" holds the Gson JSON of an AppConfig and "banbihari" holds its version number.
        String json = prefs.getString("tagged", emptyString);


        localRecord = new ConfigRecord();
        localVersion=0L;

        // The stored version is read only when JSON exists; otherwise localVersion stays 0.
        if(!json.equals(emptyString)){
            localRecord.spotlight = gson.fromJson(json, AppConfig.class);
            localVersion = prefs.getLong("banbihari",0);
            localRecord.reflects = (localVersion);
        }


        // A version of 0 (no stored config, or one stored as 0) is treated as a first run: default
        // values are stored with version targetVersion and localVersion is set to match.
        if(localVersion==0){
            saveLocalConfig();
            localVersion = targetVersion;
        }


        // Without a network, the stored config is used only when its version is at least
        // targetVersion; otherwise no ads are configured this session.
        if(isNetworkConnected()){

            try{


                // Firebase is tried only when Play services report SUCCESS; otherwise the same
                // offline fallback applies.
                if(this.isPlayServicesAvailable(this)){
                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();
                    // The node path is firebasePath followed by the "filmed" preference, and its
                    // "reflects" child holds the remote version number.
                    reflectsRef = database.getReference(firebasePath+ prefs.getString("filmed",emptyString)).child("reflects");

                    remoteChecked = false;

                    DatabaseReference myRef = database.getReference(firebasePath+ prefs.getString("filmed",emptyString)).child("reflects");

                    // A one-shot read whose callbacks arrive later on the main thread, after
                    // onCreate has returned.
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteChecked = true;

                            // getValue returns null when the "reflects" node does not exist; in
                            // that case a default record is written and the remote version is
                            // taken to be targetVersion.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            /*check if remote version is set or not */
                            if(remoteVersion==null){

                                pushRemoteConfig();
                                remoteVersion = new Long(targetVersion);

                            }

                            // The Longs are compared through longValue because == on two boxed
                            // Longs compares references.
                            if(remoteVersion.longValue()==localVersion.longValue()){

                                applyConfig();

                            }else{

                                // A remote version of 999 keeps the local config when localVersion
                                // >= targetVersion; for example with targetVersion 2, a local
                                // version of 3 is applied while a local version of 1 is replaced
                                // by the remote record. Any other mismatch always fetches the
                                // remote record.
                                if((remoteVersion)==999){
                                    if(localVersion>=targetVersion){
                                        applyConfig();

                                    }else{
                                        fetchRemoteConfig();
                                    }

                                }else{

                                    fetchRemoteConfig();
                                }


                            }



                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                            remoteChecked = true;

                            // The error toast appears only when "withstand" is true.
                            if( (getSharedPreferences("sinks", Context.MODE_PRIVATE)).getBoolean("withstand", false)){
                                Toast.makeText(lands.this,error.getMessage(), Toast.LENGTH_LONG).show();

                            }

                            // When the read fails, the stored config is used only if its version
                            // is at least targetVersion.
                            if(localVersion>=targetVersion){

                                applyConfig();

                            }// Failed to read value

                        }
                    });





                }else{
                    if( (getSharedPreferences("sinks", Context.MODE_PRIVATE)).getBoolean("withstand", false)){
                        Toast.makeText(lands.this,"mitigate", Toast.LENGTH_LONG).show();

                    }

                    if(localVersion>=targetVersion){

                        applyConfig();


                    }
                }

            }catch(Exception  ex){

                // Any exception while setting up the Firebase read falls back the same way as the
                // offline case.
                if( (getSharedPreferences("sinks", Context.MODE_PRIVATE)).getBoolean("withstand", false)){
                    Toast.makeText(lands.this, ex.getMessage(), Toast.LENGTH_LONG).show();

                }

                if(localVersion>=targetVersion){

                    applyConfig();


                }

            }



        }else{

            if(localVersion>=targetVersion){

                applyConfig();


            }


        }

    }


    /**
     * Returns true when the directory already exists or mkdirs creates it, and false, with a log
     * entry, when creation fails.
     */
    public static boolean ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e("pallet :: ", "weeds");
                return false;
            }
        }
        return true;
    }

    /**
     * checks for play services installed or not
     *
     */
    public boolean isPlayServicesAvailable(Context context) {

        // Any result other than SUCCESS, including states where Play services only need an update,
        // counts as unavailable.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {

            return false;
        }else{

            return true;

        }
    }

    /**
     * Builds the default config from preference values and writes it, together with targetVersion,
     * as one ConfigRecord at the parent node, which creates the "reflects" child the version
     * lookup reads.
     */
    private void pushRemoteConfig() {

        newConfig = new AppConfig();
        // The numeric keys must hold numbers; an empty or missing value makes parseLong throw
        // NumberFormatException.
        newConfig.costumes= Long.parseLong(prefs.getString("itinerary",emptyString));
        newConfig.diaries=0L;
        newConfig.perception=Long.parseLong(prefs.getString("grizzly",emptyString));
        newConfig.connie=Long.parseLong(prefs.getString("tripod",emptyString));
        newConfig.eighty=Long.parseLong(prefs.getString("paranormal",emptyString));
        newConfig.memorable=(prefs.getString("geared",emptyString));
        newConfig.krishnala=(prefs.getString("usage",emptyString));
        newConfig.cest=(prefs.getString("broader",emptyString));
        newConfig.hoop=(hoopValue);
        // The eight temp strings start empty; temp21 and temp22 are later parsed into AdSettings
        // for the two ad placements.
        newConfig.temp11 = emptyString;
        newConfig.temp12 = emptyString;
        newConfig.temp21 = emptyString;
        newConfig.temp22 = emptyString;
        newConfig.temp31 = emptyString;
        newConfig.temp32 = emptyString;
        newConfig.temp41 = emptyString;
        newConfig.temp42 = emptyString;

        ConfigRecord obj  = new ConfigRecord();
        obj.spotlight=newConfig;
        obj.reflects=targetVersion;



        // setValue replaces the whole node asynchronously, so the version passed to applyConfig is
        // assumed rather than read back.
        database.getReference(firebasePath+ prefs.getString("filmed",emptyString)).setValue(obj);


    }



    /**
     * Stores the same default config that pushRemoteConfig writes remotely, as JSON under "tagged"
     * with version targetVersion under "banbihari"; the two builders have to stay in step for
     * local and remote defaults to match.
     */
    private void saveLocalConfig() {



        newConfig = new AppConfig();
        newConfig.costumes= Long.parseLong(prefs.getString("itinerary",emptyString));
        newConfig.diaries=0L;
        newConfig.perception=Long.parseLong(prefs.getString("grizzly",emptyString));
        newConfig.connie=Long.parseLong(prefs.getString("tripod",emptyString));
        newConfig.eighty=Long.parseLong(prefs.getString("paranormal",emptyString));
        newConfig.memorable=(prefs.getString("geared",emptyString));
        newConfig.krishnala=(prefs.getString("usage",emptyString));
        newConfig.cest=(prefs.getString("broader",emptyString));
        newConfig.hoop=(hoopValue);
        newConfig.temp11 = emptyString;
        newConfig.temp12 = emptyString;
        newConfig.temp21 = emptyString;
        newConfig.temp22 = emptyString;
        newConfig.temp31 = emptyString;
        newConfig.temp32 = emptyString;
        newConfig.temp41 = emptyString;
        newConfig.temp42 = emptyString;


        Gson gson = new Gson();
        String json = gson.toJson(newConfig);

        editor.putLong("banbihari", targetVersion);
        editor.putString("tagged", json);
        editor.apply();

        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);


    }

    /**
     * Reads the full record at the parent node, replaces the stored JSON and version with it, then
     * applies it; when the node is empty nothing is stored or applied.
     */
    private void fetchRemoteConfig() {
        DatabaseReference myRef = database.getReference(firebasePath+ prefs.getString("filmed",emptyString));

        final ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Gson serialises only the spotlight part, so the stored JSON has the same shape
                // that applyConfig parses back into AppConfig.
                remoteRecord = dataSnapshot.getValue(ConfigRecord.class);

                if(remoteRecord !=null){

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteRecord.spotlight);
                    editor.putString("tagged", json);
                    editor.putLong("banbihari", remoteRecord.reflects);
                    editor.apply();

                    prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

                    applyConfig();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // This failure toast is shown regardless of the "withstand" flag.
                Toast.makeText(lands.this, "firearms", Toast.LENGTH_LONG).show();
            }

        };

        myRef.addListenerForSingleValueEvent(valueEventListener);

    }

    /**
     * Parses the stored config, then applies three rules in order: the random slot may disable
     * ads, a hoop equal to doneMarker ends the method, and otherwise each placement is loaded only
     * if its gate passes.
     */
    private void applyConfig() {

        Gson gson = new Gson();
        String json = prefs.getString("tagged", emptyString);
        currentConfig = gson.fromJson(json, AppConfig.class);


        // For example, with randomSlot 40 and costumes 25, "heck" is cleared and every later gate
        // on "heck" fails, so no ad is loaded this session; a randomSlot of 25 or less leaves it
        // set.
        if(randomSlot> currentConfig.costumes ){
            editor.putBoolean("heck",false);
            editor.apply();
            prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

        }

        // Matching doneMarker also turns on error toasts and returns before any ad is loaded.
        if(currentConfig.hoop.equals(doneMarker)){
            editor.putBoolean("withstand", true);
            editor.apply();
            prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);
            return;

        }

        // A field missing from the stored JSON comes back null from Gson, so it is replaced before
        // being passed to AdSettings.
        if(currentConfig.temp21==null){
            currentConfig.temp21= emptyString;

        }
        AdSettings adDataObj = new AdSettings(currentConfig.temp21);


        // Gate: shown count below impressionLimit, click count below clickLimit, "vibe" below 1
        // and "heck" true; for example, with an impressionLimit of 3, a placement shown twice
        // passes and one shown three times does not.
        long shownCount = AdHelper.getShownCount(this, placementOne );

        long clickCount = AdHelper.getClickCount(this, placementOne);

        long vibe = prefs.getLong("vibe", 0L);

        if( shownCount< adDataObj.impressionLimit  &&   clickCount< adDataObj.clickLimit &&  vibe <1 && prefs.getBoolean("heck", false) ){

            // AdHelper.shouldShowAd makes a further decision from the initial count, frequency and
            // click threshold parsed from temp21.
            if(AdHelper.shouldShowAd(this,placementOne,adDataObj.initialCount,adDataObj.frequency,adDataObj.clickThreshold)){

                // The network is chosen before the load call that uses adUnitId.
                AdHelper.setAdNetwork(adDataObj.network);

                // The first placement loads a rewarded ad with its interval; the second placement
                // below loads a non-rewarded one.
                AdHelper.loadAdWithReward(adDataObj.adUnitId, this, adDataObj.interval, placementOne);

            }

        }



        // The second placement uses the same gate with temp22 and placementTwo, but without the
        // shouldShowAd check.
        if(currentConfig.temp22==null){
            currentConfig.temp22= emptyString;

        }
        AdSettings adDataObj2 = new AdSettings(currentConfig.temp22);


        shownCount = AdHelper.getShownCount(this, placementTwo);

        clickCount = AdHelper.getClickCount(this, placementTwo);

        vibe = prefs.getLong("vibe", 0L);

        if( shownCount<adDataObj2.impressionLimit &&   clickCount<adDataObj2.clickLimit &&  vibe <1 && prefs.getBoolean("heck", false) ){

            AdHelper.setAdNetwork(adDataObj2.network);

            AdHelper.loadAdWithoutReward(adDataObj2.adUnitId, this, placementTwo);

        }



    }


    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Only the write permission is checked; the request below asks for read access too.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // The answer comes back in onRequestPermissionsResult, which acts on pendingAction rather
        // than on the request code.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, permissionRequestCode);
    }

    /**
     * Save the Bitmap passed as preview bitmap.
     *
     * @param bitmap preview bitmap.
     */
    static void setPreviewBitmap(lands activity, Bitmap bitmap) {
        // Called from ImageLoadTask.onPostExecute after the previous preview bitmap has been
        // recycled.
        activity.previewBitmap = bitmap;
    }

    /**
     * Save the ImageLoadTask passed as load task.
     *
     * @param loadTask image load task.
     */
    static void setLoadTask(lands activity, ImageLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

    /**
     * Sets the image which is currently selected in the gallery as wallpaper.
     */
    private void setWallpaperAt(int n) {
        // n is a gallery position used as an index into fullImageIds; try-with-resources closes
        // the raw stream even when setWallpaper throws.
        try (InputStream wallpaperStream = getResources().openRawResource(fullImageIds.get(n))) {
            setWallpaper(wallpaperStream);
            setResult(RESULT_OK);
            // Bookkeeping and the next screen run only when setWallpaper did not throw.
            recordWallpaperAndOpen();
        } catch (IOException e) {
            Log.e("caicos", e.getMessage());
        }
    }

    /**
     * Same gate as the placementTwo branch in applyConfig, plus shouldShowAd and isAdReady; it then
     * calls showAd instead of loadAdWithoutReward.
     */
    private void showPlacementAd() {
        Gson gson = new Gson();
        String json = prefs.getString("tagged", emptyString);
        currentConfig = gson.fromJson(json, AppConfig.class);
        if (currentConfig.temp22 == null) {
            currentConfig.temp22 = emptyString;

        }
        AdSettings adDataObj = new AdSettings(currentConfig.temp22);
        long shownCount = AdHelper.getShownCount(this, placementTwo);
        long clickCount = AdHelper.getClickCount(this, placementTwo);
        long vibe = prefs.getLong("vibe", 0L);

        if (shownCount < adDataObj.impressionLimit
                && clickCount < adDataObj.clickLimit
                && vibe < 1L
                && prefs.getBoolean("heck", false)) {
            // isAdReady requires an ad already loaded, for instance by applyConfig or onResume,
            // before showAd is called with the configured interval.
            if (AdHelper.shouldShowAd(this, placementTwo, adDataObj.initialCount, adDataObj.frequency, adDataObj.clickThreshold)
                    && AdHelper.isAdReady(this)) {

                AdHelper.showAd(this, adDataObj.interval, placementTwo);

            }

        }

    }

    /**
     * Find the resource identifiers for the thumbnails and the corresponding
     * images.
     *
     */
    private void loadImageIds(Resources resources, String packageName,
                              int imagesId, int thumbnailsId) {
        // Each name in the two string arrays is resolved with resourceType in the app package;
        // names that resolve to 0 are skipped, so a list can be shorter than its array and later
        // positions shift.
        String[] stringArray;
        int id;
        /** Try to find the resources **/
        stringArray = resources.getStringArray(imagesId);
        for (String s : stringArray) {
            id = resources.getIdentifier(s, resourceType, packageName);
            if (id != 0) {
                fullImageIds.add(id);
            }
        }
        stringArray = resources.getStringArray(thumbnailsId);
        for (String s : stringArray) {
            id = resources.getIdentifier(s, resourceType, packageName);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    /* Initialize the thumbnailIds and fullImageIds lists. */
    private void initImageIds() {
        // 24 is only the initial capacity; the lists grow as needed.
        thumbnailIds = new ArrayList<Integer>(24);
        fullImageIds = new ArrayList<Integer>(24);
        /** load the resource identifiers **/
        loadImageIds(getResources(), getApplication()
                .getPackageName(), R.array.cooling, R.array.someday);
    }

    /**
     * Copies "croydon" into "moscow", raises "pitched" (reset on each creation) and "lanka" (never
     * reset here), then starts winged.
     */
    public void recordWallpaperAndOpen() {
        editor = prefs.edit();
        editor.putString("moscow",prefs.getString("croydon", emptyString));
        editor.putLong("pitched", prefs.getLong("pitched",0L)+1);
        editor.putLong("lanka", prefs.getLong("lanka",0L)+1);

        editor.apply();

        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

        Intent myIntent = new Intent(lands.this, winged.class);
        lands.this.startActivity(myIntent);

    }

    public void recordShareAndOpen() {
        editor = prefs.edit();
        // The name pieces match the file written by saveToDownloads, and selectedName is set
        // there, so this method is called only after a successful save.
        String localUri  = prefs.getString("acapulco", emptyString)+prefs.getString("operating",emptyString)+fileNamePrefix+ selectedName +fileNameSuffix+ wallpaperExtension;
        editor.putString("moscow", localUri);
        editor.putLong("weekend", prefs.getLong("weekend",0L)+1);
        editor.putLong("cramer", prefs.getLong("cramer",0L)+1);

        editor.apply();

        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

        Intent myIntent = new Intent(lands.this, winged.class);
        lands.this.startActivity(myIntent);

    }




    @Override
    public void onClick(View v) {
        // sengannan sets the wallpaper, shaved saves the image to Downloads and records it, and
        // sumedh shares it; from API 23 storage access needs a runtime grant, below that the
        // manifest grant applies.
        switch (v.getId()) {
            case R.id.sengannan:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.shaved:
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ) {
                    if (hasStoragePermission()) {

                        if (saveToDownloads(gallery.getSelectedItemPosition())) {
                            recordShareAndOpen();
                        }

                    }else{
                        // The action is retried from onRequestPermissionsResult once permission is
                        // granted.
                        pendingAction=1;
                        requestStoragePermission();
                    }
                }else{
                    if (saveToDownloads(gallery.getSelectedItemPosition())) {
                        recordShareAndOpen();
                    }
                }



                break;
            case R.id.sumedh:

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ) {
                    if (hasStoragePermission()) {

                        exportImage(gallery.getSelectedItemPosition());

                    }else{
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }else{
                    exportImage(gallery.getSelectedItemPosition());

                }




                break;
        }
    }

    /**
     * Decodes the full image, writes it as PNG under a subfolder of the cache directory, and
     * offers it through a FileProvider content URI to a share chooser.
     */
    private void exportImage(int selectedItemPosition) {
        InputStream imageStream = getResources().openRawResource(fullImageIds.get(selectedItemPosition));
        Bitmap myBitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The path joins the cache subfolder, pathSeparator and the file name; the
            // FileProvider call below rebuilds the same name with File(dir, name), so both must
            // describe the same file.
            String extstorage = file + pathSeparator + mimeBase + fileNameSuffix+ exportExtension;
            FileOutputStream fOut = new FileOutputStream(extstorage);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            myBitmap.compress(Bitmap.CompressFormat.PNG, randomRange, fOut);
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }

        File newFile = new File(getCacheDir(), cacheDirName);
        // The authority passed here has to equal the authority of the FileProvider declared in the
        // manifest, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.gartenia.emoji.imageshd", new File(newFile, mimeBase + fileNameSuffix + exportExtension));

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider, worked out from the file extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));

        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity goes away.
        AdHelper.destroyAd(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) makes AsyncTask skip onPostExecute, so a late result never reaches the
            // destroyed preview view.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView view, View v, int position,long id) {
        // A decode still running for the previous selection is aborted before the new position is
        // loaded.
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecoding();
        }
        if (!selectionPaused) {
            // The gallery position passed to execute becomes args[0] in doInBackground.
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView view) {
    }

    @Override
    protected void onResume() {
        // The first resume after launch only counts; later resumes, after returning from another
        // screen, try to have a placementTwo ad ready.
        super.onResume();

        prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);

        boolean isout=false;

        resumeCount++;

        if(resumeCount>1){

            if(resumeCount==2){

                isout=true;

            }

            long shownCount,clickCount,vibe;

            if(resumeCount>2){
                isout=true;

            }


            if(isout){

                // Uses the config parsed by an earlier applyConfig, showPlacementAd or getView
                // call.
                if(currentConfig.temp22==null){
                    currentConfig.temp22= emptyString;

                }
                AdSettings adDataObj2 = new AdSettings(currentConfig.temp22);


                shownCount = AdHelper.getShownCount(this, placementTwo);

                clickCount = AdHelper.getClickCount(this, placementTwo);

                vibe = prefs.getLong("vibe", 0L);

                // Same gate as in applyConfig, read for placementTwo.
                if( shownCount<adDataObj2.impressionLimit &&   clickCount<adDataObj2.clickLimit &&  vibe <1 && prefs.getBoolean("heck", false) ){

                    // When isAdReady holds, loadAdWithoutReward is called only if lastTrackingKey
                    // differs from placementTwo, with destroyAd first.
                    if(AdHelper.isAdReady(this)){

                        // A ready ad that was loaded for another placement is destroyed and
                        // replaced by a placementTwo ad; one already loaded for placementTwo is
                        // kept.
                        if(!AdHelper.lastTrackingKey.equals(placementTwo)){
                            AdHelper.destroyAd(this);
                            AdHelper.setAdNetwork(adDataObj2.network);

                            AdHelper.loadAdWithoutReward(adDataObj2.adUnitId, this, placementTwo);

                        }

                    }else{

                        AdHelper.setAdNetwork(adDataObj2.network);

                        AdHelper.loadAdWithoutReward(adDataObj2.adUnitId, this, placementTwo);


                    }

                }

            }


            if(!isout){
                this.finish();

            }


        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {


        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE by the order
        // of the request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED	) {


            if(pendingAction==1){

                if (saveToDownloads(gallery.getSelectedItemPosition())) {
                    recordShareAndOpen();
                }

            }

            if(pendingAction==2){

                exportImage(gallery.getSelectedItemPosition());

            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes activity results on so AdHelper can handle results that come back from its ads.
        AdHelper.onAdActivityResult(requestCode, resultCode,data);

    }




    /**
     * Copies the raw resource bytes of the selected image to the public Downloads folder and
     * reports success; the file name is Downloads, pathSeparator, the "operating" preference,
     * fileNamePrefix, selectedName, fileNameSuffix and wallpaperExtension, joined in that order.
     */
    private boolean saveToDownloads(int selectedItemPosition) {

        Bitmap myBitmap = BitmapFactory.decodeStream(getResources().openRawResource(fullImageIds.get(selectedItemPosition)));

        // The name comes from R.array.cooling by gallery position and is kept in selectedName for
        // recordShareAndOpen.
        selectedName = getResources().getStringArray(R.array.cooling)[selectedItemPosition];


        String destinationPath  = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+pathSeparator + prefs.getString("operating",emptyString))+ fileNamePrefix +selectedName+fileNameSuffix+ wallpaperExtension;

        File file = new File(destinationPath);

        // The resource is looked up again by name, and its bytes are copied unchanged instead of
        // re-encoding a bitmap.
        InputStream resourceFile = getResources().openRawResource(getResources().getIdentifier(selectedName,
                resourceType, getPackageName()));

        try {
            copyStreamToFile(resourceFile, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    public void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException
    {
        // Creates the missing parent folders and the file before it is opened for writing.
        outputFile.getParentFile().mkdirs();
        outputFile.createNewFile();
        OutputStream out = new FileOutputStream(outputFile);
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while((len=inputStream.read(buf))>0){

                out.write(buf,0,len);

            }
        } finally {
            // Both streams are closed in finally, including when a read or write throws.
            inputStream.close();
            out.close();
        }

        // Reached only when the copy finished without an exception.
        insertMediaRecord(outputFile);



    }


    /**
     * Registers the saved file with MediaStore so gallery apps can list it.
     */
    private void insertMediaRecord(File outputFile) {

        ContentValues image = new ContentValues();

        // The column key is built by joining fileNamePrefix and displayNameColumn; its value is
        // the file's absolute path.
        image.put(fileNamePrefix+ displayNameColumn, outputFile.getAbsolutePath());
        // substring(1) drops the first character of wallpaperExtension, so an extension stored
        // with a leading dot gives a type of the form mimeBase/extension.
        image.put(mimeTypeColumn, mimeBase + "/" + wallpaperExtension.substring(1));
        // The time is recorded in milliseconds since the epoch.
        image.put(dateAddedColumn, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,image);

    }


    /**
     * Adapter which supplies the gallery thumbnails.
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * The inflater is taken from the activity once and reused for every new thumbnail view.
         */
        private LayoutInflater inflater_obj;
        lands activity;

        ImageAdapter(lands act) {
            activity = act;
            inflater_obj = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery size comes from the thumbnails, and the positions it reports index
            // fullImageIds as well.
            return thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both just the position, which is all the gallery callbacks need.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The gallery calls getView again on scrolls and re-layouts, so this counts thumbnail
            // views built, not distinct images.
            viewCount++;


            Gson gson = new Gson();
            String json = prefs.getString("tagged", emptyString);
            // Gson returns null for an empty string, so no ad is triggered until a config has been
            // stored.
            currentConfig = gson.fromJson(json, AppConfig.class);


            if (currentConfig != null) {


                // The first trigger needs more than perception+5 views, for example a 16th view
                // when perception is 10; later triggers need more than connie views, for example a
                // 21st view when connie is 20.
                if(refreshCount==0){
                    if( (viewCount-5)>currentConfig.perception  ){


                        // Each trigger resets viewCount and raises refreshCount, so every later
                        // trigger uses the connie threshold.
                        showPlacementAd();

                        viewCount=0;
                        refreshCount++;

                    }

                }else{


                    if(viewCount> currentConfig.connie){


                        showPlacementAd();

                        viewCount=0;
                        refreshCount++;

                    }

                }

            }


            ImageView imageView;
            // Reuses a recycled view when the gallery offers one and inflates only otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater_obj.inflate(R.layout.bang,parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbnailResId = thumbnailIds.get(position);
            imageView.setImageResource(thumbnailResId);
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable != null) {
                // Dithering smooths banding when the thumbnail is drawn at a lower colour depth.
                imageDrawable.setDither(true);
            } else {
                // A resource id that yields no drawable is logged instead of failing.
                Log.e("genres",String.format("russell",thumbnailResId,position));
            }
            return imageView;
        }
    }


    /**
     * An AsyncTask which loads the full sized image in the background.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Back-reference used to reach the resources, the preview view and the preview bitmap.
         */
        lands activity;

        BitmapFactory.Options decodeOptions;

        ImageLoadTask(lands act) {
            activity = act;
            // The same Options object is handed to the decoder, so requestCancelDecode in
            // cancelDecoding reaches a decode already in progress.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // Full 32-bit colour without dithering for the preview image.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecoding() {
            // Asks BitmapFactory to stop the decode early and then marks the task cancelled.
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it started skips the decode entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                // args[0] is the gallery position; running out of memory yields null, which
                // onPostExecute ignores.
                return BitmapFactory.decodeResource(activity.getResources(), fullImageIds.get(args[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                // nothing we can do: just return null
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            // A bitmap that finished decoding despite a cancel request is freed instead of being
            // shown.
            if (isCancelled() || decodeOptions.mCancel) {
                result.recycle();
                return;
            }
            // The old bitmap is recycled and the view switched to the new one in the same
            // main-thread pass, before any redraw.
            if (activity.previewBitmap != null) {
                activity.previewBitmap.recycle();
            }

            ImageView view = activity.wallpaperPreview;
            view.setImageBitmap(result);

            lands.setPreviewBitmap(activity, result);
            Drawable imageDrawable = view.getDrawable();
            imageDrawable.setFilterBitmap(true);
            imageDrawable.setDither(true);
            view.postInvalidate();

            // Clearing the task reference tells onItemSelected and onDestroy that no load is
            // pending.
            lands.setLoadTask(activity, null);
        }
    }



    /* Decodes the bundled raw resource and stores its quoted key/value pairs in the preferences. */
    private String loadEncryptedPrefs() {


            BufferedReader reader = null;

            try {

                    // The character buffer is sized from available() and filled with a single read
                    // call.
                    InputStream inputStream = getResources().openRawResource(R.raw.rijul);
                    reader = new BufferedReader(
                            new InputStreamReader(inputStream));

                    char[] buffer = new char[inputStream.available()];
                    reader.read(buffer);

                    reader.close();

                    String readString = new String(buffer);

                    editor = prefs.edit();

                    // The XOR key is the hex string that xorHexEncode produces from two fixed
                    // strings, and xorDecode applies it to the hex text of the resource.
                    String tempValue=xorDecode(readString,xorHexEncode("com.gartenia.emoji.imageshdgoogle","dhsegami.ijome.repapllawijome.moc"));

                    // Each decoded line is split on double quotes: a line such as "a":"b" splits
                    // into "", a, :, b, giving four parts, so a becomes the key and b the value;
                    // lines with fewer than four parts are skipped, and a repeated key keeps its
                    // last value.
                    String[] lines = tempValue.split("\n");
                    for(int i=0; i<lines.length; i++){
                        String _line=lines[i];
                        String[] lineParts = _line.split("\"");
                        if(lineParts.length>3){

                            String assetKey=lineParts[1];

                            String assetValue=lineParts[3];

                            editor.putString(assetKey, assetValue);

                        }



                    }

                    // Stored before onCreate starts reading these keys.
                    editor.apply();

                    prefs = getSharedPreferences("sinks", Context.MODE_PRIVATE);


            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e("ContentValues", e.getMessage());
                    }
                }
            }

        // The result is an empty string, and onCreate ignores it.
        return "";
    }


    private void setupViews() {


        viewCount=0;


        // initImageIds runs after the layout is set and before the gallery adapter reads
        // thumbnailIds.
        setContentView(R.layout.bodies);

        initImageIds();


        setContentView(R.layout.bodies);
        gallery = findViewById(R.id.initiate);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once the gallery settles, so passing
        // items do not each start a decode.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.sengannan).setOnClickListener(this);
        findViewById(R.id.shaved).setOnClickListener(this);
        findViewById(R.id.sumedh).setOnClickListener(this);

        // The preview view that ImageLoadTask fills with the decoded image.
        wallpaperPreview = findViewById(R.id.sadeepan);
    }


    /**
     * Reads the input as two hex digits per character and XORs each value with the key character
     * at the same index.
     */
    private static String xorDecode(String hex, String key) {
        StringBuilder output = new StringBuilder();
        String xorString="";
        // Repeats the key until it covers hex.length()/2 characters: a 20-digit input (10
        // characters) with a 3-character key gives 10/3 = 3, incremented to 4 copies, 12
        // characters in all; a key of 10 or more characters gives 0, incremented to a single copy.
        int repeatFactor = key.length()<(hex.length()/2) ? (hex.length()/2)/key.length() : 0; //if the key is smaller than the string to decode
        repeatFactor++;
        while(repeatFactor-- > 0)
        {
            xorString += key;
        }

        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair of digits is parsed base 16; an odd-length input throws at the last
            // substring.
            String str = hex.substring(i, i + 2);
            int decimal = Integer.parseInt(str, 16);
            char xorWith = xorString.charAt(i/2);
            char xor = (char) ( decimal ^ (int) xorWith);
            output.append(Character.toString(xor));
        }
        return output.toString();
    }

    /**
     * XORs each input character with the key character at the same index and writes the result as
     * hex, so it produces the hex form that xorDecode expects.
     */
    private static String xorHexEncode(String input, String key){
        String output = "";
        // The key doubles until it is at least as long as the input: a 3-character key for a
        // 7-character input grows to 6 and then to 12.
        while(key.length()<input.length()){
            key += key;
        }
        for(int i = 0; i < input.length(); i++) {
            int asciiInput = Integer.valueOf(input.charAt(i));
            int asciiKey = Integer.valueOf(key.charAt(i));
            int xor = asciiInput ^ asciiKey;
            String hex = Integer.toHexString(xor);

            // Single-digit results get a leading zero, so each character yields at least two hex
            // digits.
            if(hex.length()<2){
                hex="0"+hex;
            }

            if(i==0){

                output = hex;
            }else{

                output += hex;

            }



        }
        return output;
    }


}
