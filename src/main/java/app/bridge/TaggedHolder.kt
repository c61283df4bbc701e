package app.bridge

import accessibility.ViewCommand
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import annotated.AnnotationList
import binding.LessonBinding
import com.norribex.piano.guide.ui.piano.MainActivity
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.veltavo.pianoview.listener.OnPianoAutoPlayListener
import com.vungle.ads.BaseAd
import com.vungle.ads.N_2
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import concurrency.NamedThreadFactory
import content.AsyncHandlers
import content.ContextColors
import databinding.MainBinding
import delegate.ActivityDelegate
import delegate.ToolbarDelegate
import descriptors.BuiltFunction
import descriptors.DeclarationKind
import descriptors.DeclarationOwner
import descriptors.DescriptorCopyBuilder
import descriptors.Modality
import descriptors.VisibilityKind
import elements.CoroutineContextMap
import elements.CoroutineElement
import errors.UnmatchedBranchError
import flow.operators.FlowStateUtils
import flow.operators.MutableLiveState
import headers.PianoLoader
import http.HeaderBlock
import lists.EmptyListObject
import loader.ByteArrayPool
import loader.DataFetcher
import loader.FileLoaderFactory
import loader.ModelLoader
import loader.PoolLoader
import loader.RequestOptions
import loader.ResourceEncoder
import loader.SizedCache
import logging.LogTree
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import metadata.MetadataVersion
import names.ClassId
import names.NameClass
import receivers.ReceiverParameter
import reflectutil.ReflectionUtils
import runtime.JvmBinaryClass
import state.DestroyedState
import state.InitialState
import state.LifecycleState
import state.ProgressState
import state.StateHolder
import stubs.StubFunction
import support.ContextHelper
import tasks.ActivityRunnable
import types.Transformer
import viewcompat.OnApplyInsetsListener
import viewcompat.RootInsetsHelper
import viewcompat.ViewCompatStore
import viewcompat.WindowInsetsCompat
import widget.ActionMenuHost
import widget.ViewUtilsApi29
import widget.ViewUtilsFallback
import worksettings.KeyValueEntry
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Each constructor stores a kind tag and one value, and each method casts value to the type its
 * kind stored. Calling a method on a holder built for another kind throws ClassCastException.
 */
class TaggedHolder : DescriptorCopyBuilder, ModelLoader, ResourceEncoder,
    LessonBinding, ViewCommand, OnPianoAutoPlayListener, N_2, OnApplyInsetsListener, MenuCallback,
    PresenterCallback, org.chromium.net.c_2 {

    val kind: Int
    val value: Any?

    constructor(kotlinJvmBinaryClass: JvmBinaryClass) {
        kind = 19
        value = kotlinJvmBinaryClass
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        value = when (kind) {
            // Kind 17 needs a non-null context. A missing metaData bundle becomes Bundle.EMPTY, so
            // getSessionsEnabled always has a bundle to read.
            17 -> context!!.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            ).metaData ?: Bundle.EMPTY
            else -> ContextHelper(context, false)
        }
    }

    constructor(cl: ClassLoader) {
        kind = 14
        value = cl
    }

    constructor(constraintLayout: ConstraintLayout, button: AppCompatButton) {
        kind = 7
        value = constraintLayout
    }

    /**
     * Kind 4 is a cache, 9 a set, 12 a main-looper handler, 18 a state, 20 the element map and 23
     * the header list (capacity 20, ten name/value pairs). Any other kind gets ByteArrayPool(7).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> value = SizedCache(500L)
            9 -> value = HashSet<Any>()
            12 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // From API 28 the async handler is created directly. Below that, the hidden
                // constructor is tried and a plain handler is the fallback when it can't be
                // reached.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.createAsync(mainLooper)
                } else {
                    // Hidden async constructor: Handler(Looper, Callback, boolean)
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // The constructor itself threw. Unchecked causes are rethrown as they are
                        // and checked ones are wrapped.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                value = handler
            }
            18 -> value = FlowStateUtils.create(InitialState.INSTANCE)
            20 -> value = LinkedHashMap<Any, Any>()
            23 -> value = ArrayList<Any>(20)
            else -> value = ByteArrayPool(7)
        }
    }

    constructor(threadFactory: NamedThreadFactory) {
        kind = 26
        // With zero core threads and a SynchronousQueue, which holds no tasks, any task that no
        // idle thread takes starts a new thread. Threads left idle for 60 s end.
        value = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    constructor(bytes: ByteArray, limit: Int) {
        kind = 6
        // The buffer is big-endian, and the limit caps the readable bytes at limit. The call goes
        // through Buffer so the Buffer signature of limit is used, and the result is cast back.
        value = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

  override fun createDataFetcher(uri: Uri?): com.bumptech.glide.load.data.e_2 =
    com.bumptech.glide.load.data.m_2(1, uri, value as ContentResolver)
  override fun createEmitter(options: RequestOptions?): DataFetcher =
    when (kind) {
      3    -> PoolLoader(value as ByteArrayPool, 1)
      else -> FileLoaderFactory(this)
    }

  /**
   * The class-wide lock keeps two holders in this process from handing out the same id. The stored
   * counter defaults to 0 when absent and wraps from Int.MAX_VALUE to 0.
   */
  fun allocateJobSchedulerId(maxId: Int): Int =
    synchronized(TaggedHolder::class.java) {
      val database = value as WorkDatabase
      database.c()
      val nextId: Int
      try {
        nextId = database.j().getLongValue("next_job_scheduler_id")?.toInt() ?: 0
        database.j().insertEntry(KeyValueEntry("next_job_scheduler_id",
          if (nextId == Int.MAX_VALUE) 0 else nextId + 1))
        database.h()
      } finally {
        database.f()
      }
      // An id outside 0..maxId is replaced by 0, and the counter is reset to 1. For example, with
      // maxId 3 and stored 4, this returns 0 and the next call gets 1.
      if (nextId in 0..maxId) {
        nextId
      } else {
        (value as WorkDatabase).j().insertEntry(KeyValueEntry("next_job_scheduler_id", 1))
        0
      }
    }

  fun findKotlinClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): TaggedHolder? {
    val relativeClassName = classId.relativeClassName().asString()
    // Nested classes join with '$' and a root package adds no prefix. For example, package a.b
    // with Outer.Inner gives "a.b.Outer$Inner".
    var classNameReflection = relativeClassName.replace('.', '$')
    if (!classId.packageName().isRoot()) {
      classNameReflection = "${classId.packageName()}.$classNameReflection"
    }
    val kClass = com.bumptech.glide.d_2.S(value as ClassLoader, classNameReflection)
    if (kClass != null) {
      val k: JvmBinaryClass? = ReflectionUtils.createBinaryClass(kClass)
      if (k != null) {
        return TaggedHolder(k)
      }
    }
    // Null means the class didn't load or no binary class could be built from it.
    return null
  }

  fun getState(): StateHolder {
    @Suppress("UNCHECKED_CAST")
    return (value as MutableLiveState<StateHolder>).value
  }
  fun updateState(newState: StateHolder) {
    @Suppress("UNCHECKED_CAST")
    val mutableState = value as MutableLiveState<StateHolder>
    // The loop retries until compareAndSet succeeds against the state it read, so concurrent
    // updates are never lost. From a lifecycle or the initial state any new state is taken. A
    // progress state only takes a higher rank, a destroyed state is final, and any other state
    // throws.
    do {
      val oldState = mutableState.value
      var updated = newState
      if (oldState !is LifecycleState && oldState != InitialState.INSTANCE) {
        if (oldState is ProgressState) {
          // a progress state only moves forward
          if (newState.rank <= oldState.rank) updated = oldState
        } else if (oldState is DestroyedState) {
          updated = oldState
        } else {
          throw UnmatchedBranchError(0)
        }
      }
    } while (!mutableState.compareAndSet(oldState, updated))
  }

  fun getShortAt(offset: Int): Short {
    val buffer = value as ByteBuffer
    // remaining is counted from the current position. With limit 10 and position 0, offset 8 reads
    // bytes 8–9 and offset 9 returns -1.
    val remaining = buffer.remaining() - offset
    return if (remaining >= 2) buffer.getShort(offset) else -1
  }

  fun getSessionsEnabled(): Boolean? {
    val appInfoBundle = value as Bundle
    // Null, not false, is returned when the key is absent, so an unset flag stays distinct from a
    // disabled one.
    if (appInfoBundle.containsKey("firebase_sessions_enabled")) {
      return appInfoBundle.getBoolean("firebase_sessions_enabled")
    }
    return null
  }

  override fun getRoot(): View = value as ConstraintLayout

  override fun onChildClick(parent: View): Boolean {
    val vpos = (parent as ViewPager2).currentItem + 1
    val viewPager = (value as com.google.firebase.messaging.p_2).f as ViewPager2
    // The pager moves to the next page, smoothly, only while t is set. The click is consumed
    // either way.
    if (viewPager.t) viewPager.c(vpos, true)
    return true
  }

  @Throws(FileNotFoundException::class)
  override fun h(): FileChannel = FileInputStream(value as File).channel

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val originalTop = insets.d()
    val bind = value as ActivityDelegate
    var adjustedTop = insets.d()
    val guardShown: Boolean
    val marginView = bind.marginView
    if (marginView != null && marginView.layoutParams is ViewGroup.MarginLayoutParams) {
      val layoutParams = bind.marginView.layoutParams as ViewGroup.MarginLayoutParams
      val marginsChanged: Boolean
      if (bind.marginView.isShown) {
        if (bind.insetRect == null) {
          bind.insetRect = Rect()
          bind.scratchRect = Rect()
        }
        val insetRect = bind.insetRect
        val scratchRect = bind.scratchRect
        // Rect.set fixes the order left, top, right, bottom.
        insetRect.set(insets.b(), insets.d(), insets.c(), insets.a())
        val group = bind.contentGroup
        // API 29 has a public call. Below it, the hidden method is looked up once, and the flag is
        // set first so a failed lookup isn't retried. Without the method, insetRect keeps the raw
        // insets.
        if (Build.VERSION.SDK_INT >= 29) {
          ViewUtilsApi29.computeFitSystemWindows(group, insetRect, scratchRect)
        } else {
          if (!ViewUtilsFallback.methodLookedUp) {
            ViewUtilsFallback.methodLookedUp = true
            try {
              val method = View::class.java.getDeclaredMethod(
                "computeFitSystemWindows", Rect::class.java, Rect::class.java)
              ViewUtilsFallback.computeFitSystemWindowsMethod = method
              if (!method.isAccessible) {
                method.isAccessible = true
              }
            } catch (e: NoSuchMethodException) {
              Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
            }
          }
          val method = ViewUtilsFallback.computeFitSystemWindowsMethod
          if (method != null) {
            try {
              method.invoke(group, insetRect, scratchRect)
            } catch (e: Exception) {
              Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
            }
          }
        }
        val top = insetRect.top
        val left = insetRect.left
        val right = insetRect.right
        val rootInsets = RootInsetsHelper.getRootInsets(bind.contentGroup)
        val rootLeft = rootInsets?.b() ?: 0
        val rootRight = rootInsets?.c() ?: 0
        // Layout params are only reassigned when a margin changed, because setting them requests a
        // new layout.
        if (layoutParams.topMargin == top && layoutParams.leftMargin == left
          && layoutParams.rightMargin == right) {
          marginsChanged = false
        } else {
          layoutParams.topMargin = top
          layoutParams.leftMargin = left
          layoutParams.rightMargin = right
          marginsChanged = true
        }
        val context = bind.context
        // The guard is created on the first positive top inset and starts GONE. Its height tracks
        // topMargin and its side margins follow the root insets.
        if (top > 0 && bind.statusGuard == null) {
          val newGuard = View(context)
          bind.statusGuard = newGuard
          newGuard.visibility = View.GONE
          val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.topMargin, Gravity.TOP or Gravity.LEFT)
          params.leftMargin = rootLeft
          params.rightMargin = rootRight
          bind.contentGroup.addView(bind.statusGuard, -1, params)
        } else {
          val existingGuard = bind.statusGuard
          if (existingGuard != null) {
            val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
            if (guardParams.height != layoutParams.topMargin || guardParams.leftMargin != rootLeft
              || guardParams.rightMargin != rootRight) {
              guardParams.height = layoutParams.topMargin
              guardParams.leftMargin = rootLeft
              guardParams.rightMargin = rootRight
              bind.statusGuard.layoutParams = guardParams
            }
          }
        }
        val guard = bind.statusGuard
        val hasGuard = guard != null
        // The colour is picked only while the guard isn't visible yet.
        if (hasGuard && guard.visibility != View.VISIBLE) {
          val statusGuard = bind.statusGuard
          // 0x2000: light status bar requested
          statusGuard.setBackgroundColor(
            if ((statusGuard.windowSystemUiVisibility and 0x2000) != 0)
              ContextColors.getColor(context, 2131099655)
            else ContextColors.getColor(context, 2131099654))
        }
        // Outside overlay mode, a present guard consumes the top inset so children don't pad for
        // it again.
        if (!bind.overlayMode && hasGuard) {
          adjustedTop = 0
        }
        guardShown = hasGuard
      } else if (layoutParams.topMargin != 0) {
        layoutParams.topMargin = 0
        guardShown = false
        marginsChanged = true
      } else {
        guardShown = false
        marginsChanged = false
      }
      if (marginsChanged) {
        bind.marginView.layoutParams = layoutParams
      }
    } else {
      guardShown = false
    }
    // The guard is visible only when the margin view is shown and a guard exists.
    val statusGuard = bind.statusGuard
    if (statusGuard != null) {
      statusGuard.visibility = if (!guardShown) View.GONE else View.VISIBLE
    }
    // New insets are built only when the top value changed.
    return ViewCompatStore.applyInsets(view,
      if (originalTop != adjustedTop) insets.f(insets.b(), adjustedTop, insets.c(), insets.a()) else insets)
  }

  /**
   * Only this callback hops to the UI thread. The others touch views directly, so they must arrive
   * on the main thread.
   */
  override fun onPianoAutoPrepared() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    activity.runOnUiThread(ActivityRunnable(activity, 2))
  }

  override fun onPianoAutoPlayStart() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(2131231365)
  }

  override fun onPianoAutoPause() {
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(2131231367)
    LogTree.debug(arrayOf<Any>())
  }

  override fun onPianoAutoResume() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(2131231365)
  }

  override fun onPianoAutoPlayEnd() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(2131231367)
  }

  fun setAttributeValue(name: String, value: String) {
    PianoLoader.validateName(name)
    PianoLoader.validateValue(value, name)
    PianoLoader.appendHeader(this, name, value)
  }
  fun parseHeaderLine(line: String) {
    // The search starts at index 1 so a leading ':' isn't taken as the separator. ":path:/x" gives
    // name ":path" and value "/x", and ":foo" gives name "" and value "foo".
    val colon = line.indexOf(':', 1)
    if (colon != -1) {
      val name = line.substring(0, colon)
      val value = line.substring(colon + 1)
      addHeader(name, value)
    } else if (line[0] == ':') {
      val value = line.substring(1)
      addHeader("", value)
    } else {
      addHeader("", line)
    }
  }

  fun addHeader(name: String, value: String) {
    PianoLoader.appendHeader(this, name, value)
  }
  fun hideSoftInput() {
    // A null view does nothing.
    val view = value as View?
    if (view != null) {
      val inputMethodManager = view.context.getSystemService(
          Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }
  fun getHeaderValueIgnoreCase(name: String): String? {
    @Suppress("UNCHECKED_CAST")
    val list = value as ArrayList<String>
    // The list alternates name and value. The scan runs backwards so the last pair added for a
    // name wins, and names match case-insensitively.
    for (i in list.size - 2 downTo 0 step 2) {
      if (name.equals(list[i], ignoreCase = true)) {
        return list[i + 1]
      }
    }
    return null
  }

  @Suppress("UNCHECKED_CAST")
  fun getHeaderArray(): CoroutineContextMap =
    CoroutineContextMap(value as LinkedHashMap<String, CoroutineElement>)
  @Suppress("UNCHECKED_CAST")
  fun toHeaderArray(): HeaderBlock = HeaderBlock((value as ArrayList<String>).toTypedArray())

  @Suppress("UNCHECKED_CAST")
  fun putElement(element: CoroutineElement, key: String): CoroutineElement? =
    (value as LinkedHashMap<String, CoroutineElement>).put(key, element)

  fun removeHeader(name: String) {
    @Suppress("UNCHECKED_CAST")
    val list = (value as ArrayList<String>)
    var i = 0
    while (i < list.size) {
      if (name.equals(list[i], ignoreCase = true)) {
        // Removing at i twice drops the name and its value. i -= 2 then += 2 keeps i in place to
        // check the pair that shifted down.
        list.removeAt(i)
        list.removeAt(i)
        i -= 2
      }
      i += 2
    }
  }
  /**
   * Validation runs before removal, so bad input leaves the existing values in place.
   */
  fun setHeader(name: String, value: String) {
    PianoLoader.validateName(name)
    PianoLoader.validateValue(value, name)
    removeHeader(name)
    PianoLoader.appendHeader(this, name, value)
  }

  /**
   * Each ad event is forwarded only while k(adapter) returns a listener, and otherwise it is
   * dropped.
   */
  override fun onAdLoaded(ad: BaseAd) {
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter)
    }
  }
  override fun onAdStart(ad: BaseAd) {
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdOpened(adapter)
    }
  }
  override fun onAdImpression(ad: BaseAd) {}
  override fun onAdLeftApplication(ad: BaseAd) {
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter)
    }
  }
  override fun onAdEnd(ad: BaseAd) {
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClosed(adapter)
    }
  }
  override fun onAdClicked(ad: BaseAd) {
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClicked(adapter)
    }
  }
  override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) {
    val adError = VungleMediationAdapter.getAdError(error)
    Log.w(VungleMediationAdapter.TAG, adError.toString())
    val adapter = value as VungleInterstitialAdapter
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, adError)
    }
  }
  /**
   * Play failures are only logged and never forwarded.
   */
  override fun onAdFailedToPlay(ad: BaseAd, error: VungleError) {
    val adError = VungleMediationAdapter.getAdError(error)
    Log.w(VungleMediationAdapter.TAG, adError.toString())
  }

  /**
   * The copy-builder methods ignore their arguments and return this, so build() always returns the
   * stored StubFunction unchanged.
   */
  override fun withKind(kind: DeclarationKind?): DescriptorCopyBuilder = this
  override fun withModality(modality: Modality): DescriptorCopyBuilder = this
  override fun withVisibility(visibility: VisibilityKind): DescriptorCopyBuilder = this
  override fun withTypeParameters(parameters: EmptyListObject): DescriptorCopyBuilder = this
  override fun onMenuModeChange(menu: MenuModel?, allowed: Boolean) {
    // A sub-menu change closes the whole root menu before the callback hears of it.
    if (menu is SubMenuModel) {
      menu.parentMenu.rootMenu().close(false)
    }
    val callback = (value as ActionMenuHost).callback
    if (callback != null) {
      callback.onMenuModeChange(menu, allowed)
    }
  }
  override fun onSubMenuSelected(subMenu: MenuModel?): Boolean {
    val holder = value as ActionMenuHost
    // The host's own menu isn't handled here.
    if (subMenu === holder.menu) return false
    // only sub-menus are expected here
    (subMenu as SubMenuModel).menuItem
    return holder.callback?.onSubMenuSelected(subMenu) ?: false
  }
  override fun onMenuOpenedPanel(menu: MenuModel?) {
    val dispatcher = value as ToolbarDelegate
    val menuShowing = dispatcher.toolbarHolder.toolbar.isMenuShowing()
    val callback = dispatcher.windowCallback
    // 108: support action bar feature id, 0: options panel
    if (menuShowing) {
      callback.onPanelClosed(108, menu)
    } else if (callback.onPreparePanel(0, null, menu)) {
      callback.onMenuOpened(108, menu)
    }
  }
  override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean = false
  override fun build(): BuiltFunction = value as StubFunction
  override fun withName(name: NameClass): DescriptorCopyBuilder = this
  override fun withUserData(): DescriptorCopyBuilder = this
  override fun withAdditionalAnnotations(additionalAnnotations: AnnotationList): DescriptorCopyBuilder = this
  override fun replace(owner: DeclarationOwner): DescriptorCopyBuilder = this
  override fun replace(parameters: List<*>): DescriptorCopyBuilder = this
  override fun setType(type: Transformer): DescriptorCopyBuilder = this
  override fun setReceiver(receiver: ReceiverParameter?): DescriptorCopyBuilder = this
  override fun withSignatureChange(): DescriptorCopyBuilder = this
  override fun withPreservedSource(): DescriptorCopyBuilder = this
  override fun withDroppedOriginal(): DescriptorCopyBuilder = this
  override fun withHiddenForClash(): DescriptorCopyBuilder = this
  override fun withHiddenForResolution(): DescriptorCopyBuilder = this
}
