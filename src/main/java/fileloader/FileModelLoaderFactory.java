package fileloader;

import com.bumptech.glide.load.engine.Resource;

import decoder.DecodeOptions;
import decoder.Decoder;

import java.io.File;

/**
 * Passes the file through unchanged as the decoded result; width, height and options are ignored.
 */
public class FileModelLoaderFactory implements Decoder<File, File> {
    @Override
    public Resource<File> decode(File model, int width, int height, DecodeOptions options) {
        return new FileResource(model);
    }

    @Override
    public boolean handles(File model, DecodeOptions options){
        return true;
    }
}
