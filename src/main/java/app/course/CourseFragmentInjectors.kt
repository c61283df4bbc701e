package app.course

/** Hilt by hand: the fragment component as the course step screen's injector. */
interface StepFragmentInjector

/** Hilt by hand: the fragment component as the course play screen's injector. */
interface PlayFragmentInjector

/** Hilt by hand: the fragment component as the course done screen's injector. */
interface DoneFragmentInjector
