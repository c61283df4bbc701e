/*
 * Single click listener that picks its action from an integer mode and casts the stored target to
 * the type that mode expects. The cases cover the lesson back action, a policy dialog, a
 * recording-success interstitial, a preview play/pause toggle and several native ad views and
 * dialogs. A target that does not match its mode's type causes a ClassCastException on click.
 */
package app.lesson;

import app.legal.PolicyDialogFragment;
import app.main.AdsViewModel;
import app.piano.guide.DialogActionCallback;
import app.piano.guide.RecordSuccessFragment;
import piano.player.BasePreviewFragment;
import piano.player.PianoPlayer;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.admodule.manager.CustomNativeView;
import com.norribex.admodule.view.BaseDialogNative;
import com.norribex.admodule.view.NativeFullScreenDialog;
import com.norribex.admodule.view.NativeShowFakeActivity;
import com.norribex.admodule.view.NativeShowOpenFakeActivity;

import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {

    /**
     * Its real type is fixed by mode: a fragment, dialog, activity or Function1.
     */
    public final Object target;
    public final int mode;

    public ClickListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Modes without their own case, such as 1, 2, 3, 7 or 8, fall to the default branch and
        // are treated as NativeShowOpenFakeActivity targets.
        switch (mode) {
            case 0: {
                LessonFragment fragment = (LessonFragment) target;
                // Shows the "inter_back" ad and passes LessonAction with mode 0 as the follow-up
                // action for that ad.
                fragment.showAd("inter_back", new LessonAction(fragment, 0));
                return;
            }
            case 4:{
                PolicyDialogFragment dialog = (PolicyDialogFragment)target;
                dialog.handleClick();
                return;
            }

            case 5:{
                RecordSuccessFragment fragment = (RecordSuccessFragment)target;
                ((AdsViewModel) fragment.viewModelLazy.getValue()).showInterstitial(fragment.getActivity(), "inter_back", new DialogActionCallback(fragment,0));
                return;
            }
            case 6:{
                BasePreviewFragment fragment = (BasePreviewFragment) target;
                PianoPlayer player = fragment.getPianoPlayer();
                // Toggles playback: a playing player is stopped, an idle one starts, and a null
                // player leaves the click with no effect.
                if (player != null && player.playing) {
                    player.stop();
                } else if (player != null) {
                    player.startPlayback();
                }
                return;
            }
            case 9:{
                CustomNativeView.onViewClick((Function1) target,view);
                return;
            }
            case 10:{
                BaseDialogNative.onDismissClicked((BaseDialogNative)target, view);
                return;
            }
            case 11:{
                NativeFullScreenDialog.onDismissClick((NativeFullScreenDialog)target, view);
                return;
            }

            case 12:{
                NativeShowFakeActivity.onCloseClick((NativeShowFakeActivity) target, view);
                return;
            }

            default: {
                NativeShowOpenFakeActivity.dismissNative((NativeShowOpenFakeActivity) target,view);
                return;
            }
        }
    }
}
