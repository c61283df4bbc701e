/*
 * When run, hands the event name and nullable parameters to the view model's tracker unchanged.
 */
package app.main

// Task log analytics event
internal class LogEventTask(
    private val viewModel: AdsViewModel,
    private val event: String,
    private val params: HashMap<String, Any>?
) {
    suspend fun run() {
        viewModel.tracker.logEvent(event, params)
    }
}
