// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). Decodes the sources of a DecodeRequest.
package com.salesforce.marketingcloud.media;

/** Takes sources one by one, then decodes them all; a failure is thrown. */
interface SourceDecoder {
    void addSource(String source);

    void decode() throws Exception;
}
