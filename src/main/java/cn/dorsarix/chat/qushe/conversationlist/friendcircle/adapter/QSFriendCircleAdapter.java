/*
 * RecyclerView adapter for a friend-circle feed that turns a list of FriendCircleBean into four
 * kinds of rows: a top background row, text-only posts, text with an image grid, and text with a
 * video. Each bean's view type picks the holder. onBindViewHolder fills the shared post fields
 * through makeUserBaseData and then adds the media for that type. The top row fetches its
 * background image from the network on every bind. Translation state (START, CENTER, END) is
 * stored on each bean, set from popup-menu callbacks, and pushed to the visible row by
 * notifyTargetItemView. Delete, change-background and details taps are passed on to
 * OnClickCallBack.
 */
package cn.dorsarix.chat.qushe.conversationlist.friendcircle.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.GlideApp;
import cn.dorsarix.chat.kit.beans.FriendCircleBean;
import cn.dorsarix.chat.kit.beans.OtherInfoBean;
import cn.dorsarix.chat.kit.friendscircle.FriendsCircleDetailsActivity;
import cn.dorsarix.chat.kit.friendscircle.TextMovementMethod;
import cn.dorsarix.chat.kit.friendscircle.TranslationState;
import cn.dorsarix.chat.kit.friendscircle.adapters.NineImageAdapter;
import cn.dorsarix.chat.kit.friendscircle.interfaces.OnItemClickPopupMenuListener;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleBgResult;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.preview.MMPreviewActivity;
import cn.dorsarix.chat.kit.preview.MediaEntry;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.kit.utils.TimerUtils;
import cn.dorsarix.chat.kit.utils.Utils;
import cn.dorsarix.chat.kit.widget.NineGridView;
import cn.dorsarix.chat.kit.widget.VerticalCommentWidget;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickPopupMenuListener so that the adapter can pass itself, with the row
 * position, to the copy and translation popup menus. Those menus then call back into the
 * onItemClick methods below.
 */
public class QSFriendCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickPopupMenuListener {

    private int mAvatarSize; //头像大小
    /**
     * Center-crop options, handed to every NineImageAdapter built for an image grid.
     */
    private RequestOptions mRequestOptions;
    private ImageWatcher mImageWatcher;
    private Context mContext;
    /**
     * The RecyclerView and its layout manager are kept so that notifyTargetItemView can find the
     * on-screen view of one position and update it without a full rebind.
     */
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until setOnClickCallBack is called. The text, delete and change-background click
     * handlers call it directly, so it has to be set before those views can be tapped.
     */
    private OnClickCallBack mCallBack;
    /**
     * Owner of the circle being shown. Its mobile is sent with the background request, and its
     * userId is compared with the logged-in user to decide whether the background may be changed.
     */
    private UserInfo userInfo;

    /**
     * Indexed by adapter position. The background row is an ordinary entry here too, with view
     * type 1.
     */
    private List<FriendCircleBean> mFriendCircleBeans = new ArrayList<>();
    private DrawableTransitionOptions mDrawableTransitionOptions;

    public QSFriendCircleAdapter(Context context, RecyclerView recyclerView, ImageWatcher imageWatcher, UserInfo tuserInfo) {
        super();
        this.mContext = context;
        this.mImageWatcher = imageWatcher;
        this.mRecyclerView = recyclerView;
        // The cast requires that the RecyclerView already has a LinearLayoutManager set when the
        // adapter is built. Any other manager type throws here, and with no manager set,
        // notifyTargetItemView would fail later.
        this.mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mAvatarSize = Utils.dp2px(40);
        this.mLayoutInflater = LayoutInflater.from(context);
        mRequestOptions = new RequestOptions().centerCrop();

        // Cross-fade transition, handed to each NineImageAdapter along with mRequestOptions.
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        this.userInfo =tuserInfo;


    }

    /***
     * 设置绑定数据
     * @param baseViewHolder
     * @param friendCircleBean
     */
    private void makeUserBaseData(BaseFriendCircleViewHolder baseViewHolder, @NonNull FriendCircleBean friendCircleBean, int position) {
        // Sets the full content span. setContentShowState then decides whether it is cut to four
        // lines.
        baseViewHolder.txtContent.setText(friendCircleBean.getContentSpan());
        setContentShowState(baseViewHolder, friendCircleBean);
        //长按复制
        baseViewHolder.txtContent.setOnLongClickListener(v -> {
            // Long press opens the copy menu with this adapter as listener and the position
            // captured at bind time. onItemClickCopy then reads mFriendCircleBeans at that same
            // position.
            Utils.showCopyPopupMenu(mContext, this, position, v, true);
            return true;
        });

        //设置点击事件
        baseViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(mContext, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBean);
                mContext.startActivity(intent);
            }
        });
        // 详情
        baseViewHolder.txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onDetailsClickListener(friendCircleBean);
            }
        });


        baseViewHolder.txtUserName.setText(friendCircleBean.getUserName());

        GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, friendCircleBean.getUserAvatarUrl(), baseViewHolder.imgAvatar);
        baseViewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts with an empty user id do nothing on an avatar tap. Otherwise the user info
                // is looked up through ChatManager and passed to UserInfoActivity.
                if(!TextUtils.isEmpty(friendCircleBean.getUserId())) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("userInfo", ChatManager.Instance().getUserInfo(friendCircleBean.getUserId(), false));
                    mContext.startActivity(intent);
                }
            }
        });


        OtherInfoBean otherInfoBean = friendCircleBean.getOtherInfoBean();
        if (otherInfoBean != null) {
            baseViewHolder.txtSource.setText(otherInfoBean.getSource());
            baseViewHolder.txtPublishTime.setText(otherInfoBean.getTime());
        }

        // A zero count hides the number with INVISIBLE, so it keeps its space in the row. For
        // example, a praise count of 3 is shown as "3".
        if (friendCircleBean.getPraiseNum() > 0) {
            baseViewHolder.tv_praise.setText(friendCircleBean.getPraiseNum() + "");
            baseViewHolder.tv_praise.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.tv_praise.setVisibility(View.INVISIBLE);
        }
        if (friendCircleBean.getReplyNum() > 0) {
            baseViewHolder.tv_comment.setText(friendCircleBean.getReplyNum() + "");
            baseViewHolder.tv_comment.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.tv_comment.setVisibility(View.INVISIBLE);
        }

        // 点赞评论列表
        baseViewHolder.layoutPraiseAndComment.setVisibility(View.GONE);


        // The icon shows whether the current user has praised this post.
        baseViewHolder.iv_praise.setImageResource(friendCircleBean.isPraise() ? R.mipmap.ic_praise : R.mipmap.ic_nopraise);


        if (TextUtils.isEmpty(friendCircleBean.getLocation())) {
            baseViewHolder.txtLocation.setVisibility(View.GONE);
        } else {
            baseViewHolder.txtLocation.setVisibility(View.VISIBLE);
            baseViewHolder.txtLocation.setText(friendCircleBean.getLocation());
        }

        Log.e("tag", "friendCircleBean..userName()" + friendCircleBean.getUserName() + ",friendCircleBean.getUserId() :" + friendCircleBean.getUserId() + ",ChatManager.Instance().getUserId() :" + ChatManager.Instance().getUserId());

        // The delete label is shown only on the logged-in user's own posts. Unlike the avatar
        // handler, this line needs getUserId to be non-null.
        if (friendCircleBean.getUserId().equals(ChatManager.Instance().getUserId())) {

            baseViewHolder.txt_delet.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.txt_delet.setVisibility(View.GONE);
        }
        // The listener is attached on every bind but can only fire while the label is visible. It
        // passes the post id to the callback.
        baseViewHolder.txt_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onDeleteFriendsCircleListener(friendCircleBean.getPostId());
            }
        });


    }

    /**
     * 通知数据源刷新
     *
     * @param position  position
     * @param state     翻译状态
     * @param translate 译文
     */
    private void notifyTargetItemView(int position, TranslationState state, SpannableStringBuilder translate) {
        // findViewByPosition returns null for rows that are off screen. In that case only the
        // bean's state has changed, and the next bind applies it through onBindViewHolder.
        View targetItemView = mLayoutManager.findViewByPosition(position);
        if (targetItemView != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(targetItemView);
            if (holder instanceof BaseFriendCircleViewHolder) {
                // Passes true for isNotify, while a normal bind passes false.
                updateTargetItemContent(position, (BaseFriendCircleViewHolder) holder, state, translate, true);
            }
        }
    }

    /***
     * 展开收起逻辑
     * @param baseViewHolder
     */
    private void setContentShowState(BaseFriendCircleViewHolder baseViewHolder, FriendCircleBean friendCircleBean) {
        // The expanded flag lives on the bean rather than on the holder, so a post keeps its
        // expanded or collapsed state when its holder is recycled.
        if (friendCircleBean.isShowCheckAll()) {
            baseViewHolder.txtState.setVisibility(View.VISIBLE);
            setTextState(baseViewHolder, friendCircleBean.isExpanded());
            baseViewHolder.txtState.setOnClickListener(v -> {
                // The toggle flips the bean and reapplies the line limit directly on this holder,
                // with no adapter notification.
                friendCircleBean.setExpanded(!friendCircleBean.isExpanded());
                setTextState(baseViewHolder, friendCircleBean.isExpanded());
            });
        } else {
            baseViewHolder.txtState.setVisibility(View.GONE);
            // With no toggle shown, the line limit is cleared so that a four-line limit left by a
            // recycled holder does not cut short text.
            baseViewHolder.txtContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private void setTextState(BaseFriendCircleViewHolder baseViewHolder, boolean isExpanded) {
        // Expanded shows every line with the label "收起". Collapsed shows four lines with the label
        // "全文".
        if (isExpanded) {
            baseViewHolder.txtContent.setMaxLines(Integer.MAX_VALUE);
            baseViewHolder.txtState.setText("收起");
        } else {
            baseViewHolder.txtContent.setMaxLines(4);
            baseViewHolder.txtState.setText("全文");
        }
    }


    /**
     * Appends to the end and announces only the new range. For example, with 10 existing items and
     * 5 new ones, positions 10 to 14 are inserted. A null list is ignored.
     */
    public void addFriendCircleBeans(List<FriendCircleBean> friendCircleBeans) {
        if (friendCircleBeans != null) {
            if (mFriendCircleBeans == null) {
                mFriendCircleBeans = new ArrayList<>();
            }
            int positionStart = mFriendCircleBeans.size();
            mFriendCircleBeans.addAll(friendCircleBeans);
            notifyItemRangeInserted(positionStart, friendCircleBeans.size());
        }
    }

    @Override
    public int getItemCount() {
        return mFriendCircleBeans == null ? 0 : mFriendCircleBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean. It must be 0 to 3, or onCreateViewHolder has no
        // holder for it.
        return mFriendCircleBeans.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions or a missing list cause the bind to be skipped instead of
        // throwing.
        if (holder == null || mFriendCircleBeans == null || position >= mFriendCircleBeans.size()) {
            return;
        }

        final FriendCircleBean friendCircleBean = mFriendCircleBeans.get(position);
        // The flag is reset on every bind, so the praise and comment area never stays open across
        // rebinds.
        friendCircleBean.setShowPraiseAndComment(false);

        if (holder instanceof BaseFriendCircleViewHolder) {
            BaseFriendCircleViewHolder baseViewHolder = (BaseFriendCircleViewHolder) holder;
            makeUserBaseData(baseViewHolder, friendCircleBean, position);
            // Restores the stored translation state without animation. The bean's own content span
            // is passed as the translated text shown in the END state.
            updateTargetItemContent(position, baseViewHolder, friendCircleBean.getTranslationState(), friendCircleBean.getContentSpan(), false);

            if (holder instanceof OnlyWordViewHolder) {
                OnlyWordViewHolder onlyWordViewHolder = (OnlyWordViewHolder) holder;
            } else if (holder instanceof WordAndVideoViewHolder) {
                WordAndVideoViewHolder wordAndVideoViewHolder = (WordAndVideoViewHolder) holder;

                // The thumbnail is the first entry of the image URL list, so video posts need at
                // least one URL there.
                GlideApp.with(wordAndVideoViewHolder.iv_video).load(friendCircleBean.getImageUrls().get(0)).into(wordAndVideoViewHolder.iv_video);


                wordAndVideoViewHolder.ll_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a one-item preview list. The entry has type 1, the same URL
                        // serves as both thumbnail and media, and the message uid is -1. The
                        // preview opens at index 0.
                        List<MediaEntry> mediaEntries = new ArrayList<>();
                        MediaEntry mediaEntry = new MediaEntry();
                        mediaEntry.setType(1);//视频
                        mediaEntry.setThumbnail(null);
                        mediaEntry.setThumbnailUrl(friendCircleBean.getImageUrls().get(0));
                        mediaEntry.setMediaUrl(friendCircleBean.getImageUrls().get(0));
                        mediaEntry.setMediaLocalPath(null);
                        mediaEntry.setMessageUid(-1);
                        mediaEntries.add(mediaEntry);
                        MMPreviewActivity.startActivity(mContext, mediaEntries, 0);
                    }
                });
            } else if (holder instanceof WordAndImagesViewHolder) {
                WordAndImagesViewHolder wordAndImagesViewHolder = (WordAndImagesViewHolder) holder;
                // Tapping any grid image opens the ImageWatcher from that view, with all the
                // grid's image views and the bean's URL list.
                wordAndImagesViewHolder.nineGridView.setOnImageClickListener((position1, view) -> mImageWatcher.show((ImageView) view, wordAndImagesViewHolder.nineGridView.getImageViews(), friendCircleBean.getImageUrls()));
                // A new NineImageAdapter is created on every bind, so the grid always reflects the
                // current bean's URLs.
                wordAndImagesViewHolder.nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, friendCircleBean.getImageUrls()));
            }

        } else if (holder instanceof TobBgViewHolder) {

            final TobBgViewHolder tobBgViewHolder = (TobBgViewHolder) holder;
            // 获取朋友圈背景
            new FriendsCirclePresenter().requestFriendsCircleBg(friendCircleBean.getQsTokenId(), userInfo.mobile, new SimpleCallback<FriendsCircleBgResult>() {
                @Override
                public void onUiSuccess(FriendsCircleBgResult result) {

                    if (!TextUtils.isEmpty(result.getBackgroundImage())) {
                        // Loads the returned URL with separate error and loading placeholders.
                        GlideUtils.loadAvatar(mContext, R.mipmap.bg_friendscircle_err, R.mipmap.bg_friendscircle_loading, result.getBackgroundImage(), tobBgViewHolder.iv_bg);
                    }
                }

                @Override
                public void onUiFailure(int code, String msg) {

                }
            });
            // 更换背景
            tobBgViewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only when the shown circle belongs to the logged-in user does a tap open a
                    // dialog with one change entry. Taps on other users' backgrounds do nothing.
                    if (userInfo.userId.equals(ChatManager.Instance().getUserId())) {
                        //自己
                        int[] centreMenuIds = new int[]{R.id.ll_change};
                        final CentreDialog dialog = new CentreDialog(mContext, R.layout.dialog_centre_changebg, centreMenuIds);
                        dialog.show();
                        dialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
                            @Override
                            public void OnCentreMenuItemClickListener(CentreDialog dialog, View v) {
                                if (v.getId() == R.id.ll_change) {
                                    // Choosing the change entry passes the request to the
                                    // callback, and the adapter does no further work itself.
                                    mCallBack.onChangeBgClickListener();
                                }
                            }
                        });


                    }
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types to layouts as follows: 1 is the top background, 0 is text only, 3 is
        // text with video, and 2 is text with images. Any other value returns null.
        if (viewType == 1) {
            // 顶部背景
            return new TobBgViewHolder(mLayoutInflater.inflate(R.layout.qs_item_recycler_firend_circle_bg, parent, false));
        } else if (viewType == 0) {
            // 纯文字
            return new OnlyWordViewHolder(mLayoutInflater.inflate(R.layout.qs_item_recycler_firend_circle_only_word, parent, false));
        } else if (viewType == 3) {
            // 文字+视频
            return new WordAndVideoViewHolder(mLayoutInflater.inflate(R.layout.qs_item_recycler_firend_circle_word_and_url, parent, false));
        } else if (viewType == 2) {
            // 文字+图片
            return new WordAndImagesViewHolder(mLayoutInflater.inflate(R.layout.qs_item_recycler_firend_circle_word_and_images, parent, false));
        }
        return null;
    }

    @Override
    public void onItemClickCollection(int position) {
        // Collecting only shows a toast. No data changes here.
        Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClickCopy(int position) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the bean's plain content rather than its styled span.
        ClipData mClipData = ClipData.newPlainText("dorsarix", mFriendCircleBeans.get(position).getContent());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClickDelete(int position) {

    }

    @Override
    public void onItemClickHideTranslation(int position) {
        // Hiding sets the state to START, which hides the translation layout on the visible row.
        if (mFriendCircleBeans == null || position >= mFriendCircleBeans.size()) {
            return;
        }
        mFriendCircleBeans.get(position).setTranslationState(TranslationState.START);
        notifyTargetItemView(position, TranslationState.START, null);
    }

    @Override
    public void onItemClickTranslation(int position) {
        if (mFriendCircleBeans == null || position >= mFriendCircleBeans.size()) {
            return;
        }
        // The row shows the translating state at once. When the timer fires, it switches to END,
        // with the content span as the translation.
        mFriendCircleBeans.get(position).setTranslationState(TranslationState.CENTER);
        notifyTargetItemView(position, TranslationState.CENTER, null);
        TimerUtils.timerTranslation(() -> {
            // The bounds are checked again because the list may have been replaced or shortened
            // before the timer fires.
            if (mFriendCircleBeans == null || position >= mFriendCircleBeans.size()) {
                return;
            }
            mFriendCircleBeans.get(position).setTranslationState(TranslationState.END);
            notifyTargetItemView(position, TranslationState.END, mFriendCircleBeans.get(position).getContentSpan());
        });
    }

    /**
     * Replaces the whole list and redraws every row. Unlike addFriendCircleBeans, a null argument
     * is not ignored, because addAll receives it.
     */
    public void setFriendCircleBeans(List<FriendCircleBean> friendCircleBeans) {
        if (mFriendCircleBeans.size() > 0) {
            mFriendCircleBeans.clear();
        }
        mFriendCircleBeans.addAll(friendCircleBeans);
        notifyDataSetChanged();
    }

    //===================================================数据类型=========================================================


    /***
     * 每条朋友圈基础的 ViewHoldder
     */
    static class BaseFriendCircleViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserName;
        ImageView imgAvatar;
        TextView txtSource;
        TextView txtContent;
        TextView txtState;
        TextView tv_comment;
        TextView tv_praise;
        TextView txt_delet;
        ImageView iv_praise;
        View viewLine,divideLine;
        TextView txtLocation, txtPublishTime,translationDesc;
        TextView txtPraiseContent;
        VerticalCommentWidget verticalCommentWidget;
        TextView txtTranslationContent;
        LinearLayout layoutTranslation,layoutPraiseAndComment;
        ImageView translationTag;
        LinearLayout ll_content;
        BaseFriendCircleViewHolder(View itemView) {
            super(itemView);
            this.verticalCommentWidget = itemView.findViewById(R.id.vertical_comment_widget);
            this.txtUserName = itemView.findViewById(R.id.txt_user_name);
            this.txtPraiseContent = itemView.findViewById(R.id.praise_content);
            this.viewLine = itemView.findViewById(R.id.view_line);
            this.imgAvatar = itemView.findViewById(R.id.img_avatar);
            this.txtSource = itemView.findViewById(R.id.txt_source);
            this.txtPublishTime = itemView.findViewById(R.id.txt_publish_time);
            this.txtLocation = itemView.findViewById(R.id.txt_location);
            this.txtContent = itemView.findViewById(R.id.txt_content);
            this.txtState = itemView.findViewById(R.id.txt_state);
            this.tv_comment = itemView.findViewById(R.id.tv_comment);
            this.tv_praise = itemView.findViewById(R.id.tv_praise);
            this.txt_delet = itemView.findViewById(R.id.txt_delet);
            this.iv_praise = itemView.findViewById(R.id.iv_praise);

            this.txtTranslationContent = itemView.findViewById(R.id.txt_translation_content);
            this.layoutTranslation = itemView.findViewById(R.id.layout_translation);
            this.layoutPraiseAndComment = itemView.findViewById(R.id.layout_praise_and_comment);
            this.divideLine = itemView.findViewById(R.id.view_divide_line);
            this.translationTag = itemView.findViewById(R.id.img_translating);
            this.translationDesc = itemView.findViewById(R.id.txt_translation_desc);

            this.ll_content = itemView.findViewById(R.id.ll_content);
            // Gives the praise text its custom movement method, so spans inside it can react to
            // touches.
            this.txtPraiseContent.setMovementMethod(new TextMovementMethod());
        }
    }

    /***
     * 纯文字朋友圈
     */
    static class OnlyWordViewHolder extends BaseFriendCircleViewHolder {

        public OnlyWordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /***
     * 文字+视频朋友圈
     */
    static class WordAndVideoViewHolder extends BaseFriendCircleViewHolder {

        /**
         * The video container, which takes the preview tap, and the thumbnail image.
         */
        RelativeLayout ll_video;
        ImageView iv_video;
        public WordAndVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_video = itemView.findViewById(R.id.ll_video);
            this.iv_video = itemView.findViewById(R.id.iv_video);

        }
    }

    /***
     * 文字+图片朋友圈
     */
    static class WordAndImagesViewHolder extends BaseFriendCircleViewHolder {

        /**
         * The grid whose click listener and adapter are set fresh on each bind.
         */
        NineGridView nineGridView;

        WordAndImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nineGridView = itemView.findViewById(R.id.nine_grid_view);
        }
    }

    /**
     * Does not extend BaseFriendCircleViewHolder, so onBindViewHolder takes its separate branch
     * and none of the post fields are bound for it.
     */
    static class TobBgViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg;

        TobBgViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Actions the adapter cannot finish by itself: deleting a post by id, changing the background,
     * and showing a post's details.
     */
    public interface OnClickCallBack {
        void onDeleteFriendsCircleListener(int postId);

        void onChangeBgClickListener();

        void onDetailsClickListener(FriendCircleBean friendCircleBean);
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 更新翻译布局显示状态
     */
    private void updateTargetItemContent(int position, BaseFriendCircleViewHolder viewHolder, TranslationState state,
                                         SpannableStringBuilder translation, boolean isNotify) {
        // START hides the whole translation layout. CENTER shows it with the translating tag and
        // the desc text, and hides the translated text. Any other state shows the divider, the
        // translated text and a long-press menu. isNotify is passed to Utils.startAlphaAnimation
        // and is true only when called from notifyTargetItemView.
        if (state == TranslationState.START) {
            viewHolder.layoutTranslation.setVisibility(View.GONE);
        } else if (state == TranslationState.CENTER) {
            viewHolder.layoutTranslation.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.translationTag.setVisibility(View.VISIBLE);
            viewHolder.translationDesc.setText(R.string.translating);
            viewHolder.txtTranslationContent.setVisibility(View.GONE);

            Utils.startAlphaAnimation(viewHolder.translationDesc, isNotify);
        } else {
            viewHolder.layoutTranslation.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.VISIBLE);
            viewHolder.translationTag.setVisibility(View.GONE);
            viewHolder.translationDesc.setText(R.string.translated);
            viewHolder.txtTranslationContent.setVisibility(View.VISIBLE);
            viewHolder.txtTranslationContent.setText(translation);

            Utils.startAlphaAnimation(viewHolder.txtTranslationContent, isNotify);
            viewHolder.txtTranslationContent.setOnLongClickListener(v -> {
                // The long-press menu on the translated text opens in the END state with this
                // adapter as listener, so the hide-translation choice returns to
                // onItemClickHideTranslation.
                Utils.showPopupMenu(mContext, this, position, v, TranslationState.END);
                return true;
            });
        }
    }

}
