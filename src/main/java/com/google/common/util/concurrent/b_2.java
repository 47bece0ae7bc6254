package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/** Utilities for working with futures. */
public final class b_2 extends GwtFuturesCatchingSpecialization {

  /**
   * Registers success and failure callbacks to be run when the {@code Future}'s computation is
   * complete.
   *
   * <p>The callback is run on {@code executor}.
   *
   * @param future The future to attach the callback to.
   * @param callback The callback to invoke when {@code future} is completed.
   * @param executor The executor to run {@code callback} when the future completes.
   */
  public static <V> void a(
      final ListenableFuture<V> future,
      final FutureCallback<? super V> callback,
      Executor executor) {
    // Rejects a null callback at registration rather than when the listener later runs on the
    // executor.
    Preconditions.checkNotNull(callback);
    future.addListener(new a_2<V>(future, callback), executor);
  }

  /** Runs the callback with the outcome of the future. */
  private static final class a_2<V> implements Runnable {
    final Future<V> a;
    final FutureCallback<? super V> b;

    a_2(Future<V> future, FutureCallback<? super V> callback) {
      this.a = future;
      this.b = callback;
    }

    @Override
    public void run() {
      // Take the fast path for failures when the future exposes them directly.
      Future<V> tmp = this.a;
      // Futures exposing FailureAccess can report a failure directly, skipping the wrapping and
      // unwrapping of ExecutionException.
      if (tmp instanceof InternalFutureFailureAccess) {
        Throwable throwable = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) tmp);
        // Null means no failure was recorded, so fall through to the normal path.
        if (throwable != null) {
          b.onFailure(throwable);
          return;
        }
      }
      V value;
      try {
        // b requires a done future, which holds once the listener has fired.
        value = b_2.b(a);
      } catch (ExecutionException e) {
        // The callback gets the underlying cause, not the ExecutionException wrapper.
        b.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        b.onFailure(e);
        return;
      }
      // Called outside the try, so an exception thrown by onSuccess is never passed to onFailure.
      b.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).addValue(b).toString();
    }
  }

  /**
   * Gets the value of {@code future}, which must already be done.
   *
   * @throws ExecutionException if the computation threw an exception
   */
  public static <V> V b(Future<V> future) throws ExecutionException {
    // Throws if the future is not done, so the call never blocks.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }
}
