/*
 * Base of the contact list screens: onCreateView inflates the shared layout and runs afterViews,
 * which builds the adapter, wires the three click listeners, and lets subclasses add header and
 * footer rows before the adapter is attached. The contact view model is taken from the activity,
 * so fragments of one activity share it. The index bar reports letters to onLetterUpdate, which
 * scrolls to the first contact under that letter. The group-list entry is shown only when a
 * subclass overrides onHeaderViewClick, found by reflection.
 */
package cn.dorsarix.chat.kit.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.model.FooterValue;
import cn.dorsarix.chat.kit.contact.model.HeaderValue;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.viewholder.footer.FooterViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.header.HeaderViewHolder;
import cn.dorsarix.chat.kit.widget.QuickIndexBar;

/**
 * A contact list with header and footer rows and the letter index bar; subclasses fill the rows
 * and handle the taps.
 */
public abstract class BaseContactFragment extends Fragment implements QuickIndexBar.OnLetterUpdateListener,
    UserListAdapter.OnContactClickListener, UserListAdapter.OnHeaderClickListener, UserListAdapter.OnFooterClickListener {
    /**
     * Scoped to the activity, not this fragment, so every contact fragment in the same activity
     * gets the same instance and data.
     */
    protected ContactViewModel contactViewModel;
    protected UserListAdapter userListAdapter;
    protected RecyclerView contactRecyclerView;
    private QuickIndexBar quickIndexBar;
    private TextView indexLetterTextView;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found inside afterViews, so a subclass overriding it must call super before
        // touching any of these fields.
        View view = inflater.inflate(R.layout.contact_fragment_contact_list, container, false);
        afterViews(view);
        return view;
    }

    protected void afterViews(View view) {
        contactViewModel = ViewModelProviders.of(getActivity()).get(ContactViewModel.class);
        contactRecyclerView = view.findViewById(R.id.contactRecyclerView);
        quickIndexBar = view.findViewById(R.id.quickIndexBar);
        indexLetterTextView = view.findViewById(R.id.indexLetterTextView);
        // The adapter must exist before the header and footer hooks run, since addHeaderViewHolder
        // and addFooterViewHolder write into it.
        userListAdapter = onCreateContactAdapter();
        userListAdapter.setOnContactClickListener(this);
        userListAdapter.setOnHeaderClickListener(this);
        userListAdapter.setOnFooterClickListener(this);
        // Header and footer rows are added before setAdapter, so the first layout already counts
        // them without any notify call.
        initHeaderViewHolders();
        initFooterViewHolders();
        layoutManager = new LinearLayoutManager(getActivity());
        contactRecyclerView.setLayoutManager(layoutManager);
        contactRecyclerView.setAdapter(userListAdapter);
        quickIndexBar.setOnLetterUpdateListener(this);
        // The group-list entry shows in lists whose fragment handles header-view taps.
        View groupList = view.findViewById(R.id.groupListTextView);
        // The entry shows only when a subclass supplies its own onHeaderViewClick; with the empty
        // base version it stays GONE.
        groupList.setVisibility(handlesHeaderViews() ? View.VISIBLE : View.GONE);
        // A tap on the entry always reports index 1 to onHeaderViewClick.
        groupList.setOnClickListener(v -> onHeaderViewClick(1));
    }

    private boolean handlesHeaderViews() {
        try {
            // getMethod finds the public method, inherited or not, and getDeclaringClass names the
            // most specific class that declares it. Example: a subclass that overrides
            // onHeaderViewClick yields that subclass, so the result is true; without an override
            // it is BaseContactFragment and false.
            return getClass().getMethod("onHeaderViewClick", int.class).getDeclaringClass() != BaseContactFragment.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Override to use an adapter subclass; it is called once per view creation, before any
     * listener is set.
     */
    public UserListAdapter onCreateContactAdapter() {
        return new UserListAdapter(this);
    }

    /**
     * Empty by default; subclasses call addHeaderViewHolder here to add rows above the contacts.
     */
    public void initHeaderViewHolders() {
    }

    /**
     * Empty by default; subclasses call addFooterViewHolder here to add rows below the contacts.
     */
    public void initFooterViewHolders() {
    }

    protected void addHeaderViewHolder(Class<? extends HeaderViewHolder> clazz, HeaderValue value) {
        userListAdapter.addHeaderViewHolder(clazz, value);
    }

    protected void addFooterViewHolder(Class<? extends FooterViewHolder> clazz, FooterValue value) {
        userListAdapter.addFooterViewHolder(clazz, value);
    }

    protected void showContent() {
        contactRecyclerView.setVisibility(View.VISIBLE);
    }

    protected void showQuickIndexBar(boolean show) {
        quickIndexBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty by default; subclasses decide what a contact tap does.
     */
    @Override
    public void onContactClick(UIUserInfo userInfo) {
    }

    @Override
    public void onHeaderClick(int index) {
    }

    public void onHeaderViewClick(int index) {
    }

    @Override
    public void onFooterClick(int index) {
    }

    /**
     * The adapter position already counts the header rows, so it can go straight to the layout
     * manager.
     */
    @Override
    public void onLetterUpdate(String letter) {
        indexLetterTextView.setVisibility(View.VISIBLE);
        indexLetterTextView.setText(letter);
        int position = userListAdapter.positionOfLetter(letter);
        // A letter with no contact gives -1: the letter still shows in the overlay, but the list
        // does not move.
        if (position >= 0) {
            // An offset of 0 puts the first contact under the letter at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Runs when the finger leaves the index bar and hides the overlay letter.
     */
    @Override
    public void onLetterCancel() {
        indexLetterTextView.setVisibility(View.GONE);
    }
}
