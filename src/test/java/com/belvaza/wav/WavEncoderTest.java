package com.belvaza.wav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class WavEncoderTest {

    // Three 16-bit mono samples at 16 kHz: a 44-byte little-endian RIFF header, then the samples low byte first.
    @Test
    public void headerForGivenSamples() {
        short[] samples = {1, -1, 0x1234};
        byte[] wav = WavEncoder.toWav(WavEncoder.shortsToBytes(samples), 1, 16000, 2);

        assertEquals(50, wav.length);
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(42, b.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(6, b.getInt(40));
        assertArrayEquals(new byte[]{1, 0, -1, -1, 0x34, 0x12}, Arrays.copyOfRange(wav, 44, 50));
        assertArrayEquals(new short[3], samples);
    }

    // 24-bit stereo: each block holds 2 * 3 bytes, matching the byte rate and bits per sample.
    @Test
    public void blockAlignFollowsBytesPerSample() {
        byte[] wav = WavEncoder.toWav(new byte[12], 2, 8000, 3);

        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(48000, b.getInt(28));
        assertEquals(6, b.getShort(32));
        assertEquals(24, b.getShort(34));
    }
}
