package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.extract;

import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.entities.recognizers.photopay.kosovo.KosovoCode128PaymentRecognizer;
import com.microblink.photopay.entities.recognizers.photopay.kosovo.slip.KosovoSlipRecognizer;

import java.util.ArrayList;
import java.util.List;

import StringLookup.StringLookup;

/**
 * Picks the extractor for the recognizers PhotoPayComponent runs (the Kosovo slip and Code128
 * ones). The keys are the ones PhotoPayComponent.createPhotoPayEvent reads: utility id, amount
 * (in cents, as digits) and reference.
 */
public final class ResultExtractorFactoryProvider {

    private static final ResultExtractorFactoryProvider INSTANCE = new ResultExtractorFactoryProvider();

    private ResultExtractorFactoryProvider() {
    }

    public static ResultExtractorFactoryProvider get() {
        return INSTANCE;
    }

    public ResultExtractor createExtractor(Recognizer recognizer) {
        if (recognizer instanceof KosovoSlipRecognizer) {
            return (context, r) -> {
                KosovoSlipRecognizer.Result result = ((KosovoSlipRecognizer) r).getResult();
                return entries(result.getUtilityID(), result.getAmount(), result.getReferenceNumber());
            };
        }
        if (recognizer instanceof KosovoCode128PaymentRecognizer) {
            return (context, r) -> {
                KosovoCode128PaymentRecognizer.Result result = ((KosovoCode128PaymentRecognizer) r).getResult();
                return entries(result.getUtilityID(), result.getAmount(), result.getReference());
            };
        }
        throw new IllegalArgumentException("No extractor for " + recognizer.getClass().getName());
    }

    private static List<RecognitionResultEntry> entries(String utilityId, int amount, String reference) {
        List<RecognitionResultEntry> entries = new ArrayList<>();
        entries.add(new RecognitionResultEntry(StringLookup.get(56618), utilityId));
        entries.add(new RecognitionResultEntry(StringLookup.get(56617), String.valueOf(amount)));
        entries.add(new RecognitionResultEntry(StringLookup.get(56619), reference));
        return entries;
    }
}
