/*
 * Provides a logging facade. The abstract Tree declares six abstract sinks: verbose,
 * throwable-verbose, debug, throwable-debug, error and info. Its short alias methods each forward
 * to exactly one of those sinks. The companion object CompositeTree is itself a Tree, and each of
 * its sink overrides passes the same arguments to every tree in the volatile forest array. Calls
 * made on Logger2 therefore fan out to all trees held there. The instance method log joins tag and
 * message and sends the result through the same debug fan-out.
 */
package app.logging

class Logger2 {

    abstract class Tree {
        private val explicitTag = ThreadLocal<String>()

        abstract fun logVerbose(message: String?, vararg args: Any?)

        abstract fun logThrowableVerbose(throwable: Throwable?)

        abstract fun logDebug(message: String?, vararg args: Any?)

        abstract fun logThrowableDebug(throwable: Throwable?)

        abstract fun logError(throwable: Throwable?, message: String?, vararg args: Any?)

        abstract fun logInfo(message: String?, vararg args: Any?)

        /**
         * The alias names do not match the levels their letters suggest: both log overloads go to
         * the verbose sinks, and w goes to logInfo.
         */
        fun log(message: String?, vararg args: Any?) = logVerbose(message, *args)

        fun log(throwable: Throwable?) = logThrowableVerbose(throwable)

        fun d(message: String?, vararg args: Any?) = logDebug(message, *args)

        fun d(throwable: Throwable?) = logThrowableDebug(throwable)

        fun debug(message: String?, vararg args: Any?) = logDebug(message, *args)

        fun w(message: String?, vararg args: Any?) = logInfo(message, *args)

        fun e(throwable: Throwable?, message: String?, vararg args: Any?) = logError(throwable, message, *args)

        /**
         * The single-argument error forms pass a null message and no args, so every logError
         * implementation has to accept a null message.
         */
        fun e(throwable: Throwable?) = logError(throwable, null)

        fun logError(throwable: Throwable?) = logError(throwable, null)

        fun error(throwable: Throwable?, message: String?, vararg args: Any?) = logError(throwable, message, *args)

        fun error(throwable: Throwable?) = logError(throwable, null)
    }

    /** Instance form handed out by the app component: a tagged debug line. */
    fun log(tag: String, message: String) = CompositeTree.logDebug("$tag: $message")

    /**
     * Because the companion extends Tree, calls such as Logger2.d(e) or Logger2.logError(e, msg)
     * resolve directly on this composite.
     */
    companion object CompositeTree : Tree() {
        // The sink loops below read only forest, not this list.
        private val treeList = mutableListOf<Tree>()

        // Each loop reads this reference once when it starts, so swapping in a whole new array
        // from another thread does not disturb a dispatch already under way; while the array is
        // empty, every log call does nothing.
        @Volatile
        private var forest = arrayOf<Tree>()

        /** The facade itself, as callers name it (`Logger2.trees.d(e)`, `Logger2.tree.d(e)`). */
        val trees: CompositeTree get() = this

        // Returns the same object as trees, so both spellings reach the one composite.
        val tree: CompositeTree get() = this

        /** Log a verbose message with optional format args.  */
        override fun logVerbose(message: String?, vararg args: Any?) {
            for (tree in forest) {
                tree.logVerbose(message, *args)
            }
        }

        override fun logThrowableVerbose(throwable: Throwable?) {
            for (tree in forest) {
                tree.logThrowableVerbose(throwable)
            }
        }

        /** Log a debug message with optional format args.  */
        override fun logDebug(message: String?, vararg args: Any?) {
            for (tree in forest) {
                tree.logDebug(message, *args)
            }
        }

        override fun logThrowableDebug(throwable: Throwable?) {
            for (tree in forest) {
                tree.logThrowableDebug(throwable)
            }
        }

        /** Log an error with an optional message and format args.  */
        override fun logError(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in forest) {
                tree.logError(throwable, message, *args)
            }
        }

        /** Log an info message with optional format args.  */
        override fun logInfo(message: String?, vararg args: Any?) {
            for (tree in forest) {
                tree.logInfo(message, *args)
            }
        }
    }
}
