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
    }

    /**
     * Each call is forwarded, in array order, to every tree in trees. While the array is empty,
     * logging does nothing.
     */
    companion object CompositeTree : Tree() {
        private val treeList = mutableListOf<Tree>()

        /**
         * Each loop reads this field once. A loop therefore works on one array even if the field
         * is assigned a new array meanwhile. Changing elements in place would not get that
         * protection.
         */
        @Volatile
        private var trees = arrayOf<Tree>()

        /** Log a verbose message with optional format args.  */
        override fun logVerbose(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.logVerbose(message, *args)
            }
        }

        override fun logThrowableVerbose(throwable: Throwable?) {
            for (tree in trees) {
                tree.logThrowableVerbose(throwable)
            }
        }

        /** Log a debug message with optional format args.  */
        override fun logDebug(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.logDebug(message, *args)
            }
        }

        override fun logThrowableDebug(throwable: Throwable?) {
            for (tree in trees) {
                tree.logThrowableDebug(throwable)
            }
        }

        /** Log an error with an optional message and format args.  */
        override fun logError(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.logError(throwable, message, *args)
            }
        }

        /** Log an info message with optional format args.  */
        override fun logInfo(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.logInfo(message, *args)
            }
        }
    }
}
