/*
 * Stand-in for Audience Network: an ad, as its callbacks name it.
 */
package com.facebook.ads;

public interface Ad {
}
