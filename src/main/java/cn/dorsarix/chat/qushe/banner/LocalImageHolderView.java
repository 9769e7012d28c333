/*
 * Serves one banner page. initView finds the page's image view, and updateUI loads the given
 * string into it with Glide, cropped to fill, with a loading picture while waiting and an error
 * picture on failure.
 */
package cn.dorsarix.chat.qushe.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.dorsarix.chat.R;

/**
 * A profile banner page: loads the photo URL into item_localimage's image.
 */
public class LocalImageHolderView extends Holder<String> {
    private ImageView imageView;
    /**
     * This context is used for Glide requests. It is supplied by whoever creates the holder, not
     * taken from the item view.
     */
    private final Context context;

    public LocalImageHolderView(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(String data) {
        Glide.with(context)
                .load(data)
                .apply(new RequestOptions().placeholder(R.mipmap.bg_friendscircle_loading).error(R.mipmap.bg_friendscircle_err).centerCrop())
                .into(imageView);
    }
}
