/*
 * Two-argument suspend lambda tied to a lesson-and-record fragment. invoke builds a fresh copy
 * through create, storing the first argument in scope, and runs its body at once. The body hands
 * that scope and a new FragmentJobLambda for the same fragment to M7.G_2.q, then returns Unit.
 */
package app.piano.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FragmentStartLambda extends n6.i implements Function2 {
    public final LessonAndRecordFragment fragment;
    public Object scope;

    public FragmentStartLambda(LessonAndRecordFragment fragment, l6.b_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final l6.b_2 create(Object value, l6.b_2 completion) {
        // A new instance per call keeps each invocation's scope separate.
        FragmentStartLambda tempLambda = new FragmentStartLambda(fragment, completion);
        tempLambda.scope = value;
        return tempLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be an M7.F, or the cast throws ClassCastException.
        return ((FragmentStartLambda) create((M7.F) p1, (l6.b_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSuspended = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        M7.G_2.q((M7.F) scope, null, 0, new FragmentJobLambda(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
