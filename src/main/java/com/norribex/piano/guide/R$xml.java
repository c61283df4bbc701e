package com.norribex.piano.guide;

/**
 * Declares no members, so no xml id is read from here.
 */
public final class R$xml {
}
