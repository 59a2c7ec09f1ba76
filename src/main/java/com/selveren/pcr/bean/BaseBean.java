/*
 * Holds the two codes every server answer shares, and supplies the Gson adapter factory that the
 * typed envelopes put on their resData fields. Gson fills resBusCode and resultMessage by field
 * name. The factory wraps Gson's own adapter for the field's type and intercepts only a string
 * token, so a failed call's empty resData leaves the field null while the codes still parse.
 */
package com.selveren.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Codes of every answer, which the typed envelopes extend; used alone for the answers that carry
 * no payload the caller reads.
 */
public class BaseBean {

    private String resBusCode;
    private String resultMessage;

    public String getResBusCode() {
        return resBusCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * For the typed resData fields of the envelopes (used as
     * {@code @JsonAdapter(BaseBean.EmptyStringAsNull.class)}): a failed call answers with
     * {@code "resData": ""}, which is read as null so the envelope with its codes still parses.
     */
    public static class EmptyStringAsNull implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The adapter Gson would use without this factory; writing passes through it
            // unchanged.
            final TypeAdapter<T> delegate = gson.getAdapter(type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Only a string token is intercepted; objects and arrays go straight to the
                    // delegate.
                    if (in.peek() == JsonToken.STRING) {
                        String text = in.nextString();
                        if (text.isEmpty()) {
                            return null;
                        }
                        // A non-empty string fails the whole parse instead of being dropped, for
                        // example "abc" where a User is expected; the message names both the text
                        // and the target type.
                        throw new JsonSyntaxException("resData is the text \"" + text + "\", not " + type);
                    }
                    return delegate.read(in);
                }
            };
        }
    }
}
