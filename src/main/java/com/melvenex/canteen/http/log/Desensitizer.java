/*
 * Masks sensitive values before they are logged, using three label lists that the add methods
 * fill. Header and param values are masked when their key contains a label. In response text, the
 * value after each "label": key is replaced in place with a quoted mask.
 */
package com.melvenex.canteen.http.log;

import java.util.ArrayList;
import java.util.List;

public class Desensitizer {

    /**
     * Mask for headers and params; response masking builds its own quoted "****".
     */
    public static final String HIDDEN_INFO = "****";

    private List<String> sensitiveHeaders;
    private List<String> sensitiveParams;
    private List<String> sensitiveResponses;

    public Desensitizer() {
        sensitiveHeaders = new ArrayList<>();
        sensitiveParams = new ArrayList<>();
        sensitiveResponses = new ArrayList<>();
    }

    /**
     * 对某个头的值进行脱敏
     *
     * @return 脱敏后的值
     */
    public String desensitizeHeader(String key, String value) {
        for (String tailLabel : sensitiveHeaders) {
            // The match is a case-sensitive substring test on the key, so label Token masks
            // X-Token and Token-Id but not token.
            if (key.contains(tailLabel)) {
                return HIDDEN_INFO;
            }
        }

        return value;
    }

    /**
     * 对某个参数的值进行脱敏
     *
     * @return 脱敏后的值
     */
    public String desensitizeParam(String key, String value) {
        for (String tailLabel : sensitiveParams) {
            if (key.contains(tailLabel)) {
                // A null or empty value becomes the marker 空 instead of the mask, so the log still
                // shows the param had no value.
                return value == null || value.length() == 0 ? "空" : HIDDEN_INFO;
            }
        }

        return value;
    }

    /**
     * 接口响应脱敏
     */
    public String desensitizeResponse(String response) {
        for (String tailLabel : sensitiveResponses) {
            String searchLabel = "\"" + tailLabel + "\":";
            String replaceLabel = "\"" + "****" + "\"";

            int searchFrom = 0;
            int labelIndex;
            while ((labelIndex = response.indexOf(searchLabel, searchFrom)) >= 0) {
                // Every occurrence of every label is masked.
                int valueStartIndex = labelIndex + searchLabel.length();
                searchFrom = valueStartIndex;

                // The value ends at the next comma, or at the next closing brace if no comma
                // follows. Example: {"pwd":"a1","x":2} with label pwd becomes
                // {"pwd":"****","x":2}. A comma inside the value also ends it.
                int valueEndIndex = response.indexOf(",", valueStartIndex);
                if (valueEndIndex == -1){
                    valueEndIndex = response.indexOf("}",valueStartIndex);
                }

                if (valueStartIndex >= 0 && valueEndIndex >= valueStartIndex) {
                    response = response.substring(0, valueStartIndex) + replaceLabel + response.substring(valueEndIndex);
                    // Searching resumes after the inserted mask, so the mask is never scanned
                    // again. When no end is found, searchFrom has already moved past the label, so
                    // the loop still advances.
                    searchFrom = valueStartIndex + replaceLabel.length();
                }
            }
        }

        return response;
    }

    /**
     * 添加头部中需要脱敏的标记
     */
    public void addSensitiveHeader(String sensitiveHeader) {
        sensitiveHeaders.add(sensitiveHeader);
    }

    /**
     * 添加参数中需要脱敏的标记
     */
    public void addSensitiveParam(String sensitiveParam) {
        sensitiveParams.add(sensitiveParam);
    }

    /**
     * 添加响应中需要脱敏的标记
     */
    public void addSensitiveResponse(String sensitiveResponse) {
        sensitiveResponses.add(sensitiveResponse);
    }

}
