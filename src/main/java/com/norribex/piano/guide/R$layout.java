package com.norribex.piano.guide;

/**
 * Declares no members, so no layout id is read from here.
 */
public final class R$layout {
}
