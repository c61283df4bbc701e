/*
 * Builds the main piano screen. inflateBinding resolves every child view of the layout into a
 * MainActivityBinding. The initViews, initListeners and observeData overrides then configure the
 * keyboard seek bar, the piano view's listeners and the button handlers through helper objects
 * that hold this activity or its binding. Fragment results under KEY_NEW_RECORD and
 * SHOW_RECORD_LIST go to MainActivityCallback instances that are registered in initViews and
 * cleared in onDestroy. The piano view pauses its lesson in onPause and is released in onDestroy.
 */
package com.norribex.piano.guide.ui.piano

import com.norribex.piano.guide.databinding.MainActivityBinding
import androidx.viewbinding.ViewBinding
import event.PianoEventListener
import common.RecordDialogBinding
import app.ads.AdCoordinator
import app.bridge.TaggedHolder
import app.course.ClickHandler
import app.lesson.DispatchFunction0
import app.lesson.SeekBarListener
import app.lesson.SwitchClickListener
import app.main.LessonSelectionViewModel
import app.piano.guide.BackgroundTarget
import app.piano.guide.GuideResumedLauncher
import app.piano.guide.LessonLaunchLambda
import app.piano.guide.MainActivityCallback
import guide.MainActivityClickListener
import app.piano.guide.MainDismissListener
import app.piano.guide.ProgressSetListener
import guide.LessonControlClickListener
import handler.RecordStatusListener
import views.ViewFinder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.norribex.piano.guide.ui.customview.SpeedSeekbar
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.view.PianoView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The annotation requires the class to extend the Hilt-generated Hilt_MainActivity, which here is
 * parameterised with the binding type the screen hosts.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainActivityBinding>() {

    companion object {
        const val INITIAL_VALUE = 0

        /** Read by the screen's click helpers (class-init triggers of the shrinker's). */
        @JvmField
        var marker = 0

        @JvmField
        var mainInitTrigger = 0

        // Re-enables the playback controls.
        @JvmStatic
        fun setControlsEnabled(activity: MainActivity) {
            // Reaches the views through the passed activity, so helpers that hold only the
            // activity can call it, and only after the binding has been set. It undoes the
            // disabled play button that initViews sets up.
            activity.binding.fileNameLayout.isEnabled = true
            activity.binding.btnLoop.isEnabled = true
            activity.binding.btnPlayOrPause.isEnabled = true
            activity.binding.speedSeekbar.isEnabled = true
        }
    }

    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appSettings: AdCoordinator

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes of this activity.
     */
    val viewModel by viewModels<LessonSelectionViewModel>()

    /**
     * Registering in a property initializer runs before the activity starts, which the Activity
     * Result API requires. The callback receives the granted flag that the RequestPermission
     * contract returns.
     */
    val resultLauncher = registerForActivityResult(RequestPermission(), MainActivityCallback(this, 0))

    /**
     * Passed as the event name when onDestroy logs the screen event.
     */
    val logTag: String = "native_preview_collap"

    override fun inflateBinding(): ViewBinding {
        // Inflated without a parent, so the layout's root view itself becomes the binding root.
        val view = layoutInflater.inflate(2131558430, null, false)
        // Holds the ID of the lookup in progress, so the message after the run block can name the
        // view that was missing.
        var id = 2131361977
        // Looks up every child view; the first missing one ends the lookup.
        run {
            val btnAds = ViewFinder.findById<View>(2131361977, view) ?: return@run
            id = 2131361991
            val btnBack = ViewFinder.findById<ImageView>(2131361991, view) ?: return@run
            id = 2131361994
            val btnChooseKeyMode = ViewFinder.findById<ImageView>(2131361994, view) ?: return@run
            id = 2131362004
            val btnListSound = ViewFinder.findById<ImageView>(2131362004, view) ?: return@run
            id = 2131362005
            val btnLoop = ViewFinder.findById<ImageView>(2131362005, view) ?: return@run
            id = 2131362012
            val btnPlayOrPause = ViewFinder.findById<ImageView>(2131362012, view) ?: return@run
            id = 2131362015
            val btnRecord = ViewFinder.findById<ImageView>(2131362015, view) ?: return@run
            id = 2131362017
            val btnSeekNext = ViewFinder.findById<ImageView>(2131362017, view) ?: return@run
            id = 2131362020
            val btnSeekPrev = ViewFinder.findById<ImageView>(2131362020, view) ?: return@run
            id = 2131362026
            val btnStopRecord = ViewFinder.findById<TextView>(2131362026, view) ?: return@run
            id = 2131362063
            val container = ViewFinder.findById<FrameLayout>(2131362063, view) ?: return@run
            id = 2131362145
            val fileNameLayout = ViewFinder.findById<ConstraintLayout>(2131362145, view) ?: return@run
            id = 2131362176
            val group = ViewFinder.findById<Group>(2131362176, view) ?: return@run
            id = 2131362213
            // These three lookups only check that the views exist, and the views they find are not
            // stored in the binding.
            ViewFinder.findById<ImageView>(2131362213, view) ?: return@run
            id = 2131362217
            ViewFinder.findById<ImageView>(2131362217, view) ?: return@run
            id = 2131362218
            ViewFinder.findById<ImageView>(2131362218, view) ?: return@run
            // Casts the inflated root, so a layout whose root is not a ConstraintLayout throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            id = 2131362470
            ViewFinder.findById<Space>(2131362470, view) ?: return@run
            id = 2131362580
            val pianoKeyboard = ViewFinder.findById<SeekBar>(2131362580, view) ?: return@run
            id = 2131362583
            val pianoKeyboardFrame = ViewFinder.findById<FrameLayout>(2131362583, view) ?: return@run
            id = 2131362586
            val pianoView = ViewFinder.findById<PianoView>(2131362586, view) ?: return@run
            id = 2131362599
            val progressAnimationView =
                ViewFinder.findById<LottieAnimationView>(2131362599, view) ?: return@run
            id = 2131362685
            val speedSeekbar = ViewFinder.findById<SpeedSeekbar>(2131362685, view) ?: return@run
            id = 2131362686
            ViewFinder.findById<ConstraintLayout>(2131362686, view) ?: return@run
            id = 2131362778
            val titleText = ViewFinder.findById<TextView>(2131362778, view) ?: return@run
            id = 2131362784
            val statusText = ViewFinder.findById<TextView>(2131362784, view) ?: return@run
            id = 2131362790
            val tvRunNameKey = ViewFinder.findById<TextView>(2131362790, view) ?: return@run
            id = 2131362794
            val tvLabel = ViewFinder.findById<TextView>(2131362794, view) ?: return@run
            id = 2131362820
            val divider = ViewFinder.findById<View>(2131362820, view) ?: return@run
            id = 2131362830
            val adFrame = ViewFinder.findById<FrameLayout>(2131362830, view) ?: return@run
            // Returning from the function skips the throw below. The throw runs only when some
            // lookup returned null.
            return MainActivityBinding(
                root, btnAds, btnBack, btnChooseKeyMode, btnListSound, btnLoop,
                btnPlayOrPause, btnRecord, btnSeekNext, btnSeekPrev, btnStopRecord,
                container, fileNameLayout, group, pianoKeyboard, pianoKeyboardFrame,
                pianoView, progressAnimationView, speedSeekbar, titleText, statusText,
                tvRunNameKey, tvLabel, divider, adFrame
            )
        }
        // getResourceName turns the stored ID into its package:type/entry name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        tracker().logScreenView("piano_view", null)
        // Marks that no lesson is loaded yet each time the views are set up.
        viewModel.isLessonLoaded = false
        binding.fileNameLayout.elevation = 0f
        // Both listeners are tied to this activity as lifecycle owner, and onDestroy removes them
        // by the same keys.
        supportFragmentManager.setFragmentResultListener(
            "KEY_NEW_RECORD", this, MainActivityCallback(this, 1)
        )
        supportFragmentManager.setFragmentResultListener(
            "SHOW_RECORD_LIST", this, MainActivityCallback(this, 2)
        )
        // The play button starts disabled, and setControlsEnabled is one way it is turned back on.
        binding.btnPlayOrPause.isEnabled = false
        // Sets the start and end padding to zero and keeps the top and bottom padding, so only the
        // horizontal inset changes.
        binding.pianoKeyboard.setPaddingRelative(
            0, binding.pianoKeyboard.paddingTop, 0, binding.pianoKeyboard.paddingBottom
        )
        // Takes the smaller of the two values that d_2.N and d_2.M give for this activity and
        // halves it. For example, 1080 and 2340 give 540, which is used as both the width and the
        // height of each image.
        val shortSide = d_2.N(this).coerceAtMost(d_2.M(this))
        val imageSize = (shortSide * 0.5f).toInt()
        // Two drawables are loaded at that size and delivered to BackgroundTarget with index 0 and
        // index 1. Glide calls the targets asynchronously, after initViews returns.
        val playedRequest = Glide.with(binding.pianoKeyboard.context).`as`(Drawable::class.java)
            .load(2131231644).override(imageSize, imageSize)
        playedRequest.into(BackgroundTarget(binding, 0))
        val unplayedRequest = Glide.with(binding.pianoKeyboard.context).`as`(Drawable::class.java)
            .load(2131231413).override(imageSize, imageSize)
        unplayedRequest.into(BackgroundTarget(binding, 1))
        // Progress is treated as ranging from 0 to 100. At 0 only the next button is enabled, at
        // 100 only the previous button, and in between both are enabled.
        binding.btnSeekPrev.isEnabled = binding.pianoKeyboard.progress > 0
        binding.btnSeekNext.isEnabled = binding.pianoKeyboard.progress < 100
        d_2.Q(binding.tvRunNameKey, View.INVISIBLE)
        binding.pianoKeyboard.setOnSeekBarChangeListener(SeekBarListener(binding, 1))
        binding.progressAnimationView.visibility = View.VISIBLE
        // Copies the loop button's selected state into the piano view once, at setup time.
        val autoLoop = binding.btnLoop.isSelected
        binding.pianoView.isAutoLoop = autoLoop
        binding.pianoView.setPianoListener(PianoEventListener(this, 15))
        binding.pianoView.setAutoPlayListener(TaggedHolder(this as Any, 15))
        binding.pianoView.setRecordListener(RecordStatusListener(this, 11))
        lifecycleScope.launch {
            viewModel.selectedRecord = null
        }
    }

    override fun initListeners() {
        // Some controls get their click handlers through d_2.P and others through
        // setOnClickListener. Each helper receives the activity, the binding or both, according to
        // its constructor.
        d_2.P(LessonControlClickListener(this, binding), binding.fileNameLayout)
        d_2.P(LessonControlClickListener(binding, this), binding.btnPlayOrPause)
        binding.btnLoop.setOnClickListener(ClickHandler(binding, this, 1))
        binding.progressAnimationView.setOnClickListener(SwitchClickListener(1))
        binding.tvLabel.setOnClickListener(SwitchClickListener(1))
        d_2.P(ProgressSetListener(binding, 0), binding.btnSeekPrev)
        d_2.P(ProgressSetListener(binding, 1), binding.btnSeekNext)
        binding.speedSeekbar.setListener(RecordDialogBinding(26, this, binding))
        d_2.P(MainActivityClickListener(this, 8), binding.btnRecord)
        d_2.P(MainActivityClickListener(this, 0), binding.btnStopRecord)
        d_2.P(MainActivityClickListener(this, 1), binding.btnListSound)
        d_2.P(MainActivityClickListener(this, 6), binding.btnBack)
        binding.btnAds.setOnClickListener(SwitchClickListener(1))
        d_2.P(MainActivityClickListener(this, 7), binding.btnChooseKeyMode)
    }

    override fun observeData() {
        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = LessonLaunchLambda(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch { GuideResumedLauncher(this@MainActivity)(this) }
    }

    /** The screen's binding, for the helpers that hold the activity (TaggedHolder kind 15). */
    fun requireBinding(): ViewBinding = binding

    /** Opens the list dialog on the record page of [recordType] (DispatchFunction0 kind 5). */
    fun openRecords(recordType: Piano.RecordType) {
        DispatchFunction0(5, this, recordType).invoke()
    }

    fun showInputModeDialogIfNeeded() {
        // The dialog is not shown once the fragment manager is destroyed or has saved its state,
        // that is after onSaveInstanceState.
        if (!supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved) {
            lifecycleScope.launch {
                showInputModeDialog()
            }
        }
    }

    // Offers keyboard or microphone input in a dialog.
    fun showInputModeDialog() {
        // Clears the tracked dialog first, so the new dialog replaces it as the current one.
        setCurrentDialog(null)
        val view = LayoutInflater.from(this).inflate(2131558652, null, false)
        // Tracks the lookup in progress for the error message, as in inflateBinding.
        var id = 2131362002
        run {
            val btnKeyboard = ViewFinder.findById<TextView>(2131362002, view) ?: return@run
            id = 2131362006
            val btnMic = ViewFinder.findById<TextView>(2131362006, view) ?: return@run
            id = 2131362821
            val divider = ViewFinder.findById<View>(2131362821, view) ?: return@run
            val root = view as ConstraintLayout
            RecordDialogBinding(root, btnKeyboard, btnMic, divider, 8)
            // The dialog is cancelable, so Back or a touch outside it dismisses it and fires the
            // dismiss listener set below.
            val dialog = AlertDialog.Builder(this, 2132083908).setView(root).setCancelable(true).create()
            d_2.P(MainActivityClickListener(this, 2), btnMic)
            d_2.P(MainActivityClickListener(this, 3), btnKeyboard)
            // The dialog is recorded as current before it is shown, so the click and dismiss
            // handlers can reach it.
            setCurrentDialog(dialog)
            dialog.setOnDismissListener(MainDismissListener(this, 0))
            dialog.show()
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops lesson playback whenever the activity leaves the foreground.
        binding.pianoView.pauseLesson()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, because the system bars can come back while the activity is in the
        // background.
        hideSystemBars()
    }

    override fun onDestroy() {
        // The seek bar listener is removed before the piano view is released. super.onDestroy runs
        // last, so the binding is still usable for these calls.
        binding.pianoKeyboard.setOnSeekBarChangeListener(null)
        binding.pianoView.release()
        tracker().logScreenEvent("MainActivity", logTag)
        supportFragmentManager.clearFragmentResultListener("KEY_NEW_RECORD")
        supportFragmentManager.clearFragmentResultListener("SHOW_RECORD_LIST")
        super.onDestroy()
    }
}
