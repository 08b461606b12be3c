/*
 * Captures the calling thread's current stack as log lines, dropping the innermost eleven frames
 * and widening tabs to four spaces, and names itself after the first frame kept.
 */
package com.brinorix.android.log.printable;

import java.util.ArrayList;
import java.util.List;

public class StackTracePrintable implements Printable {

    @Override
    public List<String> toLines() {
        List<String> stackTraceLines = new ArrayList<>();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // The start index 11 is a fixed depth, so adding or removing a call level between the
        // logging entry point and this method shifts which frame comes first.
        for(int i = 11; i < stackTraceElements.length; i++) {
            stackTraceLines.add(
                    stackTraceElements[i].toString().replaceAll("\\t", "    ")
            );
        }
        return stackTraceLines;
    }

    @Override
    public String getName() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // With eleven or fewer frames there is no frame at index 11, so the name is empty.
        if(stackTraceElements.length > 11) {
            return stackTraceElements[11].getMethodName();
        } else {
            return "";
        }
    }
}
