/*
 * Holds a kind, a size and an untyped payload. The kind picks the starting values, and each method
 * treats the payload as its own type: a Bitmap compress format for transcoding, a growable
 * CharArray for text, or a BottomSheetBehavior whose state is set to size. Calling a method on the
 * wrong payload type fails with ClassCastException.
 */
package app.util

import androidx.core.view.accessibility.AccessibilityViewCommand
import android.content.Context
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Collections

public class ObjectHolder(public var kind: Int) : ResourceTranscoder<Bitmap, ByteArray>, AccessibilityViewCommand {
    public var size: Int = 0
    public var payload: Any? = null

    init {
        // Default size and payload for each kind
        when (kind) {
            // Kinds 3 and 4 keep size 0 and a null payload. Every kind not listed gets JPEG with
            // size 100, which transcode uses as the compress quality.
            1 -> {
                this.size = 1
                this.payload = Collections.singletonList(null)
            }
            3 -> this.size = 0
            4 -> {}
            7 -> {
                this.size = 255
                this.payload = null
            }
            else -> {
                this.payload = Bitmap.CompressFormat.JPEG
                this.size = 100
            }
        }
    }

    /**
     * Runs the kind defaults first, then overwrites all three fields.
     */
    public constructor(size: Int, kind: Int, payload: Any?) : this(kind) {
        this.kind = kind
        this.payload = payload
        this.size = size
    }

    public constructor(items: ArrayList<*>) : this(1) {
        this.size = 0
        this.payload = items
    }

    public fun ensureCapacity(length: Int, count: Int) {
        val targetLength = length + count
        val holder = this.payload as CharArray

        // Grows even when the array is exactly full, to the larger of double the used length and
        // the needed length. For example, length 10 and count 6 on a 16-char array give 20.
        if (holder.size <= targetLength) {
            val minCapacity = length * 2
            this.payload = Arrays.copyOf(holder, if (targetLength < minCapacity) minCapacity else targetLength)
        }
    }

    @Synchronized
    public fun incrementSize() {
        this.size++
    }

    public override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<ByteArray> {
        val outputStream = ByteArrayOutputStream()
        // The input resource is recycled right after compressing, so the caller must not use it
        // afterwards.
        resource.get().compress(this.payload as Bitmap.CompressFormat, this.size, outputStream)
        resource.recycle()
        return BytesResource(outputStream.toByteArray())
    }

    public fun appendText(text: String) {
        val added = text.length
        // Empty text returns before touching the payload, so no cast happens.
        if (added == 0) return

        this.ensureCapacity(this.size, added)
        text.toCharArray(this.payload as CharArray, this.size, 0, text.length)
        this.size += added
    }

    public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (this.payload as BottomSheetBehavior<*>).setState(this.size)
        return true
    }

    public override fun toString(): String {
        return when (this.kind) {
            4 -> String(this.payload as CharArray, 0, this.size)
            else -> super.toString()
        }
    }
}
