/*
 * Holds HTTP/2 settings in an array indexed by setting id, with a bit in flags marking each id
 * that was set. Getters return a stored value only when its bit is set, otherwise a default: -1
 * for header table size, 65535 for window size, Integer.MAX_VALUE for concurrent streams, the
 * caller's value for frame size.
 */
package http2

class Settings {

    private var flags: Int = 0
    private val values: IntArray = IntArray(COUNT)

    fun getHeaderTableSize(): Int = if (flags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1

    /**
     * Returns 0 for an id never set.
     */
    fun getValue(id: Int): Int = values[id]

    fun getInitialWindowSize(): Int {
        val bit = 1 shl INITIAL_WINDOW_SIZE
        return if (flags and bit != 0) values[INITIAL_WINDOW_SIZE] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        val bit = 1 shl MAX_CONCURRENT_STREAMS
        return if (flags and bit != 0) values[MAX_CONCURRENT_STREAMS] else Integer.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        val bit = 1 shl MAX_FRAME_SIZE
        return if (flags and bit != 0) values[MAX_FRAME_SIZE] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return flags and bit != 0
    }

    /**
     * Only entries set in other are copied, overwriting this one's.
     */
    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (other.isSet(i)) set(i, other.getValue(i))
        }
    }

    fun set(id: Int, value: Int): Settings {
        // Ids outside 0 to 9 are dropped silently.
        if (id in values.indices) {
            val bit = 1 shl id
            flags = flags or bit
            values[id] = value
        }
        return this
    }

    fun size(): Int = Integer.bitCount(flags)

    companion object {
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val INITIAL_WINDOW_SIZE = 7
        const val MAX_FRAME_SIZE = 5
        const val COUNT = 10
    }
}
