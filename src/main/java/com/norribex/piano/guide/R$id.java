package com.norribex.piano.guide;

/**
 * Declares no members, so no view id is read from here.
 */
public final class R$id {
}
