// STAND-IN (outside code): Microblink SDK document recognizer manager, written from its callers (IdentityVerificationOverlayController). Splits a RecognizerBundle into the recognizers of each document side and sums up their results.
package com.microblink.fragment.overlay;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.CombinedDataMatchResult;
import com.microblink.entities.recognizers.blinkid.CombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.image.CurrentImageListener;
import com.microblink.recognition.RecognitionSuccessType;

import java.util.ArrayList;
import java.util.List;

public class DocumentRecognizerManager {

    private RecognizerBundle recognizerBundle;
    private final List<Recognizer> documentRecognizers = new ArrayList<>();
    private FrameGrabberRecognizer frameGrabber;

    /** The recognizers to scan documents with; a current image listener gets every frame. */
    public void setup(RecognizerBundle recognizerBundle, CurrentImageListener currentImageListener) {
        this.recognizerBundle = recognizerBundle;
        documentRecognizers.clear();
        for (Recognizer recognizer : recognizerBundle.getRecognizers()) {
            if (!(recognizer instanceof FrameGrabberRecognizer)) {
                documentRecognizers.add(recognizer);
            }
        }
        frameGrabber = currentImageListener != null ? new FrameGrabberRecognizer(currentImageListener) : null;
    }

    public boolean canScanDocument() {
        return !documentRecognizers.isEmpty();
    }

    /** All document recognizers read the first side; only the combined ones go on to the second. */
    public List<Recognizer> getRecognizersFor(DocumentSide side) {
        List<Recognizer> recognizers = new ArrayList<>();
        for (Recognizer recognizer : documentRecognizers) {
            if (side == DocumentSide.FIRST_SIDE || recognizer instanceof CombinedRecognizer) {
                recognizers.add(recognizer);
            }
        }
        if (frameGrabber != null) {
            recognizers.add(frameGrabber);
        }
        return recognizers;
    }

    public int getTimeoutMs() {
        return recognizerBundle != null ? recognizerBundle.getNumMsBeforeTimeout() : 0;
    }

    /** SUCCESSFUL when every document recognizer has a valid result, PARTIAL when some have a result. */
    public RecognitionSuccessType getScanSuccessType() {
        int valid = 0;
        int withResult = 0;
        for (Recognizer recognizer : documentRecognizers) {
            Recognizer.Result.State state = ((Recognizer.Result) recognizer.getResult()).getResultState();
            if (state == Recognizer.Result.State.Valid) {
                valid++;
            }
            if (state != Recognizer.Result.State.Empty) {
                withResult++;
            }
        }
        if (valid > 0 && valid == documentRecognizers.size()) {
            return RecognitionSuccessType.SUCCESSFUL;
        }
        return withResult > 0 ? RecognitionSuccessType.PARTIAL : RecognitionSuccessType.UNSUCCESSFUL;
    }

    /** Whether a combined recognizer found that the data of the two sides differ. */
    public boolean hasInvalidDocumentDataMatch() {
        for (Recognizer recognizer : documentRecognizers) {
            Object result = recognizer.getResult();
            if (result instanceof CombinedDataMatchResult
                    && ((CombinedDataMatchResult) result).getDocumentDataMatch() == DataMatchResult.Failed) {
                return true;
            }
        }
        return false;
    }

    public void saveBundleState() {
        if (recognizerBundle != null) {
            recognizerBundle.saveState();
        }
    }

    public void clearBundleState() {
        if (recognizerBundle != null) {
            recognizerBundle.clearSavedState();
        }
    }
}
