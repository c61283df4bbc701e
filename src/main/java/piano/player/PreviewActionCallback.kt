package piano.player

/** Runs after the preview's interstitial: kind 0 goes on with the previewed sound (playPreview). */
class PreviewActionCallback(private val fragment: BasePreviewFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.getPreviewModel()?.let { fragment.playPreview(it) }
    }
}
