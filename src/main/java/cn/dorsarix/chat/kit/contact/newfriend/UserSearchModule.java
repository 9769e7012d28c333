/*
 * A search module that looks up users by keyword with an HTTP POST and shows each result as a
 * contact row that opens the user's profile. search blocks its calling thread on a latch until the
 * first success or failure callback arrives. A success adds its UserInfo to the returned list, and
 * a failure leaves the list empty. The view type, holder creation and binding all use the same
 * contact item layout, and a click passes the UserInfo to UserInfoActivity.
 */
package cn.dorsarix.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.viewholder.ContactViewHolder;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.search.SearchableModule;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class UserSearchModule extends SearchableModule<UserInfo, ContactViewHolder> {
    @Override
    public String category() {
        return null;
    }

    @Override
    public int priority() {
        // The rank this module reports to the search framework, a fixed value of 100.
        return 100;
    }

    @Override
    public List<UserInfo> search(String keyword) {
        // A count of one means the first callback of either kind releases the wait. search must
        // not run on the thread that delivers these callbacks, or await never returns.
        final CountDownLatch countDownLatch=new CountDownLatch(1);
        final List<UserInfo> contacts=new ArrayList<>();
        Map<String,Object> param=new HashMap<>();
        param.put("keyword",keyword);
        OKHttpHelper.post("https://m.search-host.example/api/user/searchUser", param, new SimpleCallback<UserInfo>() {
            @Override
            public void onUiSuccess(UserInfo p) {
                contacts.add(p);
                countDownLatch.countDown();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return contacts;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public int getViewType(UserInfo contactInfo) {
        // The layout id doubles as the view type, and onCreateViewHolder inflates that layout
        // whatever viewType it receives.
        return R.layout.contact_item_contact;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup container, int viewType) {
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.contact_item_contact, container, false);
        return new ContactViewHolder(fragment, null, itemView);
    }

    @Override
    public void onBind(Fragment fragment, ContactViewHolder holder, UserInfo contactInfo) {
        holder.onBind(new UIUserInfo(contactInfo));
    }

    @Override
    public void onClick(Fragment fragment, ContactViewHolder holder, View itemView, UserInfo contactInfo) {
        // Uses the same "userInfo" extra key as the friend request row's click handler.
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", contactInfo);
        fragment.startActivity(intent);
    }
}
