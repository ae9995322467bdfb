/*
 * Wraps a caller-supplied TaskProcessor as a RunMode.THREAD task yielding TaskResult, with
 * USE_PREV duplicate handling, list queueing and a timeout of 5000 passed where UuidTask passes
 * timeoutMills.
 */
package com.mobile.auth.task;

import com.mobile.auth.async.BaseTask;
import com.mobile.auth.async.TaskCallback;
import com.mobile.auth.async.TaskProcessor;
import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.model.TaskResult;
import com.mobile.auth.taskmode.DuplicatePolicy;
import com.mobile.auth.taskmode.QueueMode;
import com.mobile.auth.taskmode.RunMode;

public class ListQueryTask extends BaseTask<TaskResult> {

    private static final String TAG = ListQueryTask.class.getName();


    public ListQueryTask(TaskCallback<TaskResult> callback, TaskProcessor<TaskResult> processor) {
        super(callback, processor, RunMode.THREAD, DuplicatePolicy.USE_PREV, QueueMode.LIST, 5 * 1000, TaskResult.class);
    }

    /**
     * Returns the class name, so every instance reports the same task id.
     */
    @Override
    public String getTaskId() {
        try {
            return TAG;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }


}
