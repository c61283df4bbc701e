package app.piano.guide

/** Hilt by hand: the fragment component as a record page's injector. */
interface RecordPlaybackFragmentInjector
