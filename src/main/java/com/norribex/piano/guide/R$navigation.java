package com.norribex.piano.guide;

/**
 * Declares no members, so no navigation id is read from here.
 */
public final class R$navigation {
}
