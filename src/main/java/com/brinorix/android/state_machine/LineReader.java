/*
 * Turns one comma-separated text line into a Transition. The line supplies a from state, an event,
 * a to state and a bracketed list of actions separated by "|". Names are turned into objects by
 * the two EntityParsers given to the constructor. Any line that is null, too short or rejected by
 * a parser yields null instead of throwing.
 */
package com.brinorix.android.state_machine;

import java.util.ArrayList;
import java.util.List;

public class LineReader<T extends State, K> {
    private EntityParser<T> stateParser;
    private EntityParser<K> eventParser;

    public LineReader(EntityParser<T> stateParser, EntityParser<K> eventParser) {
        this.stateParser = stateParser;
        this.eventParser = eventParser;
    }

    /**
     * For example "IDLE, START, RUNNING, [open|log]" gives from IDLE, event START, to RUNNING with
     * actions open and log. Fields after the fourth are ignored.
     */
    public Transition<T, K> read(String line) {
        Transition<T, K> transition = null;
        if (line != null) {
            String[] parts = line.split(",");
            if (parts.length > 3) {
                String[] element = removeEmptyParts(parts);
                // Empty fields are dropped before indexing, so "A,,B,C,[x]" still reads as A, B, C
                // and [x].
                if (element.length > 3) {
                    String fromState = element[0];
                    String event = element[1];
                    String toState = element[2];
                    String actions = element[3];
                    try {
                        T from = stateParser.fromName(fromState);
                        K trigger = eventParser.fromName(event);
                        T to = stateParser.fromName(toState);
                        String[] actionArray = readActions(actions);
                        transition = new Transition<>(from, trigger, to, actionArray);
                    } catch (Exception e) {
                    }
                }
            }
        }

        return transition;
    }


    /**
     * Only text wrapped in square brackets is read; anything else, such as "open|log", gives no
     * actions.
     */
    private String[] readActions(String actions) {
        String[] actionArray;
        if (actions != null && actions.length() != 0 && actions.startsWith("[") && actions.endsWith("]")) {
            actions = actions.substring(1);
            actions = actions.substring(0, actions.length() - 1);
            // "[]" becomes the single empty string "", which removeEmptyParts drops, leaving an
            // empty array; "[a||b]" gives a and b.
            String[] split = actions.split("\\|");
            actionArray = removeEmptyParts(split);
        } else {
            actionArray = new String[0];
        }

        return actionArray;
    }

    /**
     * Trims each part and keeps only non-empty ones in their original order; the trim also strips
     * a trailing carriage return left by splitting on "\n".
     */
    private String[] removeEmptyParts(String[] parts) {
        List<String> elements = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                String trim = parts[i].trim();
                if (trim.length() > 0) {
                    elements.add(trim);
                }
            }
        }

        return elements.toArray(new String[0]);
    }
}
