package app.piano.guide

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.lesson.ClickListener
import app.lesson.DispatchFunction1
import app.main.AdsViewModel
import com.norribex.piano.guide.databinding.FragmentRecordSuccessBinding

/**
 * Shown by the piano screen once a recording is saved. New record (after an interstitial) and show
 * list hand their request to the screen as fragment results; close only dismisses, after its own
 * interstitial.
 */
class RecordSuccessFragment : ComponentDialogFragment<FragmentRecordSuccessBinding>() {

    @JvmField
    val viewModelLazy: Lazy<AdsViewModel> = activityViewModels()

    val adsViewModel: AdsViewModel by viewModelLazy

    override val screenName: String = "RecordSuccessFragment"

    override fun createBinding(parent: ViewGroup?): FragmentRecordSuccessBinding =
        FragmentRecordSuccessBinding.inflate(layoutInflater, parent, false)

    override fun setUpViews() {
        binding.btnNewRecord.setOnClickListener(ClickListener(this, 5))
        binding.btnShowList.setOnClickListener { DialogActionCallback(this, 2).invoke() }
        binding.btnClose.setOnClickListener { DispatchFunction1(this, 4).invoke(it) }
    }

    override fun setUpObservers() {
    }
}
