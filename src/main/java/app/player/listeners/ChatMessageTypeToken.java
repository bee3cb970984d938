package app.player.listeners;

import com.evletia.adrama.model.chat.ChatMessage;

/**
 * Empty subclass that fixes the generic argument to ChatMessage.
 */
class ChatMessageTypeToken extends hb.a_2<ChatMessage> {
    public ChatMessageTypeToken() {
    }
}
