/*
 * Keeps up to a fixed number of reusable objects on a stack: release pushes, and acquire pops the
 * most recently released object or returns null when empty.
 */
package app.pool

open class ObjectPool {
    private val items: Array<Any?>

    private var size: Int = 0

    constructor(maxSize: Int) {
        this.items = if (maxSize > 0) {
            arrayOfNulls(maxSize)
        } else {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    constructor() {
        this.items = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        return if (size > 0) {
            val lastIndex = size - 1
            // Slots below size are always filled, so the assertion holds. The slot is cleared so
            // the pool drops its reference.
            val item: Any = items[lastIndex]!!
            items[lastIndex] = null
            size--
            item
        } else null
    }

    open fun release(instance: Any) {
        // When the pool is full, release silently drops the instance, and it accepts duplicates.
        // tryRelease throws on a duplicate and returns false when full.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    open fun tryRelease(instance: Any): Boolean {
        if (items.any { it === instance }) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
