/*
 * Alignment choices for laid-out text, with none meaning unset.
 */
package com.torbedor.iReader.read.Core.Class;

public enum Alignment {
	none, left, right, center;

	Alignment() {
	}
	
	/**
	 * Returns the argument unless it is none, in which case this is kept.
	 */
	public Alignment orElse(final Alignment alignment) {
		return alignment != none ? alignment : this;
	}

	public boolean isLeft() {
		return this == left;
	}

	public boolean isRight() {
		return this == right;
	}

	public boolean isCenter() {
		return this == center;
	}
}
