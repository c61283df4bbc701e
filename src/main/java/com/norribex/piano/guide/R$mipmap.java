package com.norribex.piano.guide;

/**
 * Declares no members, so no mipmap id is read from here.
 */
public final class R$mipmap {
}
