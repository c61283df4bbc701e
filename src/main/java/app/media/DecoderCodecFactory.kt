/*
 * Implements many single-method interfaces in one class, and the constructor's kind changes
 * behaviour only in k, l and o. The companion builds a kind 19 instance from style attributes and
 * opens HTTP GET connections. k and o attach a media source to an extractor or a metadata
 * retriever. registerListener keeps one Z1.c_2 per value of config.Sn() in a shared map, guarded
 * by a class lock. wrapComponents copies a registrar's components in order, wrapping only those
 * with a name.
 */
package app.media

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import com.google.android.material.R
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

// kind selects which of the implementations a member uses
class DecoderCodecFactory constructor(val kind: Int) : T1.a_2, C1.x_2,
    F1.F,
    w1.l_2,
    L1.g_2,
    L1.m_2,
    T1.c_2, l0.b_2, e2.c_2, com.google.gson.internal.n_2, g1.b_2, k3.a_2 {

    companion object {
        @JvmField
        var instance: DecoderCodecFactory? = null

        /**
         * Rejects a zero style id before reading. The four offsets come from indices 0, 2, 1 and 3
         * as left, top, right and bottom, so index 1 is right, not top.
         */
        @JvmStatic
        fun fromStyleAttributes(context: Context, styleResId: Int): DecoderCodecFactory {
            com.bumptech.glide.c_2.U(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )


            val attributes = context.obtainStyledAttributes(styleResId, R.styleable.n)
            val left = attributes.getDimensionPixelOffset(0, 0)
            val top = attributes.getDimensionPixelOffset(2, 0)
            val right = attributes.getDimensionPixelOffset(1, 0)
            val bottom = attributes.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)

            p8.d_2.o(context, attributes, 4)
            p8.d_2.o(context, attributes, 9)
            p8.d_2.o(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)

            H3.k_2.a(
                context,
                attributes.getResourceId(5, 0),
                attributes.getResourceId(6, 0),
                H3.a_2(0)
            ).a()
            // A TypedArray must not be read after recycle, so this follows every getter call on
            // attributes.
            attributes.recycle()
            val calendarItemStyle = DecoderCodecFactory(19)

            com.bumptech.glide.c_2.V(rect.left)

            com.bumptech.glide.c_2.V(rect.top)

            com.bumptech.glide.c_2.V(rect.right)

            com.bumptech.glide.c_2.V(rect.bottom)


            return calendarItemStyle
        }

        /**
         * URL throws MalformedURLException, an IOException, for a bad string; openConnection and
         * connect can also throw. The wrapped connection is already connected.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection2(s: String): m1.a_2 {
            val url = URL(s)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            return m1.a_2(urlConnection)
        }
    }

    override fun D(factory: C1.D_2): C1.w_2 {
        return C1.F(factory.a(C1.m_2::class.java, InputStream::class.java), 1)
    }

    override fun a(listener: L1.i) {
    }

    /**
     * Elapsed realtime counts from boot, including deep sleep, so wall-clock changes do not shift
     * it.
     */
    override fun b(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun c(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    /**
     * Every Java platform must provide SHA-256, so the checked exception is only rethrown
     * unchecked.
     */
    override fun d(): Any {
        try {
            return A1.i(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun e(): q1.a_2 {
        throw IllegalStateException("not implemented")
    }

    override fun f(f: Float): Boolean {
        return false
    }

    /**
     * Throws ClassCastException unless list is a MutableList; otherwise it removes every element.
     */
    override fun g(list: Any?) {
        (list as MutableList<*>).clear()
    }

    override fun h(options: w1.i): Int {
        return 1
    }

    /**
     * Writes a read-only view of the GIF buffer to file, so the shared buffer's position stays
     * unchanged. It returns true on success. On IOException it logs at WARN (level 5), if that
     * level is enabled for the tag, and returns false.
     */
    override fun i(resource: Any, file: File, options: w1.i): Boolean {
        val drawable =
            (resource as y1.w_2<*>).get() as J1.b_2
        try {
            val gifDrawable = drawable.b.b as J1.g_2
            S1.b_2.d(gifDrawable.a.d.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return false
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun j(): Float {
        return 0.0f
    }

    /**
     * Kind 3 passes offset and length so only the asset's slice of the underlying file is read.
     * Every other kind expects a ParcelFileDescriptor and reads from its start.
     */
    override fun k(mediaExtractor: MediaExtractor, any: Any?) {
        when (kind) {
            3 -> {
                val dataSource = any as AssetFileDescriptor
                mediaExtractor.setDataSource(
                    dataSource.fileDescriptor,
                    dataSource.startOffset,
                    dataSource.length
                )
            }
            else -> {
                mediaExtractor.setDataSource((any as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    /**
     * Each call returns a new container: an ArrayDeque for kind 20, a ConcurrentHashMap for kind
     * 21, and otherwise m_2 built with true.
     */
    override fun l(): Any? {
        return when (kind) {
            20 -> {
                ArrayDeque<Any?>()
            }
            21 -> {
                ConcurrentHashMap<Any?, Any?>()
            }
            else ->
                com.google.gson.internal.m_2(true)

        }

    }

    override fun m(listener: L1.i) {
        listener.onStart()
    }

    override fun n(): Float {
        return 1.0f
    }

    /**
     * Chooses the data source by kind in the same way as k: an asset slice for kind 3, a whole
     * ParcelFileDescriptor otherwise.
     */
    override fun o(mediaMetadataRetriever: MediaMetadataRetriever, any: Any?) {
        when (kind) {
            3 -> {
                val dataSource = any as AssetFileDescriptor
                mediaMetadataRetriever.setDataSource(
                    dataSource.fileDescriptor,
                    dataSource.startOffset,
                    dataSource.length
                )
            }
            else -> {
                mediaMetadataRetriever.setDataSource((any as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    /**
     * Lookup and insertion happen under one lock on Z1.a_2's class, so concurrent callers with the
     * same key share a single Z1.c_2. A null config skips registration but still reaches the
     * scheduler step.
     */
    fun registerListener(context: Context, config: d2.a_2?, listener: e2.b_2?) {
        synchronized(Z1.a_2::class.java) {
            if (config != null) {
                var clientState: Z1.c_2? =
                    Z1.a_2.a[config.Sn()] as Z1.c_2?
                if (clientState == null) {
                    clientState = Z1.c_2(context, config)
                    Z1.a_2.a[config.Sn()] =
                        clientState
                    config.KZx()
                    config.Sn()
                }
                clientState.e(listener)
                config.KZx()
                config.Sn()
            }
        }
        // Returns early when m4.u0_2.c is null; otherwise it is cast to W6.e_2 and e is called.
        val scheduler = m4.u0_2.c ?: return

        (scheduler as W6.e_2).e()
    }

    /**
     * The result has the same size and order as componentRegistrar.components. A component with a
     * null name is passed through unchanged. A named one is rebuilt with all fields kept except
     * the sixth, which becomes an L4.d_2 made from 6, the name and the original component.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<d4.b_2<*>> {
        val list: List<d4.b_2<*>> = componentRegistrar.components
        val transformed: MutableList<d4.b_2<*>> = ArrayList()
        for (component in list) {
            var result: d4.b_2<*> = component
            val name = component.a
            if (name != null) {
                val monitor = L4.d_2(6, name, component)
                result = d4.b_2(
                    name,
                    component.b,
                    component.c,
                    component.d,
                    component.e,
                    monitor,
                    component.g
                )
            }
            transformed.add(result)
        }
        return transformed
    }

    /**
     * Ignores block and uses kind 26, which takes the else branches of k, l and o.
     */
    constructor(block: d8.v_2) : this(26)
}
