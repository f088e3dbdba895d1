package config;

import callback.Callback;

/**
 * Runs a Callback's success on the thread it is posted to; kind 5 is a permission result.
 */
public final class TaskRunnable implements Runnable {

    public final Callback task;
    public final int kind;

    public TaskRunnable(Callback task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.success();
    }
}
