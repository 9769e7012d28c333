/*
 * Lets ViewModelProvider build a ConversationViewModel bound to one conversation, which the
 * default factory cannot pass in.
 */
package cn.dorsarix.chat.kit.conversation;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.wildfirechat.model.Conversation;

public class ConversationViewModelFactory implements ViewModelProvider.Factory {
    private final Conversation conversation;

    public ConversationViewModelFactory(Conversation conversation) {
        this.conversation = conversation;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Class.cast throws ClassCastException when another view-model class is requested.
        return modelClass.cast(new ConversationViewModel(conversation));
    }
}
