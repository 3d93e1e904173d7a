package com.gartenia.emoji.imageshd;

/**
 * The remote record: the config and its version.
 */
public class ConfigRecord {

    public AppConfig spotlight;

    public Long reflects;
}
