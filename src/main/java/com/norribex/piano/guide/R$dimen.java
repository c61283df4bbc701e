package com.norribex.piano.guide;

/**
 * Declares no members, so no dimension id is read from here.
 */
public final class R$dimen {
}
