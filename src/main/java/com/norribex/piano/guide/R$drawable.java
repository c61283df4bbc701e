package com.norribex.piano.guide;

/**
 * Declares no members, so no drawable id is read from here.
 */
public final class R$drawable {
}
