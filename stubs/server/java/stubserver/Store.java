// Part of the stand-in back end (stubs/server), which stands for the app's servers: the in-memory store, seeded from stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in back end's data: tables of rows (LinkedHashMap<String,Object>), each seeded from
 * stubs/server/data/<table>.json the first time it is asked for, and the uploaded files.
 */
public final class Store {
	static final Path DATA = Paths.get("stubs", "server", "data");
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	private int uploadCount;

	/** The live list of a table's rows (safe to read while others write). */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new CopyOnWriteArrayList<Map<String, Object>>();
			Path seed = DATA.resolve(name + ".json");
			if (Files.exists(seed)) {
				try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
					List<LinkedHashMap<String, Object>> seeded = GSON.fromJson(in,
							new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
					rows.addAll(seeded);
				} catch (IOException e) {
					throw new IllegalStateException(seed.toString(), e);
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key holds the value, both compared as strings; null if none. */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Adds the row, with "id" set to the next number (as a string) if it has none. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		List<Map<String, Object>> rows = table(table);
		if (row.get("id") == null) {
			long max = 0;
			for (Map<String, Object> r : rows) {
				try {
					max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
				} catch (NumberFormatException e) {
					// an id that is no number takes no part in the count
				}
			}
			row.put("id", String.valueOf(max + 1));
		}
		rows.add(row);
		return row;
	}

	public synchronized boolean delete(String table, String key, Object value) {
		return table(table).removeAll(where(table, key, value));
	}

	/** Keeps the upload's bytes; the URL it returns serves them back. */
	public synchronized String saveUpload(Request r, Upload u) {
		String name = (u.filename == null || u.filename.isEmpty() ? u.field : u.filename).replaceAll(".*[/\\\\]", "");
		String key = (++uploadCount) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(key, u);
		return "http://" + r.host + "/uploads/" + key;
	}

	synchronized Upload upload(String key) {
		return uploads.get(key);
	}

	/** Rows of one 1-based page; empty past the end. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.max(page - 1, 0) * size;
		if (size <= 0 || from >= rows.size()) {
			return Collections.emptyList();
		}
		return new ArrayList<T>(rows.subList(from, Math.min(from + size, rows.size())));
	}

	/** Back to the seed data, no uploads. */
	public synchronized void reset() {
		tables.clear();
		uploads.clear();
		uploadCount = 0;
	}
}
