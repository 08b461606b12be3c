package com.melvenex.canteen.http.log.format;

/**
 * {@link StringResponseFormatter} as it's name implies,accept string argument,return a string
 *
 */
public class StringResponseFormatter implements ResponseFormatter<String> {

    /**
     * Returns the input unchanged, so null stays null here.
     */
    @Override
    public String format(String response) {
        return response;
    }

}
