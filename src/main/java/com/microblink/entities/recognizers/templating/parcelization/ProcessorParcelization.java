/*
 * Stores a processor's position inside a templating class so that the position can travel in a
 * parcel and be resolved again with getProcessor. The position is a flag choosing classification
 * or non-classification groups, plus a group index and a processor index. The constructor finds
 * the processor by identity, and writeToParcel and the Parcel constructor move the three fields in
 * the same order. Subclasses add their own fields after these three.
 */
package com.microblink.entities.recognizers.templating.parcelization;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.processors.Processor;
import com.microblink.entities.recognizers.templating.ProcessorGroup;
import com.microblink.entities.recognizers.templating.TemplatingClass;

import strings.StringTable;

public class ProcessorParcelization implements Parcelable {

    boolean classificationGroup;
    int groupIndex = -1;
    int processorIndex = -1;

    private <T extends Processor> T getProcessorAt(ProcessorGroup[] classifiers) {
        if (classifiers == null) {
            throw new IllegalArgumentException(StringTable.get(9252));
        } else {
            // There are no bounds checks, so a -1 or stale index throws
            // ArrayIndexOutOfBoundsException. The cast to T is unchecked, so a wrong type surfaces
            // as a ClassCastException in the caller.
            return (T) classifiers[groupIndex].getProcessors()[processorIndex];
        }
    }

    /**
     * Compares by reference and records the first match.
     */
    private boolean locateProcessor(Processor processor, ProcessorGroup[] classifiers) {
        if (classifiers == null) {
            return false;
        }

        for (int c = 0; c < classifiers.length; ++c) {
            Processor[] processors = classifiers[c].getProcessors();
            for (int p = 0; p < processors.length; ++p) {
                Processor proc = processors[p];
                if (processor == proc) {
                    groupIndex = c;
                    processorIndex = p;
                    return true;
                }
            }
        }
        return false;
    }

    public final <T extends Processor> T getProcessor(TemplatingClass templatingClass) {
        if (classificationGroup) {
            return (T) getProcessorAt(templatingClass.getClassificationProcessorGroups());
        } else {
            return (T) getProcessorAt(templatingClass.getNonClassificationProcessorGroups());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is one byte, 1 for classification groups; the reader treats any other byte as
        // false.
        dest.writeByte(classificationGroup ? (byte) 1 : (byte) 0);
        dest.writeInt(groupIndex);
        dest.writeInt(processorIndex);
    }

    public ProcessorParcelization(Processor processor, TemplatingClass templatingClass) {
        if (locateProcessor(processor, templatingClass.getClassificationProcessorGroups())) {
            classificationGroup = true;
        } else if (locateProcessor(processor, templatingClass.getNonClassificationProcessorGroups())) {
            classificationGroup = false;
        } else {
            throw new IllegalStateException(StringTable.get(9251));
        }
    }

    /**
     * Leaves the indices at -1 for subclasses that fill them in themselves.
     */
    ProcessorParcelization() {

    }

    ProcessorParcelization(Parcel in) {
        classificationGroup = in.readByte() == 1;
        groupIndex = in.readInt();
        processorIndex = in.readInt();
    }

    public static final Parcelable.Creator<ProcessorParcelization> CREATOR = new Parcelable.Creator<ProcessorParcelization>() {
        @Override
        public ProcessorParcelization createFromParcel(Parcel in) {
            return new ProcessorParcelization(in);
        }

        @Override
        public ProcessorParcelization[] newArray(int size) {
            return new ProcessorParcelization[size];
        }
    };
}
