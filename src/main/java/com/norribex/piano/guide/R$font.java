package com.norribex.piano.guide;

/**
 * Declares no members, so no font id is read from here.
 */
public final class R$font {
}
