/*
 * Runs an enum-driven state machine whose transitions call named actions on a handler that
 * implements an action interface. Subclasses supply the state, event and action types.
 * setTransitions loads a table keyed by from-state and then event; both it and setActionHandler
 * rebuild, by reflection, the map from each interface method name to the handler's method and to
 * the executor chosen by that method's RunThread annotation. handleEvent switches the current
 * state under a lock, then fires the hooks and dispatches each action outside it. Action lookup
 * only works once one of those two setters has built the method map.
 */
package com.brinorix.android.state_machine.advance;

import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.reflect_util.MethodWrapper;
import com.brinorix.android.reflect_util.Reflects;
import com.brinorix.android.state_machine.RunThread;
import com.brinorix.android.state_machine.executor.ActionExecutor;
import com.brinorix.android.state_machine.executor.CurrentThreadActionExecutor;
import com.brinorix.android.state_machine.util.RuntimeUtil;
import com.brinorix.android.system_log.SystemOutputLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StateMachine<S extends Enum<S>, E extends Enum<E>, F> {
    private String name;

    private final Class<S> stateClass;
    private final Class<E> eventClass;
    private final Class<F> actionClass;

    /**
     * Lock object guarding the read-and-switch of currentState in handleEvent.
     */
    private final Object signal = new Object();

    /**
     * volatile so getCurrentState sees the latest state without taking the lock.
     */
    private volatile S currentState;
    /**
     * Keyed first by from-state, then by event, so each pair has at most one transition.
     */
    private final Map<S, Map<E, Transition<S, E>>> transitions;

    private F actionHandler;

    private Logger logger;

    /**
     * Both are keyed by action-interface method name and are filled together by
     * updateActionMethods.
     */
    private final Map<String, ActionExecutor> actionExecutors;
    private final Map<String, MethodWrapper> actionMethods;

    public StateMachine(S initialState, F actionHandler) {
        this(initialState, actionHandler, null);
    }

    public StateMachine(S initialState, F actionHandler, String name) {
        currentState = initialState;

        this.actionHandler = actionHandler;
        this.transitions = new HashMap<>();
        actionExecutors = new HashMap<>();
        actionMethods = new HashMap<>();

        this.name = name;
        // A null or empty name falls back to the subclass's simple name, which also becomes part
        // of the Android logger tag.
        if (name == null || name.length() == 0) {
            this.name = getClass().getSimpleName();
        }
        if (RuntimeUtil.isAndroid()) {
            this.logger = Logs.get().createLogger("StateMachine_" + this.name);
        } else {
            this.logger = new SystemOutputLogger();
        }

        // These abstract calls run inside the superclass constructor, before the subclass's own
        // fields are initialized, so implementations must not read those fields.
        stateClass = getStateEnum();
        eventClass = getEventEnum();
        actionClass = getActionClass();
        // The action type must be an interface because updateActionMethods reads its declared
        // methods and their RunThread annotations.
        if (actionClass == null || !actionClass.isInterface()) {
            throw new IllegalArgumentException("Action class must be interface.");
        }
    }

    protected abstract Class<S> getStateEnum();

    protected abstract Class<E> getEventEnum();

    protected abstract Class<F> getActionClass();

    private List<S> getStates() {
        S[] states = stateClass.getEnumConstants();
        List<S> result = new ArrayList<>();
        if (states != null && states.length > 0) {
            result.addAll(Arrays.asList(states));
        }
        return result;
    }

    private List<E> getEvents() {
        E[] events = eventClass.getEnumConstants();
        List<E> result = new ArrayList<>();
        if (events != null && events.length > 0) {
            result.addAll(Arrays.asList(events));
        }
        return result;
    }

    /*
     * Event handling
     */
    public void handleEvent(E event) {
        // Example: in IDLE with a transition IDLE+START→RUNNING, the state becomes RUNNING inside
        // the lock before any hook or action runs, so an event handled concurrently already sees
        // RUNNING.
        Transition<S, E> transition = null;
        boolean handled = false;
        synchronized (signal) {
            Map<E, Transition<S, E>> map = transitions.get(currentState);
            if (map != null) {
                transition = map.get(event);
                if (transition != null) {
                    currentState = transition.getToState();
                    handled = true;
                }
            }
        }
        // Hooks and actions run outside the lock, so a slow action does not stop other threads
        // from changing state; onEventFinished runs on both paths.
        if (handled) {
            onEventToBeHandled(event, transition);
            executeActions(transition.getActions(), actionHandler);
            onEventHandled(event, transition);
        } else {
            onEventNotHandled(event, currentState);
        }
        onEventFinished(event);
    }

    /*
     * Transition handling
     */
    public List<Transition<S, E>> getTransitions() {
        // Flattens the nested table; the order follows HashMap iteration and is not defined.
        List<Transition<S, E>> list = new ArrayList<>();
        for (Map<E, Transition<S, E>> map : transitions.values()) {
            for (Map.Entry<E, Transition<S, E>> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    public void setTransitions(List<Transition<S, E>> transitions) {
        if (transitions != null) {
            // The list is first folded into the nested map, which throws IllegalStateException
            // when two entries share a state and event but differ in target or actions.
            setTransitions(new TransitionsUtil<S, E>(transitions).toMap());
        }
    }

    public void setTransitions(Map<S, Map<E, Transition<S, E>>> transitions) {
        if (transitions != null) {
            // Replaces rather than merges; only the outer map is copied, so the inner per-state
            // maps are the caller's own objects.
            this.transitions.clear();
            this.transitions.putAll(transitions);

            // Rebuilding here makes a handler that lacks any interface method fail as soon as the
            // transitions are set.
            updateActionMethods();
        }
    }

    /*
     * Method for handling event sequence
     */
    protected void onEventToBeHandled(E event, Transition<S, E> transition) {
        // Default hook that logs the state change and the pending actions; subclasses may override
        // it.
        logger.i("on event:" + event
                + ",previous state is " + transition.getFromState()
                + ",new state is " + transition.getToState()
                + ",prepare to execute actions:" + Arrays.toString(transition.getActions()));
    }

    protected void onEventNotHandled(E event, S currentState) {
        logger.w("on event:" + event + " not handled.Current state is " + currentState);
    }

    protected void onEventHandled(E event, Transition<S, E> transition) {
    }

    protected void onEventFinished(E event) {
    }

    /*
     * Execute actions on action handler with specify thread type.
     */
    protected void executeActions(String[] actions, F actionHandler) {
        // Actions are dispatched in array order, and a null array means none; whether they also
        // finish in that order depends on each action's executor.
        if (actions != null) {
            for (String action : actions) {
                executeAction(action, actionHandler);
            }
        }
    }

    /**
     * Returns true once the action has been handed to its executor, not when it finishes; it
     * returns false if no method is mapped under that name or dispatch threw.
     */
    protected boolean executeAction(String action, F actionHandler) {
        try {
            final MethodWrapper method = actionMethods.get(action);
            if (method != null) {
                actionExecutors.get(action).executeAction(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Errors from the action itself are caught here and go through the
                            // shared Log helper, which logs the cause when there is one and
                            // otherwise the exception.
                            method.call(actionHandler);
                        } catch (Exception e) {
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
                // An unknown action name is logged as an error and returns false; it is not
                // thrown.
                logger.e("There is no method in " + actionClass.getSimpleName() + " with name \"" + action + "\"");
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

    /*
     * Get current state
     */
    public S getCurrentState() {
        return currentState;
    }

    public void setActionHandler(F actionHandler) {
        // Rebuilds the method map against the new handler and throws IllegalArgumentException if
        // the handler lacks any interface method.
        this.actionHandler = actionHandler;
        updateActionMethods();
    }

    public void setLogger(Logger logger) {
        // A null logger is ignored, so the current one stays in place.
        if (logger != null) {
            this.logger = logger;
        }
    }

    private void updateActionMethods() {
        long start = System.nanoTime();
        // Both the interface and the handler are read as maps from method tag to wrapper, and the
        // two are matched by equal tags.
        Map<String, MethodWrapper> interfaceMethods = Reflects.getInstance().getClazz(actionClass).getMethods();
        if (interfaceMethods == null || interfaceMethods.size() == 0) {
            throw new IllegalArgumentException("Action interface class must declare methods.");
        }

        Map<String, MethodWrapper> handleMethods = Reflects.getInstance().getClazz(actionHandler).getMethods();
        for (Map.Entry<String, MethodWrapper> entry : interfaceMethods.entrySet()) {
            String methodTag = entry.getKey();
            MethodWrapper method = entry.getValue();
            MethodWrapper handleMethod = handleMethods.get(methodTag);
            if (handleMethod == null) {
                throw new IllegalArgumentException("Action handler must implement method \"" + methodTag + "\".");
            }
            // The keys come from the fixed action interface, so each rebuild overwrites every
            // entry.
            actionMethods.put(methodTag, handleMethod);

            // The executor is chosen by the annotation on the interface method, not the handler's;
            // unannotated methods use CurrentThreadActionExecutor's shared instance.
            RunThread runThread = method.getMethod().getAnnotation(RunThread.class);
            if (runThread != null) {
                actionExecutors.put(methodTag, runThread.value().getExecutor());
            } else {
                actionExecutors.put(methodTag, CurrentThreadActionExecutor.getInstance());
            }
        }

        long end = System.nanoTime();
        // Integer division truncates the elapsed time to whole milliseconds; for example,
        // 2,500,000 ns prints as 2 ms.
        System.out.println("Set up action methods " + (end - start) / 1000000 + " ms");
    }
}
