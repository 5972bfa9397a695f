/*
 * Keeps int keys sorted in a keys array with values in a parallel array. Removal overwrites a
 * value with a shared tombstone and sets garbage, and compact later squeezes the tombstones out
 * while keeping key order.
 */
package collections

import containers.BinarySearch

// Marker for removed entries until the next compaction
private val tombstone = Any()

fun compact(store: SparseArrayStore) = compactEntries(store)

fun getTombstone(): Any = tombstone

fun SparseArrayStore.valueAt(key: Int): Any? {
    // Searches only the first size keys; a tombstoned slot reads as absent, the same as a missing
    // key.
    val index = BinarySearch.find(keys, size, key)
    if (index >= 0) {
        val value = values[index]
        if (value !== tombstone) {
            return value
        }
    }

    return null
}

fun SparseArrayStore.removeAt(key: Int) {
    val index = BinarySearch.find(keys, size, key)
    if (index >= 0) {
        if (values[index] !== tombstone) {
            values[index] = tombstone
            garbage = true
        }
    }
}

private fun compactEntries(store: SparseArrayStore) {
    val count: Int = store.size
    var outputIndex = 0
    val keys = store.keys
    val values = store.values

    // Example: keys [1,3,5], values [a,tomb,c], size 3 become keys [1,5,5], values [a,c,null],
    // size 2; keys past size are left stale.
    for (inputIndex in 0 until count) {
        val value = values[inputIndex]

        if (value !== tombstone) {
            if (inputIndex != outputIndex) {
                keys[outputIndex] = keys[inputIndex]
                values[outputIndex] = value
                values[inputIndex] = null
            }

            outputIndex++
        }
    }

    store.garbage = false
    store.size = outputIndex
}
