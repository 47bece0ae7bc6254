// Stand-in for androidx.room's RxRoom (androidx.room:room-rxjava2, not served), the one factory the DAOs
// call; it runs on Room's own InvalidationTracker and RxJava 2. Not the library's code.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    private static final Object TICK = new Object();

    /**
     * A Flowable that runs the query once when subscribed and again each time one of the tables
     * changes, on Room's query executor (its transaction executor when inTransaction is true). A
     * null result emits nothing. Unsubscribing stops watching the tables.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(
                inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        Flowable<Object> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) emitter.onNext(TICK);
                }
            };
            InvalidationTracker tracker = database.getInvalidationTracker();
            tracker.addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(() -> tracker.removeObserver(observer)));
            if (!emitter.isCancelled()) emitter.onNext(TICK);
        }, BackpressureStrategy.LATEST);
        return changes
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(tick -> Maybe.fromCallable(callable));
    }
}
