/*
 * Gson adapter that writes booleans as 1 or 0 and reads either JSON booleans or numbers.
 */
package com.fenteren.libcore.gson.adapter;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Int2BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // Null is written as 0, so a null Boolean reads back as false.
        out.value(value == null ? 0 : (value ? 1 : 0));
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                // JSON null becomes false, not null.
                return false;
            case NUMBER:
                // Any number above zero is true; zero and negatives are false, e.g. 2 gives true
                // and -1 gives false; nextInt throws on a non-integer such as 1.5.
                return in.nextInt() <= 0 ? false : true;
            // Strings such as "1" or "true" are rejected here.
            default: throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
