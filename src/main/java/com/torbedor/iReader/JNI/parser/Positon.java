/*
 * Identifies a spot in a book as a chapter index, a stream block index and an offset. It converts
 * to and from an underscore-joined string, packs into a long, and orders two positions.
 */
package com.torbedor.iReader.JNI.parser;

import java.util.StringTokenizer;

public class Positon {
    public int mChapIndex;
    public int mStreamBlockIndex;
    public int mOffset;

    public Positon() {
        mChapIndex = 0;
        mStreamBlockIndex = 0;
        mOffset = 0;
    }

    public Positon(int chapterIndex, int streamBlockIndex, int offset) {
        mChapIndex = chapterIndex;
        mStreamBlockIndex = streamBlockIndex;
        mOffset = offset;
    }

    /**
     * True only at block 0 and offset 0, in any chapter.
     */
    public boolean isChapStart() {
        return mStreamBlockIndex == 0 && mOffset == 0;
    }

    public String getPositionString() {
        // Uses the form chapter_block_offset, which createFromString reads back; for example, (3,
        // 1, 20) gives "3_1_20".
        return mChapIndex + "_" + mStreamBlockIndex + "_" + mOffset;
    }

    public long getPositionLong() {
        // Shifts the chapter up 47 bits and the block up 28 bits, then adds the offset; for
        // example, (1, 2, 5) gives 2^47 + 2^29 + 5. An offset of 2^28 or more, or any negative
        // field, runs into the neighbouring part.
        long chapId = mChapIndex;
        chapId = chapId << 47;
        long streamId = mStreamBlockIndex;
        streamId = streamId << 28;
        long offset = chapId + streamId + mOffset;
        return offset;
    }

    /**
     * Compares chapter first, then block, then offset. Returns true only when otherPos lies
     * strictly after curPos, so equal positions give false.
     */
    public static boolean isForward(Positon curPos, Positon otherPos) {
        if (otherPos.mChapIndex > curPos.mChapIndex) {
            return true;
        } else if (otherPos.mChapIndex < curPos.mChapIndex) {
            return false;
        } else {
            if (otherPos.mStreamBlockIndex > curPos.mStreamBlockIndex) {
                return true;
            } else if (otherPos.mStreamBlockIndex < curPos.mStreamBlockIndex) {
                return false;
            } else {
                return (otherPos.mOffset > curPos.mOffset);
            }
        }
    }

    public static Positon createFromString(String chapterPos) {
        Positon pos = new Positon();
        try {
            // Unless there are exactly three tokens, every field stays 0. A token that is not a
            // number stops parsing and leaves the rest at 0, and a null string lands in the catch,
            // giving 0_0_0.
            StringTokenizer tokenizer = new StringTokenizer(chapterPos, "_");
            if (tokenizer.countTokens() == 3) {
                pos.mChapIndex = Integer.parseInt(tokenizer.nextToken());
                pos.mStreamBlockIndex = Integer.parseInt(tokenizer.nextToken());
                pos.mOffset = Integer.parseInt(tokenizer.nextToken());
            }

        } catch (Exception e) {
        }

        return pos;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Positon)) {
            return false;
        }
        Positon pos = (Positon) o;
        if (mChapIndex == pos.mChapIndex && mStreamBlockIndex == pos.mStreamBlockIndex && mOffset == pos.mOffset) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal positions hash alike.
        return 31 * (31 * mChapIndex + mStreamBlockIndex) + mOffset;
    }
}
