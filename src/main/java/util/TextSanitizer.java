package util;

/**
 * Cleans text that a user pastes or shares before it is read as a link.
 */
public class TextSanitizer {
    /**
     * Trims the text; null gives "".
     */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }
}
