/*
 * Callback telling a listener which position was selected or released.
 */
package app.callback;

/**
 *  监听切换
 *
 */
public interface ChangeListener {

	void onSelected(int position);
	
	void onReleased(int position);
	
}
