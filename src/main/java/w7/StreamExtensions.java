package w7;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

/**
 * Static forwarding methods over PipeBuffers and JvmPipes. All behaviour, including thrown
 * exceptions, comes from those classes.
 */
public final class StreamExtensions {

    public static final BufferedSource buffer(Source buffer) {
        return PipeBuffers.buffer(buffer);
    }

    public static final BufferedSink buffer(Sink buffer) {
        return PipeBuffers.buffer(buffer);
    }

    public static final Sink sink(OutputStream sink) {
        return JvmPipes.sink(sink);
    }

    /**
     * The Socket overloads declare IOException. The File overload declares FileNotFoundException.
     */
    public static final Sink sink(Socket sink) throws IOException {
        return JvmPipes.sink(sink);
    }

    public static final Source source(File source) throws FileNotFoundException {
        return JvmPipes.source(source);
    }

    public static final Source source(InputStream source) {
        return JvmPipes.source(source);
    }

    public static final Source source(Socket source) throws IOException {
        return JvmPipes.source(source);
    }

    public static final boolean isAssertionError(AssertionError isAssertionError) {
        return JvmPipes.isAssertionError(isAssertionError);
    }

}
