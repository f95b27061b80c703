/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.jalmetor.someone.view;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int startX, int startY, int oldX, int oldY);

}
