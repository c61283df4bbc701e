package app.di

import app.course.DoneFragmentInjector
import app.course.PlayFragmentInjector
import app.course.StepFragmentInjector
import app.lesson.LessonFragmentInjector
import app.piano.guide.RecordPlaybackFragmentInjector
import app.piano.guide.RecordSuccessFragmentInjector

/** Hilt by hand: a fragment's component, which reaches the app's singletons. */
class FragmentComponentImpl(@JvmField val singletonComponent: AppComponent) : LessonFragmentInjector,
    StepFragmentInjector, PlayFragmentInjector, DoneFragmentInjector, RecordSuccessFragmentInjector,
    RecordPlaybackFragmentInjector
