/*
 * Loads full-screen interstitial ads from AdMob, Audience Network or Unity Ads and keeps per-day
 * shown and click counters in the "sinks" preferences. The network is chosen by comparing
 * adNetwork, set by setAdNetwork, with three type strings that init reads from those preferences.
 * loadAdWithReward shows its ad as soon as it loads, while loadAdWithoutReward only preloads into
 * a second set of fields that showAd later shows, either at once or after a CountdownActivity wait
 * whose result returns through onAdActivityResult. All state is static and shared; many methods
 * reassign prefs, and fromAdCallback tells showLoadedAd which of the two ad sets to show.
 */
package com.gartenia.emoji.imageshd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

	/**
	 * Set only by showAd; isAdReady and showLoadedAd use it for their toasts.
	 */
	private static Context applicationContext;
	/**
	 * Set by both load methods and used by their callbacks for toasts, so a later load redirects
	 * toasts from an earlier ad.
	 */
	private static Context toastContext;
	/**
	 * Activity of the latest load; isAdReady and showAd compare its class name with the caller's.
	 */
	private static Activity currentActivity;
	private static Activity pendingActivity;
	/**
	 * Filled by loadAdWithoutReward; the Alt instance below is filled by loadAdWithReward.
	 */
	private static com.facebook.ads.InterstitialAd facebookInterstitial;
	private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
	/**
	 * Reward-path AdMob ad; admobInterstitialPublic holds the one preloaded by
	 * loadAdWithoutReward.
	 */
	private static InterstitialAd admobInterstitial;
	public static InterstitialAd admobInterstitialPublic;
	private static AdRequest adRequest;
	/**
	 * Network type strings read by init; adNetwork is compared against each of them in turn.
	 */
	private static String adTypeFacebook;
	private static String adTypeAdmob;
	private static String adTypeUnity;
	private static String adNetwork;
	public static String placement;
	/**
	 * Read by the reward-path callbacks when they fire, so the key in force at click time is the
	 * one counted.
	 */
	public static String trackingKey;
	public static String lastTrackingKey;
	/**
	 * The Alt Unity ids belong to the non-reward path, the plain ones to the reward path; each
	 * pair is reset on every load of its path.
	 */
	public static String unityPlacementIdAlt = "";
	public static String unityGameId = "";
	public static String unityPlacementId = "";
	public static String unityGameIdAlt = "";
	public static String trackingKeyAlt;
	private static String pendingKey;
	/**
	 * Incremented by each load call; isAdReady reports false until at least one load has run.
	 */
	private static int loadCount;
	/**
	 * True when showAdFromCallback started the show, false for showAd; it selects the reward or
	 * non-reward ad in showLoadedAd.
	 */
	private static boolean fromAdCallback;
	private static SharedPreferences prefs;
	private static String requestCodeDefault;
	private static String dateSeparator;
	private static String emptyString;
	private static String errorSuffix;

	/**
	 * Request code for CountdownActivity; onAdActivityResult ignores results with any other code.
	 */
	private static int requestCode;

	/**
	 * Must run before any load, because every later adNetwork.equals throws while it is null; a
	 * null argument throws here.
	 */
	public static void setAdNetwork(String network) {
		adNetwork = network.toLowerCase();
	}

	public static void init(Activity a)
	{
		// adTypeFacebook becomes non-null on the first run, even when its stored value is missing,
		// so the body runs once per process.
		if(adTypeFacebook == null)
		{
			prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

			loadCount=0;

			emptyString = "";

			errorSuffix = prefs.getString("arivunambi", emptyString);

			requestCodeDefault = prefs.getString("nirijhar", emptyString);

			adTypeFacebook =prefs.getString("wednesdays", emptyString);
			adTypeAdmob = prefs.getString("mukunda", emptyString);
			adTypeUnity = prefs.getString("anal", emptyString);

			// Uses the stored value, or requestCodeDefault when none is stored; parseInt throws
			// NumberFormatException on a non-numeric string, including the empty one, and the
			// exception reaches the caller.
			requestCode = Integer.parseInt(prefs.getString("boycott", requestCodeDefault));

			// The counter methods strip this separator from the date, so they need init to have
			// run first.
			dateSeparator = "-";
		}
	}
	public static long getShownCount(Activity a, String key)
	{
		// java.sql.Date prints yyyy-mm-dd, so removing the dashes leaves an eight-digit day stamp
		// after the prefix; the counter therefore starts again at zero each calendar day.
		String timestamp = ("excerpts" + new java.sql.Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);

		key = timestamp + key;

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		// Returns 0 when nothing has been recorded for this key today.
		return prefs.getLong(key,0L);
	}

	public static long getClickCount(Activity a, String key)
	{
		// Same dated scheme as getShownCount, under the prefix the click callbacks write to.
		String timestamp = ("governor" + new java.sql.Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);

		key = timestamp + key;

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		return prefs.getLong(key,0L);
	}

	// Counts this call and allows an ad every "frequency" calls after the first "initialCount", while clicks stay below "threshold".
	public static Boolean shouldShowAd(Activity a, String key, Long initialCount, Long frequency, Long threshold)
	{
		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = prefs.edit();

		String counterKey = "tuition" + key;

		// This counter is not dated, so it keeps growing across days.
		Long oldValue = prefs.getLong(counterKey, 0L);

		Long newValue = oldValue + 1;

		edit.putLong(counterKey,newValue);

		// apply writes to disk in the background, but the in-memory value updates at once, so the
		// next call reads newValue.
		edit.apply();

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		String clickKey = "mechanic" + key;

		// The click limit is read from an undated key, separate from the dated click counters
		// written by the ad callbacks.
		Long clicks = prefs.getLong(clickKey, 0L);

		// Worked example with initialCount 2 and frequency 3: calls 1 and 2 fail the first test,
		// call 3 gives d 0 and passes, calls 4 and 5 give 1 and 2, and call 6 gives 3 and passes.
		// A frequency of 0 throws ArithmeticException, and a null argument throws on unboxing.
		Long d = (newValue - initialCount - 1);

		if(newValue > initialCount && d % frequency == 0 && clicks < threshold)
		{
			return true;
		}

		return false;
	}

	//region Reward Ads
	public static void loadAdWithReward(final String ad, Activity a, final Long interval, final String key)
	{
		// Loads an ad and shows it as soon as it is ready. AdMob goes through showAdFromCallback
		// with interval, Audience Network shows directly, and Unity shows as soon as its
		// placement is ready. Any exception, including a null adNetwork before setAdNetwork, is
		// caught and only printed or toasted.
		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		try
		{
			// These fields are read later by the asynchronous callbacks, so a second load before
			// the first finishes changes what the first ad's callbacks see.
			currentActivity = a;

			toastContext = a;

			trackingKey = key;

			lastTrackingKey = key;

			loadCount++;

			//region Admob
			if (adNetwork.equals(adTypeAdmob))
			{
				admobInterstitial = new InterstitialAd(a);

				admobInterstitial.setAdUnitId(ad);

				adRequest = new AdRequest.Builder().build();

				admobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Routes through showAdFromCallback, which sets fromAdCallback so that
						// showLoadedAd picks admobInterstitial rather than the preloaded ad.
						if(admobInterstitial != null)
						{
							showAdFromCallback(currentActivity, interval, key);
						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						System.out.println(errorCode + errorSuffix);

						// Toasts appear only while the "withstand" flag is true; otherwise the
						// error is only printed.
						if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, (errorCode + errorSuffix), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdOpened() {
					}

					// Counts a click twice for today: once under trackingKey and once under the
					// key named by the "loan" preference.
					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor edit = prefs.edit();

						String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

						// The key is "governor", the dashless day stamp and then the tracking key,
						// the same form getClickCount reads.
						String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKey;

						Long clicks = prefs.getLong(itemKey, 0L);

						clicks++;

						edit.putLong(itemKey, clicks);

						String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

						clicks = prefs.getLong(orgKey, 0L);

						clicks++;

						edit.putLong(orgKey, clicks);

						edit.apply();

						// Reloads prefs from the latest activity, since other methods may have
						// reassigned the shared field.
						prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {

					}
				});

				admobInterstitial.loadAd(adRequest);
			}
			//endregion

			//region Facebook
			else if (adNetwork.equals(adTypeFacebook))
			{
				facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(a, ad);

				facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						System.out.println(adError.getErrorMessage());
						if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (facebookInterstitialAlt != null) {
							// Shows directly without showAdFromCallback, so on this network no
							// shown count is recorded and no countdown runs.
							facebookInterstitialAlt.show();
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
						// Counts the click the same two ways as the AdMob branch above.
						SharedPreferences.Editor edit = prefs.edit();

						String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

						String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKey;

						Long clicks = prefs.getLong(itemKey, 0L);

						clicks++;

						edit.putLong(itemKey, clicks);

						String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

						clicks = prefs.getLong(orgKey, 0L);

						clicks++;

						edit.putLong(orgKey, clicks);

						edit.apply();

						prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});

				facebookInterstitialAlt.loadAd();
			}
			//endregion

			//region Unity
			else if(adNetwork.equals(adTypeUnity))
			{
				// The ad string has the form "gameId#placementId"; "g#p" splits into two parts,
				// while "g" or "g#" gives one part and falls through to the toast below.
				String[] placements = ad.split("#");

				// Cleared before parsing, so a malformed ad string leaves both ids empty.
				unityGameId = "";

				unityPlacementId = "";

				if(placements.length == 2)
				{
					unityGameId = placements[0];
					unityPlacementId = placements[1];

					// A placement that is not ready yet is shown by the ready callback after
					// initialization; one that is already ready is shown at once.
					if(!UnityAds.isReady(unityPlacementId)) {
						UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String s) {
								// The ready callback can fire for other placements, so only the
								// requested one is shown.
								if (s.equals(unityPlacementId)) {
									UnityAds.show(currentActivity, unityPlacementId);
								}
							}

							@Override
							public void onUnityAdsStart(String s) {
							}

							@Override
							public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
								// Completed and errored plays both increment the dated counters;
								// skipped plays record nothing.
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor edit = prefs.edit();

									String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

									String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKey;

									Long clicks = prefs.getLong(itemKey, 0L);

									clicks++;

									edit.putLong(itemKey, clicks);

									String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

									clicks = prefs.getLong(orgKey, 0L);

									clicks++;

									edit.putLong(orgKey, clicks);

									edit.apply();

									prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
								} else if (finishState == UnityAds.FinishState.SKIPPED) {
								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor edit = prefs.edit();

									String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

									String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKey;

									Long clicks = prefs.getLong(itemKey, 0L);

									clicks++;

									edit.putLong(itemKey, clicks);

									String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

									clicks = prefs.getLong(orgKey, 0L);

									clicks++;

									edit.putLong(orgKey, clicks);

									edit.apply();

									prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
							}
						}, prefs.getBoolean("withstand",false));
					} else {
						UnityAds.show(currentActivity, unityPlacementId);
					}
				}
				else
				{
					// Reached when the ad string does not split into exactly two parts.
					if(prefs.getBoolean("withstand", false))Toast.makeText(toastContext, prefs.getString("dubbed", emptyString), Toast.LENGTH_LONG).show();
				}
			}
			//endregion
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	//endregion

	//region Without Reward
	public static void loadAdWithoutReward(final String ad, Activity a, final String key) {

		// Preloads only: the AdMob and Audience Network load callbacks and the Unity ready
		// callback do nothing, so the ad waits for showAd, which sets fromAdCallback false to pick
		// these fields.
		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		try {
			currentActivity = a;

			toastContext = a;

			// Kept apart from trackingKey so clicks on the preloaded ad are counted under the key
			// given here, even if a reward load runs in between.
			trackingKeyAlt = key;

			lastTrackingKey = key;

			loadCount++;

			if (adNetwork.equals(adTypeAdmob)) {
				admobInterstitialPublic = new InterstitialAd(a);

				admobInterstitialPublic.setAdUnitId(ad);

				adRequest = new AdRequest.Builder().build();

				admobInterstitialPublic.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.e("traction", (errorCode + errorSuffix));
						if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, (errorCode + errorSuffix), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor edit = prefs.edit();

						String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

						String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKeyAlt;

						Long clicks = prefs.getLong(itemKey, 0L);

						clicks++;

						edit.putLong(itemKey, clicks);

						String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

						clicks = prefs.getLong(orgKey, 0L);

						clicks++;

						edit.putLong(orgKey, clicks);

						edit.apply();

						prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {

					}
				});

				admobInterstitialPublic.loadAd(adRequest);
			}
			else if (adNetwork.equals(adTypeFacebook)) {
				facebookInterstitial = new com.facebook.ads.InterstitialAd(a, ad);

				facebookInterstitial.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("traction", (adError.getErrorMessage() + errorSuffix));
						if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor edit = prefs.edit();

						String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

						String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKeyAlt;

						Long clicks = prefs.getLong(itemKey, 0L);

						clicks++;

						edit.putLong(itemKey, clicks);

						String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

						clicks = prefs.getLong(orgKey, 0L);

						clicks++;

						edit.putLong(orgKey, clicks);

						edit.apply();

						prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});

				facebookInterstitial.loadAd();
			}
			else if(adNetwork.equals(adTypeUnity))
			{
				String[] placements = ad.split("#");

				unityGameIdAlt = "";

				unityPlacementIdAlt = "";

				if(placements.length == 2) {
					unityGameIdAlt = placements[0];
					unityPlacementIdAlt = placements[1];

					// A placement that is already ready needs no further work here; showAd will
					// show it through unityPlacementIdAlt.
					if(!UnityAds.isReady(unityPlacementIdAlt)) {
						UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String s) {
							}

							@Override
							public void onUnityAdsStart(String s) {
							}

							@Override
							public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor edit = prefs.edit();

									String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

									String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKeyAlt;

									Long clicks = prefs.getLong(itemKey, 0L);

									clicks++;

									edit.putLong(itemKey, clicks);

									String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

									clicks = prefs.getLong(orgKey, 0L);

									clicks++;

									edit.putLong(orgKey, clicks);

									edit.apply();

									prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
								} else if (finishState == UnityAds.FinishState.SKIPPED) {
								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor edit = prefs.edit();

									String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

									String itemKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + trackingKeyAlt;

									Long clicks = prefs.getLong(itemKey, 0L);

									clicks++;

									edit.putLong(itemKey, clicks);

									String orgKey = ("governor" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

									clicks = prefs.getLong(orgKey, 0L);

									clicks++;

									edit.putLong(orgKey, clicks);

									edit.apply();

									prefs = currentActivity.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
							}
						}, prefs.getBoolean("withstand", false));
					}
				}
			}
			else
			{
				// Reached when adNetwork matches none of the three types.
				if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, toastContext.getSharedPreferences("sinks", Context.MODE_PRIVATE).getString("dubbed", emptyString), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			Log.e("traction", (e.getMessage() + errorSuffix));
			if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	//endregion

	public static boolean isAdReady(Activity a){

		// The null checks come before the prefs lookup, because a null activity would otherwise
		// throw outside the try.
		if(currentActivity == null)
		{
			return false;
		}

		if(a == null)
		{
			return false;
		}

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		// An ad counts as ready only for an activity of the same class as the one that last loaded
		// it.
		if(!currentActivity.getLocalClassName().equals(a.getLocalClassName()))
		{
			return false;
		}

		try {
			// Only the non-reward objects are checked below, so this reports on what showAd would
			// show, not on the reward path.
			if(loadCount == 0){
				return false;
			}
			else if(adNetwork.equals(adTypeAdmob))
			{
				if(admobInterstitialPublic == null) return false;
				return admobInterstitialPublic.isLoaded();
			}
			else if(adNetwork.equals(adTypeFacebook))
			{
				if(facebookInterstitial == null) return false;
				return facebookInterstitial.isAdLoaded();
			}
			else if(adNetwork.equals(adTypeUnity))
			{
				return UnityAds.isReady(unityPlacementIdAlt);
			}
			else
			{
				if(prefs.getBoolean("withstand", false)) Toast.makeText(applicationContext,prefs.getString("dubbed", emptyString), Toast.LENGTH_LONG).show();
				return false;
			}
		} catch (Exception e){
			Log.e("traction", (e.getMessage() + errorSuffix));
			if(prefs.getBoolean("withstand", false)) Toast.makeText(applicationContext,e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	public static void showAd(Activity a, long interval, String key) {

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		// Makes showLoadedAd use the preloaded non-reward ad.
		fromAdCallback = false;

		try {

			pendingActivity = a;

			applicationContext = a.getApplicationContext();

			// A null currentActivity, meaning no load yet, throws here and ends in the catch; a
			// class mismatch toasts and returns before anything is counted.
			if(!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName()))
			{
				if(prefs.getBoolean("withstand", false))  Toast.makeText(applicationContext,prefs.getString("trustpass", emptyString), Toast.LENGTH_LONG).show();
				return;
			}

			placement = key;

			SharedPreferences.Editor edit = prefs.edit();

			String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

			// Shown counters use the "excerpts" prefix, the one getShownCount reads, once under
			// key and once under the "loan" key name.
			String itemKey = ("excerpts" + timestamp).replace(dateSeparator, emptyString) + key;

			Long clicks = prefs.getLong(itemKey, 0L);

			clicks++;

			edit.putLong(itemKey, clicks);

			String orgKey = ("excerpts" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

			clicks = prefs.getLong(orgKey, 0L);

			clicks++;

			edit.putLong(orgKey, clicks);

			edit.apply();
			prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
			// A nonzero interval waits that many milliseconds in CountdownActivity; the ad is
			// shown only once its RESULT_OK reaches onAdActivityResult. A negative interval starts
			// the page without a timer, so no result comes back and the ad is not shown.
			if(interval != 0)
			{
				Intent intent = new Intent(applicationContext, CountdownActivity.class);

				intent.putExtra("mentioned", interval);
				intent.putExtra("negotiated", prefs.getString("negotiated", emptyString));

				pendingActivity.startActivityForResult(intent, requestCode);
			}
			else
			{
				showLoadedAd();
			}

		}

		catch (Exception e)
		{
			Log.e("traction", (e.getMessage() + errorSuffix));
			if(prefs.getBoolean("withstand", false)) Toast.makeText(applicationContext,e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void showAdFromCallback(Activity a, long interval, String key) {

		prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);

		// Makes showLoadedAd pick the reward-path ad, the one whose load triggered this call.
		fromAdCallback = true;

		try {

			placement = key;

			SharedPreferences.Editor edit = prefs.edit();

			String timestamp = new java.sql.Date(System.currentTimeMillis()).toString();

			String itemKey = ("excerpts" + timestamp).replace(dateSeparator, emptyString) + key;

			Long clicks = prefs.getLong(itemKey, 0L);

			clicks++;

			edit.putLong(itemKey, clicks);

			String orgKey = ("excerpts" + timestamp).replace(dateSeparator, emptyString) + prefs.getString("loan", emptyString);

			clicks = prefs.getLong(orgKey, 0L);

			clicks++;

			edit.putLong(orgKey, clicks);

			edit.apply();
			prefs = a.getSharedPreferences("sinks",	Context.MODE_PRIVATE);
			if(interval != 0)
			{
				// Copies the "mails" value into "offended" before the countdown starts, the same
				// copy CountdownActivity makes when it is created.
				String spKey = prefs.getString("mails",emptyString);
				prefs.edit().putString("offended", spKey).apply();
				Intent intent = new Intent(toastContext, CountdownActivity.class);
				intent.putExtra("mentioned", interval);
				intent.putExtra("negotiated", prefs.getString("negotiated", emptyString));
				// Started from currentActivity, since there is no caller activity check on this
				// path.
				currentActivity.startActivityForResult(intent, requestCode);
			}
			else
			{
				showLoadedAd();
			}
		}

		catch (Exception e) {
			if(prefs.getBoolean("withstand", false)) Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * AdMob ads are only dropped, Audience Network ads are destroyed, and Unity needs no step;
	 * without a prior setAdNetwork nothing happens.
	 */
	public static void destroyAd(Activity a)
	{
		try {

			if(adNetwork != null) {
				if(adNetwork.equals(adTypeAdmob)) {

					if(admobInterstitialPublic != null)
					{
						admobInterstitialPublic = null;
					}

					if(admobInterstitial != null)
					{
						admobInterstitial = null;
					}
				}
				else if(adNetwork.equals(adTypeFacebook)) {
					if(facebookInterstitial != null)
					{
						facebookInterstitial.destroy();
					}

					if(facebookInterstitialAlt != null)
					{
						facebookInterstitialAlt.destroy();
					}
				}
				else if (adNetwork.equals(adTypeUnity))
				{

				}
				else
				{
					if(prefs.getBoolean("withstand", false)) Toast.makeText(a,prefs.getString("dubbed", emptyString), Toast.LENGTH_LONG).show();
				}
			}
		}
		catch (Exception e) {
			Log.e("traction", e.getMessage());
			if(prefs.getBoolean("withstand", false)) Toast.makeText(a,e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	static void onAdActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The parameter shadows the field, so the field is reached through the class name.
		if(requestCode == AdHelper.requestCode)
		{
			// Any other result, such as the page closing before its timer ends, shows nothing.
			if(resultCode == Activity.RESULT_OK)
			{
				showLoadedAd();
			}
		}
	}

	static void showLoadedAd() {
		try
		{	String cookieKey;
			// Uses whichever prefs instance the last caller left in the shared field.
			cookieKey = prefs.getString("cookies",emptyString);
			if(adNetwork.equals(adTypeAdmob))
			{
				// The reward path fills admobInterstitial and the non-reward path fills
				// admobInterstitialPublic, so the flag selects the one that matches the method
				// that started the show.
				if(fromAdCallback)
				{
					if(admobInterstitial != null) {
						// The "offended" value is written only when an ad object exists and is
						// about to be shown.
						prefs.edit().putString("offended", cookieKey).apply();
						admobInterstitial.show();
					}
				}
				else
				{
					if(admobInterstitialPublic != null) {
						prefs.edit().putString("offended", cookieKey).apply();
						admobInterstitialPublic.show();
					}
				}
			}
			else if(adNetwork.equals(adTypeFacebook))
			{
				if(fromAdCallback)
				{
					if(facebookInterstitialAlt != null) {
						prefs.edit().putString("offended", cookieKey).apply();
						facebookInterstitialAlt.show();
					}
				}
				else {
					if (facebookInterstitial != null) {
						prefs.edit().putString("offended", cookieKey).apply();
						facebookInterstitial.show();
					}
				}
			}
			else if(adNetwork.equals(adTypeUnity))
			{
				// Unity shows by placement id, so both branches call show, only with the id from
				// their own path.
				if(fromAdCallback) {
					prefs.edit().putString("offended", cookieKey).apply();
					UnityAds.show(currentActivity, unityPlacementId);
				}
				else {
					prefs.edit().putString("offended", cookieKey).apply();
					UnityAds.show(currentActivity, unityPlacementIdAlt);
				}
			}
			else
			{
				if(prefs.getBoolean("withstand", false)) Toast.makeText(applicationContext,prefs.getString("dubbed", emptyString), Toast.LENGTH_LONG).show();
			}

		}
		catch (Exception e) {
			Log.e("traction",e.getMessage());
			if(prefs.getBoolean("withstand", false)) Toast.makeText(applicationContext,e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
