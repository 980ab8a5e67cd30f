/*
 * Moves archive disk reads and writes onto one background daemon thread. Callers add a request to
 * the head of the shared requestQueue and then start the worker or keep it running. run and the
 * serviceQueue variants take each request, write or read it through the request's ArchiveDiskFile,
 * and push filled read requests onto completedQueue. A caller thread later drains completedQueue
 * through dispatchCompleted, which hands each result to the request's Archive handler. Both queues
 * are locked through the requestQueue monitor, while threadState and stopRequested are guarded by
 * lock, which awaitIdle waits on until the worker clears threadState and notifies.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

/**
 * A class to process cache index requests asynchronously.
 */
public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {
    /**
     * Pending requests shared with the worker thread, always touched inside synchronized
     * (requestQueue). A write is unlinked only after writeDataChecked returns, so isEmptyAlt keeps
     * reporting it as pending while it is written.
     */
    static final NodeDeque requestQueue = new NodeDeque();
    /**
     * Finished reads waiting for dispatchCompleted; it has no monitor of its own and is locked
     * through the requestQueue monitor instead.
     */
    static NodeDeque completedQueue = new NodeDeque();
    /**
     * Guarded by lock: zero means no worker is running, which makes the start methods create a
     * thread; the worker writes 0 back and notifies lock just before it exits.
     */
    static int threadState = 0;
    /**
     * Set by awaitIdle so the worker leaves as soon as requestQueue is empty; every start method
     * clears it again.
     */
    static boolean stopRequested = false;
    /**
     * Monitor for threadState, stopRequested and worker, and the object awaitIdle blocks on until
     * the worker exits.
     */
    static Object lock = new Object();
    /**
     * Passed to HostTlsClient.sleepTicks when the queue is empty, so an idle worker polls instead
     * of blocking on a monitor.
     */
    static final int SLEEP_MS = 100;
    public static final int BUFFER_SIZE = 512;
    static final int MAX_RETRIES = 30;
    static final int CHUNK_SIZE = 8192;
    public static final int TIMEOUT_MS = 1280;
    /**
     * The background thread; a new one is assigned whenever a start method finds threadState at
     * zero.
     */
    static Thread worker;

    /**
     * Clears the cache.
     * @param dummy unused
     */
    public static void clearUnderlayCache(int dummy) {
        try {
            FloorUnderlayDefinition.cache.clear();
        } catch (RuntimeException e) {
            // A RuntimeException from clearing the cache is rethrown through ErrorWrapper.wrap
            // with a fixed tag string.
            throw ErrorWrapper.wrap(e, "nl.as(" + ')');
        }
    }

    /**
     * Runs the same request loop as run, differing in the byte arguments passed to the file calls
     * and the crash log; when an exception ends it, it only logs and returns, leaving threadState
     * unchanged.
     */
    public void serviceQueue() {
        try {
            while (true) {
                ArchiveRequest request;
                synchronized (requestQueue) {
                    // Takes the first request under the queue monitor; null means nothing is
                    // queued and leads to the sleep-and-check path below.
                    request = (ArchiveRequest) requestQueue.takeFirstAdvanceAlt2();
                }
                if (null != request) {
                    // The type, multiplied by this constant, picks the action: 0 writes
                    // request.data as entry id, 1 reads entry id into request.data, and any other
                    // result does neither.
                    if (request.type * 924045263 == 0) {
                        request.file.writeDataChecked((int) request.id, request.data, request.data.length, (byte) 7);
                        synchronized (requestQueue) {
                            request.unlinkNode();
                        }
                    } else {
                        if (1 == request.type * 924045263) {
                            request.data = request.file.readEntry((int) request.id, (byte) -25);
                            synchronized (requestQueue) {
                                // The filled request goes to completedQueue, so the read result
                                // reaches its handler only when some thread calls
                                // dispatchCompleted.
                                ArchiveDiskWorker.completedQueue.insertHeadAlt(request);
                            }
                        }
                    }
                    synchronized (lock) {
                        // After handling a request the worker carries on while requests remain
                        // queued, or while no stop was requested and its scaled state is above 1;
                        // it then stores its running state value again.
                        if (!stopRequested && threadState * -402344466 > 1 || !requestQueue.isEmptyAlt()) {
                            threadState = 136362296;
                            continue;
                        }
                        // Otherwise it marks itself stopped and wakes every thread blocked in
                        // awaitIdle before returning.
                        threadState = 0;
                        lock.notifyAll();
                        return;
                    }
                }
                // The queue was empty: sleep, then run the same exit test; each idle pass
                // subtracts a fixed step from threadState, and a start call resets it to a fixed
                // value.
                HostTlsClient.sleepTicks(SLEEP_MS);
                synchronized (lock) {
                    if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                        threadState -= 887853845;
                        continue;
                    }
                    threadState = 0;
                    lock.notifyAll();
                    return;
                }
            }
        } catch (Exception e) {
            NodeComparator.logGameCrash(null, e, (byte) -20);
            return;
        }
    }

    /**
     * Creates a thread only when threadState is zero; otherwise it just refreshes threadState and
     * clears stopRequested so the running worker stays alive. Both enqueue methods call this after
     * adding their request.
     */
    static void startWorkerThread() {
        synchronized (lock) {
            if (-1640815555 * threadState == 0) {
                worker = new Thread(new ArchiveDiskWorker());
                // As a daemon, the worker does not keep the JVM alive when other threads end.
                worker.setDaemon(true);
                worker.start();
                // Priority is set after start, so the thread may begin running at the priority
                // inherited from the caller.
                worker.setPriority(5);
            }
            threadState = -1690717374;
            stopRequested = false;
        }
    }

    /**
     * Same loop as serviceQueue with other byte arguments; an exception is logged and ends the
     * loop without touching threadState.
     */
    public void serviceQueueAlt() {
        try {
            while (true) {
                ArchiveRequest request;
                synchronized (requestQueue) {
                    request = (ArchiveRequest) requestQueue.takeFirstAdvanceAlt2();
                }
                if (null != request) {
                    if (request.type * 924045263 == 0) {
                        request.file.writeDataChecked((int) request.id, request.data, request.data.length, (byte) 6);
                        synchronized (requestQueue) {
                            request.unlinkNode();
                        }
                    } else {
                        if (1 == request.type * 924045263) {
                            request.data = request.file.readEntry((int) request.id, (byte) -11);
                            synchronized (requestQueue) {
                                ArchiveDiskWorker.completedQueue.insertHeadAlt(request);
                            }
                        }
                    }
                    synchronized (lock) {
                        if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                            threadState = 136362296;
                            continue;
                        }
                        threadState = 0;
                        lock.notifyAll();
                        return;
                    }
                }
                HostTlsClient.sleepTicks(SLEEP_MS);
                synchronized (lock) {
                    if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                        threadState -= 887853845;
                        continue;
                    }
                    threadState = 0;
                    lock.notifyAll();
                    return;
                }
            }
        } catch (Exception e) {
            NodeComparator.logGameCrash(null, e, (byte) -21);
            return;
        }
    }

    /**
     * Same loop shape as run, but the type tests, the continue test and the state updates use
     * their own constants.
     */
    public void serviceQueueAlt2() {
        try {
            while (true) {
                ArchiveRequest request;
                synchronized (requestQueue) {
                    request = (ArchiveRequest) requestQueue.takeFirstAdvanceAlt2();
                }
                if (null != request) {
                    if (request.type * 1124938735 == 0) {
                        request.file.writeDataChecked((int) request.id, request.data, request.data.length, (byte) 10);
                        synchronized (requestQueue) {
                            request.unlinkNode();
                        }
                    } else {
                        if (1 == request.type * -1833473233) {
                            request.data = request.file.readEntry((int) request.id, (byte) 56);
                            synchronized (requestQueue) {
                                ArchiveDiskWorker.completedQueue.insertHeadAlt(request);
                            }
                        }
                    }
                    synchronized (lock) {
                        if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                            threadState = -1301259967;
                            continue;
                        }
                        threadState = 0;
                        lock.notifyAll();
                        return;
                    }
                }
                HostTlsClient.sleepTicks(SLEEP_MS);
                synchronized (lock) {
                    if (!stopRequested && threadState * 445023330 > 1 || !requestQueue.isEmptyAlt()) {
                        threadState -= -584410917;
                        continue;
                    }
                    threadState = 0;
                    lock.notifyAll();
                    return;
                }
            }
        } catch (Exception e) {
            NodeComparator.logGameCrash(null, e, (byte) -124);
            return;
        }
    }

    /**
     * Unlike enqueueWrite, this request carries handler, which dispatchCompleted uses to deliver
     * the data read for it; like enqueueWrite, it inserts at the head of the queue and then starts
     * the worker or keeps it running.
     */
    static void enqueueRequest(int id, ArchiveDiskFile file, Archive handler) {
        ArchiveRequest request = new ArchiveRequest();
        request.type = 1917507375;
        request.id = id;
        request.file = file;
        request.handler = handler;
        synchronized (requestQueue) {
            requestQueue.insertHeadAlt(request);
        }
        startWorkerThread();
    }

    /**
     * Queues data to be written as entry id of file. The request stays queued until the worker has
     * written it, and nothing is reported back.
     */
    static void enqueueWrite(int id, byte[] data, ArchiveDiskFile file) {
        ArchiveRequest request = new ArchiveRequest();
        request.type = 0;
        request.id = id;
        request.data = data;
        request.file = file;
        synchronized (requestQueue) {
            requestQueue.insertHeadAlt(request);
        }
        startWorkerThread();
    }

    /**
     * Drains completedQueue on the calling thread until it is empty, taking each request under the
     * requestQueue monitor but calling handleData outside it, so handlers run without holding that
     * monitor and the worker is not blocked while they run.
     */
    public static void dispatchCompleted() {
        while (true) {
            ArchiveRequest request;
            synchronized (requestQueue) {
                request = (ArchiveRequest) completedQueue.takeFirstUnlink();
            }
            if (null == request) {
                return;
            }
            request.handler.handleData(request.file, (int) request.id, request.data, false, (byte) -90);
        }
    }

    /**
     * Same drain as dispatchCompleted, with a different byte argument to handleData.
     */
    public static void dispatchCompletedAlt() {
        while (true) {
            ArchiveRequest request;
            synchronized (requestQueue) {
                request = (ArchiveRequest) completedQueue.takeFirstUnlink();
            }
            if (null == request) {
                return;
            }
            request.handler.handleData(request.file, (int) request.id, request.data, false, (byte) -124);
        }
    }

    /**
     * Same as startWorkerThread apart from the state value it stores.
     */
    static void startWorkerThreadLegacy() {
        synchronized (lock) {
            if (-1640815555 * threadState == 0) {
                worker = new Thread(new ArchiveDiskWorker());
                worker.setDaemon(true);
                worker.start();
                worker.setPriority(5);
            }
            threadState = 136362296;
            stopRequested = false;
        }
    }

    ArchiveDiskWorker() {
    }

    /**
     * Like startWorkerThread, but the zero test and the stored state both use other constants.
     */
    static void startWorkerThreadAlt() {
        synchronized (lock) {
            if (1477835593 * threadState == 0) {
                worker = new Thread(new ArchiveDiskWorker());
                worker.setDaemon(true);
                worker.start();
                worker.setPriority(5);
            }
            threadState = 1009089871;
            stopRequested = false;
        }
    }

    /**
     * If a worker is running, asks it to stop once the queue is empty and blocks until it notifies
     * lock; if threadState is already zero it returns at once. An interrupt is swallowed, so an
     * interrupted caller returns before the worker has stopped.
     */
    public static void awaitIdle() {
        synchronized (lock) {
            if (0 != -1640815555 * threadState) {
                threadState = 887853845;
                stopRequested = true;
                try {
                    // wait releases lock, which lets the worker take it to clear threadState and
                    // call notifyAll.
                    lock.wait();
                } catch (InterruptedException _ex) {
                }
            }
        }
    }

    /**
     * Main worker loop: processes read/write requests from the queue.
     */
    @Override
    public void run() {
        try {
            try {
                while (true) {
                    ArchiveRequest request;
                    synchronized (requestQueue) {
                        request = (ArchiveRequest) requestQueue.takeFirstAdvanceAlt2();
                    }
                    if (null != request) {
                        if (request.type * 924045263 == 0) {
                            request.file.writeDataChecked((int) request.id, request.data, request.data.length, (byte) 36);
                            synchronized (requestQueue) {
                                request.unlinkNode();
                            }
                        } else {
                            if (1 == request.type * 924045263) {
                                request.data = request.file.readEntry((int) request.id, (byte) -29);
                                synchronized (requestQueue) {
                                    ArchiveDiskWorker.completedQueue.insertHeadAlt(request);
                                }
                            }
                        }
                        synchronized (lock) {
                            if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                                threadState = 136362296;
                                continue;
                            }
                            threadState = 0;
                            lock.notifyAll();
                            return;
                        }
                    }
                    HostTlsClient.sleepTicks(SLEEP_MS);
                    synchronized (lock) {
                        if (!stopRequested && threadState * -1640815555 > 1 || !requestQueue.isEmptyAlt()) {
                            threadState -= 887853845;
                            continue;
                        }
                        threadState = 0;
                        lock.notifyAll();
                        return;
                    }
                }
            } catch (Exception e) {
                // Unlike the serviceQueue variants, a failure here still clears threadState and
                // notifies lock, so awaitIdle callers are released and the next enqueue creates a
                // fresh thread.
                NodeComparator.logGameCrash(null, e, (byte) -79);
                synchronized (lock) {
                    threadState = 0;
                    lock.notifyAll();
                }
                return;
            }
        } catch (RuntimeException e) {
            // A RuntimeException escaping the inner handler, for example one thrown by
            // logGameCrash, is wrapped with a fixed tag and rethrown, ending the thread.
            throw ErrorWrapper.wrap(e, "nl.run(" + ')');
        }
    }

    /**
     * Identical to awaitIdle.
     */
    public static void awaitIdleA() {
        synchronized (lock) {
            if (0 != -1640815555 * threadState) {
                threadState = 887853845;
                stopRequested = true;
                try {
                    lock.wait();
                } catch (InterruptedException _ex) {
                }
            }
        }
    }

    /**
     * Identical to awaitIdle.
     */
    public static void awaitIdleB() {
        synchronized (lock) {
            if (0 != -1640815555 * threadState) {
                threadState = 887853845;
                stopRequested = true;
                try {
                    lock.wait();
                } catch (InterruptedException _ex) {
                }
            }
        }
    }

    /**
     * Identical to awaitIdle.
     */
    public static void awaitIdleC() {
        synchronized (lock) {
            if (0 != -1640815555 * threadState) {
                threadState = 887853845;
                stopRequested = true;
                try {
                    lock.wait();
                } catch (InterruptedException _ex) {
                }
            }
        }
    }
}
