/*
 * Shows one post and keeps its praise state, counts and comment list in step with the server
 * through a single FriendsCirclePresenter. afterViews draws the fixed parts from the bean and
 * wires the praise button and comment input. It then shows the bean's cached counts and fetches
 * fresh details and comments. Every write (praise toggle, new comment, comment delete) goes
 * through refreshing(), whose success handler reloads both details and comments, so counts are
 * never patched locally. The bean is the shared state: loadDetails overwrites its praise flag and
 * counts before showCounts redraws them.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.beans.FriendCircleBean;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleCommentResult;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.kit.widget.InputAwareLayout;
import cn.dorsarix.chat.kit.widget.VerticalCommentWidget;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * One post (extra "details", a FriendCircleBean) with its praises and comments: praise or take
 * the praise back, comment, and delete one's own comments after a confirm.
 */
public class FriendsCircleDetailsActivity extends WfcBaseActivity {
    /**
     * Comments here are on the post itself, not replies to another comment.
     */
    private static final int NO_PARENT_COMMENT = -1;

    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    private FriendCircleBean bean;
    private ImageView praiseImageView;
    private TextView praiseTextView;
    private TextView commentTextView;
    private VerticalCommentWidget commentWidget;
    private CommentInputPanel commentInputPanel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_details;
    }

    @Override
    protected void afterViews() {
        // Nothing checks this value, so a missing or wrongly typed "details" extra makes the lines
        // below fail.
        bean = (FriendCircleBean) getIntent().getSerializableExtra("details");
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("详情");
        ((TextView) findViewById(R.id.txt_user_name)).setText(bean.getUserName());
        ((TextView) findViewById(R.id.txt_content)).setText(bean.getContentSpan());
        // Publish time is set only when other info is present; otherwise the view keeps its layout
        // default.
        if (bean.getOtherInfoBean() != null) {
            ((TextView) findViewById(R.id.txt_publish_time)).setText(bean.getOtherInfoBean().getTime());
        }
        GlideUtils.loadRoundAvatar(this, R.mipmap.ic_portrait, bean.getUserAvatarUrl(), findViewById(R.id.img_avatar));
        praiseImageView = findViewById(R.id.iv_praise);
        praiseTextView = findViewById(R.id.tv_praise);
        commentTextView = findViewById(R.id.tv_comment);
        commentWidget = findViewById(R.id.vertical_comment_widget);
        praiseImageView.setOnClickListener(v -> praise());
        commentInputPanel = findViewById(R.id.comment_input_panel);
        commentInputPanel.init(this, (InputAwareLayout) findViewById(R.id.input_aware_layout));
        // Typed text reaches comment() only through this callback.
        commentInputPanel.setOnSendCallBack(this::comment);
        // Draws the counts the caller passed in first, so the numbers are not blank while
        // loadDetails is in flight.
        showCounts();
        loadDetails();
        loadComments();
    }

    private void showCounts() {
        praiseImageView.setImageResource(bean.isPraise() ? R.mipmap.ic_praise : R.mipmap.ic_nopraise);
        praiseTextView.setText(String.valueOf(bean.getPraiseNum()));
        commentTextView.setText(String.valueOf(bean.getReplyNum()));
    }

    private void loadDetails() {
        presenter.requestFriendsCircleDetails(bean.getQsTokenId(), bean.getPostId(), new SimpleCallback<FriendsCircleListResult.FriendsCircleDate>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult.FriendsCircleDate post) {
                // Copies the server's values into the bean, so later showCounts calls read the
                // fresh praise flag and counts.
                bean.setPraise(post.isPraiseFlag());
                bean.setPraiseNum(post.getPraiseNum());
                bean.setReplyNum(post.getReplyNum());
                showCounts();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure only a toast is shown; the counts already drawn stay as they were.
                toast(msg);
            }
        });
    }

    private void loadComments() {
        presenter.requestFriendsCircleReplyList(bean.getQsTokenId(), bean.getPostId(), new SimpleCallback<List<FriendsCircleCommentResult>>() {
            @Override
            public void onUiSuccess(List<FriendsCircleCommentResult> comments) {
                // Each load replaces the widget's whole list. The click listener acts only on
                // comments whose userId equals the logged-in IM user, so tapping someone else's
                // comment does nothing.
                commentWidget.setComments(comments, comment -> {
                    if (comment.getUserId().equals(ChatManager.Instance().getUserId())) {
                        confirmDeleteComment(comment.getPostCommentId());
                    }
                });
            }

            @Override
            public void onUiFailure(int code, String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Praises the post, or takes the praise back when it is already given.
     */
    private void praise() {
        // The same request is sent whether or not the post is already praised. Passing null means
        // no success toast, and the reload in refreshing() redraws the icon and count.
        presenter.requestFriendsCirclePraise(bean.getQsTokenId(), bean.getPostId(), refreshing(null));
    }

    private void comment(String msg) {
        // Always posts a top-level comment with the post's accountId. The panel collapses right
        // after the request is made, without waiting for the reply.
        presenter.requestFriendsCircleComment(bean.getQsTokenId(), bean.getPostId(), bean.getAccountId(), NO_PARENT_COMMENT, msg, refreshing(null));
        commentInputPanel.collapse();
    }

    private void confirmDeleteComment(int postCommentId) {
        // Reuses the group-name dialog layout; the title and input field are hidden below so only
        // the question and the two buttons remain.
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.setContentText("是否确认删除该条评论");
        dialog.setOnCenterItemClickListener((d, view) -> {
            // The dialog is dismissed on either button; only tv_sure goes on to delete.
            d.dismiss();
            if (view.getId() == R.id.tv_sure) {
                // The delete is addressed by the comment's own id, not the post id; on success it
                // shows a toast and reloads.
                presenter.requestDeleteFriendsCircleComment(bean.getQsTokenId(), postCommentId, refreshing("删除成功"));
            }
        });
        dialog.show();
    }

    /**
     * On success shows the message (if any) and reloads the counts and the comments.
     */
    private SimpleCallback<FriendsCircleStatusResult> refreshing(String successMsg) {
        return new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                // A null message skips the toast; praise and comment pass null.
                if (successMsg != null) {
                    toast(successMsg);
                }
                // The two reloads are independent requests and may finish in either order, because
                // each one updates different views.
                loadDetails();
                loadComments();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                toast(msg);
            }
        };
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
