/*
 * Adapts a Kotlin no-argument function to a dialog show listener, invoking it on every show and
 * ignoring which dialog fired.
 */
package app.piano.guide;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Function0 action;

    public DialogShowListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.action.invoke();
    }
}
