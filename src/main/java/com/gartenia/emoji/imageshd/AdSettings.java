package com.gartenia.emoji.imageshd;

/**
 * One placement's ad settings, from a comma-separated text in this order: daily impression limit,
 * daily click limit, initial count, frequency, click threshold, network name, ad unit id and
 * countdown interval in ms. A text that is not eight parts leaves the numbers 0 and the texts "",
 * so that placement shows no ad.
 */
public class AdSettings {

    long impressionLimit, clickLimit, initialCount, frequency, clickThreshold, interval;

    String network = "", adUnitId = "";

    public AdSettings(String text) {

        String[] parts = text.split(",", -1);

        if (parts.length == 8) {
            impressionLimit = Long.parseLong(parts[0].trim());
            clickLimit = Long.parseLong(parts[1].trim());
            initialCount = Long.parseLong(parts[2].trim());
            frequency = Long.parseLong(parts[3].trim());
            clickThreshold = Long.parseLong(parts[4].trim());
            network = parts[5].trim();
            adUnitId = parts[6].trim();
            interval = Long.parseLong(parts[7].trim());
        }
    }
}
