package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.extract;

import android.content.Context;

import com.microblink.photopay.entities.recognizers.Recognizer;

import java.util.List;

/** Turns a recognizer's result into the fields PhotoPayComponent fills the payment with. */
public interface ResultExtractor {
    List<RecognitionResultEntry> extractData(Context context, Recognizer recognizer);
}
