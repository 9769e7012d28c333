package cn.dorsarix.chat.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cn.wildfirechat.model.Conversation;

/**
 * The conversation type and line a conversation-list row shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationInfoType {
    /**
     * Retained at runtime, so the annotated class can be read by reflection.
     */
    Conversation.ConversationType type();

    /**
     * Together with type, this selects the conversations the row shows.
     */
    int line();
}
