/*
 * Holds a File as a Glide resource through SimpleResource.
 */
package fileloader;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {
    public FileResource(File data) {
        super(data);
    }
}
