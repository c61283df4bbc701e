package app.main

import course.datastore.RecordStorage

/** The recordings on the device, read through [recordStorage]. */
class PianoRecordRepository(val recordStorage: RecordStorage)
