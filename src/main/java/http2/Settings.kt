/*
 * Holds HTTP/2 SETTINGS values in a fixed array indexed by setting id, with a bitmask recording
 * which ids were stored. The typed accessors check the mask bit before reading and fall back to a
 * default. merge copies over only the entries another instance has marked present.
 */
package http2

/**
 * {@code SETTINGS} HTTP/2 frame.
 * <p>
 * This type is used to convey configuration parameters that affect how endpoints communicate,
 * such as preferences and constraints on peer behavior.
 */
class Settings {

    /**
     * Bit i is set exactly when set() stored a value for id i, and size() counts these bits.
     */
    private var presentMask: Int = 0
    private val values: IntArray

    init {
        this.values = IntArray(COUNT)
    }

    val headerTableSize: Int
        get() = if (presentMask and HEADER_TABLE_SIZE != 0) values[PEER_HEADER_TABLE_SIZE] else -1

    val initialWindowSize: Int
        get() = if (presentMask and INITIAL_WINDOW_SIZE != 0) values[PEER_INITIAL_WINDOW_SIZE] else 65535

    /**
     * Reads the slot without checking the mask, so an id that was never set reads as 0.
     */
    fun getValue(id: Int): Int {
        return values[id]
    }

    fun getMaxConcurrentStreams(): Int {
        return if (presentMask and MAX_CONCURRENT_STREAMS != 0) values[PEER_MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (presentMask and MAX_FRAME_SIZE != 0) values[PEER_MAX_FRAME_SIZE] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        return presentMask and (1 shl id) != 0
    }

    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (other.isSet(i)) {
                set(i, other.getValue(i))
            }
        }
    }

    fun set(id: Int, value: Int): Settings {
        var i = id
        // Ids outside 0 until COUNT (10) are ignored and leave the mask unchanged.
        if (i < 0 || i >= values.size) {
            return this // Discard unknown settings.
        }
        // The id becomes its mask bit, so id 7 gives 128, the same value as INITIAL_WINDOW_SIZE.
        i = 1 shl i
        presentMask = presentMask or i
        values[id] = value
        return this
    }

    fun size(): Int {
        return Integer.bitCount(presentMask)
    }

    companion object {

        val COUNT = 10

        val HEADER_TABLE_SIZE = 1 shl 1

        val MAX_CONCURRENT_STREAMS = 1 shl 4

        val MAX_FRAME_SIZE = 1 shl 5

        val INITIAL_WINDOW_SIZE = 1 shl 7

        val PEER_HEADER_TABLE_SIZE = 1

        val PEER_INITIAL_WINDOW_SIZE = 7

        val PEER_MAX_CONCURRENT_STREAMS = 4

        val PEER_MAX_FRAME_SIZE = 5
    }
}
