/*
 * Implements GuestureLayout's gesture callback for an ActivityTranslucentHelper; every callback
 * body is empty, so begin, move and end events trigger no action.
 */
package com.torbedor.iReader.ui.view.widget;

class GestureAdapter implements GuestureLayout.GestureCallback {
    final ActivityTranslucentHelper owner;

    GestureAdapter(ActivityTranslucentHelper activitytranslucenthelper) {
        owner = activitytranslucenthelper;
    }

    @Override
    public void onGestureBegin() {
    }

    @Override
    public void onGestureEnd(int i) {
    }

    @Override
    public void onGestureMove(int i, float f) {
    }
}
