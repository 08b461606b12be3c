package com.melvenex.canteen.executor.singleton;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.ThrowableHandler;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 使用便捷的线程管理器工具，无需配置即可使用.
 */
public class Executors {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this one object.
	 */
	private static final Executors ourInstance = new Executors();

	private Executors() {
	}

	/**
	 * 获取线程管理器工具的实例.
	 *
	 * @return 工具实例
	 */
	public static Executors getInstance() {
		return ourInstance;
	}

	/**
	 * 手动设置任务抛出异常后的处理策略.
	 *
	 * @param throwableHandler 处理异常的代理
	 */
	public void setThrowableHandler(ThrowableHandler throwableHandler) {
		// Goes to the shared ExecutorProvider, so the handler applies to tasks submitted through
		// every method here.
		ExecutorProvider.getInstance().setThrowableHandler(throwableHandler);
	}

	/**
	 * 在UI线程执行.
	 *
	 * @param runnable 任务
	 */
	public void ui(Runnable runnable) {
		// Returns nothing, unlike the other methods, so a UI task cannot be cancelled from here.
		ExecutorProvider.getInstance().uiExecutor().execute(runnable);
	}

	/**
	 * 在后台线程执行任务.
	 *
	 * @param runnable 任务
	 * @return Future对象
	 */
	public Future<?> background(Runnable runnable) {
		return ExecutorProvider.getInstance().backgroundExecutor().submit(runnable);
	}

	/**
	 * 在网络线程执行任务.
	 *
	 * @param runnable 任务
	 * @return Future对象
	 */
	public Future<?> network(Runnable runnable) {
		return ExecutorProvider.getInstance().networkExecutor().submit(runnable);
	}

	/**
	 * 在日志线程执行任务.
	 *
	 * @param runnable 任务
	 * @return Future对象
	 */
	public Future<?> log(Runnable runnable) {
		return ExecutorProvider.getInstance().logExecutor().submit(runnable);
	}

	/**
	 * 在打印线程执行任务.
	 *
	 * @param runnable 任务
	 * @return Future对象
	 */
	public Future<?> print(Runnable runnable) {
		return ExecutorProvider.getInstance().printExecutor().submit(runnable);
	}

	/**
	 * 延迟一定时间后在后台线程执行任务.
	 *
	 * @param runnable 任务
	 * @param time     延迟时间（毫秒）
	 * @return Future对象
	 */
	public Future<?> delay(Runnable runnable, long time) {
		// The delay is in milliseconds, and the task runs once.
		return ExecutorProvider.getInstance().scheduledExecutor().schedule(runnable, time, TimeUnit.MILLISECONDS);
	}

	/**
	 * 重复的在后台线程执行任务，可以制定重复任务之间的间隔时间.
	 *
	 * @param runnable   任务
	 * @param firstDelay 第一次执行的延迟
	 * @param afterDelay 之后两次执行之间的间隔时间
	 * @return Future对象
	 */
	public Future<?> repeatWithDelay(Runnable runnable, long firstDelay, long afterDelay) {
		// The interval counts from the end of one run to the start of the next, so slow runs push
		// later ones back.
		return ExecutorProvider.getInstance().scheduledExecutor()
				.scheduleWithFixedDelay(runnable, firstDelay, afterDelay, TimeUnit.MILLISECONDS);
	}

	/**
	 * 重复的在后台执行任务，可以指定重复任务的执行频率（执行开始时间之间的间隔）.
	 *
	 * @param runnable   任务
	 * @param firstDelay 第一次执行的延迟
	 * @param afterDelay 之后重复任务的执行频率
	 * @return Future对象
	 */
	public Future<?> repeatAtRate(Runnable runnable, long firstDelay, long afterDelay) {
		// Runs start every afterDelay milliseconds, counted from the first start. Cancel the
		// returned Future to stop them.
		return ExecutorProvider.getInstance().scheduledExecutor()
				.scheduleAtFixedRate(runnable, firstDelay, afterDelay, TimeUnit.MILLISECONDS);
	}
}
