package app.util

import random.SingletonValue
import random.ThreadLocalRandomSource

/** Makes the value source behind [SingletonValue]: random ints from the calling thread's generator. */
object ValueFactory {

    fun create(): SingletonValue = ThreadLocalRandomSource()
}
