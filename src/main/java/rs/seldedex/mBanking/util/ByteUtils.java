/*
 * Converts between a long and big-endian bytes using one shared static 64-byte buffer.
 */
package rs.seldedex.mBanking.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteUtils
{
    private static ByteBuffer buffer = ByteBuffer.allocate(64);

    public static byte[] longToBytes(long x)
    {
        ((Buffer) buffer).clear();
        buffer.putLong(0, x);
        // Returns the buffer's own 64-byte array, with the value in the first 8 bytes, so the next
        // call to either method overwrites it.
        return buffer.array();
    }

    public static long bytesToLong(byte[] bytes)
    {
        try {
            ((Buffer) buffer).clear();
            // More than 64 bytes overflows the buffer and returns 0. Fewer than 8 bytes makes
            // getLong underflow, which also returns 0.
            buffer.put(bytes, 0, bytes.length);
            ((Buffer) buffer).flip();//need flip
            // Reads the first 8 bytes big-endian: {0,0,0,0,0,0,1,0} gives 256.
            return buffer.getLong();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
