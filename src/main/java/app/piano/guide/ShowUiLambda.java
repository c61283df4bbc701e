/*
 * Suspend lambda for the record playback fragment. Run in a UiCoroutineScope, it posts a
 * PianoInitRunnable built from 5, that scope and the fragment onto the host activity's UI thread.
 */
package app.piano.guide;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.state.UiCoroutineScope;
import app.tasks.PianoInitRunnable;

public final class ShowUiLambda extends n6.i implements Function2 {
    public final RecordPlaybackFragment fragment;
    public Object scope;

    public ShowUiLambda(RecordPlaybackFragment fragment, l6.b_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final l6.b_2 create(Object value, l6.b_2 completion) {
        // A fresh copy per call keeps each run's scope separate.
        ShowUiLambda tempLambda = new ShowUiLambda(fragment, completion);
        tempLambda.scope = value;
        return tempLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a UiCoroutineScope, or the cast throws ClassCastException.
        return ((ShowUiLambda) create((UiCoroutineScope) p1, (l6.b_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSuspended = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        UiCoroutineScope uiScope = (UiCoroutineScope) scope;
        // getActivity is null once the fragment is detached; the post is then skipped and the body
        // still returns Unit.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // runOnUiThread runs the task immediately when already on the UI thread and otherwise
            // queues it.
            activity.runOnUiThread(new PianoInitRunnable(5, uiScope, fragment));
        }
        return Unit.INSTANCE;
    }
}
