/*
 * Holds a parsed session description as its global lines plus its media blocks and turns them back
 * into text. The constructor stores the lists as given, not copied, so edits made through the
 * getters show up in toString.
 */
package com.brarotro.webrtc.sdk.impl.util;

import java.util.List;

import StringLookup.StringLookup;

public class Sdp {
    private final List<String> globalLines;
    private final List<MediaBlock> mediaBlocks;

    public Sdp(List<String> globalLines, List<MediaBlock> mediaBlocks) {
        this.globalLines = globalLines;
        this.mediaBlocks = mediaBlocks;
    }

    public List<String> getGlobalLines() {
        return globalLines;
    }

    public List<MediaBlock> getMediaBlocks() {
        return mediaBlocks;
    }

    @Override
    public String toString() {
        String separator = StringLookup.lookup(100737);
        return String.format(StringLookup.lookup(100738),
                ListUtility.join(separator, globalLines),
                separator,
                ListUtility.join(separator, ListUtility.map(mediaBlocks, MediaBlock::toString)),
                separator);
    }
}
