/*
 * Shows a full-screen native ad as an app-open screen, headed by the name and icon of the package
 * passed in the PACKAGE_NAME extra. onCreate reports the show to the shared CallbackHolder
 * listener, then asks CemAdManager to load the "open_native" placement. A loaded ad starts a
 * countdown and is rendered into the layout. A failed load, a render failure, the close image and
 * the timer's end all go through dismissNative, which reports a dismissal and finishes. onDestroy
 * cancels the timer, frees the placement's ad and detaches the listener this instance captured.
 */
package com.norribex.admodule.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.ActivityNativeShowOpenFakeBinding
import com.norribex.admodule.enums.AdNetwork
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.ext.gone
import com.norribex.admodule.ext.invisible
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CemAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeShowOpenFakeActivity : AppCompatActivity(R.layout.activity_native_show_open_fake) {

    private val placementName = "open_native"
    private lateinit var binding: ActivityNativeShowOpenFakeBinding

    private var cemAdManager: CemAdManager? = null
    private var countDownTimer: CountDownTimer? = null
    private var placementItem: PlacementItem? = null
    /**
     * Captured when the activity is created, so onDestroy clears the shared listener only if it is
     * still this same object.
     */
    private val listener = CallbackHolder.listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityNativeShowOpenFakeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, behind the system
        // bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        try {
            // The show is reported before any ad has loaded, so the listener hears
            // onAdShowedCallback even when the load later fails.
            CallbackHolder.listener?.onAdShowedCallback(AdNetwork.ADMOB)
            showAppInfo()

            // Back reports a dismissal and finishes without cancelling the countdown; onDestroy
            // cancels it.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
                    finish()
                }
            })

            // initAds has to run before the load: it sets cemAdManager, and while that is null the
            // safe call skips loading entirely.
            initAds()
            cemAdManager?.loadNativeByPlacementInterface(
                placementName, object : NativeAdCallback {
                    override fun onNativeFailed(error: String) = dismissNative()
                    override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) = showNativeLoadedSuccess(cemNativeAdView)
                })

        } catch (e: Exception) {
            // Any setup exception is reported as a show failure. The activity itself stays open.
            CallbackHolder.listener?.onAdFailedToShowCallback(e.message.toString())
        }
    }

    private fun initAds() {
        cemAdManager = CemAdManager.getInstance()
        placementItem = cemAdManager?.getPlacementItem(placementName)
        // The same possibly null placement item is later read for the countdown length in
        // showNativeLoadedSuccess.
        binding.nativeAdView.setPlacementItem(placementItem)
        binding.imgDismissNative.setOnClickListener {
            dismissNative()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // Frees the ad for this placement and removes the loaded entry keyed by this class's
        // simple name.
        cemAdManager?.destroyNative(placementName)
        cemAdManager?.removeNativeLoaded(this.javaClass.simpleName)
        cemAdManager = null
        placementItem = null
        // Clears the shared listener, so any callback after this point reaches no one, unless
        // another screen has set its own listener meanwhile.
        if (CallbackHolder.listener === listener) CallbackHolder.listener = null
    }


    private fun showAppInfo() {
        val packageName = intent.getStringExtra("PACKAGE_NAME")
        // A missing or empty extra returns early, leaving the layout's default name and logo.
        if (packageName.isNullOrEmpty()) {
            return
        }
        val packageManager = packageManager
        // A package that is not installed also leaves them as they are.
        val applicationInfo = try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        val appName = packageManager.getApplicationLabel(applicationInfo)
        val appIcon = packageManager.getApplicationIcon(packageName)
        binding.txtNameApp.text = appName
        binding.imgLogoApp.setImageDrawable(appIcon)
    }

    private fun showNativeLoadedSuccess(nativeAdView: CemNativeAdView) {
        binding.layoutLoading.gone()
        // Seconds come from the placement, default 3: 3 gives a 3000 ms timer ticking every 1000
        // ms, with nothing done on each tick.
        val countTime = placementItem?.nativeConfig?.countTime ?: 3L
        countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                binding.containerName.invisible()
                // Dismissal runs on lifecycleScope, so it is skipped once the activity's lifecycle
                // is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissNative()
                }
            }
        }.start()
        // A null size means the close button takes the manager's size for this ad, or 32 dp when
        // the manager is null.
        resizeDismissButton(null, nativeAdView)
        // A show is recorded with false; a click sends true.
        cemAdManager?.updateRateNative(placementName, false)
        nativeAdView.showNative(binding.nativeAdView, object : NativeAdShowCallback {
            override fun onNativeOpen() {

            }

            override fun onNativeClose() {
            }

            override fun onNativeFailed(error: String) {
                dismissNative()
            }

            override fun onNativeClick() {
                CallbackHolder.listener?.onAdClicked()
                cemAdManager?.updateRateNative(placementName, true)
                // After a click the close button is set to 40 dp.
                resizeDismissButton(40, nativeAdView)
            }
        })
    }

    private fun resizeDismissButton(size: Int?, nativeAdView: CemNativeAdView) {
        // Size precedence is explicit size, then manager value, then 32. Example: 32 dp at density
        // 2.0 gives 64 px; toInt truncates any fraction.
        val dp = size ?: cemAdManager?.getSizeClose(placementName, nativeAdView) ?: 32
        val px = (dp * resources.displayMetrics.density).toInt()
        val layoutParams = binding.imgDismissNative.layoutParams
        layoutParams.width = px
        layoutParams.height = px
        binding.imgDismissNative.layoutParams = layoutParams
    }

    private fun dismissNative() {
        // Cancelling the timer first keeps onFinish from calling dismissNative again after a
        // manual dismissal.
        countDownTimer?.cancel()
        countDownTimer = null
        // The callback and finish run in a coroutine on lifecycleScope, so nothing runs if the
        // lifecycle is already destroyed.
        lifecycleScope.launch {
            CallbackHolder.listener?.onDismissCallback(AdNetwork.ADMOB)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun dismissNative(activity: NativeShowOpenFakeActivity, view: View) = activity.dismissNative()

        @JvmStatic
        fun newLaunch(activity: Activity?, packageName: String) {
            // A null activity starts nothing; the package name is carried as the PACKAGE_NAME
            // extra that showAppInfo reads.
            activity?.also {
                val intent = Intent(it, NativeShowOpenFakeActivity::class.java).apply {
                    putExtra("PACKAGE_NAME", packageName)
                }
                it.startActivity(intent)
            }
        }
    }
}
