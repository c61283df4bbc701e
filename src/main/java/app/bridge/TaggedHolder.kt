/*
 * One class stores a single value with an integer kind, and each method casts that value to the
 * type it expects. The constructors pick the kind and build the value: a set, a map, a header
 * list, a main-looper handler, a cached thread pool or a big-endian byte buffer. A method called
 * on a holder whose value has a different type throws at the cast. The auto-play callbacks expect
 * a MainActivity and switch the play/pause icon on its binding, while the header methods read the
 * list as alternating name and value entries.
 */
package app.bridge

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
import androidx.viewbinding.ViewBinding
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.listener.OnPianoAutoPlayListener
import java.util.concurrent.ThreadFactory as NamedThreadFactory
import androidx.core.os.HandlerCompat as AsyncHandlers
import com.norribex.piano.guide.databinding.MainActivityBinding as MainBinding
import logging.LogTree
import app.piano.guide.MainActivityRunnable as ActivityRunnable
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
 * Implementing both ViewBinding and the auto-play listener lets one object be handed to either
 * API, but only the methods matching the stored value work.
 */
class TaggedHolder : ViewBinding, OnPianoAutoPlayListener {

    /**
     * Tag set by the constructor; nothing in the class reads it, so it only tells callers what
     * value holds.
     */
    val kind: Int
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(cl: ClassLoader) {
        kind = 14
        value = cl
    }

    /**
     * Only the layout is stored, and getRoot returns it; the button argument is not kept.
     */
    constructor(constraintLayout: ConstraintLayout, button: AppCompatButton) {
        kind = 7
        value = constraintLayout
    }

    /**
     * Kind 9 is a set, 12 a main-looper handler, 20 the element map and 23 the header list
     * (capacity 20, ten name/value pairs). Any other kind holds no value.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> value = HashSet<Any>()
            12 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // The async flag marks messages as asynchronous, so sync barriers in the main
                // queue do not hold them back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = AsyncHandlers.createAsync(mainLooper)
                } else {
                    // Hidden async constructor: Handler(Looper, Callback, boolean)
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // A failed lookup, access or instantiation logs a warning and falls back
                        // to an ordinary synchronous main-looper Handler.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown by the constructor itself is rethrown unwrapped when
                        // it is a RuntimeException or Error, and is otherwise wrapped in a
                        // RuntimeException.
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
            20 -> value = LinkedHashMap<Any, Any>()
            23 -> value = ArrayList<Any>(20)
            else -> value = null
        }
    }

    constructor(threadFactory: NamedThreadFactory) {
        kind = 26
        // Core size 0 with a SynchronousQueue means each task goes straight to an idle thread or a
        // new one, with no upper bound; threads idle for 60 seconds exit.
        value = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    constructor(bytes: ByteArray, limit: Int) {
        kind = 6
        // Calling limit through Buffer binds to the Buffer method signature that every runtime
        // has. Position stays 0, so bytes past limit are out of reach.
        value = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

  fun getShortAt(offset: Int): Short {
    val buffer = value as ByteBuffer
    // Position is 0, so remaining equals limit. With limit 10, offset 8 leaves 2 and reads a
    // big-endian short from bytes 8 and 9, while offset 9 leaves 1 and returns -1.
    val remaining = buffer.remaining() - offset
    return if (remaining >= 2) buffer.getShort(offset) else -1
  }

  fun getSessionsEnabled(): Boolean? {
    val appInfoBundle = value as Bundle
    // Null means the key is absent, which keeps unset apart from an explicit false.
    if (appInfoBundle.containsKey("firebase_sessions_enabled")) {
      return appInfoBundle.getBoolean("firebase_sessions_enabled")
    }
    return null
  }

  override fun getRoot(): View = value as ConstraintLayout

  override fun onPianoAutoPrepared() {
    // Unlike the other callbacks, this one posts the work to the UI thread instead of changing
    // views directly.
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    activity.runOnUiThread(ActivityRunnable(activity, 2))
  }

  override fun onPianoAutoPlayStart() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(R.drawable.ic_pause)
  }

  override fun onPianoAutoPause() {
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(R.drawable.ic_play)
    LogTree.debug(arrayOf<Any>())
  }

  override fun onPianoAutoResume() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(R.drawable.ic_pause)
  }

  override fun onPianoAutoPlayEnd() {
    LogTree.debug(arrayOf<Any>())
    val activity = value as MainActivity
    val binding = activity.requireBinding() as MainBinding
    binding.autoPlayButton.setImageResource(R.drawable.ic_play)
  }

  fun hideSoftInput() {
    // A null view does nothing; flag 0 adds no extra hide options.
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
    // The loop starts at the last name slot and walks back two at a time, so the newest match
    // wins: in [A, 1, a, 2], a lookup of "a" checks index 2 first and returns "2".
    for (i in list.size - 2 downTo 0 step 2) {
      if (name.equals(list[i], ignoreCase = true)) {
        return list[i + 1]
      }
    }
    return null
  }

  fun removeHeader(name: String) {
    @Suppress("UNCHECKED_CAST")
    val list = (value as ArrayList<String>)
    var i = 0
    while (i < list.size) {
      if (name.equals(list[i], ignoreCase = true)) {
        // The second removal at i drops the value that shifted into slot i. Taking 2 off i cancels
        // the step below, so the same slot is checked again with the next name: [A, 1, B, 2] minus
        // "a" becomes [B, 2] with i still 0.
        list.removeAt(i)
        list.removeAt(i)
        i -= 2
      }
      i += 2
    }
  }
}
