/*
 * Provides one shared SingletonValue whose getValue delegates to a single instance from
 * ValueFactory. It serializes through a holder whose readResolve returns that same companion, so
 * deserialization never yields a second copy.
 */
package random

import app.util.ValueFactory
import java.io.Serializable

abstract class SingletonValue {

    companion object Impl : SingletonValue(), Serializable {

        private val default: SingletonValue = ValueFactory.create()

        override fun getValue(): Int {
            return default.getValue()
        }

        // Serialized as a proxy that resolves back to this singleton.
        private fun writeReplace(): Any = Impl.SerialHolder

        private object SerialHolder : Serializable {
            private fun readResolve(): Any = Impl
        }
    }

    abstract fun getValue(): Int
}
