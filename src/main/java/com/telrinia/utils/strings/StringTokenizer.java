package com.telrinia.utils.strings;

import java.util.ArrayList;

/**
 * Splits a line on a single delimiter character. Unlike java.util.StringTokenizer it keeps empty
 * fields, so "a\t\tb\t" gives a, "", b, "".
 */
public class StringTokenizer {
    private String line = null;
    private char delimiter;

    public StringTokenizer(String line, char delimiter) {
        this.line = line;
        this.delimiter = delimiter;
    }

    /**
     * Returns every field between delimiters, in order; n delimiters always give n + 1 fields.
     */
    public ArrayList<String> getTokens() {
        ArrayList<String> tokens = new ArrayList<String>();
        int start = 0;
        // Each delimiter ends a field, so two in a row give an empty field: "a,,b" gives a, "", b.
        int end = line.indexOf(delimiter);
        while (end >= 0) {
            tokens.add(line.substring(start, end));
            start = end + 1;
            end = line.indexOf(delimiter, start);
        }
        // The text after the last delimiter is always added, even when empty; an empty line gives
        // one empty field.
        tokens.add(line.substring(start));
        return tokens;
    }
}
