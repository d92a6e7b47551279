/*
 * Exposes okio's buffering and stream adapters under static names. Callers wrap a file, stream or
 * socket as a Source or Sink, then buffer it for reading or writing.
 */
package w7;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static forwarding methods over okio's Okio. All behaviour, including thrown exceptions,
 * comes from that class.
 */
public final class StreamExtensions {

    /**
     * The overloads pick by argument type: a Source yields a BufferedSource, and a Sink yields a
     * BufferedSink.
     */
    public static final BufferedSource buffer(Source buffer) {
        return Okio.buffer(buffer);
    }

    public static final BufferedSink buffer(Sink buffer) {
        return Okio.buffer(buffer);
    }

    public static final Sink sink(OutputStream sink) {
        return Okio.sink(sink);
    }

    /**
     * The socket versions declare IOException and the File source declares FileNotFoundException,
     * both passed up from Okio.
     */
    public static final Sink sink(Socket sink) throws IOException {
        return Okio.sink(sink);
    }

    public static final Source source(File source) throws FileNotFoundException {
        return Okio.source(source);
    }

    public static final Source source(InputStream source) {
        return Okio.source(source);
    }

    public static final Source source(Socket source) throws IOException {
        return Okio.source(source);
    }

    /**
     * Returns Okio.isAndroidGetsocknameError's verdict for the given AssertionError.
     */
    public static final boolean isAssertionError(AssertionError isAssertionError) {
        return Okio.isAndroidGetsocknameError(isAssertionError);
    }

}
