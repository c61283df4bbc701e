package app.piano.guide

/** Hilt by hand: the fragment component as the record-saved dialog's injector. */
interface RecordSuccessFragmentInjector
