/*
 * Collects values in one ArrayList used two ways: add and addAll append to it, spreading
 * containers element by element, while applyTransforms reads the same list back as TrimPathContent
 * effects and trims the path with each visible one, last entry first.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.Path;

import com.airbnb.lottie.animation.content.TrimPathContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import com.airbnb.lottie.utils.Utils;

/**
 * A list that values can be spread into, that trims a path with its effects
 * and that looks up convertible types.
 */
public final class ListBuilder {
    public final ArrayList items;

    /**
     * This list feeds applyTransforms, so its entries must be TrimPathContent or null.
     */
    public ListBuilder(int n, boolean flag) {
        this.items = new ArrayList<TrimPathContent>();
    }

    public ListBuilder(int capacity) {
        this.items = new ArrayList<Object>(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Object input) {
        if (input == null) return;

        ArrayList items = this.items;

        // Only Object arrays match here, so primitive arrays such as int[] reach the exception;
        // Collection is tested before Iterable so collections use the bulk addAll, and an iterator
        // is drained and left exhausted.
        if (input instanceof Object[]) {
            Object[] arr = (Object[]) input;
            if (arr.length > 0) {
                items.ensureCapacity(items.size() + arr.length);
                Collections.addAll(items, arr);
            }
        } else if (input instanceof Collection<?>) {
            items.addAll((Collection<?>) input);
        } else if (input instanceof Iterable<?>) {
            for (Object element : (Iterable<?>) input) {
                items.add(element);
            }
        } else if (input instanceof Iterator<?>) {
            Iterator<?> it = (Iterator<?>) input;
            while (it.hasNext()) {
                items.add(it.next());
            }
        } else {
            throw new UnsupportedOperationException(
                "Don't know how to spread " + input.getClass());
        }
    }

    public void applyTransforms(Path path) {
        // Walk the effects from the last to the first
        ArrayList items = this.items;
        for (int i = items.size() - 1; i >= 0; i--) {
            TrimPathContent eff = (TrimPathContent) items.get(i);
            if (eff != null && !eff.isHidden()) {
                // Start and end are percentages and offset is in degrees, all scaled to fractions:
                // start 25, end 75 and offset 90 give 0.25, 0.75 and 0.25.
                float sx = eff.getStart().getValue() / 100f;
                float sy = eff.getEnd().getValue() / 100f;
                float so = eff.getOffset().getValue() / 360f;
                Utils.applyTrimPathIfNeeded(path, sx, sy, so);
            }
        }
    }
}
