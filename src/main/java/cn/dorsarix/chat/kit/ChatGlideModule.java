package cn.dorsarix.chat.kit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's compiler generates GlideApp beside it.
 */
@GlideModule
public class ChatGlideModule extends AppGlideModule {
}
