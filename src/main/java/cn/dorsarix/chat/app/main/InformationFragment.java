/*
 * Shows a list of news items fetched over HTTP and opens a tapped item's URL in a web view screen.
 * onCreateView binds the views, initView sets up the RecyclerView and its adapter, and getNewsList
 * then starts an OkHttp request whose callback runs off the main thread. A 200 reply is parsed
 * with Gson and the resulting list is handed to the adapter on the UI thread, while a network
 * failure hides the list and shows the hint text. The adapter field is shared between initView and
 * the callback, so initView must run first.
 */
package cn.dorsarix.chat.app.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcWebViewActivity;
import cn.dorsarix.chat.kit.beans.News;
import cn.dorsarix.chat.kit.utils.Utils;
import cn.dorsarix.chat.redpacketui.adapter.NewsAdapter;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InformationFragment extends Fragment {
    /**
     * Fixed endpoint; the request sends no headers or parameters beyond this URL.
     */
    private static final String URL = "http://c.m.163.com/nc/article/list/T1348650593803/0-140.html";

    @Bind(R.id.news_list)
    RecyclerView news_list;

    @Bind(R.id.tv_hint)
    TextView tv_hint;

    private NewsAdapter newsAdapter;

    public void getNewsList() {
        // A new client is built on each call, so repeated calls share no connection pool.
        OkHttpClient httpClient = new OkHttpClient();
        Request build = new Request.Builder().url(URL).get().build();
        Call call = httpClient.newCall(build);
        // enqueue returns at once and runs the callback on an OkHttp worker thread, which is why
        // both branches post their view changes back with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity is null once the fragment is detached, in which case the failure is
                // dropped without touching the views.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            news_list.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is ignored: neither the list nor the hint changes, and
                // the body is not read.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // string() reads the whole body into memory and can be called only once per
                    // response.
                    String result = response.body().string();
                    Log.d("TAG", "onResponse: " + result);
                    News news = gson.fromJson(result, News.class);
                    // the fragment may have been detached while the request was running
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the adapter's data with the list read from the parsed
                                // News object.
                                newsAdapter.setData(news.getT1348648517839());
                                tv_hint.setVisibility(View.GONE);
                                news_list.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });
    }

    public void initView() {
        // 设置布局管理器
        news_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置Item之间间隔样式
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 5dp on every side, so two neighbouring items end up 10dp apart
                // (5dp bottom plus 5dp top).
                outRect.left = Utils.dp2px(5);
                outRect.right = Utils.dp2px(5);
                outRect.top = Utils.dp2px(5);
                outRect.bottom = Utils.dp2px(5);
            }
        };
        news_list.addItemDecoration(itemDecoration);
        newsAdapter = new NewsAdapter(getActivity());
        // The listener receives the tapped item's url and passes it to WfcWebViewActivity under
        // the extra key "url".
        newsAdapter.setOnItemClickListener(url -> {
            Log.d("TAG", "initView: " + url);
            Intent intent = new Intent(getActivity(), WfcWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        });
        news_list.setAdapter(newsAdapter);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.information_layout, container, false);
        // Binding must come before initView, which uses news_list.
        ButterKnife.bind(this, inflate);
        initView();
        // A fresh request starts every time the view is created, so returning to this fragment
        // reloads the list.
        getNewsList();
        return inflate;
    }


}
