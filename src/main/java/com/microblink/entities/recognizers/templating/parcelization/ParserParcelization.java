/*
 * Records where a parser sits inside a templating class so that it can be parcelled and later
 * resolved back to the same parser. The position is four values: the base class's group flag,
 * group index and processor index, plus the parser's index within a parser group processor.
 * Construction searches by identity, the parcel appends parserIndex after the base fields, and
 * getParser walks the stored indices against the templating class's processor groups.
 */
package com.microblink.entities.recognizers.templating.parcelization;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.parsers.Parser;
import com.microblink.entities.processors.Processor;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.templating.ProcessorGroup;
import com.microblink.entities.recognizers.templating.TemplatingClass;

import strings.StringTable;

public final class ParserParcelization extends ProcessorParcelization {

    /**
     * Stays -1 until locateParser finds a match or the parcel supplies a value.
     */
    private int parserIndex = -1;

    private <T extends Parser> T getParserAt(ProcessorGroup[] classifiers) {
        if (classifiers == null) {
            throw new IllegalArgumentException(StringTable.get(16599));
        } else {
            // The indices are used without checks, so a stale or -1 index raises
            // ArrayIndexOutOfBoundsException here.
            Processor processor = classifiers[groupIndex].getProcessors()[processorIndex];
            if (processor instanceof ParserGroupProcessor) {
                return (T) ((ParserGroupProcessor) processor).getParsers()[parserIndex];
            } else {
                throw new IllegalArgumentException(StringTable.get(16599));
            }
        }
    }

    /**
     * Matches by reference, not equals, stops at the first hit, and searches only processors that
     * are parser groups. For example, a parser at position 2 of the processor at position 0 of
     * group 1 records the indices 1, 0 and 2.
     */
    private boolean locateParser(Parser parser, ProcessorGroup[] classifiers) {
        if (classifiers == null) {
            return false;
        }

        for (int c = 0; c < classifiers.length; ++c) {
            Processor[] processors = classifiers[c].getProcessors();
            for (int p = 0; p < processors.length; ++p) {
                Processor proc = processors[p];
                if (proc instanceof ParserGroupProcessor) {
                    Parser[] parsers = ((ParserGroupProcessor) proc).getParsers();
                    for (int assoc = 0; assoc < parsers.length; ++assoc) {
                        if (parser == parsers[assoc]) {
                            groupIndex = c;
                            processorIndex = p;
                            parserIndex = assoc;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final <T extends Parser> T getParser(TemplatingClass templatingClass) {
        if (classificationGroup) {
            return (T) getParserAt(templatingClass.getClassificationProcessorGroups());
        } else {
            return (T) getParserAt(templatingClass.getNonClassificationProcessorGroups());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written after the base fields, matching the read order in the Parcel constructor.
        dest.writeInt(parserIndex);
    }

    public ParserParcelization(Parser parser, TemplatingClass templatingClass) {
        // Classification groups are searched first, so a parser present in both kinds of group is
        // recorded as a classification one.
        if (locateParser(parser, templatingClass.getClassificationProcessorGroups())) {
            classificationGroup = true;
        } else if (locateParser(parser, templatingClass.getNonClassificationProcessorGroups())) {
            classificationGroup = false;
        } else {
            throw new IllegalStateException(StringTable.get(16598));
        }
    }

    private ParserParcelization(Parcel in) {
        super(in);

        parserIndex = in.readInt();
    }

    public static final Parcelable.Creator<ParserParcelization> CREATOR = new Parcelable.Creator<ParserParcelization>() {
        @Override
        public ParserParcelization createFromParcel(Parcel in) {
            return new ParserParcelization(in);
        }

        @Override
        public ParserParcelization[] newArray(int size) {
            return new ParserParcelization[size];
        }
    };
}
