package task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread pool whose workers wait before each task while paused is set; setting paused and
 * signalling unpaused is done under lock.
 */
public class PausableExecutor extends ThreadPoolExecutor {

    public final ReentrantLock lock = new ReentrantLock();
    public final Condition unpaused = lock.newCondition();
    public boolean paused;

    public PausableExecutor(BlockingQueue<Runnable> queue) {
        super(Runtime.getRuntime().availableProcessors() + 1, Runtime.getRuntime().availableProcessors() + 1, 0L, TimeUnit.MILLISECONDS, queue);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        lock.lock();
        try {
            while (paused) unpaused.await();
        } catch (InterruptedException e) {
            thread.interrupt();
        } finally {
            lock.unlock();
        }
    }
}
