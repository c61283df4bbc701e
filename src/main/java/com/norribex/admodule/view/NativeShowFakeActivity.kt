/*
 * Runs a full-screen activity that shows one native ad placement through CemAdManager, with a
 * loading spinner, a countdown and then a close button. newLaunch passes the placement key in the
 * intent. onCreate reports the show, shows the spinner, resolves the placement and loads the
 * native ad. On load it reveals the content, starts the countdown and renders the ad into
 * binding.nativeView. Close, back and load or render failure all report a dismiss through
 * CallbackHolder.listener, tagged ADMOB, then finish. onDestroy cancels the timer and asks the
 * manager to destroy the native for the key.
 */
package com.norribex.admodule.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.ActivityNativeShowFakeBinding
import com.norribex.admodule.enums.AdNetwork
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.ext.gone
import com.norribex.admodule.ext.visible
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CemAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeShowFakeActivity : AppCompatActivity(R.layout.activity_native_show_fake) {

    companion object {
        const val PLACEMENT_KEY = "placement_key"
        /**
         * The key is read back by setupPlacement via PLACEMENT_KEY, so the extra name must stay in
         * sync with that read.
         */
        fun newLaunch(activity: Activity, placementKey: String) {
            val intent = Intent(activity, NativeShowFakeActivity::class.java)
            intent.putExtra(PLACEMENT_KEY, placementKey)
            activity.startActivity(intent)
        }

        const val TAG = "NativeShowFakeInter"

        /**
         * Forwards to the private instance method so that code holding only the activity and a
         * view can trigger the close path.
         */
        @JvmStatic
        fun onCloseClick(activity: NativeShowFakeActivity, view: View) = activity.onCloseClick()
    }

    private lateinit var binding: ActivityNativeShowFakeBinding
    /**
     * Created only after a successful load and cancelled on close, failure and destroy, so a tick
     * or finish never runs after those paths.
     */
    private var counterTimer: CountDownTimer? = null
    private var adManager: CemAdManager? = null
    /**
     * Stays non-null only between the posted start and stop, and hideLoading uses it as the
     * "spinner is running" flag.
     */
    private var spinnerAnimation: AnimationDrawable? = null
    private var placementKey: String? = null
    private var placementItem: PlacementItem? = null


    /**
     * Must run before the load call in onCreate, because it fills adManager and placementKey that
     * the load uses.
     */
    private fun setupPlacement() {
        adManager = CemAdManager.getInstance()
        placementKey = intent?.getStringExtra(PLACEMENT_KEY)
        placementItem = adManager?.getPlacementItem(placementKey = placementKey)
        binding.nativeView.setPlacementItem(placementItem)
        binding.imgDismissNative.setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * The timer is cancelled before finishing so that a pending onFinish cannot touch the views of
     * a closing activity.
     */
    private fun onCloseClick() {
        hideLoading()
        // 取消计时器
        counterTimer?.cancel()
        counterTimer = null
        lifecycleScope.launch {
            CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
            finish()
        }
    }

    private fun updateCloseSize(size: Int? = null, cemNativeAdView: CemNativeAdView) {
        // Falls back from the explicit size to the manager's value, then to 32 dp.
        val cfgSize = size ?: adManager?.getSizeClose(placementKey,cemNativeAdView) ?: 32
        // Converts dp to pixels, e.g. 32 dp at density 2.75 gives 88 px and the clicked size of 40
        // dp gives 110 px.
        val px = (cfgSize * resources.displayMetrics.density).toInt()
        val layoutParams = binding.imgDismissNative.layoutParams
        layoutParams.width = px
        layoutParams.height = px
        binding.imgDismissNative.layoutParams = layoutParams
    }

    private fun showLoading() {
        binding.layoutLoading.visible()
        // The start is posted, so spinnerAnimation is set only once the view's queue runs it.
        binding.spinnerImageView.post { startSpinnerAnimation() }
    }

    private fun hideLoading() {
        // Does nothing until the posted start has set spinnerAnimation.
        if (spinnerAnimation == null) return
        binding.layoutLoading.gone()
        binding.spinnerImageView.post { stopSpinnerAnimation() }
    }

    private fun startSpinnerAnimation() {
        // The spinner view's background is animated only when it is an AnimationDrawable,
        // otherwise nothing starts.
        spinnerAnimation = binding.spinnerImageView.background as? AnimationDrawable
        spinnerAnimation?.start()
    }

    private fun stopSpinnerAnimation() {
        spinnerAnimation?.stop()
        spinnerAnimation = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityNativeShowFakeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets, because edge-to-edge drawing would
        // otherwise put content under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Only exceptions thrown synchronously during setup land in the catch, not those thrown
        // later inside the ad callbacks.
        try {
            CallbackHolder.listener?.onAdShowedCallback(AdNetwork.ADMOB)
            // Back is always allowed and reports a dismiss before finishing, even while the ad is
            // still loading.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
                    finish()
                }
            })

            showLoading()
            setupPlacement()
            // An absent key is passed on as an empty string.
            adManager?.loadNativeByPlacementInterface(placementKey = placementKey ?: "",
                object : NativeAdCallback {
                    override fun onNativeFailed(cause: String) {
                        // 加载失败
                        Log.d(TAG, "onNativeFailed: $cause")
                        hideLoading()
                        counterTimer?.cancel()
                        counterTimer = null
                        lifecycleScope.launch {
                            CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
                            finish()
                        }
                    }

                    override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                        hideLoading()
                        binding.layoutContent.visible()

                        // Defaults to 3 seconds when the placement or its native config gives no
                        // value.
                        val countTime: Long = placementItem?.nativeConfig?.countTime ?: 3

                        // The total is seconds times 1000 with 1 s ticks, e.g. 3 gives 3000 ms.
                        counterTimer = object : CountDownTimer(countTime *1000, 1000) {
                            @SuppressLint("SetTextI18n")
                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division drops the fraction, e.g. 2999 ms left shows 2.
                                binding.txtTimeCounter.text = (millisUntilFinished / 1000).toString()
                            }

                            // The counter text is hidden and the close button is shown only here,
                            // so the user cannot close before the countdown ends.
                            override fun onFinish() {
                                binding.txtTimeCounter.gone()
                                lifecycleScope.launch(Dispatchers.Main) {
                                    binding.imgDismissNative.visible()
                                }
                            }
                        }.start()

                        // Uses the configured size first, and a click later raises it to a fixed
                        // 40 dp.
                        updateCloseSize(cemNativeAdView = cemNativeAdView)
                        adManager?.updateRateNative(placementKey,false)
                        cemNativeAdView.showNative(binding.nativeView, object : NativeAdShowCallback {
                            override fun onNativeOpen() {
                            }

                            // Each click reports to the listener, calls updateRateNative with true
                            // where the load path passed false, and enlarges the close button.
                            override fun onNativeClick() {
                                CallbackHolder.listener?.onAdClicked()
                                adManager?.updateRateNative(placementKey,true)
                                this@NativeShowFakeActivity.updateCloseSize(
                                    size = 40,
                                    cemNativeAdView = cemNativeAdView
                                )
                            }

                            override fun onNativeClose() {
                            }

                            // A render failure takes the same dismiss path as a load failure.
                            override fun onNativeFailed(cause: String) {
                                hideLoading()
                                counterTimer?.cancel()
                                counterTimer = null
                                lifecycleScope.launch {
                                    CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
                                    finish()
                                }
                            }
                        })
                    }
                })
        } catch (exception: Exception) {
            // A null message becomes the text "null" through toString.
            CallbackHolder.listener?.onAdFailedToShowCallback(exception.message.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        counterTimer?.cancel()
        // Destruction is requested only when a key was read from the intent.
        placementKey?.let { adManager?.destroyNative(it) }
        adManager = null
        placementKey = null
        placementItem = null
    }

}
