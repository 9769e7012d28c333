/*
 * Shows news items in a RecyclerView, each with an image loaded by Glide, a title, a source and a
 * time. setData replaces the list and keeps only beans whose URL is non-null. Binding then
 * overwrites each bean's URL with one built from its post id, and a tap passes that URL to the
 * registered OnItemClickListener.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.beans.News;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<News.T1348648517839Bean> news = new ArrayList<>();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public int getItemCount() {
        return this.news.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        final News.T1348648517839Bean bean = this.news.get(position);
        // Article link is rebuilt from the post id
        bean.setUrl("https://c.m.163.com/news/a/" + bean.getPostid() + ".html");
        Glide.with(this.context).load(bean.getImgsrc()).into(newsViewHolder.iv);
        newsViewHolder.tv_title.setText(bean.getTitle());
        newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are ignored when no listener has been set.
                if (NewsAdapter.this.onItemClickListener != null) {
                    NewsAdapter.this.onItemClickListener.onItemCLick(bean.getUrl());
                }
            }
        });
        newsViewHolder.tv_source.setText(bean.getSource());
        newsViewHolder.tv_time.setText(bean.getPtime());
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        return new NewsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_news, parent, false));
    }

    public void setData(List<News.T1348648517839Bean> newsBeans) {
        // Clearing first makes each call replace the previous items; a bean with a null URL is
        // dropped even though binding would rebuild its URL from the post id.
        this.news.clear();
        for (News.T1348648517839Bean bean : newsBeans) {
            if (bean.getUrl() != null) {
                this.news.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_source;
        TextView tv_time;
        TextView tv_title;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv = (ImageView) itemView.findViewById(R.id.item_iv);
            this.tv_title = (TextView) itemView.findViewById(R.id.item_tv);
            this.tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemCLick(String str);
    }

    /**
     * Can be set before or after binding, because the click handler reads this field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
