/*
 * Supplies the Random held by its own RandomStorage on each call.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : RandomProvider() {

    private val implStorage = RandomStorage()

    override fun random(): Random {
        return implStorage.get()
    }
}
