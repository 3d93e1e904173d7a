package com.gartenia.emoji.imageshd;

/**
 * One placement's ad settings, from a comma-separated text in this order: daily impression limit,
 * daily click limit, initial count, frequency, click threshold, network name, ad unit id and
 * countdown interval in ms. A text that is not eight parts leaves the numbers 0 and the texts "",
 * so that placement shows no ad.
 */
public class AdSettings {

    long proofs, cherry, prix, oriented, borland, lied;

    String gaelic = "", panel = "";

    public AdSettings(String text) {

        String[] parts = text.split(",", -1);

        if (parts.length == 8) {
            proofs = Long.parseLong(parts[0].trim());
            cherry = Long.parseLong(parts[1].trim());
            prix = Long.parseLong(parts[2].trim());
            oriented = Long.parseLong(parts[3].trim());
            borland = Long.parseLong(parts[4].trim());
            gaelic = parts[5].trim();
            panel = parts[6].trim();
            lied = Long.parseLong(parts[7].trim());
        }
    }
}
