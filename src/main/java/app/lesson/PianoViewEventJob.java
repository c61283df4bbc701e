package app.lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each run logs a "piano_view" event with no parameters through the host's view model. create
 * builds a fresh instance bound to the same host.
 */
public final class PianoViewEventJob extends n6.i implements Function2 {

    public final LessonFragment host;

    public PianoViewEventJob(LessonFragment host, l6.b_2 continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final l6.b_2 create(Object scope, l6.b_2 completion) {
        // The scope argument is not kept because invokeSuspend never reads it.
        return new PianoViewEventJob(host, completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((PianoViewEventJob) create((M7.F) o, (l6.b_2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSingletons = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        host.getViewModel().logEvent("piano_view", null);
        return Unit.INSTANCE;
    }
}
