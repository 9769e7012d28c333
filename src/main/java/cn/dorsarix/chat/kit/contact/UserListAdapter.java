package cn.dorsarix.chat.kit.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.model.FooterValue;
import cn.dorsarix.chat.kit.contact.model.HeaderValue;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.viewholder.ContactViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.footer.FooterViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.header.HeaderViewHolder;

/**
 * A contact list: header rows, then the contacts in letter order, then footer rows.
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    public interface OnContactClickListener {
        void onContactClick(UIUserInfo userInfo);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int index);
    }

    public interface OnFooterClickListener {
        void onFooterClick(int index);
    }

    protected final Fragment fragment;
    protected List<UIUserInfo> users = new ArrayList<>();
    private final List<Class<? extends HeaderViewHolder>> headerClasses = new ArrayList<>();
    private final List<HeaderValue> headerValues = new ArrayList<>();
    private final List<Class<? extends FooterViewHolder>> footerClasses = new ArrayList<>();
    private final List<FooterValue> footerValues = new ArrayList<>();
    protected OnContactClickListener onContactClickListener;
    private OnHeaderClickListener onHeaderClickListener;
    private OnFooterClickListener onFooterClickListener;

    public UserListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setContacts(List<UIUserInfo> users) {
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    public List<UIUserInfo> getContacts() {
        return users;
    }

    public int getContactCount() {
        return users.size();
    }

    public int getHeaderCount() {
        return headerClasses.size();
    }

    public void addHeaderViewHolder(Class<? extends HeaderViewHolder> clazz, HeaderValue value) {
        headerClasses.add(clazz);
        headerValues.add(value);
    }

    public void updateHeader(int index, HeaderValue value) {
        if (index >= 0 && index < headerValues.size()) {
            headerValues.set(index, value);
            notifyItemChanged(index);
        }
    }

    public void addFooterViewHolder(Class<? extends FooterViewHolder> clazz, FooterValue value) {
        footerClasses.add(clazz);
        footerValues.add(value);
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.onContactClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        this.onFooterClickListener = listener;
    }

    /**
     * The adapter position of the first contact under the letter, or -1.
     */
    public int positionOfLetter(String letter) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getCategory().equals(letter)) {
                return getHeaderCount() + i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER + position;
        }
        position -= getHeaderCount();
        return position < users.size() ? 0 : TYPE_FOOTER + position - users.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType >= TYPE_FOOTER) {
            int index = viewType - TYPE_FOOTER;
            View view = inflater.inflate(R.layout.contact_footer_count, parent, false);
            holder = newHolder(footerClasses.get(index), view);
            view.setOnClickListener(v -> {
                if (onFooterClickListener != null) {
                    onFooterClickListener.onFooterClick(index);
                }
            });
        } else if (viewType >= TYPE_HEADER) {
            int index = viewType - TYPE_HEADER;
            View view = inflater.inflate(R.layout.contact_header, parent, false);
            holder = newHolder(headerClasses.get(index), view);
            view.setOnClickListener(v -> {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick(index);
                }
            });
        } else {
            holder = onCreateContactViewHolder(parent);
        }
        return holder;
    }

    protected RecyclerView.ViewHolder onCreateContactViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false);
        ContactViewHolder holder = new ContactViewHolder(fragment, this, view);
        view.setOnClickListener(v -> {
            if (onContactClickListener != null && holder.getBindContact() != null) {
                onContactClickListener.onContactClick(holder.getBindContact());
            }
        });
        return holder;
    }

    private RecyclerView.ViewHolder newHolder(Class<?> clazz, View view) {
        try {
            return (RecyclerView.ViewHolder) clazz.getConstructor(Fragment.class, UserListAdapter.class, View.class)
                .newInstance(fragment, this, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz + " needs a (Fragment, UserListAdapter, View) constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            ((HeaderViewHolder) holder).onBind(headerValues.get(position));
        } else if (position < getHeaderCount() + users.size()) {
            onBindContactViewHolder(holder, users.get(position - getHeaderCount()));
        } else {
            ((FooterViewHolder) holder).onBind(footerValues.get(position - getHeaderCount() - users.size()));
        }
    }

    protected void onBindContactViewHolder(RecyclerView.ViewHolder holder, UIUserInfo userInfo) {
        ((ContactViewHolder) holder).onBind(userInfo);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + users.size() + footerClasses.size();
    }
}
