/*
 * Runs a table-driven state machine whose transitions map each state and event to a target state
 * and a list of named actions. Transitions come from setTransitions or from an asset file read by
 * loadResources. Action names are matched to methods of an action handler object by reflection.
 * handleEvent swaps the current state under a lock and then runs the transition's actions on the
 * executor chosen for each method. Subclasses supply the parsers for state and event names and can
 * override the hooks that run around each event.
 */
package com.brinorix.android.state_machine;

import android.content.Context;

import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.reflect_util.MethodWrapper;
import com.brinorix.android.reflect_util.Reflects;
import com.brinorix.android.state_machine.advance.Log;
import com.brinorix.android.state_machine.executor.ActionExecutor;
import com.brinorix.android.state_machine.executor.CurrentThreadActionExecutor;
import com.brinorix.android.state_machine.util.RuntimeUtil;
import com.brinorix.android.system_log.SystemOutputLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StateMachine<T extends State, K> {
    /**
     * Lock object that makes each state lookup and state change in handleEvent a single atomic
     * step.
     */
    private final Object signal;
    /**
     * Transition table keyed first by from state, then by event; each pair has at most one
     * transition.
     */
    private final Map<T, Map<K, Transition<T, K>>> transitions;
    /**
     * Action name to method on the action handler; rebuilt whenever the transitions or the handler
     * change.
     */
    private final Map<String, MethodWrapper> actionMethods;
    /**
     * Holds an entry for every key in actionMethods, so a found method always has an executor.
     */
    private final Map<String, ActionExecutor> actionExecutors;
    private TransitionParser<T, K> parser;
    private Logger logger;
    private String name;
    /**
     * Volatile so getCurrentState sees changes made under the lock by other threads.
     */
    private volatile T currentState;
    private Object actionHandler;

    public StateMachine(T currentState, Object actionHandler) {
        this(currentState, actionHandler, null);
    }

    public StateMachine(T currentState, Object actionHandler, String name) {
        this.currentState = currentState;
        this.actionHandler = actionHandler;
        this.name = name;
        if (name == null) {
            // Without a name, the subclass's simple class name is used in logs.
            this.name = getClass().getSimpleName();
        }

        signal = new Object();

        // On Android the logger is created through Logs and tagged with the machine's name;
        // elsewhere output goes to a SystemOutputLogger.
        if (RuntimeUtil.isAndroid()) {
            logger = Logs.get().createLogger("StateMachine_" + this.name);
        } else {
            logger = new SystemOutputLogger();
        }

        transitions = new HashMap<>();
        actionMethods = new HashMap<>();
        actionExecutors = new HashMap<>();
    }

    /**
     * Loads transitions from an asset file and falls back to defaultTransitions when the file
     * cannot be opened or yields no valid lines. The handler must be non-null, because
     * setTransitions reflects on it.
     */
    public void loadResources(Context context, String resourceFileName, List<Transition<T, K>> defaultTransitions) {
        List<Transition<T, K>> transitionList = new ArrayList<>();
        try {
            InputStream stream = context.getResources().getAssets().open(resourceFileName);
            transitionList = getTransitionParser().readStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (transitionList != null && transitionList.size() > 0) {
            // A conflicting pair in the file makes TransitionsUtil throw IllegalStateException out
            // of this call.
            setTransitions(transitionList);
        } else {
            setTransitions(defaultTransitions);
        }
    }


    /**
     * Built on first use, so stateParser and eventParser are each called only once per machine.
     */
    private TransitionParser<T, K> getTransitionParser() {
        if (parser == null) {
            parser = new TransitionParser<>(stateParser(), eventParser());
        }
        return parser;
    }

    protected abstract EntityParser<K> eventParser();

    protected abstract EntityParser<T> stateParser();

    /**
     * The lookup and the onExit and onEnter calls run under the lock. Actions and hooks run after
     * it is released, so an action may itself call handleEvent without blocking. When the current
     * state has no row, or the row lacks this event, the state is left unchanged and
     * onEventNotHandled runs instead. onEventFinished always runs last.
     */
    public void handleEvent(K event) {
        boolean success;
        Transition<T, K> transition = null;
        synchronized (signal) {
            Map<K, Transition<T, K>> responseMap = transitions.get(currentState);
            if (responseMap != null) {
                transition = responseMap.get(event);
                if (transition != null) {
                    currentState.onExit();
                    currentState = transition.getToState();
                    currentState.onEnter();
                    success = true;
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        if (success) {
            onEventToBeHandled(event, transition);
            // Actions go to their executors, so with a UI, IO or ASYNC executor they may finish
            // after onEventHandled runs.
            executeActions(transition.getActions(), actionHandler);
            onEventHandled(event, transition);
        } else {
            onEventNotHandled(event, currentState);
        }
        onEventFinished(event);
    }

    @Deprecated
    public void handleEventWithNoSync(K event) {
        handleEvent(event);
    }

    /**
     * Builds a new flat list on each call; its order follows HashMap iteration and is not fixed.
     */
    public List<Transition<T, K>> getTransitions() {
        List<Transition<T, K>> transitionList = new ArrayList<>();
        for (Map<K, Transition<T, K>> responseMap : transitions.values()) {
            for (Map.Entry<K, Transition<T, K>> entry : responseMap.entrySet()) {
                transitionList.add(entry.getValue());
            }
        }
        return transitionList;
    }

    public void setTransitions(List<Transition<T, K>> transitionsList) {
        if (transitionsList != null) {
            // TransitionsUtil rejects two transitions with the same state and event but different
            // targets or actions by throwing IllegalStateException; exact duplicates collapse into
            // one.
            TransitionsUtil<T, K> util = new TransitionsUtil<>(transitionsList);
            Map<T, Map<K, Transition<T, K>>> transitionMap = util.toMap();
            setTransitions(transitionMap);
        }
    }

    public void setTransitions(Map<T, Map<K, Transition<T, K>>> transitionMap) {
        if (transitionMap != null) {
            // The whole table is replaced rather than merged, and the action methods are rebuilt
            // against the current handler.
            transitions.clear();
            transitions.putAll(transitionMap);
            updateActionMethods();
        }
    }

    protected void onEventToBeHandled(K event, Transition<T, K> transition) {
        logger.i(name + " event:" + event + ",previous state is " + transition.getFromState() + ",new state is " + transition.getToState() + ",prepare to execute actions:" + Arrays.toString(transition.getActions()));
    }

    protected void onEventNotHandled(K event, State state) {
        logger.w(name + " event:" + event + " not handled.Current state is " + state);
    }

    protected void onEventHandled(K event, Transition<T, K> transition) {
    }

    protected void onEventFinished(K event) {
    }

    /**
     * Returns two arrays: index 0 holds the actions that were handed to an executor, index 1 holds
     * those that had no matching method or failed to submit.
     */
    protected String[][] executeActions(String[] actions, Object actionHandler) {
        List<String> successList = new ArrayList<>();
        List<String> failureList = new ArrayList<>();
        if (actions != null) {
            for (String action : actions) {
                if (executeAction(action, actionHandler)) {
                    successList.add(action);
                } else {
                    failureList.add(action);
                }
            }
        }

        return new String[][]{successList.toArray(new String[0]), failureList.toArray(new String[0])};
    }

    /**
     * Returns true once the call is submitted, not once it completes. Exceptions thrown by the
     * method itself are logged inside the Runnable and never reach the caller.
     */
    protected boolean executeAction(final String action, final Object actionHandler) {
        try {
            final MethodWrapper method = actionMethods.get(action);
            if (method != null) {
                ActionExecutor executor = actionExecutors.get(action);
                executor.executeAction(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.call(actionHandler);
                        } catch (Exception e) {
                            // Prefers the cause, so a wrapped exception reports the error thrown
                            // inside the action method.
                            if (e.getCause() != null) {
                                Log.e(e.getCause());
                            } else {
                                Log.e(e);
                            }
                        }
                    }
                });
                return true;
            } else {
                // An action name with no method of that name on the handler is logged and counted
                // as a failure.
                logger.e("There is no method in " + this.actionHandler.getClass().getSimpleName() + " with name \"" + action + "\"");
            }

        } catch (Exception e) {
            if (e.getCause() != null) {
                logger.e(e.getCause());
            } else {
                logger.e(e);
            }
        }
        return false;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Rebinds every action name to the new handler's methods; the handler must be non-null.
     */
    public void setActionHandler(Object actionProvider) {
        this.actionHandler = actionProvider;
        updateActionMethods();
    }

    public void setLogger(Logger logger) {
        // Null is ignored so the machine always has a logger.
        if (logger != null) {
            this.logger = logger;
        }
    }

    /**
     * Rebuilds actionMethods and actionExecutors from the handler's methods. Every method gets an
     * executor: the one from its RunThread annotation, or the current-thread executor when it has
     * none. A handler with no methods throws IllegalArgumentException before either map is
     * cleared, so the previous mappings stay in place.
     */
    private void updateActionMethods() {
        long time = System.nanoTime();

        Class<?> clazz = actionHandler.getClass();
        Reflects reflects = Reflects.getInstance();
        Map<String, MethodWrapper> methods = reflects.getClazz(clazz).getMethods();
        if (methods == null || methods.size() == 0) {
            throw new IllegalArgumentException("Action class must have methods.");
        }
        actionMethods.clear();
        actionExecutors.clear();
        Set<Map.Entry<String, MethodWrapper>> entrySet = methods.entrySet();
        for (Map.Entry<String, MethodWrapper> methodEntry : entrySet) {
            String methodName = methodEntry.getKey();
            MethodWrapper wrapper = methodEntry.getValue();
            actionMethods.put(methodName, wrapper);
            Method method = wrapper.getMethod();
            RunThread threadAnnotation = method.getAnnotation(RunThread.class);
            if (threadAnnotation != null) {
                actionExecutors.put(methodName, threadAnnotation.value().getExecutor());
            } else {
                actionExecutors.put(methodName, CurrentThreadActionExecutor.getInstance());
            }
        }

        long now = System.nanoTime();
        // Integer division converts nanoseconds to whole milliseconds, so 2,500,000 ns prints as 2
        // ms.
        System.out.println("Set up action methods " + (now - time) / (1000 * 1000) + " ms");
    }
}
