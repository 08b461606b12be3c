/*
 * Groups transitions into the nested from-state, event map that StateMachine uses. add keeps one
 * transition per state and event, and toList and toMap hand out the result and then empty the
 * builder, so a second call returns nothing.
 */
package com.syvotro.android.state_machine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @project 用来构建[[T,K,T]]
 */
public class TransitionsUtil<T extends State, K> {
    private Map<T, Map<K, Transition<T, K>>> states = new HashMap<>();

    public TransitionsUtil() {
    }

    /**
     * Every transition goes through add, so the same duplicate rules apply to a list.
     */
    public TransitionsUtil(List<Transition<T, K>> source) {
        for (Transition<T, K> transition : source) {
            add(transition.getFromState(), transition.getEvent(), transition.getToState(), transition.getActions());
        }
    }

    /**
     * @param state        起始状态
     * @param trigger      触发事件
     * @param endState     终点状态
     * @param effects      触发动作
     * @return
     */

    public TransitionsUtil<T, K> add(T state, K trigger, T endState, String... effects) {
        // Example: add(A, e, B, "x") twice keeps one transition; then add(A, e, C) or add(A, e, B,
        // "y") throws IllegalStateException. The end state is compared by reference, the actions
        // by content.
        Map<K, Transition<T, K>> responseMap = getResponseMap(state);
        Transition<T, K> transaction = responseMap.get(trigger);
        if (transaction == null) {
            responseMap.put(trigger, new Transition<>(state, trigger, endState, effects));
        } else {
            if (transaction.getToState() != endState || !actionEquals(transaction.getActions(), effects)) {
                throw new IllegalStateException("Already add response for state " + state + " of event " + trigger);
            }
        }
        return this;
    }

    private boolean actionEquals(String[] actions1, String[] actions2) {
        if (actions1 == null && actions2 == null) {
            return true;
        }

        return Arrays.equals(actions1, actions2);
    }

    private Map<K, Transition<T, K>> getResponseMap(T state) {
        Map<K, Transition<T, K>> responseMap = states.get(state);
        if (responseMap == null) {
            responseMap = new HashMap<>();
            states.put(state, responseMap);
        }
        return responseMap;
    }

    /**
     * @return 从{@link TransitionsUtil}自身拼装的结果中返回迁移关系集合
     */
    public List<Transition<T, K>> toList() {
        List<Transition<T, K>> result = new ArrayList<>();
        for (Map<K, Transition<T, K>> map : states.values()) {
            result.addAll(map.values());
        }
        // Clearing the outer map leaves the returned transitions untouched.
        states.clear();
        return result;
    }

    /**
     * @return 从{@link TransitionsUtil}自身拼装的结果中返回迁移关系集合
     */
    public Map<T, Map<K,Transition<T,K>>> toMap() {
        // A shallow copy: the returned map holds the same inner maps, which survive because clear
        // empties only the outer map.
        Map<T,Map<K,Transition<T,K>>>result = new HashMap<>(states);
        states.clear();
        return result;
    }
}
