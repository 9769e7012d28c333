package cn.dorsarix.chat.redpacketui.loading;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows a spinner in place of a target view while something loads.
 */
public class VaryViewHelperController {
    private final IVaryViewHelper helper;

    public VaryViewHelperController(View view) {
        this.helper = new VaryViewHelper(view);
    }

    public void showLoading() {
        // Each call makes a new ProgressBar, which takes the target's slot and layout params.
        helper.showLayout(new ProgressBar(helper.getContext()));
    }

    public void restore() {
        helper.restoreView();
    }
}
