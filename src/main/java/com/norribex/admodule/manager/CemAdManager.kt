/*
 * Gives the app one entry point for ads, remote config, consent and analytics setup. It forwards
 * each call to the interstitial, reward, native, banner and app-open manager singletons, passing
 * along the shared ConfigManager. The only state it owns is a weak reference to the application
 * context, which initContextAdManager sets. The calls that need a context go through
 * checkInitialized, so initContextAdManager must run before them. fetchConfig and initializeAds
 * are expected next, because placement lookups and preloading read ConfigManager.adManagement,
 * which is null until a config has been loaded.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.norribex.admodule.analytics.AnalyticsConfig
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.data.AdsType
import com.norribex.admodule.data.Configuration
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.inter.BannerAdListener
import com.norribex.admodule.inter.CemRewardListener
import com.norribex.admodule.inter.InterstitialLoadCallback
import com.norribex.admodule.inter.InterstitialShowCallback
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.inter.OpenLoadCallback
import com.norribex.admodule.inter.RewardLoadCallback
import com.norribex.admodule.view.CemNativeAdView
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.metadata.MetaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * The constructor is private, and the one instance is built eagerly in the companion object, so
 * the property initializers below run exactly once, when the class is first used.
 */
class CemAdManager private constructor(){

    /**
     * These collection references are read from the other manager singletons once, at
     * construction, and are exposed unchanged through the *DataManager getters further down.
     */
    private val interstitialData = CemInterstitialManager.getSingleInstance().cachedInterstitials
    private val rewardData = CemRewardAdManager.getSingleInstance().listRewardData

    private val nativeData = CemNativeManager.getSingleInstance().listNativeData

    private val nativeCtr = CemNativeManager.getSingleInstance().listNativeCTR

    private val nativeState = CemNativeManager.getSingleInstance().listNativeManager

    private val bannerData = CemBannerManager.getSingleInstance().listBannerData

    private val bannerState = CemBannerManager.getSingleInstance().listBannerManager

    private val openData = CemAppOpenManager.getInstance().listOpenManager

    /**
     * Starts out holding nothing. initContextAdManager is the only place that replaces it, so
     * mContext stays null until then.
     */
    private var contextRef = WeakReference<Context>(null)

    /**
     * This can be null before initContextAdManager is called, and callers must handle that.
     */
    val mContext: Context? get() = contextRef.get()

//  init sdk
    private fun checkInitialized(){
        // Every method that calls this uses contextRef.get()!! right after it, and this check is
        // what lets that dereference hold.
        if (contextRef.get() == null) {
            throw IllegalStateException("AdManagerExt is not initialized. Call init(app) first to Application.")
        }
    }

    fun initContextAdManager(context: Context){
        // Only the first call takes effect. Later calls are ignored, even with a different
        // context, so MMKV storage is initialized once.
        if (contextRef.get() == null) {
            // The application context is stored, never the Activity passed in, so the weak
            // reference does not point at a screen that gets destroyed.
            contextRef = WeakReference(context.applicationContext)
            DataSaveManager.singleInstance.initMMKV(context.applicationContext)
        }
    }

    /**
     * This is a getter, so it reflects whatever ConfigManager holds now. It is null until a config
     * has been fetched.
     */
    val adManagement get() = ConfigManager.getSingleInstance().adManagement

    fun fetchConfig(configKey: String, fileLocal: String) =
        run {
            checkInitialized()
            // The result of ConfigManager.fetchConfig is returned as the value of the run block.
            ConfigManager.getSingleInstance().fetchConfig(contextRef.get()!!, configKey, fileLocal)
        }

    suspend fun initializeAds(
        configuration: Configuration,
    ) {
        checkInitialized()
        // AdsInitializationTask.run executes on the IO dispatcher, and the caller's coroutine
        // resumes only after it returns.
        withContext(Dispatchers.IO) {
            AdsInitializationTask(
                this@CemAdManager, configuration
            ).run()
        }

    }

    fun preloadManagerAdUnits() {
        // A null adManagement makes the safe call yield null, and isNullOrEmpty is true for null,
        // so a missing config and an empty unit map both exit here.
        if (adManagement?.getAdUnitList().isNullOrEmpty()) return
        // Each entry maps a unit key to a list. Only the first item of that list decides whether
        // the key is preloaded and which manager loads it, and every load is started with a null
        // callback.
        adManagement?.getAdUnitList()!!.forEach { (key, adUnitList) ->
            checkInitialized()
            // A null or empty list skips the entry without loading anything. The return@forEach
            // below likewise moves on to the next entry when allowPreLoad is false.
            adUnitList?.firstOrNull()?.let { adUnitItem ->
                if (!adUnitItem.allowPreLoad) return@forEach
                Log.d(TAG, "preLoadAdsUnit: $adUnitItem")
                // adsType is compared against each AdsType nameType string. For example, a key
                // whose first item carries AdsType.REWARDED.nameType with allowPreLoad true
                // reaches loadRewardByUnitsInterface with that key. A banner type, or any type
                // that matches no branch, loads nothing.
                when {
                    adUnitItem.adsType == AdsType.INTERSTITIAL.nameType -> {
                        CemInterstitialManager.getSingleInstance()
                            .loadInterstitialByUnit(contextRef.get()!!, key, ConfigManager.getSingleInstance(), null)
                    }

                    adUnitItem.adsType == AdsType.OPEN.nameType -> {
                        CemAppOpenManager.getInstance().fetchOpenAdsByUnits(key, null)
                    }

                    adUnitItem.adsType == AdsType.NATIVE.nameType -> {
                        checkInitialized()
                        CemNativeManager.getSingleInstance().loadNativeManagerByUnitsInterface(
                            contextRef.get()!!, key, ConfigManager.getSingleInstance(), null
                        )
                    }

                    adUnitItem.adsType == AdsType.REWARDED.nameType -> {
                        CemRewardAdManager.getSingleInstance().loadRewardByUnitsInterface(contextRef.get()!!, key, null, ConfigManager.getSingleInstance())
                    }

                    // banners are not preloaded
                    adUnitItem.adsType == AdsType.BANNER.nameType -> {
                    }
                }
            }


        }
    }

    /**
     * Returns null when no config is loaded, or when the key (including a null key) is absent from
     * the placement map.
     */
    fun getPlacementItem(placementKey : String?) = ConfigManager.getSingleInstance().adManagement?.getPlacementList()?.get(placementKey)

    /**
     * When no config is loaded, the answer is false rather than null.
     */
    fun isEnabledPlacement(placementKey: String) =
        ConfigManager.getSingleInstance().adManagement?.isEnabledPlacement(placementKey) ?: false

    fun isEnableAds() = ConfigManager.getSingleInstance().isEnable()

  // vip
    fun setIsVip(value: Boolean) {
        DataSaveManager.singleInstance.setIsVip(value)
    }

    fun isVip() = DataSaveManager.singleInstance.isVip()

//  firebase remote config
    fun getStringConfig(key: String) = FirebaseRemoteManager.getString(key)

    fun getBooleanConfig(key: String) = FirebaseRemoteManager.getBoolean(key)

    fun getLongConfig(key: String) = FirebaseRemoteManager.getLong(key)

    fun getDoubleConfig(key: String) = FirebaseRemoteManager.getDouble(key)

//  OPEN AD
    fun setIgnoreActivities(data: List<String>) {
        CemAppOpenManager.getInstance().setIgnoreActivities(data)
    }

    fun registerProcessLifecycle() {
        CemAppOpenManager.getInstance().registerProcessLifecycle()
    }

    fun unregisterProcessLifecycle() {
        CemAppOpenManager.getInstance().unregisterProcessLifecycle()
    }

    /**
     * The callback is optional. With null, the fetch runs without reporting its result.
     */
    fun fetchOpenAdsByPlacements(adConfigKey: String,callback: OpenLoadCallback? = null) {
        CemAppOpenManager.getInstance().fetchOpenAdsByPlacements(adConfigKey, callback)
    }

    /**
     * isShowDirect and callback are passed straight to showAdByKeyIfAvailable, which decides
     * whether an ad is available to show.
     */
    fun showOpenAdsByPlacements(
        placementKey: String,
        isShowDirect: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        CemAppOpenManager.getInstance().showAdByKeyIfAvailable(placementKey, isShowDirect, callback)
    }

    fun enableOpenAds(){
        CemAppOpenManager.getInstance().enableOpenAds()
    }

    fun blockOpenAds(){
        CemAppOpenManager.getInstance().blockOpenAds()
    }


//      INTER
    val interstitialDataManager get() = interstitialData

    /**
     * This does the same as showInterstitialReloadInterface, but takes a plain lambda instead of
     * an InterstitialShowCallback. The Activity is supplied by the caller, so no init check is
     * made here.
     */
    fun showInterstitialReloadCallback(
        activity: Activity,
        placementKey: String,
        callback: (() -> Unit)? = null
    ) {
        CemInterstitialManager.getSingleInstance().showInterstitialWithReload(
            activity, placementKey, ConfigManager.getSingleInstance(), callback
        )
    }

    fun setDismissInterstitial(value: Long) {
        ConfigManager.getSingleInstance().setTimeDelayDismissInter(value)
    }

    fun showInterstitialReloadInterface(
        activity: Activity,
        placementKey: String,
        callback: InterstitialShowCallback? = null
    ) {
        CemInterstitialManager.getSingleInstance().showInterstitialWithCallback(
            activity, placementKey, ConfigManager.getSingleInstance(), callback
        )
    }


    /**
     * Loading uses the stored application context, so initContextAdManager must have run first.
     */
    fun loadInterstitialByPlacements(
        placementKey: String, callback: InterstitialLoadCallback? = null
    ) {
        checkInitialized()
        CemInterstitialManager.getSingleInstance().loadInterstitialByPlacement(
            contextRef.get()!!, placementKey, ConfigManager.getSingleInstance(), callback
        )
    }



//      ----BANNER ADS----

     fun removeBannerLoaded(nameScreen : String) {
        CemBannerManager.getSingleInstance().removeBannerLoaded(nameScreen)
    }


    /**
     * The position is resolved from the current config for the given key.
     */
    fun getPosition(configKey: String) = CemBannerManager.getSingleInstance()
        .getPosition(ConfigManager.getSingleInstance(), configKey)


    /**
     * This uses the stored application context and needs init. loadBannerAndShowByActivity uses
     * the caller's Activity and skips that check.
     */
    fun loadBannerAndShowByContext(
        viewGroup: ViewGroup, placementKey: String, callback: BannerAdListener? = null, nameScreen : String? = null
    ) {
        checkInitialized()
        CemBannerManager.getSingleInstance().loadAndShowBannerByContext(
            contextRef.get()!!, viewGroup, placementKey, nameScreen, callback , ConfigManager.getSingleInstance())
    }


    fun loadBannerAndShowByActivity(
        activity: Activity,
        viewGroup: ViewGroup,
        placementKey: String,
        callback: BannerAdListener? = null,
        nameScreen: String? = null
    ) {
        CemBannerManager.getSingleInstance().loadBannerAndShowByActivity(
            activity, viewGroup, placementKey, nameScreen, callback, ConfigManager.getSingleInstance()
        )
    }

    val bannerDataManager get() = bannerData

    val bannerStateDataManager get() = bannerState


//      ----REWARDED ADS----

    fun isRewardLoaded(placementKey: String) = CemRewardAdManager.getSingleInstance().isRewardLoaded(placementKey,
        ConfigManager.getSingleInstance())

    val rewardDataManager get() = rewardData

    /**
     * This needs the application context, and so init. The show call below takes an Activity and
     * does not.
     */
    fun loadRewardByPlacementInterface(
        placementKey: String, callback: RewardLoadCallback? = null
    ) {
        checkInitialized()
        CemRewardAdManager.getSingleInstance().loadRewardByPlacementInterface(
            contextRef.get()!!, placementKey, callback, ConfigManager.getSingleInstance()
        )
    }

    fun showRewardManagerByPlacement(
        activity: Activity, placementKey: String, listener: CemRewardListener? = null
    ) {
        CemRewardAdManager.getSingleInstance().showRewardManagerByPlacement(
            activity, placementKey, listener, ConfigManager.getSingleInstance()
        )
    }

    // SetDelay Reward
    fun setDismissReward(value: Long) {
        ConfigManager.getSingleInstance().setTimeDelayDismissReward(value)
    }

//  ---NATIVE----
    /*
    *   native admod (store data)
    * */

    val nativeDataManager get() = nativeData

    fun getNativeByPlacementBackup(placementKey: String) =
        CemNativeManager.getSingleInstance().getNativeBackUpByPlacement(placementKey, ConfigManager.getSingleInstance())


    /**
     * A null placement is ignored, so callers can pass the key of a view that has none.
     */
    fun updateRateNative(placementKey: String?, isClick: Boolean) {
        if (placementKey == null) return
        CemNativeManager.getSingleInstance().updateRateNative(placementKey, isClick)
    }

    val nativeCTRManager get() = nativeCtr

    val nativeStateDataManager get() = nativeState

    fun isNativeLoadedByPlacement(placementKey: String) = CemNativeManager.getSingleInstance().isNativeLoadedByPlacement(placementKey, ConfigManager.getSingleInstance())

    //load and show native
    fun loadAndShowNativeByPlacement(
        customNativeView: CustomNativeView, placementKey: String,  nameScreen: String
    ) {
        checkInitialized()
        CemNativeManager.getSingleInstance().loadAndShowNativeByPlacement(
            contextRef.get()!!, customNativeView, placementKey, nameScreen, ConfigManager.getSingleInstance()
        )
    }

    /**
     * This passes the caller's Activity, yet still requires init. isAddView defaults to true, and
     * size has no default.
     */
    fun loadAndShowNativeManagerCollapsible(
        activity: Activity,
        placementKey: String,
        containerView: ViewGroup,
        nameScreen: String,
        callback: NativeAdShowCallback? = null,
        isAddView: Boolean = true,
        size: NativeAdSize
    ) {
        checkInitialized()
        CemNativeManager.getSingleInstance().loadAndShowNativeCollapsible(
            activity,
            placementKey,
            containerView,
            nameScreen,
            ConfigManager.getSingleInstance(),
            callback,
            isAddView,
            size
        )
    }

    //show native
    fun showNativeByPlacement(placementKey: String, customNativeView: CustomNativeView) {
        CemNativeManager.getSingleInstance().showNativeByPlacement(placementKey, customNativeView, ConfigManager.getSingleInstance())
    }

    /**
     * The backup variant needs the application context and so calls checkInitialized.
     * showNativeByPlacement above does not.
     */
    fun showNativeByPlacementBackup(placementKey: String, customNativeView: CustomNativeView) {
        checkInitialized()
        CemNativeManager.getSingleInstance().showNativeByPlacementBackUp(
            placementKey, contextRef.get()!!, customNativeView, ConfigManager.getSingleInstance()
        )
    }

    //load native
    fun loadNativeByPlacementInterface(
        placementKey: String, callback: NativeAdCallback? = null
    ) {
        checkInitialized()
        CemNativeManager.getSingleInstance().loadNativeManagerByPlacement(
            contextRef.get()!!, placementKey, ConfigManager.getSingleInstance(), callback
        )

    }

    // remove native
    fun removeNativeLoaded(nameScreen: String) {
        CemNativeManager.getSingleInstance().removeNativeLoaded(nameScreen)
    }

    //destroy native
    fun destroyNative(placementKey: String) {
        CemNativeManager.getSingleInstance().destroyNative(placementKey, ConfigManager.getSingleInstance())
    }

    //get size Item to close
    fun getSizeClose(placementKey: String? , cemNativeAdView: CemNativeAdView) = if (placementKey == null) CemNativeManager.DEFAULT_SIZE_CLOSE else
        CemNativeManager.getSingleInstance().getSizeClose(placementKey, ConfigManager.getSingleInstance() , cemNativeAdView)

//  remove cache ADs
    fun removeCacheAdmobManager() {
        // This clears the caches of all five managers in a fixed order, and each manager handles
        // its own clearing.
        CemInterstitialManager.getSingleInstance().clearCache()
        CemNativeManager.getSingleInstance().removeNativeForAll()
        CemBannerManager.getSingleInstance().removeBannerForAll()
        CemRewardAdManager.getSingleInstance().removeCache()
        CemAppOpenManager.getInstance().removeCacheOpen()
    }

    val openDataManager get() = openData

//  Consent
    fun applyAllMediationConsent(gdpr: Boolean, ccpa: Boolean, activity: Activity) {
        // The same two flags go to Unity through MetaData, committed as one batch, and to
        // IronSource as the strings "true" or "false". The ccpa value is passed unchanged both as
        // privacy.consent and as do_not_sell.
        val metaData = MetaData(activity)
        metaData["gdpr.consent"] = gdpr
        metaData["privacy.consent"] = ccpa
        metaData.commit()
        IronSource.setMetaData("gdpr.consent", gdpr.toString())
        IronSource.setMetaData("do_not_sell", ccpa.toString())
    }

// init App Flyer
    fun initAppFlyer(appFlyerKey: String) {
        // The AppsFlyer and Qon setup both take the stored application context, so they throw
        // until init has been done.
        checkInitialized()
        AnalyticsConfig.initAppFlyer(contextRef.get()!!, appFlyerKey)
    }

//  init Qon
    fun initQonVersion(keySdk: String) {
        checkInitialized()
        AnalyticsConfig.initQonVersion(contextRef.get()!!, keySdk)
    }

//  init App Flyer Revenue
    fun initAppFlyerRevenue(application: Application) {
        // This uses the Application passed in rather than the stored context, so it does not
        // depend on init.
        AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(application).build())
    }

    fun openAdInspector(activity: Activity) {
        // The callback only logs. Its error can be null, in which case the message printed is
        // null.
        MobileAds.openAdInspector(activity) { error ->
            Log.d(TAG, "openAdInspector: ${error?.message} ")
        }
    }

    fun isShowingInterstitialAd(): Boolean {
        // This is true while any full-screen ad is on screen: an interstitial, a reward, a full
        // native, or a collapsible native after a click. Callers can use it to avoid stacking
        // another ad.
        return CemInterstitialManager.getSingleInstance().isShowingAd || CemRewardAdManager.getSingleInstance().isShowingAd || CallbackHolder.nativeFull || CallbackHolder.isNativeCollapsibleClick
    }

    companion object {
        val TAG: String = CemAdManager::class.java.simpleName

        /**
         * The instance is created when the companion object loads, and it is never replaced.
         */
        private var instance: CemAdManager = CemAdManager()

        @JvmStatic
        fun getInstance() = instance
    }

}
