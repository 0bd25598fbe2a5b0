package com.dortevik.revelocksdklib.services;

import android.content.Context;

import com.dortevik.revelocksdklib.models.internal.ApkDetails;
import com.dortevik.revelocksdklib.utils.di.Injectable;
import com.dortevik.revelocksdklib.utils.di.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stringtable.StringLookup;

@Injectable
public class ModelFilter {
    public ProfileProvider connectivityChecker;
    public Context context;
    @Inject
    public ModelFilter(Context context, ProfileProvider connectivityChecker) {
        this.connectivityChecker = connectivityChecker;
        this.context = context;
    }
    /**
     * When the checker reports disabled, the result is an empty list. Otherwise, an entry is kept
     * only if its ABI list contains the first looked-up value and at least one of the other two.
     */
    public List<ApkDetails> filterSupported(List<ApkDetails> apkDetailsList) {
        List<ApkDetails> supportedList = new ArrayList<>();
        if (!connectivityChecker.isEnabled(context)) {
            return supportedList;
        }

        for (ApkDetails details : apkDetailsList) {
            if (Arrays.asList(details.getAbis()).contains(StringLookup.lookup(14206)) && (Arrays.asList(details.getAbis()).contains(StringLookup.lookup(14207)) || Arrays.asList(details.getAbis()).contains(StringLookup.lookup(14208)))) {
                supportedList.add(details);
            }
        }
        return supportedList;
    }

}
