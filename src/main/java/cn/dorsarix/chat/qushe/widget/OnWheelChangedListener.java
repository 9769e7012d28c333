/*
 * Callback through which a WheelView reports a value change from oldValue to newValue.
 */
package cn.dorsarix.chat.qushe.widget;

import cn.dorsarix.chat.qushe.widget.selector.WheelView;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
