/*
 * Reads a whole stream of transition lines as UTF-8 text and turns each line into a Transition
 * through a LineReader. Lines that LineReader rejects are skipped, so a stream that cannot be
 * read, or has no valid lines, gives an empty list rather than an error.
 */
package com.brinorix.android.state_machine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TransitionParser<T extends State, K> {
    private LineReader<T, K> lineReader;

    public TransitionParser(EntityParser<T> stateParser, EntityParser<K> eventParser) {
        lineReader = new LineReader<>(stateParser, eventParser);
    }

    public List<Transition<T, K>> readStream(InputStream stream) {
        List<Transition<T, K>> transitionList = new ArrayList<>();
        String fileContent = readFile(stream);
        if (fileContent != null) {
            // Splits on "\n" only; a "\r" left from CRLF line endings is removed later when
            // LineReader trims each field.
            String[] lines = fileContent.split("\\n");
            for (String line : lines) {
                Transition<T, K> transition = lineReader.read(line);
                if (transition != null) {
                    transitionList.add(transition);
                }
            }
        }

        return transitionList;
    }

    /**
     * Collects every byte before decoding, so a multi-byte UTF-8 character split across two
     * 1024-byte chunks still decodes correctly. Returns null for a null stream or an IOException.
     */
    private String readFile(InputStream inputStream) {
        String fileContent = null;
        if (inputStream != null) {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            try {
                int current;
                while ((current = inputStream.read(buffer)) > 0) {
                    arrayOutputStream.write(buffer, 0, current);
                }
                fileContent = arrayOutputStream.toString("UTF-8");
            } catch (IOException e) {
                //ignore
            }
        }

        return fileContent;
    }
}
