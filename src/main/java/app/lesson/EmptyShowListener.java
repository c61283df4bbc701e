/*
 * Dialog show listener whose onShow does nothing when the dialog appears.
 */
package app.lesson;

import android.content.DialogInterface;

public final class EmptyShowListener implements DialogInterface.OnShowListener {

    public EmptyShowListener(  ) {
        super();
    }

    @Override
    public final void onShow(DialogInterface dialog) {
    }
}
