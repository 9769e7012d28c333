/*
 * Shows the users who liked the current user as a vertical, page-by-page list. afterViews reads
 * the token from the "qs_config" preferences, builds the list, registers the page listener and the
 * gesture detector, and then loads the first batch. onPageSelected keeps currentPositoin in step
 * with the page on screen. The right-swipe and double-tap handlers use that index to pick the user
 * from dataList, and reaching the bottom requests another batch. The adapter's reward button opens
 * a RewardDialog that sends QSLove, and the header buttons go back, open the history or share.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.widget.ShareDialog;
import cn.dorsarix.chat.qushe.mvc.OnViewPagerListener;
import cn.dorsarix.chat.qushe.mvc.QSWhoLoveMeAdapter;
import cn.dorsarix.chat.qushe.presenter.QSBeLikeResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.widget.FloatHeart.FlutteringLayout;
import cn.dorsarix.chat.qushe.widget.RewardDialog;
import cn.dorsarix.chat.qushe.widget.ViewPagerLayoutManager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 被哪些人喜欢
 */
public class WhoLoveMeActivity extends WfcBaseActivity implements View.OnTouchListener {
    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    private ViewPagerLayoutManager mLayoutManager;
    private QSWhoLoveMeAdapter mAdapter;
    @Bind(R.id.flutteringLayout)
    FlutteringLayout flutteringLayout;

    private GestureDetector mGestureDetector;
    /**
     * A right fling must travel more than 150 pixels horizontally; with the velocity limit at 0,
     * any nonzero horizontal speed qualifies.
     */
    private static final int FLING_MIN_DISTANCE = 150;
    private static final int FLING_MIN_VELOCITY = 0;
    private GestureDetector.SimpleOnGestureListener myGestureListener;

    private QSPresenter qsPresenter;
    private SharedPreferences sp;
    private String tokenId;
    /**
     * Set only by onPageSelected; used as an index into dataList to choose which user a swipe or
     * double tap acts on.
     */
    private int currentPositoin = 0;
    private static final String TAG = "WhoLoveMeActivity";
    /**
     * count, firstClick and secondClick are shared by onDoubleTap and onDoubleTapEvent. count
     * holds the pending ACTION_DOWN taps, and a pair counts only if its second tap comes within
     * totalTime (1000 ms) of the first.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime = 1000;
    /**
     * Grows by every batch loadData receives and is never cleared, so currentPositoin indexes the
     * users across all loaded pages.
     */
    private ArrayList<QSBeLikeResult> dataList = new ArrayList<>();
    @Bind(R.id.tv_not_data)
    TextView tv_not_data;
    @Bind(R.id.rl_meet_layout)
    RelativeLayout rl_meet_layout;
    @Bind(R.id.ll_fill_layout)
    LinearLayout ll_fill_layout;

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                currentPositoin = position;
                // Reaching the last page triggers another QSBeLike request whose results are
                // appended, so the list pages further as the user scrolls.
                if (isBottom) {
                    loadData();
                }
            }

            @Override
            public void onLayoutComplete() {

            }
        });
    }

    private void initTouch() {
        myGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e("<--滑动测试-->", "开始滑动");
                // e1 is the down event and e2 the later one, so e1.x − e2.x > 150 is a leftward
                // fling and the reverse is a rightward one. For example, moving from x=400 to
                // x=600 gives 200 and opens the profile.
                if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE &&
                        Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    // 左滑不做处理
                } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE &&
                        Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    Intent intent = new Intent(WhoLoveMeActivity.this, PersonInformationActivity.class);
                    intent.putExtra("tokenId", tokenId);
                    intent.putExtra("userId", dataList.get(currentPositoin).getUserId());
                    startActivity(intent);
                }
                // The false result flows back through onTouch, so the fling is not consumed and
                // the list still receives the event.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis(); //第一次点击
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();//第二次点击
                        // First down at t=5000 and second at t=5600 gives 600 < 1000, so the pair
                        // completes and resets. If the second comes at t=6200, the gap is 1200, so
                        // that tap becomes the new first with count 1.
                        if (secondClick - firstClick < totalTime) {
                            Log.e("tag", "onDoubleTap");
                            //判断第二次点击时间是否在1秒以内
                            count = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;
                            count = 1;   //重新赋值(这次点击算第一次)
                        }
                        secondClick = 0;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent is called for down, move and up events inside a double tap;
                // filtering on ACTION_DOWN counts each tap once.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis(); //第一次点击
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();//第二次点击
                        if (secondClick - firstClick < totalTime) {
                            // A completed pair floats three hearts and then sends a like for the
                            // user at currentPositoin.
                            flutteringLayout.addHeart();
                            flutteringLayout.addHeart();
                            flutteringLayout.addHeart();
                            //判断第二次点击时间是否在1秒以内
                            requestLike();
                            // Resetting here makes the next tap start a fresh pair instead of
                            // pairing with this one.
                            count = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;
                            count = 1;   //重新赋值(这次点击算第一次)
                        }
                        secondClick = 0;
                    }
                }
                return false;
            }

        };


        mGestureDetector = new GestureDetector(this, myGestureListener);
        // Every touch on the list goes through onTouch into the gesture detector.
        mRecyclerView.setOnTouchListener(this);
        mRecyclerView.setLongClickable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Page changes come from this layout manager, so it must exist before initListener
        // registers on it.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new QSWhoLoveMeAdapter(this, new QSWhoLoveMeAdapter.OnClickListener() {
            @Override
            public void onRewardClickListener(double hopeMoney, int userId) {
                // The adapter supplies the user's hoped-for amount, which the dialog receives
                // along with the user id used by QSLove.
                showRewardDialog(hopeMoney, userId);
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Every showLoading here is matched by a hideLoading in both the success and failure
        // callbacks.
        showLoading();
        qsPresenter.QSBeLike(tokenId, new SimpleCallback<ArrayList<QSBeLikeResult>>() {
            @Override
            public void onUiSuccess(ArrayList<QSBeLikeResult> qsBeLikeResults) {
                hideLoading();
                dataList.addAll(qsBeLikeResults);
                mAdapter.addDate(qsBeLikeResults);
                // The check uses dataList, which holds all batches combined, so an empty later
                // batch keeps the existing cards visible. Only an empty first result shows the
                // no-data text.
                if (dataList.size() == 0) {
                    tv_not_data.setVisibility(View.VISIBLE);
                    rl_meet_layout.setVisibility(View.GONE);
                } else {
                    tv_not_data.setVisibility(View.GONE);
                    rl_meet_layout.setVisibility(View.VISIBLE);
                }
                // Hidden after any successful response; a failed request leaves it as it was.
                ll_fill_layout.setVisibility(View.GONE);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(WhoLoveMeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestLike() {
        // Likes the user on the current page; a success changes nothing on screen, because the
        // hearts were already shown.
        qsPresenter.QSLike(tokenId, dataList.get(currentPositoin).getUserId(), new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {

            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(WhoLoveMeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRewardDialog(final double hopeMoney, final int userId) {
        RewardDialog rewardDialog = new RewardDialog(this, hopeMoney);
        rewardDialog.setOnClickListener(new RewardDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                rewardDialog.dismiss();
            }

            @Override
            public void onPayClick() {
                // An empty reward amount does nothing and the dialog stays open. The request sends
                // the amount that was entered.
                String rewardMoney = rewardDialog.getRewardMoney();
                // "." is rejected as well, because Double.parseDouble cannot parse it.
                if (rewardMoney.equals("") || rewardMoney.equals(".")) {
                    return;
                }
                // The dialog is dismissed on either result, so after a failed reward the user sees
                // the message and must reopen the dialog to try again.
                qsPresenter.QSLove(tokenId, userId, Double.parseDouble(rewardMoney), new SimpleCallback<FriendsCircleStatusResult>() {
                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(WhoLoveMeActivity.this, msg, Toast.LENGTH_SHORT).show();
                        rewardDialog.dismiss();
                    }

                    @Override
                    public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                        Toast.makeText(WhoLoveMeActivity.this, "打赏成功！", Toast.LENGTH_SHORT).show();
                        rewardDialog.dismiss();
                    }
                });
            }
        });
        rewardDialog.show();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_who_love_me;
    }

    @Override
    protected void afterViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        qsPresenter = new QSPresenter();
        sp = getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        // The token falls back to an empty string when none is stored, and it is sent unchanged
        // with every request.
        tokenId = sp.getString("tokenId", "");
        // The order matters: initView creates mLayoutManager and the adapter, which initListener
        // and loadData then use.
        initView();
        initListener();
        initTouch();
        loadData();
    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    @OnClick(R.id.tv_show_history)
    void toLoveHistory() {
        Intent intent = new Intent(this, LoveHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_share)
    void toShare() {
        // Builds a share dialog with a fixed title, description and link, then shows it.
        ShareDialog shareDialog = new ShareDialog(this, true);
        shareDialog.setShareType(4);
        shareDialog.setShareTitle("我正在使用被窝，快来加我");
        shareDialog.setShareTitleUrl("http://share.example/");
        shareDialog.setShareText("打造安全、轻松的聊天交友软件");
        shareDialog.setShareSite(null);
        shareDialog.setUrl("http://share.example/");
        shareDialog.show();
    }
}
