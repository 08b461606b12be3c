/*
 * Marks an action method with the thread it should run on. StateMachine reads the annotation at
 * runtime when it maps action names to methods. Each Type constant carries the executor that will
 * receive the action.
 */
package com.brinorix.android.state_machine;

import com.brinorix.android.state_machine.executor.ActionExecutor;
import com.brinorix.android.state_machine.executor.AsyncActionExecutor;
import com.brinorix.android.state_machine.executor.IoActionExecutor;
import com.brinorix.android.state_machine.executor.UiActionExecutor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RunThread {
    Type value();

    enum Type {
        UI(UiActionExecutor.getInstance()),
        IO(IoActionExecutor.getInstance()),
        ASYNC(AsyncActionExecutor.getInstance());

        /**
         * Each constant holds the executor singleton returned by getInstance when the enum is
         * initialised.
         */
        ActionExecutor executor;

        Type(ActionExecutor executor) {
            this.executor = executor;
        }

        public ActionExecutor getExecutor() {
            return executor;
        }
    }
}
