/*
 * Bounds a host lookup by a timeout. The wrapped BaseDnsTool runs on one delayed executor task
 * while a second task fires after the timeout, and the caller blocks until either one signals. The
 * lookup task leaves its addresses in a shared one-element array, and whichever task takes the
 * per-call lock first sets the done flag and wakes the caller. The caller then cancels whichever
 * task is still pending.
 */
package com.brinorix.android.http.dns;

import com.brinorix.android.executor.singleton.Executors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

public class TimingDns extends BaseDnsTool {

    private long timeout;
    private BaseDnsTool dns;
    private final Object signal = new Object();
    private boolean isLastDnsRequestTimeout = false;

    public TimingDns(long timeout, BaseDnsTool realDns) {
        this.timeout = timeout;
        this.dns = realDns;
    }

    @Override
    public List<InetAddress> getIpAddresses(String host) throws UnknownHostException {
        // The random number only tags this call's log lines, so concurrent lookups can be told
        // apart.
        Random random = new Random();
        final int rand = random.nextInt(1000);
        long start = System.currentTimeMillis();
        System.out.println("get host " + rand);
        final InetAddress[][] result = new InetAddress[1][];
        // One lock per call, so a notify from another lookup cannot wake this caller.
        final Object signal = new Object();
        final boolean[] done = new boolean[1];
        isLastDnsRequestTimeout = false;
        // Timeout task: after the timeout it releases the waiting caller even if the lookup has
        // not returned, and it marks the request as timed out.
        final Future<?> future = Executors.getInstance().delay(new Runnable() {

            @Override
            public void run() {
                synchronized (signal) {
                    done[0] = true;
                    signal.notifyAll();
                }
                isLastDnsRequestTimeout = true;
            }
        }, timeout);
        final String finalHost = host;
        // Lookup task, delayed by 10 in the executor's unit. An UnknownHostException leaves
        // result[0] null but still wakes the caller.
        final Future<?> future1 = Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("get host " + rand + " thread "+Thread.currentThread());
                    result[0] = dns.getIpAddresses(finalHost).toArray(new InetAddress[0]);
                    System.out.println("get host " + rand + " thread "+Thread.currentThread());
                } catch (UnknownHostException ignore) {
                }
                synchronized (signal) {
                    done[0] = true;
                    signal.notifyAll();
                }
            }
        }, 10);
        // The loop guards against spurious wakeups. If the wait is interrupted, the flag is
        // restored and the method goes on with whatever result exists.
        synchronized (signal) {
            try {
                while (!done[0]) {
                    signal.wait();
                }
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
        }
        if (!future1.isDone() && !future1.isCancelled()) {
            future1.cancel(true);
        }

        // A timeout before the lookup finishes also leaves result[0] null, so it is reported the
        // same way as an unresolved host.
        if (result[0] == null || result[0].length == 0) {
            throw new UnknownHostException("Unknown host " + host);
        }

        System.out.println("get host " + rand + " finish " + (System.currentTimeMillis() - start) + "ms " + Arrays.asList(result[0]));
        return Arrays.asList(result[0]);
    }

    /**
     * True when the timeout task of the most recent request has run. Each request clears it when it starts.
     */
    public boolean isLastDnsRequestTimeout() {
        return isLastDnsRequestTimeout;
    }

    public void setDnsTool(BaseDnsTool dnsTool) {
        if (dnsTool != null) {
            this.dns = dnsTool;
        }
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Non-positive values are ignored, and the previous timeout is kept.
     */
    public void setTimeout(long timeout) {
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

}
