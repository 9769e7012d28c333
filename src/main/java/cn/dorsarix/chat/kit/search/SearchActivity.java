/*
 * Sets up the search screen. afterViews picks the title and the search modules from the intent
 * extras. It attaches a SearchFragment built with those modules and feeds it from the text field.
 * Each text change either resets the fragment or runs a search over the same module list.
 */
package cn.dorsarix.chat.kit.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.newfriend.UserSearchModule;
import cn.dorsarix.chat.kit.search.module.ContactSearchModule;
import cn.dorsarix.chat.kit.search.module.ConversationMessageSearchModule;
import cn.dorsarix.chat.kit.search.module.GroupSearchModule;
import cn.wildfirechat.model.Conversation;

/**
 * The search screen. With extra "conversation": that conversation's records, with their
 * categories. With extra "addFriend" true: users on the server, to add. Else contacts, groups and
 * messages.
 */
public class SearchActivity extends WfcBaseActivity {
    private SearchFragment searchFragment;
    /**
     * Filled once in afterViews and shared with the fragment, which receives it both when built
     * and with each search.
     */
    private final List<SearchableModule> modules = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void afterViews() {
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        TextView title = findViewById(R.id.tv_toolbar_title);
        // The conversation extra takes precedence; addFriend is read only when there is no
        // conversation.
        if (conversation != null) {
            title.setText("查找聊天记录");
            modules.add(new ConversationMessageSearchModule(conversation));
        } else if (getIntent().getBooleanExtra("addFriend", false)) {
            title.setText("添加朋友");
            modules.add(new UserSearchModule());
        } else {
            title.setText("搜索");
            modules.add(new ContactSearchModule());
            modules.add(new GroupSearchModule());
            modules.add(new ConversationMessageSearchModule(null));
        }
        searchFragment = new SearchFragment(modules);
        // commitNow attaches the fragment before the text listener is added, so no keystroke can
        // reach a fragment that is not yet attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, searchFragment).commitNow();
        EditText editText = findViewById(R.id.searchEditText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so "  ab " searches for "ab", and text of only spaces resets the
                // results instead of searching.
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    searchFragment.reset();
                } else {
                    searchFragment.search(keyword, modules);
                }
            }
        });
    }
}
