/*
 * Handles clicks for several screens in one listener, choosing the action by kind, and kind must
 * match the binding and host passed in or the casts throw ClassCastException. Kind 0 pops the
 * navigation back stack from a course step, 1 toggles looping of the main screen's player, 2 shows
 * an interstitial with an IntroCallback, and any other value passes the click to a preview
 * fragment.
 */
package app.course;

import android.view.View;
import android.widget.ImageView;

import app.intro.IntroCallback;
import kotlin.jvm.functions.Function0;

import com.norribex.piano.guide.ui.base.BaseAdActivity;
import com.norribex.piano.guide.ui.course.CourseStepFragment;
import com.norribex.piano.guide.ui.piano.MainActivity;
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity;

import databinding.CourseStepBinding;
import com.norribex.piano.guide.databinding.MainActivityBinding;
import com.norribex.piano.guide.databinding.PianoKeyModeBinding;
import databinding.PreviewBinding;

import androidx.viewbinding.ViewBinding;

import androidx.navigation.NavController;

import piano.player.BasePreviewFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final ViewBinding target;
    public ClickHandler(ViewBinding binding, Object host, int kind) {
        this.kind = kind;
        this.target = binding;
        this.host = host;
    }
    @Override
    public void onClick(View it) {
        switch (kind) {
            // The button is disabled first so a second tap cannot pop the back stack twice; with
            // no NavController nothing is popped and the button stays disabled.
            case 0: {
                ((CourseStepBinding) target).continueButton.setEnabled(false);
                final NavController ctrl = ((CourseStepFragment) host).getNavController();
                if (ctrl != null) {
                    ctrl.popBackStack();
                }
                return;
            }
            case 1: {
                int n = MainActivity.marker;
                final MainActivityBinding binding = (MainActivityBinding) target;
                final ImageView repeatButton = binding.repeatButton;
                // The selected state is the loop flag itself: it is flipped, then read, so the
                // event is logged only on an off-to-on tap; e.g. false becomes true, logs and
                // loops, and the next tap sets false, logs nothing and stops looping.
                repeatButton.setSelected(!repeatButton.isSelected());
                if (repeatButton.isSelected()) {
                    ((MainActivity) host).getAdsViewModel().logEvent("piano_click_button_repeat", null);
                }
                binding.player.setAutoLoop(repeatButton.isSelected());
                return;
            }
            case 2: {
                int n = PianoKeyModeActivity.marker;
                ((PianoKeyModeBinding) target).backButton.setEnabled(false);
                final BaseAdActivity activity = (PianoKeyModeActivity) host;
                activity.getAdsViewModel().showInterstitial(activity, "inter_back", (Function0) new IntroCallback(activity, 5));
                return;
            }
            default: {
                ((PreviewBinding) target).actionButton.setEnabled(false);
                ((BasePreviewFragment) host).onActionClicked();
                return;
            }
        }
    }
}
