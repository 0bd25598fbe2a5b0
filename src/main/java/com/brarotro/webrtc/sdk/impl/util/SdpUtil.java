/*
 * Rewrites a local session description for simulcast: it parses the text, adds stream-layer
 * attributes to the first matching media block and prints it back. When no block or key attribute
 * matches, the output is Sdp.toString of the parsed text with no edits.
 */
package com.brarotro.webrtc.sdk.impl.util;

import java.util.Arrays;
import java.util.List;

import StringLookup.StringLookup;

public class SdpUtil {

    private SdpUtil() {
        throw new IllegalStateException(StringLookup.lookup(36957));
    }

    public static String mungeForSimulcast(String localDescription) {
        Sdp sdp = SdpParser.parse(localDescription);
        MediaBlock targetBlock = ListUtility.findFirst(sdp.getMediaBlocks(), mediaBlock -> mediaBlock.getM().contains(StringLookup.lookup(36962)));
        if (targetBlock != null) {
            List<LineAttribute> blockAttributes = targetBlock.getAttributes();
            // Only the first part of the key attribute's split value is used; split always yields
            // at least one element, so valueParts[0] exists.
            LineAttribute keyAttribute = ListUtility.findFirst(blockAttributes, lineAttribute -> StringLookup.lookup(36963).equals(lineAttribute.getId()));
            if (keyAttribute != null && keyAttribute.getValue() != null) {

                String[] valueParts = keyAttribute.getValue().split(StringLookup.lookup(36967));

                List<LineAttribute> matchingAttributes = ListUtility.filter(blockAttributes, a -> {
                    // An attribute with no id is compared using a default id string.
                    String id = a.getId() == null ? StringLookup.lookup(36964) : a.getId();
                    return StringLookup.lookup(36965).equals(a.getName()) && valueParts[0].equals(id);
                });

                addStreamLayer(targetBlock, matchingAttributes, StringLookup.lookup(36968), StringLookup.lookup(36969));
                addStreamLayer(targetBlock, matchingAttributes, StringLookup.lookup(36970), StringLookup.lookup(36971));

                // The insertion point is searched after addStreamLayer has appended its lines, so
                // when nothing matches it falls at the very end, after those layers.
                int insertIndex = ListUtility.firstIndex(blockAttributes, a -> StringLookup.lookup(36966).equals(a.getId()));
                if (insertIndex == -1) {
                    insertIndex = blockAttributes.size();
                }
                String insertedValue = String.format(StringLookup.lookup(36972), valueParts[0]);
                blockAttributes.add(insertIndex, new LineAttribute(StringLookup.lookup(36973), StringLookup.lookup(36974), insertedValue));
            }
        }

        return sdp.toString();
    }

    /**
     * Appends to the end of the attribute list one group line naming both ids, then, for each id
     * in turn, a copy of every matching attribute's value under that id. With two matching
     * attributes this adds 1 + 2 × 2 = 5 attributes, so the two calls add 10.
     */
    private static void addStreamLayer(MediaBlock block, List<LineAttribute> matchingAttributes, String firstId, String secondId) {
        List<LineAttribute> attributes = block.getAttributes();
        String groupValue = String.format(StringLookup.lookup(36958), firstId, secondId);
        attributes.add(new LineAttribute(StringLookup.lookup(36959), StringLookup.lookup(36960), groupValue));
        for (String id : Arrays.asList(firstId, secondId)) {
            for (LineAttribute lineAttribute : matchingAttributes) {
                attributes.add(new LineAttribute(StringLookup.lookup(36961), id, lineAttribute.getValue()));
            }
        }
    }
}
