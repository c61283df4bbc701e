package com.norribex.piano.guide;

/**
 * Declares no members, so no color id is read from here.
 */
public final class R$color {
}
