/*
 * Shows a dialog with one of two bundled HTML pages, the privacy policy or the terms of use, in a
 * WebView under a matching title. pageType picks the page; it starts as the privacy policy and is
 * replaced by the EXTRA_TYPE argument when screenName is read. createBinding builds the views,
 * setUpViews wires the close button, and setUpObservers colours the system bars and loads the
 * chosen page.
 */
package app.legal

import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.lesson.BaseBindingDialogFragment
import app.lesson.PolicyBinding
import com.norribex.piano.guide.R

class PolicyDialogFragment : BaseBindingDialogFragment<PolicyBinding>() {
    var pageType: PageType = PageType.PRIVACY_POLICY

    // Inflates the layout and binds its views, failing on the first one that is missing.
    override fun createBinding(group: ViewGroup?): PolicyBinding {
        val view: View = layoutInflater.inflate(R.layout.dialog_policy, null, false)
        // id always holds the last ID looked up, so the exception below names exactly the view
        // that was not found.
        var id = R.id.imgBackground
        val imgBackground = view.findViewById<ImageView>(id)
        if (imgBackground != null) {
            id = R.id.layoutClose
            val layoutClose = view.findViewById<FrameLayout>(id)
            if (layoutClose != null) {
                id = R.id.tvTitle
                val tvTitle = view.findViewById<TextView>(id)
                if (tvTitle != null) {
                    id = R.id.webView
                    val webView = view.findViewById<WebView>(id)
                    if (webView != null) {
                        return PolicyBinding(view as ConstraintLayout, imgBackground, layoutClose, tvTitle, webView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** The close button's action (ClickListener 4): closes the page. */
    fun handleClick() = dismiss()

    override fun setUpViews() {
        binding.layoutClose.apply {
            setOnClickListener { dismiss() }
        }
    }

    override fun setUpObservers() {
        val color = ContextCompat.getColor(binding.imgBackground.context, R.color.colorBackground)
        dialog?.apply {
            window?.apply {
                // Without this flag the window does not draw the status and navigation bar colours
                // set below.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                navigationBarColor = color
                statusBarColor = color
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            // Any value other than PRIVACY_POLICY shows the terms of use. The arguments only reach
            // pageType through screenName, so they affect this choice only if screenName was read
            // first.
            if (pageType == PageType.PRIVACY_POLICY) {
                loadUrl("file:///android_asset/privacy_policy.html")
                binding.tvTitle.text = getString(R.string.privacy_policy)
            } else {
                loadUrl("file:///android_asset/term_of_use.html")
                binding.tvTitle.text = getString(R.string.menu_term_of_use)
            }
        }
    }

    override val screenName: String get() {
        arguments?.let {
            val type =
                try {
                    // From API 34 the typed getSerializable is used. Older levels use the untyped
                    // call with a safe cast, so a value of the wrong type gives null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        it.getSerializable("EXTRA_TYPE", PageType::class.java)
                    } else {
                        it.getSerializable("EXTRA_TYPE") as? PageType
                    }
                } catch (e: Exception) {
                    // A failed read counts as no value, so pageType keeps its current setting.
                    null
                }
            // This getter also writes pageType, so reading screenName changes which page
            // setUpObservers loads.
            pageType = type ?: pageType
        }
        return if (pageType == PageType.PRIVACY_POLICY) "VIEW_PRIVACY_POLICY" else "VIEW_TERM_OF_USE"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setupWindowInsets()
    }
}
