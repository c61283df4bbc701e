/*
 * Coroutine body that hands each list it is invoked with to the fragment's course adapter through
 * submitList, completing at once without suspending.
 */
package app.course;

import com.norribex.piano.guide.ui.course.CourseStepFragment;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SubmitListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object list;
    public final CourseStepFragment fragment;

    public SubmitListCoroutine(CourseStepFragment courseStepFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = courseStepFragment;
    }

    @Override // CoroutineLambda
    public final Continuation create(Object value, Continuation continuation) {
        // The first Function2 argument is the emitted value, so it is stored on the new instance
        // as list for invokeSuspend to read.
        SubmitListCoroutine submitListCoroutine = new SubmitListCoroutine(this.fragment, continuation);
        submitListCoroutine.list = value;
        return submitListCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object items, Object continuation) {
        return ((SubmitListCoroutine) create((List) items, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The stored value must be a List and the adapter a CourseAdapter, or the casts throw;
     * submitList receives that same list object.
     */
    @Override // CoroutineLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((CourseAdapter) this.fragment.courseAdapter.getValue()).submitList((List) this.list);
        return Unit.INSTANCE;
    }
}
