/*
 * Gives activities a ViewBinding-based setup: onCreate builds the binding through createBinding,
 * sets its root as the content view and registers a back callback. It then runs the hooks
 * onBeforeInit, onAfterBinding, initViews and onPostInit in that order. It holds at most one
 * loading dialog, which is dismissed when replaced and when the activity is destroyed.
 */
package com.veltavo.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding

import app.course.BackPressCallback

import com.bumptech.glide.Glide

import android.app.Dialog

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: VB

    protected var loadingDialog: Dialog? = null
    /**
     * The current dialog is dismissed before the new one is stored, so passing null just closes
     * whatever is showing.
     */
    fun replaceDialog(dialog: Dialog?) {
        loadingDialog?.dismiss()
        loadingDialog = dialog
    }

    abstract fun createBinding(): VB

    abstract fun initViews()

    open fun onBeforeInit() {}
    open fun onPostInit() {}
    open fun onAfterBinding() {}

    /**
     * Result launchers must be registered before the activity is started, and running this during
     * construction meets that; the launchers have empty callbacks and are not kept.
     */
    init { registerPermissionLaunchers() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 1))

        // The hooks run only after binding is assigned, so subclass code in them can use it.
        onBeforeInit()
        onAfterBinding()
        initViews()
        onPostInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Glide's memory cache is cleared on every destroy, including configuration changes.
        Glide.get(this).clearMemory()
        this.loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Back as the user would press it (the screen's back callbacks decide). */
    fun handleBack(result: Any?) = onBackPressedDispatcher.onBackPressed()

    // Lays the content out behind the system bars
    fun applyEdgeToEdge() {
        // Skipped once the fragment manager is destroyed or has saved its state.
        if (supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(
            window, binding.root
        ).apply {
            show(WindowInsetsCompat.Type.systemBars())
            // False asks for light navigation bar icons, which suit dark content behind the bar.
            isAppearanceLightNavigationBars = false
        }
    }

    private fun registerPermissionLaunchers() {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    }

}
