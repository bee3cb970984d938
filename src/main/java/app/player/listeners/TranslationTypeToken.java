package app.player.listeners;

import com.evletia.adrama.model.video.Translation;

/**
 * Empty subclass whose only role is to fix the generic argument to Translation.
 */
class TranslationTypeToken extends hb.a_2<Translation> {
    public TranslationTypeToken() {
    }
}
