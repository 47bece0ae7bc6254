package random

import java.util.Random

/** A [SingletonValue] whose values are drawn from the [Random] that [random] supplies. */
abstract class RandomProvider : SingletonValue() {

    abstract fun random(): Random

    override fun getValue(): Int = random().nextInt()
}
