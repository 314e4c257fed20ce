/*
 * Click handler for an AliquotGroupLinearLayout_EX items. The clicked view's tag must be an
 * AliquotViewData.AliquotViewTag; the group marks that tag's aliquot as selected before its
 * listener is told.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class AliquotGroupClickListener implements View.OnClickListener {
	final AliquotGroupLinearLayout_EX aliquotGroup;

	AliquotGroupClickListener(AliquotGroupLinearLayout_EX r)
	{
		aliquotGroup = r;
	}

	@Override
	public void onClick(View view)
	{
		// With no listener set, the click is ignored completely, so the selection is not updated
		// either.
		if (aliquotGroup.listener != null)
		{
			aliquotGroup.selectAliquot(((AliquotViewData.AliquotViewTag) view.getTag()).aliquot);
			aliquotGroup.listener.onAliquotViewSelected(view, (AliquotViewData.AliquotViewTag) view.getTag());
		}
	}
}
