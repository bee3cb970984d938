package app.player.listeners;

import com.evletia.adrama.model.video.Translation;

/**
 * Empty subclass whose only role is to fix the generic argument to Translation.
 */
class TranslationTypeToken extends typetoken.TypeToken<Translation> {
    public TranslationTypeToken() {
    }
}
