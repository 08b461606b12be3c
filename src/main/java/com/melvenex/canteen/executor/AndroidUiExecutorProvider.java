/*
 * Supplies ExecutorProvider's UI executor, creating a new AndroidUiExecutor on every call.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;

public class AndroidUiExecutorProvider implements UiExecutorProvider {
    @Override
    public Executor provideUiExecutor() {
        return new AndroidUiExecutor();
    }
}
