/*
 * Runs analytics work on background HandlerThreads. A lazily recreated main worker thread has a
 * handler that passes every message to VisionAnalytics.handleMessage, and static helpers post
 * runnables to it immediately or delayed, send messages, check for pending tasks and remove them.
 * Each posted runnable is paired with an empty message whose what value is the runnable's
 * hashCode, and that marker is what hasTaskInMainThread and removeCallbacks look up. A queue
 * thread takes tasks posted from the Android main looper, and executeInThread starts a one-off
 * thread that quits after its task. The static helpers log exceptions and errors and do not
 * rethrow them.
 */
package com.evtetec.data.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evtetec.data.analytics.util.VisionUtils;

import java.util.concurrent.Executor;

/**
 * execute(Runnable) runs the command inline on the calling thread, not on this thread's looper.
 */
class VisionWorkThread extends HandlerThread implements Executor {
    private static VisionWorkThread _mainThread;
    private static VisionWorkThread _multiThread;
    // Each thread owns its handler so tasks run on the looper they were posted to
    private Handler handler;

    static class Constants {
        private static final String VisionMainThread = "VisionMainThread";
        private static final String VisionMultiThread = "VisionMultiThread";
        private static final String VisionThreadQueue = "VisionThreadQueue";
    }

    interface ThreadTask {
        void executeTask();
    }

    /**
     * Replaces a thread that is gone or has died, for example after quit, with a newly started
     * one.
     */
    private static synchronized VisionWorkThread getMultiThread() {
        if (_multiThread == null || !_multiThread.isAlive())
            _multiThread = new VisionWorkThread(Constants.VisionThreadQueue);
        return _multiThread;
    }

    private static synchronized VisionWorkThread getMainThread() {
        if (_mainThread == null || !_mainThread.isAlive())
            _mainThread = new VisionWorkThread(Constants.VisionMainThread);
        return _mainThread;
    }

    private VisionWorkThread(String name) {
        super(name);
        // Started in the constructor so getLooper in getHandler has a looper to wait for.
        start();
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    private synchronized Handler getHandler() {
        if (handler == null) {
            // The handler type is chosen by thread name: only the main worker forwards messages to
            // the analytics manager, and the others use a plain handler.
            if (getName().equals(Constants.VisionMainThread)) {
                handler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            VisionAnalytics.sharedAnalyticsManager().handleMessage(msg);
                        } catch (Exception e) {
                            // Failures are logged with arg1 and not rethrown, so one bad message
                            // does not stop the looper.
                            VisionUtils.logError("error handle message::: " + msg.arg1 + e.getMessage());
                        }
                        super.handleMessage(msg);
                    }
                };
            } else {
                handler = new Handler(getLooper());
            }
        }
        return handler;
    }

    private void post(Runnable r, boolean removeCallbacks) {
        // Removing first drops earlier pending copies of the same runnable and its marker, so only
        // the newest one stays queued.
        if (removeCallbacks)
            removeCallbacks(r);
        getHandler().post(r);
        // The marker message also reaches handleMessage on the main worker, with what set to the
        // hash and no arguments.
        getHandler().sendEmptyMessage(r.hashCode());
    }

    private void executeThread(final ThreadTask r) {
        // Posts only on threads named VisionMultiThread; quit afterwards ends the looper, so each
        // such thread runs one task.
        if (getName().equals(Constants.VisionMultiThread)) {
            getHandler().post(() -> {
                r.executeTask();
                quit();
            });
        }
    }

    private void postDelayed(Runnable r, long delay, boolean removeCallbacks) {
        if (removeCallbacks)
            removeCallbacks(r);
            getHandler().postDelayed(r, delay);
            getHandler().sendEmptyMessageDelayed(r.hashCode(), delay);
    }

    private void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
        // Both the runnable and its hashCode marker are removed so hasTaskInMainThread reports
        // false afterwards.
        getHandler().removeMessages(r.hashCode());
    }

    static void sendMessage(int what, int arg1, int arg2, Object obj) {
        try {
            // The message targets the main worker's handler and is handled there by
            // VisionAnalytics.handleMessage.
            Message.obtain(getMainThread().getHandler(), what, arg1, arg2, obj)
                    .sendToTarget();
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.sendMessage error: " + e.getMessage());
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.sendMessage error: " + er.getMessage());
        }
    }

    static void execute(Runnable r, boolean removeCallbacks) {
        try {
            getMainThread().post(r, removeCallbacks);
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.execute error: " + e.getMessage());
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.execute error: " + er.getMessage());
        }
    }

    static void executeLater(Runnable r, long delay, boolean removeCallbacks) {
        try {
            getMainThread().postDelayed(r, delay, removeCallbacks);
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.executeLater error: " + e.getMessage());
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.executeLater error: " + er.getMessage());
        }
    }

    static boolean hasTaskInMainThread(Runnable task) {
        try {
            // Checks for the marker message only, so it reports a task as pending until its delay
            // has run out and the marker has been handled. Returns false on any failure.
            return getMainThread().getHandler().hasMessages(task.hashCode());
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.hasTaskInMainThread error: " + e.getMessage());
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.hasTaskInMainThread error: " + er.getMessage());
        }
        return false;
    }

    static void removeCallbacksFromMainThread(Runnable task) {
        try {
            getMainThread().removeCallbacks(task);
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.removeCallbacks error: " + e.getMessage());
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.removeCallbacks error: " + er.getMessage());
        }
    }

    static void executeInThread(ThreadTask r) {
        try {
            // Each call creates and starts a new thread.
            new VisionWorkThread(Constants.VisionMultiThread).executeThread(r);
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.executeInThread error: " + e.getMessage());
        }
    }

    static void executeTaskInThreadQueue(Runnable task) {
        try {
            // From the Android main looper the task is posted to the queue thread; from any other
            // thread it runs inline on that thread.
            if (Looper.myLooper() == Looper.getMainLooper())
                getMultiThread().post(task, false);
            else
                getMultiThread().execute(task);
        } catch (Exception e) {
            VisionUtils.logError("VisionWorkThread.executeTaskInThreadQueue error: " + e.getMessage());
            if (VisionUtils.isDebugEnabled())
                e.printStackTrace();
        } catch (Error er) {
            VisionUtils.logError("VisionWorkThread.executeTaskInThreadQueue error: " + er.getMessage());
            if (VisionUtils.isDebugEnabled())
                er.printStackTrace();
        }
    }
}
