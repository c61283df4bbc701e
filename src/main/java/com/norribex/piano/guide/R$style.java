package com.norribex.piano.guide;

/**
 * Declares no members, so no style id is read from here.
 */
public final class R$style {
}
