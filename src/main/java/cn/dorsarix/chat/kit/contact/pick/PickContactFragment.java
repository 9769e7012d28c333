package cn.dorsarix.chat.kit.contact.pick;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.kit.contact.BaseContactFragment;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;

/**
 * Picks contacts: with ischeckbox a tap checks or unchecks the contact in the screen's
 * PickContactViewModel; without it subclasses handle the tap. setupPickTargetUsers() fills the
 * list, by default with my friends.
 */
public class PickContactFragment extends BaseContactFragment {
    protected boolean ischeckbox = true;
    private boolean showQuickIndexBar;

    @Override
    protected void afterViews(View view) {
        super.afterViews(view);
        super.showQuickIndexBar(showQuickIndexBar);
        setupPickTargetUsers();
    }

    /**
     * May be called before the views exist; the choice is applied once they do.
     */
    @Override
    protected void showQuickIndexBar(boolean show) {
        showQuickIndexBar = show;
        if (getView() != null) {
            super.showQuickIndexBar(show);
        }
    }

    protected void setupPickTargetUsers() {
        PickContactViewModel pickContactViewModel = ViewModelProviders.of(getActivity()).get(PickContactViewModel.class);
        contactViewModel.contactListLiveData().observe(this, contacts -> {
            showContent();
            pickContactViewModel.setContacts(contacts);
            userListAdapter.setContacts(contacts);
        });
    }

    @Override
    public UserListAdapter onCreateContactAdapter() {
        return new CheckableUserListAdapter(this);
    }

    @Override
    public void onContactClick(UIUserInfo userInfo) {
        if (ischeckbox) {
            PickContactViewModel pickContactViewModel = ViewModelProviders.of(getActivity()).get(PickContactViewModel.class);
            pickContactViewModel.checkContact(userInfo, !pickContactViewModel.isChecked(userInfo));
            userListAdapter.notifyDataSetChanged();
        }
    }
}
