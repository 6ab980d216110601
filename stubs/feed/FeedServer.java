/*
 * Stand-in for the lottery feed web service that LottoURL names, which can't be reached here: a
 * small working replacement on the JDK's HTTP server. It answers every path the app calls from
 * its data file (feed.json beside it) and from the picks each device posts, which it keeps in
 * memory; matches, prizes and did-I-win rows are worked out from both.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedServer implements HttpHandler {

	private static final String	ROOT	= "/web_service/";

	private final JsonObject	data;
	/** Device id, then lottery id, then that device's picks: {general, special or null}. */
	private final Map<String, Map<Long, List<String[]>>>	picks	= new HashMap<String, Map<Long, List<String[]>>>();
	private final HttpServer	server;

	private FeedServer(int port) throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(
				FeedServer.class.getResourceAsStream("feed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, this);
		server.start();
	}

	/** Starts the service on 127.0.0.1 at the port, or at a free one for 0. */
	public static FeedServer start(int port) throws IOException {
		return new FeedServer(port);
	}

	/** The address that takes the place of the feed's in LottoURL. */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
		JsonObject answer;
		synchronized (this) {
			answer = answer(path, exchange);
		}
		byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JsonObject answer(String[] path, HttpExchange exchange) throws IOException {
		String name = path[0];
		if ("POST".equals(exchange.getRequestMethod())) {
			JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
					StandardCharsets.UTF_8)).getAsJsonObject();
			if (name.equals("add_quick_pick")) {
				return status(addPick(request));
			} else if (name.equals("delete_quick_pick")) {
				return status(deletePick(request));
			}
			return null;
		}
		if (name.equals("state_results") && path.length >= 5) {
			return stateResults(path[1], path[2], path[4]);
		} else if (name.equals("past_results") && path.length >= 4) {
			return pastResults(path[2], Long.parseLong(path[3]));
		} else if (name.equals("lottery_specs") && path.length >= 3) {
			return specs(path[1], path[2]);
		} else if (name.equals("lottery_odds") && path.length >= 3) {
			return odds(path[1], path[2]);
		} else if (name.equals("get_all_quick_picks") && path.length >= 5) {
			return allPicks(path[1], path[2], path[4]);
		} else if (name.equals("did_i_win") && path.length >= 5) {
			return didIWin(path[1], path[2], path[4]);
		}
		return null;
	}

	private JsonObject stateResults(String country, String state, String device) {
		JsonArray lotteries = new JsonArray();
		for (JsonObject lottery : lotteriesOf(country, state)) {
			JsonObject entry = drawEntry(lottery, lottery.getAsJsonArray("draws").get(0).getAsJsonObject(), device);
			entry.add("next_draw_date", lottery.get("next_draw_date"));
			entry.add("next_jackpot", lottery.get("next_jackpot"));
			lotteries.add(entry);
		}
		JsonObject answer = with("lotteries", lotteries);
		answer.add("message", data.get("message"));
		return answer;
	}

	private JsonObject pastResults(String device, long lotteryId) {
		JsonArray lotteries = new JsonArray();
		JsonObject lottery = lottery(lotteryId);
		if (lottery != null) {
			for (JsonElement draw : lottery.getAsJsonArray("draws")) {
				lotteries.add(drawEntry(lottery, draw.getAsJsonObject(), device));
			}
		}
		return with("lotteries", lotteries);
	}

	/** A lottery's draw with the numbers the device's picks hold in it and their prizes. */
	private JsonObject drawEntry(JsonObject lottery, JsonObject draw, String device) {
		JsonObject entry = new JsonObject();
		entry.add("lottery_id", lottery.get("lottery_id"));
		entry.add("name", lottery.get("name"));
		entry.add("currency", lottery.get("currency"));
		entry.add("jackpot", draw.get("jackpot"));
		entry.addProperty("has_lottery_odds", lottery.getAsJsonArray("odds").size() > 0);
		entry.add("result", result(lottery, draw));
		Set<Integer> general = new LinkedHashSet<Integer>();
		Set<Integer> special = new LinkedHashSet<Integer>();
		long won = 0, specialWon = 0;
		for (String[] pick : picksOf(device, lottery)) {
			general.addAll(common(pick[0], string(draw, "general")));
			special.addAll(common(pick[1], string(draw, "special")));
			long[] prize = prize(lottery, pick, draw);
			won += prize[0];
			specialWon += prize[1];
		}
		if (!general.isEmpty()) {
			entry.addProperty("general_matching_numbers", join(general));
		}
		if (!special.isEmpty()) {
			entry.addProperty("special_matching_numbers", join(special));
		}
		entry.addProperty("amount_won", won);
		entry.addProperty("special_amount", specialWon);
		return entry;
	}

	private JsonObject result(JsonObject lottery, JsonObject draw) {
		JsonObject drawn = new JsonObject();
		drawn.add("general", draw.get("general"));
		if (draw.has("special")) {
			drawn.add("special", with("value", draw.get("special")));
		}
		if (draw.has("multiplier")) {
			drawn.add("multiplier", draw.get("multiplier"));
		}
		JsonObject result = new JsonObject();
		result.add("date", draw.get("date"));
		result.add("lottery_id", lottery.get("lottery_id"));
		result.add("draw", drawn);
		return result;
	}

	private JsonObject specs(String country, String state) {
		JsonArray specs = new JsonArray();
		for (JsonObject lottery : lotteriesOf(country, state)) {
			JsonObject spec = lottery.getAsJsonObject("spec").deepCopy();
			spec.add("lottery_id", lottery.get("lottery_id"));
			spec.add("name", lottery.get("name"));
			specs.add(spec);
		}
		return with("lottery_jurisdiction", with("spec", specs));
	}

	private JsonObject odds(String country, String state) {
		JsonArray results = new JsonArray();
		for (JsonObject lottery : lotteriesOf(country, state)) {
			JsonArray odds = new JsonArray();
			int id = 0;
			for (JsonElement odd : lottery.getAsJsonArray("odds")) {
				JsonObject lotteryOdd = odd.getAsJsonObject().deepCopy();
				lotteryOdd.addProperty("id", ++id);
				lotteryOdd.add("lottery_id", lottery.get("lottery_id"));
				odds.add(with("lottery_odd", lotteryOdd));
			}
			if (odds.size() > 0) {
				JsonObject result = new JsonObject();
				result.add("name", lottery.get("name"));
				result.add("odds", odds);
				results.add(result);
			}
		}
		return with("results", results);
	}

	private JsonObject allPicks(String country, String state, String device) {
		JsonArray favourites = new JsonArray();
		for (JsonObject lottery : lotteriesOf(country, state)) {
			JsonArray luckyNumbers = new JsonArray();
			for (String[] pick : picksOf(device, lottery)) {
				boolean won = false;
				for (JsonElement draw : lottery.getAsJsonArray("draws")) {
					long[] prize = prize(lottery, pick, draw.getAsJsonObject());
					won |= prize[0] > 0 || prize[1] > 0;
				}
				JsonObject luckyNumber = pickObject(pick);
				luckyNumber.addProperty("has_a_match", won);
				luckyNumbers.add(luckyNumber);
			}
			JsonObject favourite = new JsonObject();
			favourite.add("lottery_id", lottery.get("lottery_id"));
			favourite.add("lottery_name", lottery.get("name"));
			favourite.add("lucky_numbers", luckyNumbers);
			favourites.add(favourite);
		}
		return with("favorite_picks", favourites);
	}

	/** Per lottery of the state, oldest draw first, the draws in which a pick holds a number. */
	private JsonObject didIWin(String country, String state, String device) {
		JsonArray results = new JsonArray();
		for (JsonObject lottery : lotteriesOf(country, state)) {
			JsonArray resultMatches = new JsonArray();
			JsonArray draws = lottery.getAsJsonArray("draws");
			for (int index = draws.size() - 1; index >= 0; index--) {
				JsonObject draw = draws.get(index).getAsJsonObject();
				JsonArray matches = new JsonArray();
				for (String[] pick : picksOf(device, lottery)) {
					List<Integer> general = common(pick[0], string(draw, "general"));
					List<Integer> special = common(pick[1], string(draw, "special"));
					if (general.isEmpty() && special.isEmpty()) {
						continue;
					}
					long[] prize = prize(lottery, pick, draw);
					JsonObject match = new JsonObject();
					match.addProperty("general_matching_numbers", join(general));
					match.addProperty("special_matching_numbers", join(special));
					match.addProperty("amount_won", prize[0]);
					match.addProperty("special_amount", prize[1]);
					JsonObject matched = pickObject(pick);
					matched.add("match", match);
					matches.add(matched);
				}
				if (matches.size() > 0) {
					JsonObject resultMatch = new JsonObject();
					resultMatch.add("result", result(lottery, draw));
					resultMatch.add("matches", matches);
					resultMatches.add(resultMatch);
				}
			}
			JsonObject entry = new JsonObject();
			entry.add("lottery_id", lottery.get("lottery_id"));
			entry.add("name", lottery.get("name"));
			entry.add("result_matches", resultMatches);
			results.add(entry);
		}
		return with("results", results);
	}

	private String addPick(JsonObject request) {
		JsonObject lottery = lottery(Long.parseLong(string(request, "lottery_id")));
		String general = clean(string(request, "general_pick"));
		if (lottery == null || general == null) {
			return "failed";
		}
		String[] pick = { general, clean(string(request, "special_pick")) };
		List<String[]> stored = picksOf(String.valueOf(string(request, "iPhoneID")), lottery);
		if (indexOf(stored, pick) >= 0) {
			return "already_exists";
		}
		stored.add(pick);
		return "successful";
	}

	/** The pick is "general" or "general-special": its first num_count numbers are general. */
	private String deletePick(JsonObject request) {
		JsonObject lottery = lottery(Long.parseLong(string(request, "lottery_id")));
		String pick = clean(string(request, "pick"));
		if (lottery == null || pick == null) {
			return "failed";
		}
		String[] numbers = pick.split("-");
		int count = Math.min(numbers.length, lottery.getAsJsonObject("spec").get("num_count").getAsInt());
		String[] parts = { String.join("-", Arrays.copyOfRange(numbers, 0, count)),
				count < numbers.length ? String.join("-", Arrays.copyOfRange(numbers, count, numbers.length)) : null };
		List<String[]> stored = picksOf(String.valueOf(string(request, "iPhoneID")), lottery);
		int index = indexOf(stored, parts);
		if (index < 0) {
			return "not_found";
		}
		stored.remove(index);
		return "successful";
	}

	/** Amount won and special amount of the pick's combination ("G+S", or "G") in the odds table. */
	private long[] prize(JsonObject lottery, String[] pick, JsonObject draw) {
		int general = common(pick[0], string(draw, "general")).size();
		int special = common(pick[1], string(draw, "special")).size();
		String combination = lottery.getAsJsonObject("spec").get("second_group_flag").getAsBoolean()
				? general + "+" + special : String.valueOf(general);
		for (JsonElement element : lottery.getAsJsonArray("odds")) {
			JsonObject odd = element.getAsJsonObject();
			if (combination.equals(string(odd, "combination"))) {
				return new long[] { number(odd, "amount_won"), number(odd, "special_amount") };
			}
		}
		return new long[] { 0, 0 };
	}

	/** The drawn numbers that the pick holds, in drawn order. */
	private static List<Integer> common(String pick, String drawn) {
		List<Integer> common = new ArrayList<Integer>();
		if (pick == null || drawn == null) {
			return common;
		}
		List<Integer> held = numbers(pick);
		for (Integer number : numbers(drawn)) {
			if (held.contains(number) && !common.contains(number)) {
				common.add(number);
			}
		}
		return common;
	}

	private static List<Integer> numbers(String dashed) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (String number : dashed.split("-")) {
			numbers.add(Integer.valueOf(number.trim()));
		}
		return numbers;
	}

	private static String join(Iterable<Integer> numbers) {
		StringBuilder joined = new StringBuilder();
		for (Integer number : numbers) {
			joined.append(joined.length() > 0 ? "-" : "").append(number);
		}
		return joined.toString();
	}

	private static JsonObject pickObject(String[] pick) {
		JsonObject object = new JsonObject();
		object.addProperty("general_pick", pick[0]);
		object.addProperty("special_pick", pick[1]);
		return object;
	}

	private static int indexOf(List<String[]> stored, String[] pick) {
		for (int index = 0; index < stored.size(); index++) {
			if (numbers(stored.get(index)[0]).equals(numbers(pick[0]))
					&& (stored.get(index)[1] == null ? pick[1] == null
							: pick[1] != null && numbers(stored.get(index)[1]).equals(numbers(pick[1])))) {
				return index;
			}
		}
		return -1;
	}

	/** Drops the '*' that marks a locked wheel; a blank pick part is null. */
	private static String clean(String pick) {
		if (pick == null || pick.replace("*", "").trim().isEmpty()) {
			return null;
		}
		return pick.replace("*", "").trim();
	}

	private List<String[]> picksOf(String device, JsonObject lottery) {
		Map<Long, List<String[]>> devicePicks = picks.get(device);
		if (devicePicks == null) {
			devicePicks = new HashMap<Long, List<String[]>>();
			picks.put(device, devicePicks);
		}
		long id = number(lottery, "lottery_id");
		if (!devicePicks.containsKey(id)) {
			devicePicks.put(id, new ArrayList<String[]>());
		}
		return devicePicks.get(id);
	}

	private List<JsonObject> lotteriesOf(String country, String state) {
		List<JsonObject> lotteries = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("lotteries")) {
			JsonObject lottery = element.getAsJsonObject();
			for (JsonElement place : lottery.getAsJsonArray("states")) {
				if (place.getAsString().equalsIgnoreCase(country + "/" + state)) {
					lotteries.add(lottery);
				}
			}
		}
		return lotteries;
	}

	private JsonObject lottery(long id) {
		for (JsonElement element : data.getAsJsonArray("lotteries")) {
			if (number(element.getAsJsonObject(), "lottery_id") == id) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static String string(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
	}

	private static long number(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsLong() : 0;
	}

	private static JsonObject status(String status) {
		return with("status", new JsonPrimitive(status));
	}

	private static JsonObject with(String key, JsonElement value) {
		JsonObject object = new JsonObject();
		object.add(key, value);
		return object;
	}
}
