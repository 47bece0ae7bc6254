/*
 * Bridges a coroutine Job to a ListenableFuture. A value comes in through complete(), and the
 * job's completion handler mirrors cancellation or failure onto the same delegated future.
 */
package gallenor

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobListenableFuture<R : Any>(private val job: Job, private val underlying: SettableFuture<R> = SettableFuture.create()): ListenableFuture<R> by underlying {

    init {
        job.invokeOnCompletion {
            if(it == null) {
                // A normal finish requires complete() to have run first, otherwise require throws
                // IllegalArgumentException inside the completion handler.
                require(underlying.isDone)
            }
            else if(it is CancellationException) {
                underlying.cancel(true)
            }
            else {
                // A wrapped failure is unwrapped to its cause when one exists.
                underlying.setException(it.cause ?: it)
            }
        }
    }

    fun complete(obj: R) {
        underlying.set(obj)
    }

}
