package app.legal

/** The page PolicyDialogFragment shows (its EXTRA_TYPE argument). */
enum class PageType {
    PRIVACY_POLICY,
    TERM_OF_USE
}
