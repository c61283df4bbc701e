/*
 * Behavior is picked by kind alone: for any kind other than 0, resource.get() must be a
 * GifDrawable or the cast throws, and its buffer is read through a read-only view.
 */
package app.util;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/** Passes a resource through, or copies a frame buffer into a byte array resource. */
public final class BufferConverter implements Transformation {
    public final int kind;
    public BufferConverter(int kind) {
        this.kind = kind;
    }
    /** Pass-through instance. */
    public static final BufferConverter IDENTITY = new BufferConverter(0);
    @Override
    public Resource transform(Resource resource, Options viewport) {
        switch (kind) {
            case 0: return resource;
            default: {
                ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
                boolean whole;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    whole = buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().length;
                } else {
                    whole = false;
                }
                byte[] raw;
                if (whole) {
                    raw = buffer.array();
                } else {
                    ByteBuffer rawBuffer = buffer.asReadOnlyBuffer();
                    // Copies from index 0 up to the limit whatever the current position, e.g. a
                    // limit of 4096 yields a 4096-byte array; positioning the read-only view
                    // leaves the drawable's own buffer position untouched.
                    raw = new byte[rawBuffer.limit()];
                    rawBuffer.position(0);
                    rawBuffer.get(raw);
                }
                return new BytesResource(raw);
            }
        }
    }
}
