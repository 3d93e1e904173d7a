package com.gartenia.emoji.imageshd;

/**
 * The app's config, kept locally as Gson JSON under "tagged" and remotely as the "spotlight" of
 * the remote record. temp11 to temp42 hold the placements' ad settings read by AdSettings.
 */
public class AppConfig {

    public Long costumes, diaries, perception, connie, eighty;

    public String memorable, krishnala, cest, hoop,
            temp11, temp12, temp21, temp22, temp31, temp32, temp41, temp42;
}
