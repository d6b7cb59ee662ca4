package app.collections

import java.util.Arrays

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all of the elements of [collection].
 *
 * The array is sized from the iterator, so a collection that yields more or fewer
 * elements than its reported size is still copied completely.
 */
fun toObjectArray(collection: Collection<*>): Array<Any?> {
    // A collection whose reported size is 0 yields an empty array without being iterated, even if
    // its iterator would produce elements.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val count = index + 1
                result[index] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by half, capped just below the largest array size
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        // When growth can't exceed count, jump straight to the cap. Only a count
                        // already at the cap is treated as out of memory.
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than the reported size: trim to exactly count so no trailing
                    // nulls are returned.
                    result = Arrays.copyOf(result, count)
                    return result
                }
                index = count
            }
        }
    }
    // Also reached when size is nonzero but the iterator is empty at the start.
    return EMPTY_ARRAY
}

/**
 * Returns an array containing all of the elements of [collection], reusing [array] when it is
 * large enough; otherwise a new array of the same runtime type is allocated.
 */
fun toObjectArrayInto(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null destination array is rejected before the collection is touched.
    if (array == null) throw NullPointerException()
    val size = collection.size
    var index = 0
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // The new array keeps the caller's runtime component type, so stores stay
                // type-compatible with the given array.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val count = index + 1
                result[index] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by half, capped just below the largest array size
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // null-terminate when the caller's array was reused
                        array[count] = null
                        return array
                    }
                    return Arrays.copyOf(result, count)
                }
                index = count
            }
        }
        // Reported size was nonzero but nothing was iterated, so this is treated like the empty
        // case.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
