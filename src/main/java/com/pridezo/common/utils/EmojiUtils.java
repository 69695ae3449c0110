/*
 * Reports whether text holds an emoji-like character; null gives false.
 */
package com.pridezo.common.utils;

import java.util.regex.Pattern;

public class EmojiUtils {

    /** Emoji surrogate pairs and the dingbat and symbol block, as in the invoice input filter. */
    private static final Pattern EMOJI = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

    public static boolean containsEmoji(String text) {
        // find() matches anywhere in the text; for example, "ok☀" is true through the U+2600 to
        // U+27FF range.
        return text != null && EMOJI.matcher(text).find();
    }
}
