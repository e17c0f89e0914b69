// Stand-in for the Bukkit API's chat colours: only the translation of an alternate colour character.
package org.bukkit;

public final class ChatColor {
	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {
	}

	/** Each altColorChar followed by a colour or format code becomes the section sign. */
	public static String translateAlternateColorCodes(final char altColorChar, final String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
