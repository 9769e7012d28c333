/*
 * Declares operations to inflate a layout by id, show a given view, restore the view, and report
 * the current layout.
 */
package cn.dorsarix.chat.redpacketui.loading;

import android.content.Context;
import android.view.View;

/**
 * LoadingView帮助类
 * 
 */
public interface IVaryViewHelper {

    public View getView();

    public Context getContext();

    public View inflate(int layoutId);

    public void showLayout(View view);

    public void restoreView();

    public View getCurrentLayout();
}
