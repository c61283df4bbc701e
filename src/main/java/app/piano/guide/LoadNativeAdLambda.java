/*
 * Suspend lambda that asks the lesson-and-record fragment's tracker view model to load a native ad
 * into the captured view. It passes the fragment's screenKey and a fixed screen label.
 */
package app.piano.guide;

import com.norribex.admodule.manager.CustomNativeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadNativeAdLambda extends n6.i implements Function2 {
    public final LessonAndRecordFragment fragment;
    public final CustomNativeView adView;

    public LoadNativeAdLambda(LessonAndRecordFragment fragment, CustomNativeView adView, l6.b_2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.adView = adView;
    }

    @Override
    public final l6.b_2 create(Object value, l6.b_2 completion) {
        // The value argument is dropped, since the body needs only the captured fragment and view.
        return new LoadNativeAdLambda(fragment, adView, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be an M7.F, or the cast throws ClassCastException.
        return ((LoadNativeAdLambda) create((M7.F) p1, (l6.b_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSuspended = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        fragment.getTrackerViewModel().loadNativeByPlacement(adView, fragment.screenKey, "LessonAndRecordFragment");
        return Unit.INSTANCE;
    }
}
