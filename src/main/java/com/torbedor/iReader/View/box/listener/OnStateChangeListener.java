/*
 * Callback that receives a single boolean named open whenever a state change is reported.
 */
package com.torbedor.iReader.View.box.listener;

public interface OnStateChangeListener {
	abstract void onStateChanged(boolean open);
}
