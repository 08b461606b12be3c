/*
 * Turns a StringResponse into a DataResponse by looking at its HTTP status. A 200 runs a
 * DataParser over the body, which yields a DTO, a list of DTOs or the plain text. A 401, 404 or
 * 500 gets a built-in message unless the transport already supplied one. Any other status is read
 * as a JSON error body holding errCode and errMsg. The three public methods differ only in the
 * DataParser they pass to the private dispatcher. Because ParseUtil swallows JSON syntax errors, a
 * malformed 200 body still counts as a success, with null data.
 */
package com.brinorix.android.http.response;

import com.brinorix.android.http.response.dto.FiveHundredDto;
import com.brinorix.android.http.response.dto.Non500Or200Dto;

import java.util.List;

public final class DataParseUtil {

    private static final String ERR_MSG = "网络请求出现错误";

    private DataParseUtil() {
    }

    /**
     * Converts the body of a 200 response into the data value, and each public overload supplies
     * its own implementation. It is never called for other statuses.
     */
    private interface DataParser<T> {
        T parse(String rawData);
    }

    public static <T> DataResponse<List<T>> parseResponseToList(final StringResponse rawResponse, final Class<T> aClass) {
        return parseResponse(rawResponse, new DataParser<List<T>>() {
            @Override
            public List<T> parse(String rawData) {
                // A null or empty body skips Gson and gives null data, which the dispatcher still
                // marks as a success.
                if (rawData != null && rawData.length() != 0) {
                    return ParseUtil.parseDtoList(rawResponse.response, aClass);
                }
                return null;
            }
        });
    }

    public static <T> DataResponse<T> parseResponse(final StringResponse rawResponse, final Class<T> aClass) {
        return parseResponse(rawResponse, new DataParser<T>() {
            @Override
            public T parse(String rawData) {
                if (rawData != null && rawData.length() != 0) {
                    return ParseUtil.parseDto(rawResponse.response, aClass);
                }
                return null;
            }
        });
    }

    /**
     * Passes the body text through unchanged as data, even when it is null or empty.
     */
    public static DataResponse<String> parseResponse(StringResponse rawResponse) {
        return parseResponse(rawResponse, new DataParser<String>() {
            @Override
            public String parse(String rawData) {
                return rawData;
            }
        });
    }

    private static <T> DataResponse<T> parseResponse(StringResponse rawResponse, DataParser<T> dataParser) {
        DataResponse<T> dataResponse = new DataResponse<T>();
        // The raw body is kept for every outcome, so callers can still inspect it on errors.
        dataResponse.rawResponse = rawResponse.response;

        // Example: a 404 with no errorMessage gives success false, errorCode "404" and the
        // built-in text. A 403 goes to default and is read as a JSON error body.
        switch (rawResponse.httpCode) {
            case 200:
                dataResponse.data = dataParser.parse(rawResponse.response);
                // success is true for any 200, even when the parser returned null.
                dataResponse.success = true;
                break;

            case 401:
                dataResponse.success = false;
                dataResponse.errorCode = String.valueOf(401);
                if (rawResponse.errorMessage == null || rawResponse.errorMessage.length() == 0) {
                    dataResponse.errorMessage = "请先登录";
                } else {
                    dataResponse.errorMessage = rawResponse.errorMessage;
                }
                break;

            case 404:
                dataResponse.success = false;
                dataResponse.errorCode = String.valueOf(404);
                if (rawResponse.errorMessage == null || rawResponse.errorMessage.length() == 0) {
                    dataResponse.errorMessage = "接口不存在";
                } else {
                    dataResponse.errorMessage = rawResponse.errorMessage;
                }
                break;

            // For 500, only the transport message is used; the body is not parsed.
            case 500:
                dataResponse.success = false;
                dataResponse.errorCode = String.valueOf(500);
                if (rawResponse.errorMessage == null || rawResponse.errorMessage.length() == 0) {
                    dataResponse.errorMessage = "服务端异常";
                } else {
                    dataResponse.errorMessage = rawResponse.errorMessage;
                }
                break;

            // This covers every other code, including the negative NOT_REQUEST and SSL_ERROR
            // markers from HttpResponse.
            default:
                parseOtherErrorResponse(rawResponse, dataResponse);
                break;
        }

        return dataResponse;
    }

    /**
     * Reads errCode and errMsg from a JSON body, and each field falls back on its own. An empty
     * errCode uses the HTTP status. An empty errMsg copies the transport message as-is, even when
     * that is null, unlike the branch without a DTO.
     */
    private static <T> void parseOtherErrorResponse(StringResponse rawResponse, DataResponse<T> dataResponse) {
        int httpCode = rawResponse.httpCode;
        // Gson returns null for a null or empty body, so such responses take the else branch too.
        Non500Or200Dto dto = ParseUtil.parseDto(rawResponse.response, Non500Or200Dto.class);
        if (dto != null) {
            if (dto.getErrCode() != null && dto.getErrCode().length() > 0)
                dataResponse.errorCode = dto.getErrCode();
            else
                dataResponse.errorCode = String.valueOf(httpCode);
            if (dto.getErrMsg() != null && dto.getErrMsg().length() > 0)
                dataResponse.errorMessage = dto.getErrMsg();
            else
                dataResponse.errorMessage = rawResponse.errorMessage;
        } else {
            // With no parsable body, the result falls back to the status code and to ERR_MSG when
            // the transport gave no message.
            dataResponse.errorCode = String.valueOf(httpCode);
            if (rawResponse.errorMessage == null || rawResponse.errorMessage.length() == 0) {
                dataResponse.errorMessage = ERR_MSG;
            } else {
                dataResponse.errorMessage = rawResponse.errorMessage;
            }
        }
        dataResponse.success = false;
    }

    private static <T> void parse500ErrorResponse(StringResponse rawResponse, DataResponse<T> dataResponse) {
        int httpCode = rawResponse.httpCode;
        FiveHundredDto dto = ParseUtil.parseDto(rawResponse.response, FiveHundredDto.class);
        if (dto != null) {
            if (dto.getCode() > 0) {
                dataResponse.errorCode = String.valueOf(dto.getCode());
            } else {
                dataResponse.errorCode = "500";
            }
            if (dto.getMessage() != null && dto.getMessage().length() > 0) {
                dataResponse.errorMessage = dto.getMessage();
            } else {
                dataResponse.errorMessage = rawResponse.errorMessage;
            }
        } else {
            dataResponse.errorCode = String.valueOf(httpCode);
            if (rawResponse.errorMessage == null || rawResponse.errorMessage.length() == 0) {
                dataResponse.errorMessage = ERR_MSG;
            } else {
                dataResponse.errorMessage = rawResponse.errorMessage;
            }
        }
        dataResponse.success = false;
    }
}
