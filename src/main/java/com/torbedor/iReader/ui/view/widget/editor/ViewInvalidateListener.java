/*
 * Redraws the whole View whenever an emot drawable inside it asks to be invalidated.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

final class ViewInvalidateListener implements com.torbedor.iReader.ui.view.widget.editor.emot.EmotDrawable.InvalidateListener {

	final View view;

	ViewInvalidateListener(View view) {
		this.view = view;
	}

	@Override
	public void invalidateDrawable(@NonNull Drawable drawable) {
		view.invalidate();
	}
}
