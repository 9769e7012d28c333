package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeDetailActivity;

import static org.junit.Assert.assertEquals;

/**
 * The classic wallet reached from Me → wallet (RPChangeActivity, no extras) and its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicWalletTest {

    /** Rows of the change log, or -1 while the loading overlay stands in for the list. */
    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_change_detail);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void balanceAndPagedChangeLog() {
        WalletSession s = new WalletSession().withCardAndPin("135790");
        for (int i = 0; i < 11; i++) {
            s.recharge(50);
        }
        RPChangeActivity wallet = Robolectric.setupActivity(RPChangeActivity.class);
        TextView money = wallet.findViewById(R.id.tv_change_money);
        StandIn.waitFor(() -> money.getText().toString().equals("550.00"));

        RPChangeDetailActivity log = Robolectric.setupActivity(RPChangeDetailActivity.class);
        StandIn.waitFor(() -> rows(log) == 10);
        log.findViewById(R.id.tv_load_more).performClick();
        StandIn.waitFor(() -> rows(log) == 11);
    }
}
