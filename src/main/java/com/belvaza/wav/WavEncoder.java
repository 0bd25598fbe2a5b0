/*
 * Wraps raw PCM bytes in a 44-byte RIFF/WAVE header, with every multi-byte field written
 * little-endian, and returns a new array of header plus data. shortsToBytes produces such
 * little-endian PCM bytes from 16-bit samples, clearing the source array as it goes.
 */
package com.belvaza.wav;

public class WavEncoder {
    public static byte[] toWav(byte[] src, int nChannels, int sampleRate, int bytePerSample) {
        long subChunkSize = src.length;
        long chunkSize = 36 + subChunkSize; // 36 header bytes follow the RIFF chunk size field
        // For example, 44100 Hz, 2 channels and 2 bytes per sample give 176400 bytes per second, a
        // block align of 4 and 16 bits per sample.
        long byteRate = sampleRate * nChannels * bytePerSample;

        byte[] bytes = new byte[44 + src.length];// 44 is the header byte sizes
        bytes[0] = 'R'; // RIFF/WAVE header
        bytes[1] = 'I';
        bytes[2] = 'F';
        bytes[3] = 'F';
        // Only the low 32 bits of each size are stored, split into four bytes with the least
        // significant byte first.
        bytes[4] = (byte) (chunkSize & 0xff);
        bytes[5] = (byte) ((chunkSize >> 8) & 0xff);
        bytes[6] = (byte) ((chunkSize >> 16) & 0xff);
        bytes[7] = (byte) ((chunkSize >> 24) & 0xff);
        bytes[8] = 'W';
        bytes[9] = 'A';
        bytes[10] = 'V';
        bytes[11] = 'E';
        bytes[12] = 'f'; // 'fmt ' chunk
        bytes[13] = 'm';
        bytes[14] = 't';
        bytes[15] = ' ';
        bytes[16] = 16; // 4 bytes: size of 'fmt ' chunk
        bytes[17] = 0;
        bytes[18] = 0;
        bytes[19] = 0;
        bytes[20] = 1; // format = 1
        bytes[21] = 0;
        // Channel count, block align and bit depth each use only their low byte, and the high byte
        // is written as 0.
        bytes[22] = (byte) nChannels;
        bytes[23] = 0;
        bytes[24] = (byte) (sampleRate & 0xff);
        bytes[25] = (byte) ((sampleRate >> 8) & 0xff);
        bytes[26] = (byte) ((sampleRate >> 16) & 0xff);
        bytes[27] = (byte) ((sampleRate >> 24) & 0xff);
        bytes[28] = (byte) (byteRate & 0xff);
        bytes[29] = (byte) ((byteRate >> 8) & 0xff);
        bytes[30] = (byte) ((byteRate >> 16) & 0xff);
        bytes[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is the channel count times bytePerSample.
        bytes[32] = (byte) (nChannels * bytePerSample); // block align
        bytes[33] = 0;
        bytes[34] = (byte) (bytePerSample * 8);  // bits per sample
        bytes[35] = 0;
        bytes[36] = 'd';
        bytes[37] = 'a';
        bytes[38] = 't';
        bytes[39] = 'a';
        bytes[40] = (byte) (subChunkSize & 0xff);
        bytes[41] = (byte) ((subChunkSize >> 8) & 0xff);
        bytes[42] = (byte) ((subChunkSize >> 16) & 0xff);
        bytes[43] = (byte) ((subChunkSize >> 24) & 0xff);

        System.arraycopy(src, 0, bytes, 44, src.length);
        return bytes;
    }

    /**
     * Each sample becomes two bytes, low byte first. For example, -2 (0xFFFE) yields 0xFE then
     * 0xFF.
     */
    public static byte[] shortsToBytes(short[] shorts) {
        byte[] buffer = new byte[shorts.length * 2];

        for (int i = 0; i < shorts.length; i ++) {
            buffer[2*i] = (byte) (shorts[i] & 0x00ff);
            buffer[2*i+1] = (byte) ((shorts[i] & 0xff00) >> 8);
            // The caller's sample array is zeroed while it is converted, so its contents are gone
            // after the call.
            shorts[i] = 0;
        }

        return buffer;
    }
}
