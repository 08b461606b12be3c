/*
 * Resolves a host through a wrapped BaseDnsTool, a SystemDnsTool by default, but stops waiting
 * after timeout milliseconds. getIpAddresses schedules a timeout task and the lookup on the shared
 * ExecutorProvider scheduled pool. It blocks the caller on signal until either task sets done,
 * cancels whichever task is still pending, then returns the addresses or throws
 * UnknownHostException. isLastDnsRequestTimeout reports whether the timeout task ran for the
 * latest request.
 */
package com.melvenex.canteen.dns;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 与{@link SystemDnsTool}的区别在于可以设置超时时间，超时后及时返回。
 * 该类必须运行在非UI线程中
 */
public class TimingDns extends BaseDnsTool {
    /**
     * Both scheduled tasks notify this monitor. The calling thread returns once either task has
     * marked its own call as finished, whether it is the lookup or the timeout.
     */
    private final Object signal = new Object();
    private BaseDnsTool realDns;
    private int timeout;
    private boolean isLastDnsRequestTimeout = false;

    public TimingDns(int timeout, BaseDnsTool realDns) {
        this.timeout = timeout;
        this.realDns = realDns;
    }

    public TimingDns(int timeout) {
        this(timeout, new SystemDnsTool());
    }

    @Override
    public List<InetAddress> getIpAddresses(final String host) throws UnknownHostException {
        // One-element arrays let the anonymous tasks write back values that the waiting thread
        // reads after the monitor hand-off.
        final InetAddress[][] result = new InetAddress[1][];
        final boolean[] done = new boolean[1];
        isLastDnsRequestTimeout = false;
        ScheduledFuture<?> timeoutSchedule = ExecutorProvider.getInstance().scheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (signal) {
                    done[0] = true;
                    signal.notifyAll();
                }
                // This flag is set back to false at the start of each request.
                isLastDnsRequestTimeout = true;
            }
        }, timeout, TimeUnit.MILLISECONDS);

        ScheduledFuture<?> dnsSchedule = ExecutorProvider.getInstance().scheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed lookup leaves result[0] null, which the check below turns into
                    // UnknownHostException.
                    result[0] = realDns.getIpAddresses(host).toArray(new InetAddress[0]);
                } catch (UnknownHostException ignored) {

                }
                synchronized (signal) {
                    done[0] = true;
                    signal.notifyAll();
                }
            }
        }, 10, TimeUnit.MILLISECONDS);

        synchronized (signal) {
            try {
                // The loop guards against spurious wakeups; only a task setting done ends the
                // wait.
                while (!done[0]) {
                    signal.wait();
                }
            } catch (InterruptedException ignored) {
                // On interrupt the wait ends early and the interrupt flag is restored; the method
                // then answers from whatever result exists so far.
                Thread.currentThread().interrupt();
            }
        }
        // cancel(true) interrupts a task that is already running. For example, with timeout 500
        // and a 2 s lookup, the wait ends at about 500 ms, the lookup is cancelled, result[0] is
        // still null, and UnknownHostException follows.
        if (!timeoutSchedule.isDone() && !timeoutSchedule.isCancelled()) {
            timeoutSchedule.cancel(true);
        }

        if (!dnsSchedule.isDone() && !dnsSchedule.isCancelled()) {
            dnsSchedule.cancel(true);
        }

        if (result[0] == null || result[0].length == 0) {
            throw new UnknownHostException("Unknown host " + host);
        }
        return Arrays.asList(result[0]);
    }

    public boolean isLastDnsRequestTimeout() {
        return isLastDnsRequestTimeout;
    }

    public void setDnsTool(BaseDnsTool dnsTool) {
        if (dnsTool != null) {
            this.realDns = dnsTool;
        }
    }

    public void setTimeout(int timeout) {
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }
}
