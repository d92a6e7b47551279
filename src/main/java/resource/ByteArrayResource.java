/*
 * Glide Resource holding a byte array whose reported size is the array's length. Recycling frees
 * nothing, so the memory is released only through garbage collection.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import util.ByteArrayUtils;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = ByteArrayUtils.copy(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the same stored array on every call, so a caller that changes it changes the
        // resource's content.
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
