/*
 * Runs one DecodeRequest on an executor thread: it builds a decoder, adds every source, and
 * decodes. Any exception is stored in error rather than thrown. Success or failure, the task then
 * posts itself back to the dispatcher, and the receiver checks hasError and getError.
 */
package com.salesforce.marketingcloud.media;

class ImageDecodeTask implements Runnable {

    final Dispatcher dispatcher;
    final ImageManager manager;
    final DecodeRequest request;

    private Exception error;

    ImageDecodeTask(Dispatcher dispatcher, DecodeRequest request) {
        this.manager = request.getManager();
        this.dispatcher = dispatcher;
        this.request = request;
    }

    boolean hasError() {
        return error != null;
    }

    Exception getError() {
        return error;
    }

    @Override
    public void run() {
        String defaultName = ypncmcas.t.a(385);
        try {
            // The finally block restores the earlier name, so a pooled thread does not keep this
            // name afterwards.
            Thread.currentThread().setName(ypncmcas.t.a(386));
            SourceDecoder decoder = request.newDecoder();
            for (String source : request.getSources()) {
                decoder.addSource(source);
            }
            decoder.decode();
        } catch (Exception e) {
            error = e;
        } finally {
            Thread.currentThread().setName(defaultName);
        }

        // This runs after the try block, so failures are reported through the same message as
        // successes.
        dispatcher.postTaskResult(this);
    }
}
