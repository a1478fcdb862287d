// Minified name of an RxJava 1 rx.Scheduler (RxAndroid's main-thread one), as the app calls it;
// hands on to the wrapped rx.Scheduler.
package caltarex.zi0;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Action0;

public final class UiHandler extends Scheduler {

    /** rx.Scheduler.Worker of this scheduler. */
    public static final class UiHandlerTask extends Worker {
        private final Worker worker;

        UiHandlerTask(Worker worker) {
            this.worker = worker;
        }

        @Override
        public rx.Subscription schedule(Action0 action) {
            return worker.schedule(action);
        }

        @Override
        public rx.Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            return worker.schedule(action, delayTime, unit);
        }

        @Override
        public void unsubscribe() {
            worker.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }

    private final Scheduler scheduler;

    public UiHandler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public UiHandlerTask createWorker() {
        return new UiHandlerTask(scheduler.createWorker());
    }
}
