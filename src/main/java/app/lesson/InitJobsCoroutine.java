/*
 * Coroutine body that starts three child coroutines for the lesson fragment: lifecycle-started,
 * lifecycle-created and view-lifecycle-created collectors. create stores the receiving scope so
 * invokeSuspend can launch into it. The children run with an empty extra context and default
 * start, so they belong to that scope, and this body returns without waiting for them.
 */
package app.lesson;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class InitJobsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so the body must run through
     * invoke or create rather than straight from the constructor.
     */
    public Object scope;
    public final LessonFragment fragment;
    public InitJobsCoroutine(LessonFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        InitJobsCoroutine t = new InitJobsCoroutine(fragment, completion);
        t.scope = scope;
        return t;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((InitJobsCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        LessonFragment fragment = this.fragment;
        // Launches the three collectors in the received scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleStartedCoroutine(fragment));
        // Launch order only fixes the order of scheduling; with default start each child is
        // dispatched independently and may finish in any order.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleCreatedCoroutine(fragment));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewLifecycleCreatedCoroutine(fragment));
        return Unit.INSTANCE;
    }
}
