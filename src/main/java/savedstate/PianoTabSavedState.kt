/*
 * Keeps the selected tab index through a view's saved state: writeToParcel appends it after the
 * superclass state, and the private parcel constructor reads it back in that same order.
 */
package savedstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** PianoTabLayoutView's saved state: the selected tab. */
class PianoTabSavedState : View.BaseSavedState {
    var selectedTab = 0

    constructor(superState: Parcelable) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        selectedTab = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(selectedTab)
    }

    /**
     * Named CREATOR because Android's unparceling looks for a static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<PianoTabSavedState> {
        override fun createFromParcel(parcel: Parcel) = PianoTabSavedState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PianoTabSavedState>(size)
    }
}
