/*
 * Runs an event-driven state machine whose table maps each from-state to its events and their
 * transitions. The table comes from a map, a list grouped by TransitionsUtil, or an asset parsed
 * by TransitionParser with the subclass's state and event parsers. handleEvent finds the
 * transition for the current state and event, calls onEventToBeHandled, exits the old state,
 * enters the new one, runs the actions by reflection on the action handler and calls
 * onEventHandled. An unmatched event leaves the state unchanged and goes to onEventNotHandled.
 */
package com.syvotro.android.state_machine;

import android.content.Context;

import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.system_log.SystemOutputLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @project 通用状态机
 * <p>
 * 状态机业务步骤：
 * 1、外部向状态机发送事件
 * 2、状态机接受事件，判断状态转移关系，触发动作(动作执行为同步回调)
 */
public abstract class StateMachine<T extends State, K> {
    /**
     * Keyed by from-state, then event, through their equals and hashCode; the instance is only
     * cleared and refilled, never replaced.
     */
    private Map<T, Map<K, Transition<T, K>>> transitions;
    private T currentState;
    private Object actionHandler;
    private Logger logger;
    private String clazzName;

    /**
     * @param startState    初始状态
     * @param actionHandler 响应动作的回调对象
     */
    public StateMachine(T startState, Object actionHandler) {
        this(startState, actionHandler, null);
    }

    /**
     * @param startState    初始状态
     * @param actionHandler 响应动作的回调对象
     * @param stateMachineName    状态机名称
     */
    public StateMachine(T startState, Object actionHandler, String stateMachineName) {
        currentState = startState;
        this.actionHandler = actionHandler;
        this.transitions = new HashMap<>();
        this.logger = new SystemOutputLogger();
        // Without a given name, log lines use the subclass's simple name.
        clazzName = stateMachineName;
        if (clazzName == null) {
            clazzName = getClass().getSimpleName();
        }
    }

    /**
     * 设置状态转换关系
     *
     * @param transitions
     */
    public void setTransitions(Map<T, Map<K, Transition<T, K>>> transitions) {
        // A null map is ignored; otherwise the table is replaced, not merged, and its inner maps
        // are shared with the caller.
        if (transitions != null) {
            this.transitions.clear();
            this.transitions.putAll(transitions);
        }
    }

    /**
     * 见{@link StateMachine#setTransitions(Map)}
     * @param transitions
     */
    public void setTransitions(List<Transition<T, K>> transitions) {
        // The table is cleared before the list is grouped, so a conflicting duplicate that makes
        // TransitionsUtil throw leaves the table empty.
        if (transitions != null) {
            this.transitions.clear();
            TransitionsUtil<T, K> util = new TransitionsUtil<>(transitions);
            this.transitions.putAll(util.toMap());
        }
    }

    /**
     * 从输入数据流加载状态转移关系集合
     * @param context
     * @param inputAssetPath
     * @param alternateTransitions 当输入数据流出错时，用此集合代替装填
     */
    public void loadResources(Context context, String inputAssetPath, List<Transition<T, K>> alternateTransitions) {
        // Falls back to alternateTransitions when opening or reading the asset throws IOException
        // or yields no transitions; if the fallback is null too, setTransitions ignores it and the
        // previous table stays.
        List<Transition<T, K>> transitions = new ArrayList<>();
        try {
            InputStream inputStream = context.getResources().getAssets().open(inputAssetPath);
            transitions = getTransitionParser().readStream(inputStream);
        } catch (IOException e) {
            // 加载源文件发生错误
            e.printStackTrace();
        }

        if (transitions != null && transitions.size() > 0) {
            setTransitions(transitions);
        } else {
            setTransitions(alternateTransitions);
        }
    }

    /**
     * @return 获取{@link TransitionParser}对象
     */
    private TransitionParser<T, K> getTransitionParser() {
        // Created on first use, so stateParser and eventParser are each called once per machine.
        if (parser == null) {
            parser = new TransitionParser<T, K>(stateParser(), eventParser());
        }
        return parser;
    }

    private TransitionParser<T, K> parser;


    /**
     * @param event 要处理的事件
     */
    synchronized public void handleEvent(K event) {
        boolean handled = false;
        Map<K, Transition<T, K>> triggerEventMap = transitions.get(currentState);
        if (triggerEventMap != null) {
            Transition<T, K> transaction = triggerEventMap.get(event);
            if (transaction != null) {
                // Runs before the state changes, so the hook and its log still see the old current
                // state.
                onEventToBeHandled(event, transaction);
                currentState.onExit();
                currentState = transaction.getToState();
                currentState.onEnter();
                // Actions run after the new state's onEnter; their success and failure lists are
                // not used here.
                executeActions(transaction.getActions(), actionHandler);
                onEventHandled(event, transaction);
                handled = true;
            }
        }
        if (!handled) {
            onEventNotHandled(event, currentState);
        }

    }

    /**
     * @return 返回状态转移关系集合
     */
    public List<Transition<T, K>> getTransitions() {
        // Flattens the table into a new list; its order follows the hash maps and is not defined.
        List<Transition<T, K>> result = new ArrayList<>();
        Collection<Map<K, Transition<T, K>>> maps = transitions.values();
        for (Map<K, Transition<T, K>> map : maps) {
            for (Map.Entry<K, Transition<T, K>> entry : map.entrySet()) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * 事件处理完之后的回调（在事件处理完成，状态迁移完成，状态机动作执行完毕之后回调）
     *
     * @param event      处理过的事件
     * @param transition 事件指定的迁移关系
     */
    protected void onEventHandled(K event, Transition<T, K> transition) {
    }

    /**
     * 处理前回调，在处理状态机响应之前回调
     *
     * @param event      要处理的事件
     * @param transition 触发的迁移关系
     */
    protected void onEventToBeHandled(K event, Transition<T, K> transition) {
        logger.i(clazzName + " event:" + event + ",previous state is " + transition.getFromState() + "," +
                "new state is " + transition.getToState() + ",prepare to execute actions:" + Arrays.toString(transition.getActions()));
    }

    /**
     * 此事件不能被该状态下的状态处理
     *
     * @param event
     * @param currentState
     */
    protected void onEventNotHandled(K event, State currentState) {
        logger.w(clazzName + " event:" + event + " not handled." + "Current state is " + currentState);
    }

    protected abstract EntityParser<K> eventParser();

    /**
     * 定义状态解析器。用于从前期资源包中读取状态转换关系时，将指定状态转换为状态实体
     *
     * @return {@link EntityParser} 将字符串转换为{@link State}的解析器
     */
    protected abstract EntityParser<T> stateParser();

    /**
     * 执行动作。 提供{@link StateMachine}子类改变动作执行规则的机会。
     * 默认规则： 通过反射调用actionHandler对象的actions中指定方法名的方法，如果有异常发生，直接吞掉
     * 子类可尝试Override此方法实现不同的执行规则
     *
     * @param actions       事件携带的动作
     * @param actionHandler 响应事件的回调对象
     * @return 返回执行动作的情况，数组长度为2的二维数组，[[],[]]。
     * <p/>
     * 数组第一个元素为执行成功的动作集合，
     * <p/>
     * 第二个元素为执行失败的动作集合
     */
    protected String[][] executeActions(String[] actions, Object actionHandler) {
        // Returns two arrays, succeeded then failed, each in action order; null actions give two
        // empty arrays.
        List<String> executeSuccess = new ArrayList<>();
        List<String> executeFail = new ArrayList<>();
        if (actions != null) {
            for (String action : actions) {
                boolean success = executeAction(action, actionHandler);
                if (success) {
                    executeSuccess.add(action);
                } else {
                    executeFail.add(action);
                }
            }
        }
        return new String[][]{executeSuccess.toArray(new String[0]), executeFail.toArray(new String[0])};
    }

    /**
     * 执行单个动作。Override此方法允许子类改变执行规则
     *
     * @param action
     * @param actionHandler
     * @return
     */
    protected boolean executeAction(String action, Object actionHandler) {
        boolean result = true;
        try {
            // getMethod finds only public methods with no parameters, inherited ones included; a
            // missing one throws NoSuchMethodException and counts as a failure.
            Method m = actionHandler.getClass().getMethod(action);
            m.invoke(actionHandler);
        } catch (Exception e) {
            // Exceptions thrown inside the action arrive wrapped in InvocationTargetException, so
            // the cause is logged; lookup errors and a null handler have no cause and are logged
            // themselves.
            if (e.getCause() != null) {
                logger.e(e.getCause());
            } else {
                logger.e(e);
            }
            result = false;
        }
        return result;
    }

    /**
     * 获取当前状态
     *
     * @return currentState
     */
    public State getCurrentState() {
        return currentState;
    }


    /**
     * 设置动作处理对象
     *
     * @param actionHandler 动作处理对象
     */
    public void setActionHandler(Object actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * 设置日志打印对象
     *
     * @param logger
     */
    public void setLogger(Logger logger) {
        // A null logger is ignored and the current one kept.
        if (logger != null) {
            this.logger = logger;
        }
    }
}
