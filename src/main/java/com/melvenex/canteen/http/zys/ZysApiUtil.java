/*
 * Turns a string HTTP response into a ZysHttpResponse by status code. For 200 a supplied parser
 * fills the data. For 401 and 404 the transport's message is used, or fixed text when it has none.
 * For 500 and every other code the body is read as an error object. The public overloads differ
 * only in the DataParser they hand to the private dispatcher, which also keeps the raw body on
 * every result.
 */
package com.melvenex.canteen.http.zys;

import com.melvenex.canteen.http.parse_util.ParseUtil;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.dto.FiveHundredDto;
import com.melvenex.canteen.http.zys.dto.Non500Or200Dto;

import java.lang.reflect.Type;
import java.util.List;

public class ZysApiUtil {
    @Deprecated
    public ZysApiUtil() {
    }

    /**
     * Takes a reflective Type rather than a Class, so a target that a Class cannot express, such
     * as a parameterized type, can still be parsed.
     */
    @Deprecated
    public <T> ZysHttpResponse<T> parseResponse(final StringResponse response, final Type type) {
        return parseResponse(response, new DataParser<T>() {
            @Override
            public T parse(String data) {
                // data is the same string as response.response, so a null or empty body yields
                // null data without calling ParseUtil.
                return data == null || data.length() == 0 ? null : ParseUtil.parseDto(response.response, type);
            }
        });
    }

    public static <T> ZysHttpResponse<T> parseResponse(final StringResponse response, final Class<T> type) {
        return parseResponse(response, new DataParser<T>() {
            @Override
            public T parse(String data) {
                return data == null || data.length() == 0 ? null : ParseUtil.parseDto(response.response, type);
            }
        });
    }

    public static ZysHttpResponse<String> parseResponse(final StringResponse response) {
        return parseResponse(response, new DataParser<String>() {
            @Override
            public String parse(String data) {
                // Passes the body through unchanged, so an empty body stays an empty string
                // instead of becoming null.
                return data;
            }
        });
    }

    public static <T> ZysHttpResponse<List<T>> parseResponseToList(final StringResponse response, final Class<T> type) {
        return parseResponse(response, new DataParser<List<T>>() {
            @Override
            public List<T> parse(String data) {
                // Same empty-body rule as the single-object form, but the body is parsed as a list
                // of type.
                return data == null || data.length() == 0 ? null : ParseUtil.parseDtoList(response.response, type);
            }
        });
    }

    private static <T> ZysHttpResponse<T> parseResponse(final StringResponse response, DataParser<T> dataParser) {
        ZysHttpResponse<T> result = new ZysHttpResponse<>();
        result.rawResponse = response.response;
        // Only the 200 branch sets success to true; every other branch, including the two helpers,
        // sets it to false.
        switch (response.httpCode) {
            case 200:
                // The parser may return null for an empty body while success is still true.
                result.data = dataParser.parse(response.response);
                result.success = true;
                break;
            case 404:
                result.success = false;
                result.errorCode = String.valueOf(404);
                // A message from the transport wins over the fixed fallback text.
                if (response.errorMessage == null || response.errorMessage.length() == 0) {
                    result.errorMessage = "接口不存在";
                } else {
                    result.errorMessage = response.errorMessage;
                }
                break;
            case 500:
                parse500ErrorResponse(response, result);
                break;
            case 401:
                result.success = false;
                result.errorCode = String.valueOf(401);
                if (response.errorMessage == null || response.errorMessage.length() == 0) {
                    result.errorMessage = "请先登录";
                } else {
                    result.errorMessage = response.errorMessage;
                }
                break;
            // Any other status lands here, including negative ones such as NOT_REQUEST (-1), so
            // the body may be null.
            default:
                parseOtherErrorResponse(response, result);
        }


        return result;
    }

    /**
     * Each field falls back on its own. For example, a 403 body with an empty errCode but a set
     * errMsg gives errorCode "403" and the body's message.
     */
    private static <T> void parseOtherErrorResponse(StringResponse response, ZysHttpResponse<T> result) {
        int httpCode = response.httpCode;
        Non500Or200Dto errorDto = ParseUtil.parseDto(response.response, Non500Or200Dto.class);
        if (errorDto != null) {
            if (errorDto.errCode != null && errorDto.errCode.length() > 0) {
                result.errorCode = errorDto.errCode;
            } else {
                result.errorCode = String.valueOf(httpCode);
            }
            if (errorDto.errMsg != null && errorDto.errMsg.length() > 0) {
                result.errorMessage = errorDto.errMsg;
            } else {
                result.errorMessage = response.errorMessage;
            }
        } else {
            result.errorCode = String.valueOf(httpCode);
            // With no transport message, the text embeds the raw body for diagnosis; the message
            // part of it then reads "null" or stays empty.
            if (response.errorMessage == null || response.errorMessage.length() == 0) {
                result.errorMessage = "返回值为空:" + response.errorMessage + ",JSON:" + response.response;
            } else {
                result.errorMessage = response.errorMessage;
            }
        }
        result.success = false;
    }

    /**
     * Only called from the 500 case, so httpCode here is always 500.
     */
    private static <T> void parse500ErrorResponse(StringResponse response, ZysHttpResponse<T> result) {
        int httpCode = response.httpCode;
        FiveHundredDto errorDto = ParseUtil.parseDto(response.response, FiveHundredDto.class);
        if (errorDto != null) {
            // A code of 0 or below is treated as absent and replaced by "500".
            if (errorDto.code > 0) {
                result.errorCode = String.valueOf(errorDto.code);
            } else {
                result.errorCode = "500";
            }
            if (errorDto.message != null && errorDto.message.length() > 0) {
                result.errorMessage = errorDto.message;
            } else {
                result.errorMessage = response.errorMessage;
            }
        } else {
            result.errorCode = String.valueOf(httpCode);
            if (response.errorMessage == null || response.errorMessage.length() == 0) {
                result.errorMessage = "返回值为空:" + response.errorMessage + ",JSON:" + response.response;
            } else {
                result.errorMessage = response.errorMessage;
            }
        }
        result.success = false;
    }

    /**
     * Turns the body string into the typed data; it is only called for a 200 response.
     */
    private interface DataParser<T> {
        T parse(String data);
    }
}
