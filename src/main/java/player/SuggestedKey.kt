package player

import android.graphics.drawable.Drawable
import com.veltavo.pianoview.entity.AutoPlayEntity

/** The key that key-by-key play waits for: its step in the lesson and the icon drawn over it. */
class SuggestedKey(val position: Int, val entity: AutoPlayEntity, val drawable: Drawable)
