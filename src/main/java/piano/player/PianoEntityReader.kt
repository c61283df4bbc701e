package piano.player

import android.content.Context
import com.veltavo.pianoview.entity.AutoPlayEntity
import com.veltavo.pianoview.entity.Piano
import utils.AutoPlayJsonParser
import java.io.InputStream

/** Builds the player's keyboard (its black and white keys) and reads the lesson's steps. */
fun readPianoEntities(player: PianoPlayer, context: Context, input: InputStream): List<AutoPlayEntity>? {
    val piano = Piano(context, 1f)
    player.piano = piano
    player.blackKeys = ArrayList(piano.blackPianoKeys.map { it.requireNoNulls() })
    player.whiteKeys = ArrayList(piano.whitePianoKeys.map { it.requireNoNulls() })
    return AutoPlayJsonParser.parse(input)
}
