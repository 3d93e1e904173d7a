package com.gartenia.emoji.imageshd;

/**
 * The remote record: the config and its version.
 */
public class ourselves {

    public sharadindu spotlight;

    public Long reflects;
}
