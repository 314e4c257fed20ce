/*
 * Describes a span between two Positon values, start and end, each holding a chapter index, a
 * stream block index and an offset. Every accessor picks the start or the end with a boolean flag.
 * The ordering tests either compare the three fields in turn or compare the long values from
 * getPositionLong. intersect builds a new range from two others.
 */
package com.torbedor.iReader.read.Core.Class;

import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.tools.LOG;

public class PositionRange {
	/**
	 * Both ends belong to this range and are only overwritten field by field, never replaced.
	 */
	private Positon startPosition = new Positon();
	private Positon endPosition = new Positon();

	public PositionRange() {
	}

	public int getChapIndex(boolean isStart) {
		Positon p = isStart ? startPosition : endPosition;
		return p.mChapIndex;
	}

	public int getStreamBlockIndex(boolean isStart) {
		Positon p = isStart ? startPosition : endPosition;
		return p.mStreamBlockIndex;
	}

	public int getOffset(boolean isStart) {
		Positon p = isStart ? startPosition : endPosition;
		return p.mOffset;
	}

	/**
	 * Returns the live object, so edits to it change this range directly.
	 */
	public Positon getPosition(boolean isStart) {
		Positon p = isStart ? startPosition : endPosition;
		return p;
	}

	public String getPositionString(boolean isStart) {
		if (isStart)
			return startPosition.getPositionString();
		else
			return endPosition.getPositionString();
	}

	public void setChapIndex(boolean isStart, int index) {
		if (isStart)
			startPosition.mChapIndex = index;
		else
			endPosition.mChapIndex = index;
	}

	public void setStreamBlockIndex(boolean isStart, int index) {
		if (isStart)
			startPosition.mStreamBlockIndex = index;
		else
			endPosition.mStreamBlockIndex = index;
	}

	public void setOffset(boolean isStart, int off) {
		if (isStart)
			startPosition.mOffset = off;
		else
			endPosition.mOffset = off;
	}

	/**
	 * Copies the three fields rather than keeping p, so later changes to p do not reach this
	 * range.
	 */
	public void setPosition(boolean isStart, Positon p) {
		if (isStart) {
			startPosition.mChapIndex = p.mChapIndex;
			startPosition.mStreamBlockIndex = p.mStreamBlockIndex;
			startPosition.mOffset = p.mOffset;
		} else {
			endPosition.mChapIndex = p.mChapIndex;
			endPosition.mStreamBlockIndex = p.mStreamBlockIndex;
			endPosition.mOffset = p.mOffset;
		}
	}

	/**
	 * Compares chapter, then stream block, then offset, with both ends inclusive; e.g. start
	 * (2,0,10) and end (3,1,5) contain (2,0,10) and (3,0,99) but not (3,1,6).
	 */
	public boolean containsPosition(Positon p) {
		if (startPosition.mChapIndex > p.mChapIndex)
			return false;
		if (endPosition.mChapIndex < p.mChapIndex)
			return false;
		// Block and offset only matter when p shares the start's chapter; a later chapter is
		// inside whatever its block.
		if (startPosition.mChapIndex == p.mChapIndex) {
			if (startPosition.mStreamBlockIndex > p.mStreamBlockIndex)
				return false;
			else if (startPosition.mStreamBlockIndex == p.mStreamBlockIndex)
				if (startPosition.mOffset > p.mOffset)
					return false;
		}
		if (endPosition.mChapIndex == p.mChapIndex) {
			if (endPosition.mStreamBlockIndex < p.mStreamBlockIndex)
				return false;
			else if (endPosition.mStreamBlockIndex == p.mStreamBlockIndex)
				if (endPosition.mOffset < p.mOffset)
					return false;
		}
		return true;
	}

	/**
	 * Inclusive on both ends, comparing getPositionLong values instead of the fields one by one.
	 */
	public boolean isBetween(Positon p) {
		long l = p.getPositionLong();
		long l1 = startPosition.getPositionLong();
		long l2 = endPosition.getPositionLong();
		return (l >= l1 && l <= l2);
		
	}

	public boolean isBefore(Positon p) {
		long l = p.getPositionLong();
		long l1 = startPosition.getPositionLong();
		return (l < l1);

	}

	public boolean isAfter(Positon p) {
		long l = p.getPositionLong();
		long l2 = endPosition.getPositionLong();
		return (l > l2);

	}

	// 求两个Range的交集，注意不是并集
	public static PositionRange intersect(PositionRange s, PositionRange t) {
		// The result starts at the later start and ends at the earlier end. Ranges that only
		// touch, where one ends exactly where the other starts, count as disjoint and give null.
		// Example: s [10,50] and t [30,80] give [30,50]; s [10,30] and t [30,80] give null.
		long sStart = s.startPosition.getPositionLong();
		long sEnd = s.endPosition.getPositionLong();
		long tStart = t.startPosition.getPositionLong();
		long tEnd = t.endPosition.getPositionLong();
		// 无交集
		if (sStart >= tEnd || tStart >= sEnd)
			return null;
		// 有交集
		else {
			PositionRange r = new PositionRange();
			if (sStart < tStart)
				r.setPosition(true, t.startPosition);
			else
				r.setPosition(true, s.startPosition);

			if (sEnd > tEnd)
				r.setPosition(false, t.endPosition);
			else
				r.setPosition(false, s.endPosition);

			return r;
		}
	}

	public static PositionRange fromString(String s) {
		PositionRange r = new PositionRange();
		return r;
	}

	@Override
	public boolean equals(Object o) {
		PositionRange range = (PositionRange) o;
		return startPosition.equals(range.startPosition) && endPosition.equals(range.endPosition);
	}

	public void logRange() {
		LOG.E("LOG", "Position: Start[" + startPosition.mChapIndex + "," + startPosition.mStreamBlockIndex + ","
				+ startPosition.mOffset + "]->End[" + endPosition.mChapIndex + "," + endPosition.mStreamBlockIndex + ","
				+ endPosition.mOffset + "]");
	}
}
