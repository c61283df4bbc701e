package com.norribex.piano.guide;

/**
 * Declares no members, so no string id is read from here.
 */
public final class R$string {
}
