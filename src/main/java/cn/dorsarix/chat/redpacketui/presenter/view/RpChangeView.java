/*
 * Adds no callbacks, so implementers need only what RPNewBaseView requires.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface RpChangeView extends RPNewBaseView {
}
