// Stand-in for the host's shaded copy of jline's reader: hands on to jline:jline's own class.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;

public class InputStreamReader extends jline.internal.InputStreamReader {
	public InputStreamReader(final InputStream in) {
		super(in);
	}
}
