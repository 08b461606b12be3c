/*
 * Contract for log content: the lines to print and a short name for it.
 */
package com.brinorix.android.log.printable;

import java.util.List;

public interface Printable {
    List<String> toLines();
    String getName();
}
