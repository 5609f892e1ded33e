/*
 * A static registry from unit type strings to their painters, held in a ConcurrentHashMap that
 * several threads may update at once.
 */
package com.nd.sdp.android.learning.card;

import com.nd.sdp.android.learning.card.painter.ICardPainter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The learning cards: the painter that draws the learning units of each type.
 */
public final class LearningCard {

    private static final Map<String, ICardPainter> PAINTERS = new ConcurrentHashMap<String, ICardPainter>();

    private LearningCard() {
    }

    /** Sets the painter of the units of the type, in place of any set before. */
    public static void registerPainter(String type, ICardPainter painter) {
        // A null type or painter throws NullPointerException, as ConcurrentHashMap takes no null
        // keys or values.
        PAINTERS.put(type, painter);
    }
}
