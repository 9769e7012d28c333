/*
 * Shows the conversation list, driven by `ConversationListViewModel`. The view is inflated, bound
 * and wired to a new adapter. Then two observers push the conversation list and the connection
 * status into the adapter. The list is also reloaded on every resume. Removals from the adapter's
 * menu go back through `removeConversation` to the view model.
 */
package cn.dorsarix.chat.kit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversationlist.notification.ConnectionStatusNotification;
import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotification;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: a status row while the IM connection is not up, then one row per
 * conversation, newest first.
 */
public class ConversationListFragment extends Fragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ConversationListAdapter adapter;
    private ConversationListViewModel conversationListViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversationlist_frament, container, false);
        // The binding must come before `recyclerView` is used below.
        ButterKnife.bind(this, view);
        adapter = new ConversationListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment, so the same view model and its listeners outlive a recreated
        // view.
        conversationListViewModel = ViewModelProviders.of(this).get(ConversationListViewModel.class);
        // Observers tied to the view lifecycle are dropped when the view is destroyed, so a
        // recreated view does not add duplicates.
        conversationListViewModel.conversationListLiveData().observe(getViewLifecycleOwner(), conversationInfos -> adapter.setConversationInfos(conversationInfos));
        // `Connecting` gives a "connecting" notice and `Connected` gives an empty list, which
        // removes the header. Any other status gives a "connection failed, check the network"
        // notice. No header shows until the first status is set.
        conversationListViewModel.connectionStatusLiveData().observe(getViewLifecycleOwner(), status -> {
            List<StatusNotification> notifications = new ArrayList<>();
            if (status == OnConnectionStatusChangeListener.ConnectionStatusConnecting) {
                notifications.add(new ConnectionStatusNotification("正在连接..."));
            } else if (status != OnConnectionStatusChangeListener.ConnectionStatusConnected) {
                notifications.add(new ConnectionStatusNotification("连接失败，请检查网络"));
            }
            adapter.setStatusNotifications(notifications);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, besides the reloads triggered by list-update events.
        conversationListViewModel.reloadConversationList();
    }

    /**
     * Package-private for the adapter's long-press dialog.
     */
    void removeConversation(ConversationInfo conversationInfo) {
        conversationListViewModel.removeConversation(conversationInfo);
    }
}
