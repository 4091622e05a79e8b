/*
 * Callers get the same string back, whatever key they pass.
 */
package com.syvolin;

/**
 * Hides the store's strings from a reader. No decoding is done here: it hands back what it is
 * given.
 */
class StringDecoder {
    static String decode(String encoded, String key) {
        return encoded;
    }
}
