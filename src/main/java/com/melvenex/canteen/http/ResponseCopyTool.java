/*
 * Deprecated helper that copies the HTTP code and body from one HttpResponse into another, turning
 * the source's error list into one message.
 */
package com.melvenex.canteen.http;

import com.melvenex.canteen.http.response.HttpResponse;

import java.util.List;

@Deprecated
public class ResponseCopyTool {

    public static <K, T extends HttpResponse<K>>T copyFromTo(HttpResponse<K> from,T to){
        to.httpCode = from.httpCode;
        to.errorMessage = join(from.getErrors());
        to.response = from.response;
        return to;
    }

    /**
     * A null list gives an empty string, and every entry, the last included, is followed by a
     * newline, so [a, b] gives "a\nb\n".
     */
    private static String join(List<String> list){
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null){
            for (String str:
                    list) {
                stringBuilder.append(str);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }
}
