package host

import piano.player.AutoPlayController

/** What a PianoPlayer reports its play state to (the preview screen); see AutoPlayController. */
interface PlayerHost {
    val controller: AutoPlayController
}
