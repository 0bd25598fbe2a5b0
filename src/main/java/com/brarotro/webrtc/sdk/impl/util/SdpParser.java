/*
 * Splits session description text into lines and groups them into an Sdp. Lines before the first
 * block-start line become global lines, and each block-start line opens a MediaBlock with its
 * first two lines as m and c plus the parsed attributes of the lines after them. A shared
 * AtomicInteger carries the read position through the recursive block extraction.
 */
package com.brarotro.webrtc.sdk.impl.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import StringLookup.StringLookup;

public class SdpParser {

    public static final String NEW_LINE = null;

    static {
        StringLookup.initStatics(SdpParser.class, 669);
    }

    private SdpParser() {
        throw new IllegalStateException(StringLookup.lookup(99223));
    }

    public static Sdp parse(String sdp) {

        // Input must contain a block-start line; without one, the global loop reaches the end and
        // extractMediaBlocks throws IndexOutOfBoundsException.
        List<String> allSdpLines = Arrays.asList(sdp.split(StringLookup.lookup(99226)));
        List<String> globalLines = new ArrayList<>();
        AtomicInteger index = new AtomicInteger(0);
        // Iterate over all SDP lines to separate global SDP section from each media block sections.
        // Global SDP section is filled up until the point when the first media block is reached.
        while (insideBlock(index.get(), allSdpLines)) {
            globalLines.add(allSdpLines.get(index.get()));
            index.incrementAndGet();
        }

        // Populate media blocks with their attributes.
        List<MediaBlock> mediaBlocks = new ArrayList<>();
        extractMediaBlocks(index, allSdpLines, mediaBlocks);

        return new Sdp(globalLines, mediaBlocks);
    }

    /**
     * Reads one block per call and recurses for the next, so recursion depth equals the block
     * count. Both header lines are taken unconditionally, so a block needs at least two lines, and
     * lines that parseAttribute rejects are dropped.
     */
    private static void extractMediaBlocks(AtomicInteger index, List<String> allSdpLines, List<MediaBlock> mediaBlocks) {
        String m = allSdpLines.get(index.get());
        index.incrementAndGet();
        String c = allSdpLines.get(index.get());
        index.incrementAndGet();

        List<LineAttribute> attributes = new ArrayList<>();
        while (insideBlock(index.get(), allSdpLines)) {
            LineAttribute attribute = parseAttribute(allSdpLines.get(index.get()));
            if (attribute != null) {
                attributes.add(attribute);
            }
            index.incrementAndGet();
        }
        mediaBlocks.add(new MediaBlock(m, c, attributes));
        if (index.get() < allSdpLines.size()) {
            extractMediaBlocks(index, allSdpLines, mediaBlocks);
        }
    }

    private static boolean insideBlock(int index, List<String> lines) {
        // A line ends the current section when it contains either of two marker strings, or when
        // the index is past the end.
        return index < lines.size() && !lines.get(index).contains(StringLookup.lookup(99224)) && !lines.get(index).contains(StringLookup.lookup(99225));
    }

    private static LineAttribute parseAttribute(String line) {
        if (!line.contains(StringLookup.lookup(99227))) return null;
        int position = line.indexOf(StringLookup.lookup(99228));
        if (position == -1)
            return null;

        return parseLineAttribute(line.substring(position + 1));
    }

    /**
     * Each separator is one character. Text shaped name, separator, id, separator, rest gives a
     * three-part attribute; without the second separator it gives name and value; without the
     * first, the whole text is the name.
     */
    private static LineAttribute parseLineAttribute(String substring) {
        int nameEnd = substring.indexOf(StringLookup.lookup(99229));
        if (nameEnd == -1)
            return new LineAttribute(substring);
        String name = substring.substring(0, nameEnd);
        String value = substring.substring(nameEnd + 1);
        int idEnd = value.indexOf(StringLookup.lookup(99230));
        if (idEnd == -1) {
            return new LineAttribute(name, value);
        }
        String id = value.substring(0, idEnd);
        value = value.substring(idEnd + 1);

        return new LineAttribute(name, id, value);
    }
}
