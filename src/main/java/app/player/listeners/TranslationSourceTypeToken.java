package app.player.listeners;

import com.evletia.adrama.model.video.Translation;

/**
 * Empty subclass that fixes the generic argument to Translation.
 */
class TranslationSourceTypeToken extends typetoken.TypeToken<Translation> {
    public TranslationSourceTypeToken() {
    }
}
