/*
 * Delegates everything to a JacksonConverter on the shared mapper, except results whose type is
 * exactly String, which are read off the stream as text.
 */
package com.nd.hy.android.commons.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter of the app's services: a String result is the answer's text as it is, any
 * other result and every request body is JSON (the shared Jackson mapper).
 */
public class TextOrJsonConverter implements Converter {

    private final JacksonConverter mJson = new JacksonConverter(ObjectMapperUtils.getMapperInstance());

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only the exact String type takes the text path, as with NoteApi.deleteNote. Any other
        // type, including generics, goes to Jackson.
        if (type != String.class) {
            return mJson.fromBody(body, type);
        }
        // try-with-resources closes the response stream even when reading fails.
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream. With a 4096-byte buffer it never returns 0, so > 0
            // stops exactly at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 regardless of any charset the response declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // I/O failures are wrapped in ConversionException, which Retrofit reports as a
            // conversion error.
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        return mJson.toBody(object);
    }
}
