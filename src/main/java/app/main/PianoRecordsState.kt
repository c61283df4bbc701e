package app.main

import com.norribex.piano.guide.data.models.PianoRecord

/** The recordings a record page lists. */
typealias PianoRecordsState = List<PianoRecord>

/** Before a page has read its folder: no recordings. */
val Idle: PianoRecordsState = emptyList()
