/*
 * A fixed pool of four threads, twice the constant 2, over an unbounded queue, regardless of the
 * device's real core count.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MockTaskExecutor extends ThreadPoolExecutor {
    private static final int NUMBER_OF_CORES = 2;

    public MockTaskExecutor() {
        super(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
