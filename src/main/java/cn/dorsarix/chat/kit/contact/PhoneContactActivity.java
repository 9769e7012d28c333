/*
 * Lists the phone-book contacts who are registered users. getLinkMan reads every phone entry from
 * the system contacts provider into mlist (name plus number) and phone (numbers only), then calls
 * requestContact. That method sends the numbers as a JSON array. Users returned by the server are
 * matched back to mlist by mobile number and take the address-book name as displayName before
 * PhoneContactAdapter shows them. Tapping the left side of a row opens the profile, and tapping
 * the right side opens the invite screen. Reading the provider needs READ_CONTACTS, which
 * ContactFragment requests before starting this activity.
 */
package cn.dorsarix.chat.kit.contact;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.model.PhoneContactBean;
import cn.dorsarix.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactActivity extends WfcBaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.lv_contact)
    ListView lv_contact;
    @Bind(R.id.tv_no_more)
    TextView tv_no_more;
    /**
     * Both lists are filled in the same loop and in the same order. mlist keeps names for matching
     * the reply, while phone is what the request sends.
     */
    private List<PhoneContactBean> mlist = new ArrayList<>();
    private List<String> phone = new ArrayList<>();
    private PhoneContactAdapter mAdapter;


    @Override
    protected int contentLayout() {
        return R.layout.activity_phone_contact_layout;
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText("通讯录好友");
        mAdapter = new PhoneContactAdapter(this);
        mAdapter.setCallBackListener(new PhoneContactAdapter.callBack() {
            @Override
            public void leftClick(int position, UserInfo userInfo) {
                Intent intent = new Intent(PhoneContactActivity.this, UserInfoActivity.class);
                // This reads the user at this position from the adapter's own list rather than
                // using the userInfo argument.
                intent.putExtra("userInfo", mAdapter.mlist.get(position));
                PhoneContactActivity.this.startActivity(intent);
            }

            @Override
            public void rightClick(int position, UserInfo userInfo) {
                Intent intent = new Intent(PhoneContactActivity.this, InviteFriendActivity.class);
                intent.putExtra("userInfo", userInfo);
                PhoneContactActivity.this.startActivity(intent);
            }
        });
        getLinkMan();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clearing the toolbar's built-in title leaves mTvToolbarTitle as the only visible title
        // text.
        toolbar.setTitle("");
    }

    private void getLinkMan() {
        Cursor cursor = null;
        try {
            // Phone.CONTENT_URI returns one row per phone number, so a contact with two numbers
            // produces two entries. The null projection returns all columns.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows that lack a name or a number are skipped.
                    if (name == null || number == null) continue;
                    PhoneContactBean contactBean = new PhoneContactBean();
                    contactBean.setName(name.trim());
                    // Only spaces are removed, so "138 0000 0000" becomes "13800000000", while
                    // dashes and other separators stay. This stored form is what the server's
                    // mobile values are compared against.
                    contactBean.setPhone(number.replaceAll(" ", ""));
                    mlist.add(contactBean);
                    phone.add(number.replaceAll(" ", ""));
                }
            }
            // This runs even when the cursor is null or empty, in which case Gson sends "[]".
            requestContact();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (cursor != null) cursor.close();
        }
    }

    private void requestContact() {
        Gson gson = new Gson();
        String callString = gson.toJson(phone);
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a number parsed from the access uid. A non-numeric value throws
        // NumberFormatException, which getLinkMan's catch handles.
        map.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        map.put("mobile", callString);
        OKHttpHelper.post("http://user-api.example/api/user/searchMailList", map, new SimpleCallback<ArrayList<UserInfo>>() {
            @Override
            public void onUiSuccess(ArrayList<UserInfo> userInfo) {
                hideLoading();
                // Each returned user is matched to the first contact whose stored phone equals its
                // mobile. That user is kept with the contact's name as displayName, and users with
                // no match are dropped. For example, a reply with mobile 13800000000 plus a
                // contact named "A" stored as 13800000000 yields that user shown as "A".
                if (userInfo != null) {
                    List<UserInfo> key = new ArrayList<>(userInfo.size());
                    for (UserInfo i : userInfo) {
                        for (PhoneContactBean b : mlist) {
                            if (i.mobile.equals(b.getPhone())) {
                                i.displayName = b.getName();
                                key.add(i);
                                break;
                            }
                        }
                    }
                    // An empty matched list still takes this branch and shows an empty list; only
                    // a null reply shows tv_no_more.
                    mAdapter.addDate(key);
                    lv_contact.setAdapter(mAdapter);
                    tv_no_more.setVisibility(View.GONE);
                    lv_contact.setVisibility(View.VISIBLE);
                } else {
                    lv_contact.setVisibility(View.GONE);
                    tv_no_more.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failure hides the loading state and shows the server's message as a toast.
                hideLoading();
                Toast.makeText(PhoneContactActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
