/*
 * Subclass that fixes the TypeToken type argument to a List of ChatMessage.
 */
package app.player.listeners;

import com.evletia.adrama.model.chat.ChatMessage;

import java.util.List;

class ChatMessageListTypeToken extends typetoken.TypeToken<List<ChatMessage>> {
    public ChatMessageListTypeToken() {
    }
}
