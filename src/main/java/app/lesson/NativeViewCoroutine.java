/*
 * Coroutine body that asks the fragment's AdsViewModel to load a native ad into a CustomNativeView
 * for one placement, tagged with the fragment's ad tag. Like the other lambdas here, invoke
 * creates a fresh instance for the continuation and runs it straight through without suspending.
 */
package app.lesson;

import com.norribex.admodule.manager.CustomNativeView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class NativeViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String placement;
    public final CustomNativeView view;
    public final BaseAdFragment fragment;

    public NativeViewCoroutine(BaseAdFragment fragment, CustomNativeView view, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.view = view;
        this.placement = str;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        CustomNativeView view = NativeViewCoroutine.this.view;
        String str = NativeViewCoroutine.this.placement;
        // The scope argument is dropped; only the fragment, view and placement carry over.
        return new NativeViewCoroutine(fragment, view, str, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((NativeViewCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // getAdTag is read when the body runs, so it reflects the fragment's state at that moment.
        fragment.getViewModel().loadNativeByPlacement(view, placement, fragment.getAdTag());
        return Unit.INSTANCE;
    }
}
