/*
 * Supplies a new MockUiExecutor on every call, so UI tasks run inline.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;

public class MockUiExecutorProvider implements UiExecutorProvider {
    @Override
    public Executor provideUiExecutor() {
        return new MockUiExecutor();
    }
}
