/*
 * The factory matches the requested class exactly against six view model classes. Each is built
 * from the application context, the component's shared course data source or ad coordinator, or
 * repositories created fresh for that call. Any other class goes to delegate unchanged.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.main.AdsViewModel
import app.main.LessonSelectionViewModel
import app.main.LessonRepository
import app.main.LessonViewModel
import app.course.CourseLevelViewModel
import app.course.CourseViewModel
import app.main.PianoRecordRepository
import app.main.PianoViewModel
import course.datastore.RecordStorage

/**
 * Hilt by hand: builds the app's view models with their arguments from the app-wide component;
 * any other view model goes to the default factory.
 */
class ViewModelFactory(
    private val component: AppComponent,
    private val delegate: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked. It holds because each branch builds exactly the class it
     * matched, and delegate is asked for modelClass itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val context = component.application
        // when compares Class objects by equality, so a subclass of a listed view model isn't
        // matched and goes to delegate.
        return when (modelClass) {
            AdsViewModel::class.java -> AdsViewModel(context)
            CourseLevelViewModel::class.java -> CourseLevelViewModel(component.courseDataSource)
            CourseViewModel::class.java -> CourseViewModel(component.courseDataSource)
            LessonSelectionViewModel::class.java -> LessonSelectionViewModel(context)
            // A new LessonRepository is made for every LessonViewModel. courseDataSource and
            // adCoordinator are lazy singletons of the component, shared by every view model that
            // receives them.
            LessonViewModel::class.java -> LessonViewModel(context, LessonRepository(context), component.adCoordinator)
            PianoViewModel::class.java -> PianoViewModel(PianoRecordRepository(RecordStorage(context)))
            else -> delegate.create(modelClass, extras)
        } as T
    }
}
