/*
 * Turns a throwable's printed stack trace into log lines, one per output line with tabs widened to
 * four spaces, and uses the throwable's toString as its name.
 */
package com.brinorix.android.log.printable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ThrowablePrintable implements Printable {

    private final Throwable throwable;

    public ThrowablePrintable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public List<String> toLines() {
        // getStackTrace prints the whole trace, including any cause and suppressed sections, into
        // one string that is then split on newline.
        String[] lines = getStackTrace(throwable).split("\n");
        List<String> resultLine = new ArrayList<>();
        for(String line : lines) {
            // split drops the separators, so each line gets its newline put back.
            resultLine.add(line + "\n");
        }
        return resultLine;
    }

    @Override
    public String getName() {
        return throwable.toString();
    }

    private String getStackTrace(Throwable throwable) {
        String stackTrace = null;

        PrintStream ps = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The stream writes into an in-memory buffer with autoflush on, and the finally block
            // closes it whether or not printing succeeded.
            ps = new PrintStream(baos, true);
            throwable.printStackTrace(ps);
            stackTrace = baos.toString(StandardCharsets.UTF_8.name());
            // Tabs in the printed trace become four spaces, matching StackTracePrintable's output.
            stackTrace = stackTrace.replaceAll("\\t", "    ");
        } catch (Exception e) {

        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception ignored) {
                }
            }
        }

        // If printing or decoding throws, the empty catch swallows it and the initial null is
        // returned.
        return stackTrace;
    }
}
