// Stand-in for the AMap search server: the small list of places in places.tsv (name, province,
// city, district, address, latitude, longitude), which GeocodeSearch and PoiSearch answer from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Places {

	public static final List<String[]> ALL = load();

	private static List<String[]> load() {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Places.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.isEmpty()) {
					rows.add(line.split("\t"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("places.tsv", e);
		}
		return rows;
	}

	public static LatLonPoint pointOf(String[] place) {
		return new LatLonPoint(Double.parseDouble(place[5]), Double.parseDouble(place[6]));
	}

	/** Answers on the main thread, as the search server's callbacks do. */
	public static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
