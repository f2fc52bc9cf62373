package com.tortetro.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file from the app's assets: [section] lines, then key=value lines; lines starting
 * with ';' are comments.
 */
public class ChannelIniReader {

	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	public ChannelIniReader(Context context, String assetName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName),
				"UTF-8"));
		try {
			Map<String, String> section = null;
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = new HashMap<String, String>();
					sections.put(line.substring(1, line.length() - 1).trim(), section);
				} else if (section != null && !line.startsWith(";") && line.indexOf('=') > 0) {
					int eq = line.indexOf('=');
					section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * Returns null when the section or the key is absent.
	 */
	public String getValue(String section, String key) {
		Map<String, String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}
}
