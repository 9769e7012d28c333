package cn.dorsarix.chat.app.third.location.viewholder;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder$$ViewBinder;

public class LocationMessageContentViewHolder$$ViewBinder<T extends LocationMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.locationTitleTextView = finder.castView(finder.findRequiredView(source, R.id.locationTitleTextView, "field 'locationTitleTextView'"), R.id.locationTitleTextView, "field 'locationTitleTextView'");
        target.locationCoordinateTextView = finder.castView(finder.findRequiredView(source, R.id.locationCoordinateTextView, "field 'locationCoordinateTextView'"), R.id.locationCoordinateTextView, "field 'locationCoordinateTextView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.locationTitleTextView = null;
        target.locationCoordinateTextView = null;
    }
}
