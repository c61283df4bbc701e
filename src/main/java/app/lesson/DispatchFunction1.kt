/*
 * Runs one of several one-argument actions chosen by kind, casting the stored receiver and the
 * call's argument per branch. The branches open system network settings, switch the lesson and
 * record tabs, or trigger back handling. Others show interstitial ads before continuing or forward
 * a value into a producer. The rest format collection elements or type projections as strings, and
 * every kind not matched falls through to a popup click handler. Branches with side effects return
 * Unit, while the formatting and lookup branches return their value.
 */
package app.lesson

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.databinding.FragmentLessonAndRecordBinding as LessonAndRecordBinding
import app.home.HomeActionCallback
import app.piano.guide.DialogActionCallback
import app.piano.guide.RecordSuccessFragment
import app.piano.guide.TabPianoItemFragment
import com.norribex.admodule.view.PopUpWindowNativeCollapsible
import com.norribex.piano.guide.ui.base.BaseAdActivity
import com.veltavo.base.BaseActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import piano.player.BasePreviewFragment
import piano.player.PreviewActionCallback

class DispatchFunction1(private val receiver: Any?, private val kind: Int) : (Any?) -> Any? {

    /**
     * Wraps a no-argument function as kind 1, whose branch ignores the argument and returns the
     * function's result.
     */
    constructor(function: () -> Any?) : this(function, 1)

    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val activity = receiver as BaseAdActivity<*>
                activity.run {
                    when {
                        // Android 10 and later get the connectivity settings panel. Older versions
                        // try Wi-Fi settings and fall back to wireless settings, and any launch
                        // failure is swallowed.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                            try {
                                settingsLauncher.launch(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                            } catch (e: Exception) {
                                // no settings screen available
                            }
                        }

                        else -> {
                            try {
                                settingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
                            } catch (e: Exception) {
                                try {
                                    settingsLauncher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                                } catch (e: Exception) {
                                    // no settings screen available
                                }
                            }
                        }
                    }
                }
                Unit
            }

            1 -> (receiver as Function0<*>).invoke()

            2 -> {
                val tab = argument as Int
                val binding = receiver as LessonAndRecordBinding
                // For tab 1 the lesson list goes INVISIBLE, so the record tab becomes VISIBLE and
                // then the pager VISIBLE. Tab 0 gives the reverse, since each visibility is
                // derived from the one set just before it.
                binding.rvLesson.visibility = if (tab == 0) View.VISIBLE else View.INVISIBLE
                binding.tabTypeRecord.visibility =
                    if (binding.rvLesson.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
                binding.recordPager.visibility =
                    if (binding.tabTypeRecord.visibility == View.INVISIBLE) View.INVISIBLE else View.VISIBLE
                Unit
            }

            3 -> {
                (receiver as BaseActivity<*>).handleBack(null)
                Unit
            }

            4 -> {
                val fragment = receiver as RecordSuccessFragment
                // The callback passed with the inter_back placement runs DialogActionCallback kind
                // 1 on this fragment.
                fragment.adsViewModel.showInterstitial(
                    fragment.activity,
                    "inter_back",
                    { DialogActionCallback(fragment, 1).invoke() }
                )
                Unit
            }

            5 -> {
                val fragment = receiver as TabPianoItemFragment
                // Shows the inter_home placement with HomeActionCallback kind 6 as the follow-up.
                fragment.showAd("inter_home", HomeActionCallback(fragment, 6))
                Unit
            }

            6 -> {
                val fragment = receiver as BasePreviewFragment
                fragment.showAd("inter_preview", PreviewActionCallback(fragment, 0))
                Unit
            }

            7 -> {
                val value = argument as Boolean
                @Suppress("UNCHECKED_CAST")
                val producer = receiver as ProducerScope<Boolean>
                // Only the first value is delivered, because the producer is cancelled right after
                // sending, and trySend does not suspend if the channel cannot take the value.
                producer.channel.trySend(value)
                producer.cancel()
                Unit
            }

            // A collection that contains itself prints the placeholder instead of recursing into
            // its own toString.
            9 -> if (argument === receiver) "(this Collection)" else argument.toString()

            10 -> {
                val projection = argument as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection; otherwise the variance prefixes the
                // type, so OUT with type String yields "out kotlin.String".
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    val typeString = type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                    }
                }
            }

            // Returns the group at that index, which is null when that group did not take part in
            // the match.
            11 -> (receiver as MatchGroupCollection)[argument as Int]

            else -> PopUpWindowNativeCollapsible.onViewClicked(
                receiver as PopUpWindowNativeCollapsible,
                argument as View
            )
        }
}
