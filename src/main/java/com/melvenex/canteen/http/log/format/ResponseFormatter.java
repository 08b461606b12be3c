package com.melvenex.canteen.http.log.format;

/**
 * {@link ResponseFormatter} is used to format http response, which will be parsed to formatted string
 * to facility watching and debugging by developers.
 *
 * @param <K> the type of http response
 */
public interface ResponseFormatter<K> {

    /**
     * Format a response of k type to String type
     *
     * @param response the source http response or formatted string
     * @return formatted string from resonse of k type
     */
    String format(K response);

}
