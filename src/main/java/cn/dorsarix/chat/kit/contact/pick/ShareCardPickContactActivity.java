package cn.dorsarix.chat.kit.contact.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;

/**
 * Picks one friend whose card is to be shared; the friend's id comes back under "checkedId".
 */
public class ShareCardPickContactActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("选择联系人");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, new CardPickFragment())
                .commit();
    }

    public static class CardPickFragment extends PickContactFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ischeckbox = false;
            showQuickIndexBar(true);
        }

        @Override
        public UserListAdapter onCreateContactAdapter() {
            CheckableUserListAdapter adapter = new CheckableUserListAdapter(this);
            adapter.hideCheck();
            return adapter;
        }

        @Override
        public void onContactClick(UIUserInfo userInfo) {
            Intent intent = new Intent();
            intent.putExtra("checkedId", userInfo.getUserInfo().userId);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
