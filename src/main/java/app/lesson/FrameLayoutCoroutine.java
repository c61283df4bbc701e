/*
 * Coroutine body that asks the fragment's AdsViewModel to load a native ad into a given
 * FrameLayout for one placement, also passing the fragment's collapsibleKey. invoke builds a fresh
 * instance through create and runs it immediately. invokeSuspend never suspends, so a single pass
 * finishes the work.
 */
package app.lesson;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.main.AdsViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class FrameLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String placement;
    public final BaseAdFragment fragment;
    public final FrameLayout layout;
    public FrameLayoutCoroutine(BaseAdFragment fragment, FrameLayout layout, String adType, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.layout = layout;
        this.placement = adType;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        FrameLayout frameLayout = layout;
        String adType = placement;
        Continuation coroutine = new FrameLayoutCoroutine(fragment, frameLayout, adType, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FrameLayoutCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown here, before any ad request is made.
        ResultKt.throwOnFailure(result);
        AdsViewModel viewModel = fragment.getViewModel();
        FragmentActivity fragmentActivity = fragment.getActivity();
        // Read when the body runs, not when the coroutine is built, so later changes to
        // collapsibleKey are picked up.
        String adType = fragment.collapsibleKey;
        viewModel.loadNativeAd(fragmentActivity, layout,placement, adType);
        return Unit.INSTANCE;
    }

}
