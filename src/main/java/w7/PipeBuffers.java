package w7;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Buffering over okio: reads and writes go through an in-memory buffer.
 */
public final class PipeBuffers {

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }
}
