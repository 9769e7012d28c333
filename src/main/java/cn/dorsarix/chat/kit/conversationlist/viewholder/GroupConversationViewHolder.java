/*
 * Binds a group row in the conversation list. It first draws the row from values cached in the sp
 * preferences, then refreshes it from group info fetched off the main thread. Each bind records
 * the conversation target in boundTarget, and the asynchronous result changes the row's views only
 * if the holder still shows that target. Whenever the group info and its type are present, the
 * result also rewrites the cached portrait, name and burn flag, under keys built from the target
 * plus a suffix. That cache lets a recycled row show the last known values at once, before the
 * lookup returns.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.annotation.ConversationInfoType;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@ConversationInfoType(line = 0, type = Conversation.ConversationType.Group)
@EnableContextMenu
public class GroupConversationViewHolder extends ConversationViewHolder {
    /**
     * Target of the conversation most recently bound to this holder. RecyclerView reuses holders,
     * so an async result compares its own target with this field to tell whether the row has since
     * been rebound to another conversation.
     */
    private String boundTarget;

    public GroupConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBindConversationInfo(ConversationInfo conversationInfo) {
        // Recorded before the lookup starts so the callback below can detect a rebind that
        // happened while the lookup was on the I/O thread.
        boundTarget = conversationInfo.conversation.target;
        // The group lookup runs on an I/O thread and its result is posted to the main thread, so
        // the cached render at the end of this method always reaches the views before this
        // callback does.
        Observable.just(conversationInfo)
                .map(conversationInfo1 -> {
                    return ChatManagerHolder.gChatManager.getGroupInfo(conversationInfo1.conversation.target, false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupInfo>() {
                    @Override
                    public void accept(GroupInfo groupInfo) throws Exception {
                        if (groupInfo != null) {
                            // Info with no type set is ignored entirely, so neither the views nor
                            // the cache change.
                            if (groupInfo.type != null) {
                                String groupName = groupInfo.name;
                                String portrait = groupInfo.portrait;
                                // False when this holder was rebound to another conversation in
                                // the meantime; every view update below is gated on it, while the
                                // cache writes are not. Example: the holder is bound to g1, then
                                // rebound to g2 before g1's info arrives; g1's values are still
                                // cached but are not drawn into g2's row.
                                boolean bound = TextUtils.equals(conversationInfo.conversation.target, boundTarget);

                                ExtraGroupInfo extraGroupInfo;
                                Gson gson = new Gson();
                                // An empty extra string and one that Gson cannot parse fall back
                                // to the same defaults: burn-after-reading 1, which hides the burn
                                // icon, member call 1, the other flags 0 and an empty notice.
                                if (groupInfo.extra.equals("")) {
                                    extraGroupInfo = new ExtraGroupInfo();
                                    extraGroupInfo.setMemberCall(1);
                                    extraGroupInfo.setBurnAfterReading(1);
                                    extraGroupInfo.setNotice("");
                                    extraGroupInfo.setQrCodeNo(0);
                                    extraGroupInfo.setGroupStatus(0);
                                    extraGroupInfo.setModifynickname(0);

                                } else {
                                    try {
                                        extraGroupInfo = gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        extraGroupInfo = new ExtraGroupInfo();
                                        extraGroupInfo.setMemberCall(1);
                                        extraGroupInfo.setBurnAfterReading(1);
                                        extraGroupInfo.setNotice("");
                                        extraGroupInfo.setQrCodeNo(0);
                                        extraGroupInfo.setGroupStatus(0);
                                        extraGroupInfo.setModifynickname(0);
                                    }
                                }


                                if (bound) {
                                    // A burn value of 0 shows the burn icon and any other value
                                    // hides it, matching the cached check at the end of the
                                    // method.
                                    if (extraGroupInfo.getBurnAfterReading() == 0) {
                                        iv_burn.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_burn.setVisibility(View.GONE);
                                    }
                                }

                                if (bound && !TextUtils.isEmpty(portrait)) {
                                    // The portrait is reloaded only when it differs from the
                                    // cached one, because the cached portrait was already loaded
                                    // at the end of this method, which runs before this callback.
                                    if (!sp.getString(conversationInfo.conversation.target + "portrait", "").equals(portrait)) {
                                        cn.dorsarix.chat.redpacketui.utils.GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default, portrait, portraitImageView);
                                    }
                                }

                                if (bound && !TextUtils.isEmpty(groupName)) {
                                    if (!sp.getString(conversationInfo.conversation.target + "name", "").equals(groupName)) {
                                        SpannableStringBuilder groupNameSb = new SpannableStringBuilder();
                                        // The two-character prefix is a placeholder that the
                                        // ImageSpan over indices 0 to 2 draws as the group icon,
                                        // so the visible text is the icon followed by the name.
                                        groupNameSb.append("图标" + groupName);
                                        ImageSpan span = new ImageSpan(fragment.getContext(), R.mipmap.icon_group);
                                        groupNameSb.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        nameTextView.setText(groupNameSb);
                                    }
                                }

                                // The cache is written even when the row was rebound, so the next
                                // bind of this target starts from the fresh values.
                                sp.edit().putString(conversationInfo.conversation.target + "portrait", portrait).apply();
                                sp.edit().putString(conversationInfo.conversation.target + "name", groupName).apply();
                                sp.edit().putInt(conversationInfo.conversation.target + "isBurnAfterReading", extraGroupInfo.getBurnAfterReading()).apply();
                            }
                        }
                    }
                });

        // Cached values are drawn synchronously so a reused row never keeps the previous
        // conversation's data while the lookup runs. With no cache entry, the portrait string is
        // empty and the name shows only the icon.
        cn.dorsarix.chat.redpacketui.utils.GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default, sp.getString(conversationInfo.conversation.target + "portrait", ""), portraitImageView);
        SpannableStringBuilder groupNameSb = new SpannableStringBuilder();
        groupNameSb.append("图标").append(sp.getString(conversationInfo.conversation.target + "name", ""));
        ImageSpan span = new ImageSpan(fragment.getContext(), R.mipmap.icon_group);
        groupNameSb.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nameTextView.setText(groupNameSb);
        // The default of 1 hides the burn icon for groups that are not cached yet.
        if (sp.getInt(conversationInfo.conversation.target + "isBurnAfterReading", 1) == 0) {
            iv_burn.setVisibility(View.VISIBLE);
        } else {
            iv_burn.setVisibility(View.GONE);
        }
    }
}
