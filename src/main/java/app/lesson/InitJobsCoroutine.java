package app.lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts the three lifecycle collectors for the given fragment from whatever scope it is created
 * with.
 */
public final class InitJobsCoroutine extends n6.i implements Function2 {

    public Object scope;
    public final LessonFragment fragment;
    public InitJobsCoroutine(LessonFragment fragment, l6.b_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final l6.b_2 create(Object scope, l6.b_2 completion) {
        InitJobsCoroutine t = new InitJobsCoroutine(fragment, completion);
        // invokeSuspend casts this field back to M7.F. An instance made only through the
        // constructor has it null, so runs must go through create.
        t.scope = scope;
        return t;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((InitJobsCoroutine) create((M7.F) o, (l6.b_2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSingletons = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        M7.F scope = (M7.F) this.scope;
        LessonFragment fragment = this.fragment;
        // Launches the three collectors in the received scope.
        M7.G_2.q(scope, null, 0, new LifecycleStartedCoroutine(fragment, null), 3);
        M7.G_2.q(scope, null, 0, new LifecycleCreatedCoroutine(fragment, null), 3);
        M7.G_2.q(scope, null, 0, new ViewLifecycleCreatedCoroutine(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
