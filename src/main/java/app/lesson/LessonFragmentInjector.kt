package app.lesson

/** Hilt by hand: what the lesson play fragment's component injects (see BaseHiltFragment.inject). */
interface LessonFragmentInjector
