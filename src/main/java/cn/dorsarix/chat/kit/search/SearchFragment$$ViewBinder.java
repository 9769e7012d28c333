/*
 * Connects SearchFragment's layout to its fields and click handlers. bind looks up each required
 * view in source by id, casts it to the field's type and stores it on the target. The file, deal,
 * picture/video and link labels also get a click listener that calls the matching search method on
 * the fragment. unbind nulls the view fields so the fragment stops holding the old views.
 */
package cn.dorsarix.chat.kit.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements  ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text names the field in the error raised when the id is absent from the
        // layout, so a missing view fails here rather than later as a null field.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.recyclerView, "field 'recyclerView'"), cn.dorsarix.chat.R.id.recyclerView, "field 'recyclerView'");
        target.ll_search_message = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.ll_search_message, "field 'll_search_message'"), cn.dorsarix.chat.R.id.ll_search_message, "field 'll_search_message'");
        target.tv_date = finder.castView((View)finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_date, "field 'tv_date'"), cn.dorsarix.chat.R.id.tv_date, "field 'tv_date'");
        // One lookup serves both the field and the click listener.
        View fileView = (View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_file, "field 'tv_file' and method 'searchFile'");
        target.tv_file = finder.castView(fileView, cn.dorsarix.chat.R.id.tv_file, "field 'tv_file'");
        // Debouncing drops repeat clicks that arrive before the first one is handled, so a rapid
        // double tap starts one search rather than two.
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchFile();
            }
        });
        View dealView = (View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_deal, "field 'tv_deal' and method 'searchDeal'");
        target.tv_deal = finder.castView(dealView, cn.dorsarix.chat.R.id.tv_deal, "field 'tv_deal'");
        dealView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchDeal();
            }
        });
        View pictureAndVideoView = (View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_picture_and_video, "field 'tv_picture_and_video' and method 'searchPicture'");
        target.tv_picture_and_video = finder.castView(pictureAndVideoView, cn.dorsarix.chat.R.id.tv_picture_and_video, "field 'tv_picture_and_video'");
        pictureAndVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchPicture();
            }
        });
        View linkView = (View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_link, "field 'tv_link' and method 'searchLink'");
        target.tv_link = finder.castView(linkView, cn.dorsarix.chat.R.id.tv_link, "field 'tv_link'");
        linkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchLink();
            }
        });
        target.emptyLinearLayout = finder.castView((View)finder.findRequiredView(source, cn.dorsarix.chat.R.id.emptyLinearLayout, "field 'emptyLinearLayout'"), cn.dorsarix.chat.R.id.emptyLinearLayout, "field 'emptyLinearLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners set in bind stay on the old views.
        target.recyclerView = null;
        target.ll_search_message = null;
        target.tv_date = null;
        target.tv_file = null;
        target.tv_deal = null;
        target.tv_picture_and_video = null;
        target.tv_link = null;
        target.emptyLinearLayout = null;
    }
}
