/*
 * Subclasses turn a JSON text into a T and let malformed input surface as JSONException.
 */
package com.alroza.milsay.parser;

import org.json.JSONException;

/** Turns a JSON text from the server or the IM channel into a bean. */
public abstract class JSONParser<T> {
    public abstract T parse(String content) throws JSONException;
}
