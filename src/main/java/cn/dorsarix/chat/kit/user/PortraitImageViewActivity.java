/*
 * Loads the "portraitUrl" extra with Glide into the layout's single ImageView, showing the default
 * portrait image while it loads; the whole image acts as the close button.
 */
package cn.dorsarix.chat.kit.user;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * A portrait (extra "portraitUrl") full screen; a tap closes it.
 */
public class PortraitImageViewActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_portrait;
    }

    @Override
    protected void afterViews() {
        ImageView imageView = findViewById(R.id.portraitImageView);
        Glide.with(this).load(getIntent().getStringExtra("portraitUrl")).placeholder(R.mipmap.ic_portrait).into(imageView);
        imageView.setOnClickListener(v -> finish());
    }
}
