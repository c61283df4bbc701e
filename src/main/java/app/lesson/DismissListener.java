/*
 * Dialog dismiss listener chosen by mode: mode 0 notifies a base ad activity and drops its dialog
 * reference, mode 1 passes the lesson fragment's activity on when it still has one. Any other mode
 * does nothing.
 */
package app.lesson;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.norribex.piano.guide.ui.base.BaseAdActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final Object target;
    public final int mode;

    public DismissListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                BaseAdActivity activity = (BaseAdActivity) target;
                int i = BaseAdActivity.baseAdInitTrigger;
                activity.onDialogDismissed();
                // Cleared after the callback, so the activity stops holding the dismissed dialog.
                activity.dialog = null;
                return;
            }
            case 1: {
                LessonFragment fragment = (LessonFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // getActivity is null once the fragment has detached, and then the call is
                // skipped.
                if (activity != null) {
                    com.bumptech.glide.c_2.F0(activity);
                }
                return;
            }
        }
    }
}
