package pl.kl.tools.quicktools.utils;

import java.text.ParseException;

/**
 *
 * Interface for parse value to/from String
 *
 * @param <T> parsed value type
 *
 */

public interface FileParser<T> {

    /**
     * Return value from String
     *
     * @param fileText string text to parse from
     * @return value parsed from String
     */
    T parseFromString(String fileText) throws ParseException;

    /**
     * Return String from value
     *
     * @param data object to parse
     * @return String representation of object
     */
    String parseToString(T data) throws ParseException;

}
