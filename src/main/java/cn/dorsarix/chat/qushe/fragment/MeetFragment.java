/*
 * Shows a vertically paged feed of nearby people and lets the user filter it, like someone with a
 * double tap, open a profile with a rightward fling and send a paid reward. onCreateView reads the
 * token and saved coordinates from two preference files, then runs setup in a fixed order.
 * Location permission checks either load the first page or launch MyLocationActivity, whose result
 * is saved back to preferences before loading. loadData is the only caller of the presenter's meet
 * query: type 0 replaces the feed and any other value appends. dataList is kept in step with the
 * adapter so currentPositoin can index it for likes and profile opens.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.third.location.data.LocationData;
import cn.dorsarix.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.widget.LoadingDialog;
import cn.dorsarix.chat.qushe.bean.LikeData;
import cn.dorsarix.chat.qushe.bean.MeetBean;
import cn.dorsarix.chat.qushe.beans.QSMeetBean;
import cn.dorsarix.chat.qushe.mvc.OnViewPagerListener;
import cn.dorsarix.chat.qushe.mvc.QSMeetAdapter;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.PersonInformationActivity;
import cn.dorsarix.chat.qushe.widget.FloatHeart.FlutteringLayout;
import cn.dorsarix.chat.qushe.widget.MeetSetDialog;
import cn.dorsarix.chat.qushe.widget.RewardDialog;
import cn.dorsarix.chat.qushe.widget.ViewPagerLayoutManager;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class MeetFragment extends Fragment implements View.OnTouchListener {

    /**
     * Search filters copied from MeetSetDialog when it closes. They stay null until then, and the
     * startup, resume and location-result loads pass null in their place anyway.
     */
    private Integer ageMin = null;
    private Integer ageMax = null;
    private Integer diatanceMin = null;
    private Integer diatanceMax = null;
    private Integer gender = null;
    private Integer identityVerify = null;
    private Integer studentVerify = null;

    private String sexSelect = "全部";
    private String sortSelect = "全部";

    private List<QSMeetBean> list;
    private QSMeetAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_fill_person_information)
    LinearLayout ll_fill_person_information;
    @Bind(R.id.tv_not_data)
    TextView tv_not_data;
    @Bind(R.id.ll_location)
    LinearLayout ll_location;
    @Bind(R.id.rl_meet_layout)
    RelativeLayout rl_meet_layout;
    @Bind(R.id.flutteringLayout)
    FlutteringLayout flutteringLayout;
    private QSPresenter qsPresenter;
    private String tokenId;
    private MeetSetDialog meetSetDialog;
    /**
     * haveFineLocationPermission is true when fine location is granted, but
     * haveCoarseLocationPermission is set true when coarse location is not granted.
     * onRequestPermissionsResult reads that second flag to decide whether to open
     * MyLocationActivity after a grant.
     */
    private boolean haveFineLocationPermission = false;
    private boolean haveCoarseLocationPermission = false;
    /**
     * REQUEST_FINE_LOCATION is used both as a permission request code and as the activity request
     * code for MyLocationActivity, so onRequestPermissionsResult and onActivityResult each match
     * it.
     */
    private final int REQUEST_FINE_LOCATION = 100;
    private final int REQUEST_COARSE_LOCATION = 200;
    private TextView tv_location;
    /**
     * Coordinates kept as strings, where an empty string means none is stored. They are read from
     * the "config" preferences in onCreateView and rewritten there by onActivityResult.
     */
    private String locationLat;
    private String locationLng;

    private String location = "";
    private LoadingDialog mLoadingDialog;
    private SharedPreferences sp_qs_config;
    private SharedPreferences sp_config;
    /**
     * Read once in onCreateView; decides whether a location grant reveals the feed or the
     * fill-in-profile prompt.
     */
    private boolean infoExist;
    /**
     * Index of the last selected page. It is reset to 0 on a replacing load and indexes dataList
     * for likes and flings.
     */
    private int currentPositoin = 0;
    private GestureDetector.SimpleOnGestureListener myGestureListener;
    private GestureDetector mGestureDetector;
    /**
     * Shared by both double-tap callbacks: the number of downs counted in the current pair and
     * their timestamps in milliseconds, with totalTime as the 1000 ms window.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime = 1000;
    /**
     * Mirrors the adapter's items; each successful load changes both the same way so page
     * positions line up with list indexes.
     */
    private ArrayList<MeetBean> dataList = new ArrayList<>();
    private final int REQUEST_PAY = 3;
    private RewardDialog rewardDialog;
    /**
     * Amount text taken from the reward dialog. It is rejected when empty or a lone dot, otherwise
     * parsed by requestReward.
     */
    private String rewardMoney;
    private String inputMoney;
    /**
     * Target user and hoped-for amount, recorded when an adapter reward button is tapped.
     */
    private int mUserId;
    private double mHopeMoney;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qs_fragment_meet, container, false);
        ButterKnife.bind(this, view);
        qsPresenter = new QSPresenter();
        sp_qs_config = getActivity().getSharedPreferences("qs_config", Activity.MODE_PRIVATE);
        // Missing keys fall back to an empty string or false, which initLocation and onResume
        // treat as no saved location and no profile info.
        tokenId = sp_qs_config.getString("tokenId", "");
        infoExist = sp_qs_config.getBoolean("infoExist", false);
        sp_config = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
        locationLat = sp_config.getString("locationLat", "");
        locationLng = sp_config.getString("locationLng", "");
        location = sp_config.getString("location", "");
        initView();
        initListener();
        initDialog();
        initTouch();
        initLocation();
        return view;
    }

    @OnClick(R.id.bt_fill_person_information)
    void fillPersonInformation() {
        startActivity(new Intent(getActivity(), FillPersonInformationActivity.class));
    }

    /**
     * Builds the filter dialog once per view and pre-fills its location text when a saved place
     * exists. Its callbacks feed this fragment's filter fields and the location permission flow.
     */
    private void initDialog() {
        meetSetDialog = new MeetSetDialog(getContext());
        tv_location = meetSetDialog.getTextViewLocation();
        if (location != null && !location.equals("")) {
            if (tv_location != null) {
                tv_location.setText(location);
            }
        }
        meetSetDialog.setOnClickListener(new MeetSetDialog.OnClickListener() {
            @Override
            public void onCloseDialog() {
                ageMin = meetSetDialog.getAgeMin();
                ageMax = meetSetDialog.getAgeMax();
                diatanceMin = meetSetDialog.getDiatanceMin();
                diatanceMax = meetSetDialog.getDiatanceMax();
                gender = meetSetDialog.getGender();
                identityVerify = meetSetDialog.getIdentityVerify();
                studentVerify = meetSetDialog.getStudentVerify();

                if (!locationLat.equals("") && !locationLat.equals("")) {
                    loadData(tokenId, locationLng, locationLat, gender, ageMin, ageMax, diatanceMin, diatanceMax, identityVerify, studentVerify, 0);
                    meetSetDialog.hide();
                } else {
                    Toast.makeText(getContext(), "请选择位置!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSelectSexAll() {
                sexSelect = "全部";
            }

            @Override
            public void onSelectSexMan() {
                sexSelect = "男";
            }

            @Override
            public void onSelectSexWoman() {
                sexSelect = "女";
            }

            @Override
            public void onSortAll() {
                sortSelect = "全部";
            }

            @Override
            public void onSortStudent() {
                sortSelect = "学生";
            }

            @Override
            public void onSortUser() {
                sortSelect = "已认证用户";
            }

            @Override
            public void onLocation() {
                // Below API 23 nothing here runs and the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int fineLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        haveFineLocationPermission = false;
                    } else {
                        haveFineLocationPermission = true;
                    }
                    int coarseLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        haveCoarseLocationPermission = true;
                        if (haveFineLocationPermission) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                        }
                    } else {
                        haveCoarseLocationPermission = false;
                        if (haveFineLocationPermission) {
                            Intent intent = new Intent(getContext(), MyLocationActivity.class);
                            startActivityForResult(intent, REQUEST_FINE_LOCATION);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_COARSE_LOCATION);
                        }

                    }
                }
            }

        });
    }

    /**
     * Must run after initView has created mLayoutManager. When the layout manager reports the
     * bottom page, the next batch is appended with the current filters.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onLayoutComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                currentPositoin = position;
                if (isBottom) {
                    loadData(tokenId, locationLng, locationLat, gender, ageMin, ageMax, diatanceMin, diatanceMax, identityVerify, studentVerify, 1);
                }
            }
        });
    }

    @OnClick(R.id.iv_select)
    void select() {
        SharedPreferences sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
        String location = sp.getString("location", "");
        if (meetSetDialog != null && meetSetDialog.getTextViewLocation() != null && location != null && !location.equals("")) {
            meetSetDialog.getTextViewLocation().setText(location);
        }
        meetSetDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FINE_LOCATION) {
                LocationData locationData = (LocationData) data.getSerializableExtra("location");
                location = locationData.getPoi();
                // String concatenation turns the numeric coordinates into the string form used by
                // loadData and the preferences.
                locationLat = locationData.getLat() + "";
                locationLng = locationData.getLng() + "";
                sp_config.edit().putString("location", location).putString("locationLat",locationLat).putString("locationLng",locationLng).apply();
                if (meetSetDialog != null && meetSetDialog.getTextViewLocation() != null) {
                    meetSetDialog.getTextViewLocation().setText(location);
                }
                // A non-empty feed is left as it is; the new coordinates take effect at the next
                // dialog close.
                if (dataList.size() == 0) {
                    loadData(tokenId, locationLng, locationLat, null, null, null, null, null, null, null, 1);
                }
            }
        } else if (requestCode == REQUEST_PAY && resultCode == PaymentCodeActivity.REWARD_PAY_PWD) {
            String password = data.getStringExtra("password");
            requestReward(password);
        }
    }

    /**
     * Every touch on the RecyclerView goes through one GestureDetector via onTouch. Each callback
     * below returns false.
     */
    private void initTouch() {
        myGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (e.getAction() ==  MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis();// 记录第一次点击时间
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();// 记录第二次点击时间
                        if (secondClick - firstClick < totalTime) {//判断二次点击时间间隔是否在设定的间隔时间之内
                            count = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;//重新赋值第一次点击时间
                            count = 1;
                        }
                        secondClick = 0;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() ==  MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis();// 记录第一次点击时间
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();// 记录第二次点击时间
                        if (secondClick - firstClick < totalTime) {//判断二次点击时间间隔是否在设定的间隔时间之内
                            flutteringLayout.addHeart();
                            flutteringLayout.addHeart();
                            flutteringLayout.addHeart();
                            requestLike();
                            count = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;//重新赋值第一次点击时间
                            count = 1;
                        }
                        secondClick = 0;
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e("<--滑动测试-->", "开始滑动");
                float x = e1.getX() - e2.getX();//向左滑动
                float y = e2.getX() - e1.getX();//向右滑动
                if (x > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                } else if (y > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    Intent intent = new Intent(getContext(), PersonInformationActivity.class);
                    intent.putExtra("tokenId", tokenId);
                    // Reads dataList at the selected page, so the list must hold at least
                    // currentPositoin + 1 items.
                    intent.putExtra("userId", dataList.get(currentPositoin).getUserId());
                    startActivity(intent);
                }
                return false;
            }
        };
        mGestureDetector = new GestureDetector(getContext(), myGestureListener);
        // The fragment itself is the touch listener, and onTouch forwards each event to
        // mGestureDetector.
        mRecyclerView.setOnTouchListener(this);
        mRecyclerView.setLongClickable(true);
    }

    /**
     * Minimum horizontal travel, in pixels, for a fling to count in either direction.
     */
    private static final int FLING_MIN_DISTANCE = 150;

    private static final int FLING_MIN_VELOCITY = 0;

    /**
     * Startup version of the permission ladder, which acts without asking only when both
     * permissions are already granted. In that case a saved longitude triggers an immediate load;
     * otherwise MyLocationActivity opens with direct_get_location and its result loads the feed.
     * Below API 23 nothing runs, so nothing is loaded from here.
     */
    private void initLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveFineLocationPermission = false;
            } else {
                haveFineLocationPermission = true;
            }
            int coarseLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveCoarseLocationPermission = true;
                if (haveFineLocationPermission) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                }
            } else {
                haveCoarseLocationPermission = false;
                if (haveFineLocationPermission) {
                    // Only the longitude is tested before loading with the saved pair.
                    if (!locationLng.equals("") && !locationLng.equals("")) {
                        loadData(tokenId, locationLng, locationLat, null, null, null, null, null, null, null, 1);
                    } else {
                        Intent intent = new Intent(getContext(), MyLocationActivity.class);
                        intent.putExtra("type","direct_get_location");
                        startActivityForResult(intent, REQUEST_FINE_LOCATION);
                    }
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_COARSE_LOCATION);
                }
            }
        }
    }

    /**
     * Pairs the RecyclerView with a vertical ViewPagerLayoutManager and a QSMeetAdapter. The
     * adapter's reward callback records the target user and amount before opening the reward
     * dialog.
     */
    private void initView() {
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mAdapter = new QSMeetAdapter(getActivity(), new QSMeetAdapter.OnClickListener() {
            @Override
            public void onRewardClickListener(double money, int userId) {
                mUserId = userId;
                mHopeMoney = money;
                showRewardDialog(money, userId);
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A new dialog is built on each tap and kept in rewardDialog so later callbacks can dismiss
     * it. Pay stores the entered amount and, unless it is empty or a lone dot, opens
     * PaymentCodeActivity for REQUEST_PAY. The dialog stays open until requestReward gets an
     * answer.
     */
    private void showRewardDialog(double money, int userId) {
        rewardDialog = new RewardDialog(getContext(), money);
        rewardDialog.setOnClickListener(new RewardDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                rewardDialog.dismiss();
            }

            @Override
            public void onPayClick() {
                rewardMoney = rewardDialog.getRewardMoney();
                if (rewardMoney.equals("") || rewardMoney.equals(".")) {
                    return;
                }
                Intent intent = new Intent(getContext(), PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                // onActivityResult later compares the result code against this same constant.
                bundle.putInt("type", PaymentCodeActivity.REWARD_PAY_PWD);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
        rewardDialog.show();
    }

    /**
     * Sends every filter to the presenter's meet query. On success, type 0 resets the selection
     * and replaces both dataList and the adapter items, while any other type appends to both.
     * Failures are ignored and leave the feed unchanged. For example, 5 items plus an appended
     * batch of 3 gives 8, and a type 0 load of 0 items leaves 0.
     */
    private void loadData(String tokenId,
                          String lng,
                          String lat,
                          Integer gender,
                          Integer ageMin,
                          Integer ageMax,
                          Integer distanceMin,
                          Integer distanceMax,
                          Integer identityVerify,
                          Integer studentVerify,
                          int type) {
        qsPresenter.QSMeet(tokenId, lng, lat, gender, ageMin, ageMax, distanceMin, distanceMax, identityVerify, studentVerify, new SimpleCallback<ArrayList<MeetBean>>() {

            @Override
            public void onUiFailure(int code, String msg) {

            }

            @Override
            public void onUiSuccess(ArrayList<MeetBean> meetBeanModelArrayList) {
                if (type == 0) {
                    currentPositoin = 0;
                    dataList.clear();
                    dataList.addAll(meetBeanModelArrayList);
                    mAdapter.setDate(meetBeanModelArrayList);
                } else {
                    dataList.addAll(meetBeanModelArrayList);
                    mAdapter.addDate(meetBeanModelArrayList);
                }

                // Visibility follows the merged list rather than the batch. An empty append to a
                // non-empty list keeps the feed shown, and an empty list shows tv_not_data.
                if (dataList.size() == 0) {
                    tv_not_data.setVisibility(View.VISIBLE);
                    rl_meet_layout.setVisibility(View.GONE);
                } else {
                    tv_not_data.setVisibility(View.GONE);
                    rl_meet_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant shows the feed when profile info exists, otherwise the
                    // fill-in-profile prompt.
                    if (infoExist) {
                        ll_location.setVisibility(View.GONE);
                        ll_fill_person_information.setVisibility(View.GONE);
                        rl_meet_layout.setVisibility(View.VISIBLE);
                    } else {
                        ll_location.setVisibility(View.GONE);
                        ll_fill_person_information.setVisibility(View.VISIBLE);
                        rl_meet_layout.setVisibility(View.GONE);
                    }

                    // The flag was set true because coarse location was not granted before the
                    // request, so in that case the place picker opens right after the grant.
                    if (haveCoarseLocationPermission) {
                        Intent intent = new Intent(getContext(), MyLocationActivity.class);
                        intent.putExtra("type","direct_get_location");
                        startActivityForResult(intent, REQUEST_FINE_LOCATION);
                    }
                } else {
                    // Denial hides the feed and the profile prompt, shows the location panel and
                    // toasts a request to allow device location.
                    ll_location.setVisibility(View.VISIBLE);
                    ll_fill_person_information.setVisibility(View.GONE);
                    rl_meet_layout.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "请先允许获取设备位置权限", Toast.LENGTH_SHORT).show();
                }

                break;
            // This code was used when only fine location was missing. A grant takes no further
            // step here, and a denial shows the location panel.
            case REQUEST_COARSE_LOCATION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveFineLocationPermission) {
                    }
                } else {
                    ll_location.setVisibility(View.VISIBLE);
                    ll_fill_person_information.setVisibility(View.GONE);
                    rl_meet_layout.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "请先允许获取设备位置权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveFineLocationPermission = false;
            } else {
                haveFineLocationPermission = true;
            }
            int coarseLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveCoarseLocationPermission = true;
                if (haveFineLocationPermission) {
                }
            } else {
                haveCoarseLocationPermission = false;
                if (haveFineLocationPermission) {
                    if (dataList.size() == 0&& locationLng != null && !locationLng.equals("") && locationLat != null && !locationLat.equals("")) {
                        loadData(tokenId, locationLng, locationLat, null, null, null, null, null, null, null, 1);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 当前是否正在显示进度条
     */
    public boolean isShowLoading() {
        return mLoadingDialog == null ? false : mLoadingDialog.isShowing();
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        // Created on first use and reused for later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext(), true, false);
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @OnClick(R.id.bt_open_location)
    void openLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveFineLocationPermission = false;
            } else {
                haveFineLocationPermission = true;
            }
            int coarseLocationPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                haveCoarseLocationPermission = true;
                if (haveFineLocationPermission) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                }
            } else {
                haveCoarseLocationPermission = false;
                if (haveFineLocationPermission) {
                    Intent intent = new Intent(getContext(), MyLocationActivity.class);
                    intent.putExtra("type","direct_get_location");
                    startActivityForResult(intent, REQUEST_FINE_LOCATION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_COARSE_LOCATION);
                }
            }
        }
    }

    /**
     * Parses rewardMoney with Double.valueOf and sends it with the recorded mUserId. The reward
     * dialog is dismissed on both success and failure, and success also shows a toast.
     */
    private void requestReward(String password) {
        qsPresenter.QSLove(tokenId, mUserId, Double.valueOf(rewardMoney), new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                rewardDialog.dismiss();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                Toast.makeText(getContext(), "打赏成功！", Toast.LENGTH_SHORT).show();
                rewardDialog.dismiss();
            }
        });
    }

    /**
     * Likes the person on the selected page. A toast announcing a match appears only when the
     * response reports matching, and failures show nothing.
     */
    private void requestLike() {
        qsPresenter.QSLike(tokenId, dataList.get(currentPositoin).getUserId(), new SimpleCallback<LikeData>() {
            @Override
            public void onUiFailure(int code, String msg) {

            }

            @Override
            public void onUiSuccess(LikeData data) {
                if (data.getMatching()) {
                    Toast.makeText(getContext(), "匹配成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
