// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). A decode job that Dispatcher.postTask runs on the executor.
package com.salesforce.marketingcloud.media;

import java.util.List;

/** Names the sources to decode and makes the decoder that reads them. */
interface DecodeRequest {
    ImageManager getManager();

    SourceDecoder newDecoder();

    List<String> getSources();
}
