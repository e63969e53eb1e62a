/*
 * Writes objects to an output stream as UTF-8 JSON and reads them back from an input stream as the
 * reflective type the caller gives, using one shared Gson instance.
 */
package com.talriren.rxcache.diskconverter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 用 Gson 把数据写成 JSON 存盘，读时按给定类型还原。
 */
public class GsonDiskConverter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson mGson = new Gson();

    public <T> T load(InputStream source, Type type) {
        // The reader is never closed here, so the caller keeps ownership of the stream and must
        // close it.
        Reader reader = new InputStreamReader(source, UTF_8);
        return mGson.fromJson(reader, type);
    }

    public void write(OutputStream sink, Object data) throws IOException {
        Writer writer = new OutputStreamWriter(sink, UTF_8);
        mGson.toJson(data, writer);
        // Flushing moves the writer's buffered characters into the sink; without it, part of the
        // JSON could stay in the writer. The sink itself stays open.
        writer.flush();
    }
}
