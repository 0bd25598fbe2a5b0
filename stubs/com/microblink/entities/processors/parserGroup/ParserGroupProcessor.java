// STAND-IN (outside code): Microblink SDK (entities layout) processor that runs a group of parsers, written from its callers (ParserParcelization): it keeps its parsers in order; the native engine is not rebuilt, so it has no engine context (0) and its parsers keep their own results.
package com.microblink.entities.processors.parserGroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.entities.processors.Processor;

/** A processor that runs its parsers, in order, over the same part of a document. */
public final class ParserGroupProcessor extends Processor<ParserGroupProcessor.Result> {
    private final Parser[] parsers;

    public ParserGroupProcessor(Parser... parsers) {
        super(0L, new Result(0L));
        this.parsers = parsers == null ? new Parser[0] : parsers.clone();
    }

    private ParserGroupProcessor(Parcel in) {
        super(0L, new Result(0L), in);
        Parcelable[] read = in.readParcelableArray(ParserGroupProcessor.class.getClassLoader());
        parsers = new Parser[read == null ? 0 : read.length];
        for (int i = 0; i < parsers.length; i++) {
            parsers[i] = (Parser) read[i];
        }
    }

    public Parser[] getParsers() {
        return parsers.clone();
    }

    @Override
    public ParserGroupProcessor clone() {
        Parser[] copies = new Parser[parsers.length];
        for (int i = 0; i < parsers.length; i++) {
            copies[i] = parsers[i].clone();
        }
        return new ParserGroupProcessor(copies);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (other == this || !(other instanceof ParserGroupProcessor)) {
            return;
        }
        Parser[] from = ((ParserGroupProcessor) other).parsers;
        for (int i = 0; i < parsers.length && i < from.length; i++) {
            parsers[i].consumeResultFrom(from[i]);
        }
    }

    @Override
    protected void destruct(long nativeContext) {
    }

    @Override
    protected byte[] serialize() {
        return null;
    }

    @Override
    protected void deserialize(byte[] data) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelableArray(parsers, flags);
    }

    public static final Parcelable.Creator<ParserGroupProcessor> CREATOR = new Parcelable.Creator<ParserGroupProcessor>() {
        @Override
        public ParserGroupProcessor createFromParcel(Parcel in) {
            return new ParserGroupProcessor(in);
        }

        @Override
        public ParserGroupProcessor[] newArray(int size) {
            return new ParserGroupProcessor[size];
        }
    };

    /** The group's result: the parsers keep theirs. */
    public static final class Result extends Processor.Result {
        Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public Result clone() {
            return new Result(getNativeContext());
        }

        @Override
        protected byte[] serialize() {
            return null;
        }

        @Override
        protected void deserialize(byte[] data) {
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                Result result = new Result(0L);
                result.readFromParcel(in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
