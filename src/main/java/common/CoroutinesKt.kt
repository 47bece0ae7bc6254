/*
 * Coroutine helpers: awaitResult wraps a Deferred's value or thrown Exception in a Result, and
 * timer ticks once after initialDelay, then every period milliseconds.
 */
package common

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

suspend fun <T> Deferred<T>.awaitResult(): Result<T> {
    return try {
        Result(await(), null)
    } catch (e: Exception) {
        Result(null, e)
    }
}

/**
 * A cold flow that never completes, e.g. timer(1000, 500) emits at 500, 1500, 2500 ms.
 */
fun timer(period: Long, initialDelay: Long = 0) = flow<Unit> {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}

/** Plain form of [awaitResult]: awaitResult(deferred). */
@JvmName("awaitResultPlain")
suspend fun <T> awaitResult(deferred: Deferred<T>): Result<T> = deferred.awaitResult()
