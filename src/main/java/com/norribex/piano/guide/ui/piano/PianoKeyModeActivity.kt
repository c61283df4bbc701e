/*
 * Hosts a screen with two PianoViews, each with its own keyboard seek bar, pair of previous and
 * next buttons, and progress animation. inflateBinding resolves the layout's views into a
 * PianoKeyModeBinding. initData reads keyMode from the launching intent and logs a screen name
 * chosen by its parity. initViews uses the same parity to flip the board. keyMode must be read in
 * initData before initViews uses it. onDestroy releases both piano views and removes both seek bar
 * listeners.
 */
package com.norribex.piano.guide.ui.piano

import com.norribex.piano.guide.databinding.PianoKeyModeBinding
import androidx.viewbinding.ViewBinding
import app.course.ClickHandler
import app.lesson.SwitchClickListener
import app.piano.guide.PianoImageTarget
import app.piano.guide.PianoLoadListener
import app.piano.guide.ProgressResetClickListener
import app.piano.guide.SeekBarScrollListener
import views.ViewFinder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.veltavo.pianoview.view.PianoView

import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation requires extending the generated Hilt_PianoKeyModeActivity, which is
 * parameterised with this screen's binding type.
 */
@AndroidEntryPoint
class PianoKeyModeActivity() :
    Hilt_PianoKeyModeActivity<PianoKeyModeBinding>() {

    companion object {
        const val INITIAL_VALUE = 0

        /** Read by the screen's click helpers (class-init triggers of the shrinker's). */
        @JvmField
        var marker = 0

        @JvmField
        var keyModeInitTrigger = 0
    }

    /**
     * Stays 0 unless the intent carries extra_key_mode. Even values lead to the double-key screen
     * name, and odd values lead to the two-player name and the flipped layout.
     */
    var keyMode = 0

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558433, null, false)
        // Holds the ID of the lookup in progress, so the exception after the run block can name
        // the missing view.
        var id = 2131361991
        // Looks up every child view; the first missing one ends the lookup.
        run {
            val btnBack = ViewFinder.findById<ImageView>(2131361991, view) ?: return@run
            id = 2131362018
            val btnSeekNext1 = ViewFinder.findById<ImageView>(2131362018, view) ?: return@run
            id = 2131362019
            val btnSeekNext2 = ViewFinder.findById<ImageView>(2131362019, view) ?: return@run
            id = 2131362021
            val btnSeekPrev1 = ViewFinder.findById<ImageView>(2131362021, view) ?: return@run
            id = 2131362022
            val btnSeekPrev2 = ViewFinder.findById<ImageView>(2131362022, view) ?: return@run
            id = 2131362247
            // This lookup only checks that the guideline exists, and the guideline is not kept in
            // the binding.
            ViewFinder.findById<Guideline>(2131362247, view) ?: return@run
            // Casts the inflated root, so a layout whose root is not a ConstraintLayout throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            id = 2131362579
            val pianoContainer = ViewFinder.findById<ConstraintLayout>(2131362579, view) ?: return@run
            id = 2131362581
            val jumpALeftSeekBar = ViewFinder.findById<SeekBar>(2131362581, view) ?: return@run
            id = 2131362582
            val jumpARightSeekBar = ViewFinder.findById<SeekBar>(2131362582, view) ?: return@run
            id = 2131362584
            val leftKeyboardFrame = ViewFinder.findById<FrameLayout>(2131362584, view) ?: return@run
            id = 2131362585
            val rightKeyboardFrame = ViewFinder.findById<FrameLayout>(2131362585, view) ?: return@run
            id = 2131362587
            val pianoViewLeft = ViewFinder.findById<PianoView>(2131362587, view) ?: return@run
            id = 2131362588
            val pianoViewRight = ViewFinder.findById<PianoView>(2131362588, view) ?: return@run
            id = 2131362600
            val progressAnimationView1 =
                ViewFinder.findById<LottieAnimationView>(2131362600, view) ?: return@run
            id = 2131362601
            val progressAnimationView2 =
                ViewFinder.findById<LottieAnimationView>(2131362601, view) ?: return@run
            // Returning here skips the throw below, which runs only when some lookup returned
            // null.
            return PianoKeyModeBinding(
                root, btnBack, btnSeekNext1, btnSeekNext2, btnSeekPrev1, btnSeekPrev2,
                pianoContainer, jumpALeftSeekBar, jumpARightSeekBar, leftKeyboardFrame,
                rightKeyboardFrame, pianoViewLeft, pianoViewRight, progressAnimationView1,
                progressAnimationView2
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // The current keyMode, 0, is the default when the extra is absent.
        keyMode = getIntent().getIntExtra("extra_key_mode", keyMode)
        // The name depends only on parity. For example, 0 or 2 log double_key_view, while 1 or 3
        // log two_player_view.
        val screenName = if (keyMode % 2 == 0) {
            "double_key_view"
        } else {
            "two_player_view"
        }
        tracker().logScreenView(screenName, null)
    }

    override fun initListeners() {
        binding.btnBack.setOnClickListener(ClickHandler(binding, this, 2))
        // Each seek button gets its own index: 0 and 1 for the first bar's previous and next
        // buttons, 2 and 3 for the second bar's.
        d_2.P(ProgressResetClickListener(binding, 0), binding.btnSeekPrev1)
        d_2.P(ProgressResetClickListener(binding, 1), binding.btnSeekNext1)
        d_2.P(ProgressResetClickListener(binding, 2), binding.btnSeekPrev2)
        d_2.P(ProgressResetClickListener(binding, 3), binding.btnSeekNext2)
        binding.progressAnimationView1.setOnClickListener(SwitchClickListener(2))
        binding.progressAnimationView2.setOnClickListener(SwitchClickListener(2))
    }

    override fun initViews() {
        // Odd modes turn the board around for the second player.
        if ((keyMode % 2) == 1) {
            // Scaling by -1 on both axes turns the whole container by 180 degrees, so it faces a
            // player on the opposite side.
            binding.pianoContainer.scaleX = -1f
            binding.pianoContainer.scaleY = -1f
            // Detaches the back button from the top and pins its bottom to the container's bottom.
            // Setting the params again applies the change.
            val params = binding.btnBack.getLayoutParams() as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = binding.pianoContainer.getId()
            binding.btnBack.setLayoutParams(params)
        }

        // Sets both seek bars' start and end padding to zero and keeps their top and bottom
        // padding.
        binding.jumpALeftSeekBar.setPaddingRelative(
            0,
            binding.jumpALeftSeekBar.paddingTop,
            0,
            binding.jumpALeftSeekBar.paddingBottom
        )
        binding.jumpARightSeekBar.setPaddingRelative(
            0,
            binding.jumpARightSeekBar.paddingTop,
            0,
            binding.jumpARightSeekBar.paddingBottom
        )
        // Each bar's buttons follow the 0 to 100 range: previous is enabled above 0, and next is
        // enabled below 100.
        binding.btnSeekPrev1.isEnabled = binding.jumpALeftSeekBar.getProgress() > 0
        binding.btnSeekNext1.isEnabled = binding.jumpALeftSeekBar.getProgress() < 100
        binding.btnSeekPrev2.isEnabled = binding.jumpARightSeekBar.getProgress() > 0
        binding.btnSeekNext2.isEnabled = binding.jumpARightSeekBar.getProgress() < 100
        // The image size is half the smaller of the two values d_2.N and d_2.M give. For example,
        // 720 and 1600 give 360.
        val shortSide = d_2.N(this).coerceAtMost(d_2.M(this))
        val imageSize = (shortSide * 0.5f).toInt()
        val playedRequest = Glide.with(binding.jumpALeftSeekBar.context)
            .`as`(Drawable::class.java).load(2131231644)
            .override(imageSize, imageSize)
        // PianoImageTarget receives each drawable asynchronously, with index 0 and index 1 telling
        // the two loads apart.
        playedRequest.into(PianoImageTarget(binding, 0))

        val unplayedRequest = Glide.with(binding.jumpALeftSeekBar.context)
            .`as`(Drawable::class.java).load(2131231413)
            .override(imageSize, imageSize)
        unplayedRequest.into(PianoImageTarget(binding, 1))

        binding.jumpALeftSeekBar.setOnSeekBarChangeListener(SeekBarScrollListener(binding, 0))
        binding.jumpARightSeekBar.setOnSeekBarChangeListener(SeekBarScrollListener(binding, 1))
        binding.progressAnimationView1.visibility = View.VISIBLE
        binding.progressAnimationView2.visibility = View.VISIBLE
        // Only the left piano view gets a piano listener here, and that listener receives both the
        // left view and this activity.
        binding.pianoViewLeft.setPianoListener(PianoLoadListener(binding.pianoViewLeft, this))
    }

    override fun onDestroy() {
        binding.pianoViewLeft.release()
        binding.pianoViewRight.release()
        // Both piano views are released and both listeners removed before super.onDestroy, while
        // the binding is still in use.
        binding.jumpALeftSeekBar.setOnSeekBarChangeListener(null)
        binding.jumpARightSeekBar.setOnSeekBarChangeListener(null)
        super.onDestroy()
    }
}
