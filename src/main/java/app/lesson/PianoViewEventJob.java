/*
 * Coroutine body that logs a "piano_view" event with no parameters through the lesson fragment's
 * view model. invoke creates a fresh instance bound to the continuation and runs it in one pass.
 */
package app.lesson;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PianoViewEventJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LessonFragment host;

    public PianoViewEventJob(LessonFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new PianoViewEventJob(host, completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((PianoViewEventJob) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown here, so no event is logged for it.
        ResultKt.throwOnFailure(result);
        host.getViewModel().logEvent("piano_view", null);
        return Unit.INSTANCE;
    }
}
