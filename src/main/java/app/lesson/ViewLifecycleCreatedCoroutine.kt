package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleCreatedCoroutine(val fragment: LessonFragment) {
    suspend fun run() {
        // Piano view events are handled while the view lifecycle is at least CREATED and restart
        // on re-creation.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            PianoViewEventJob(fragment).run()
        }
    }
}
