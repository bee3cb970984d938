/*
 * Subclass that fixes the TypeToken type argument to ChatMessage.
 */
package app.player.listeners;

import com.evletia.adrama.model.chat.ChatMessage;

class ChatMessageTypeToken extends typetoken.TypeToken<ChatMessage> {
    public ChatMessageTypeToken() {
    }
}
