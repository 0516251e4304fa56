package com.welvatra.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Stands in for the school's answering server (the ServiceServlet the app posts to). Each POST
 * carries {"actionName": ..., "parameters": {...}}; the reply has the headers "code" (0 is
 * success) and "message" (Base64 of the UTF-8 text) and the body {"data": {...}}. All actions
 * read and write one in-memory state, loaded from stubs/server/seed.json.
 */
public class SchoolServer {
	private static final String SEED = "stubs/server/seed.json";
	private static final String PREFIX = "com.welvatra.scis.client.connector.action.";

	private final HttpServer server;
	private final JsonObject state;

	private SchoolServer(HttpServer server, JsonObject state) {
		this.server = server;
		this.state = state;
	}

	public static SchoolServer start(int port) throws IOException {
		JsonObject state;
		try (Reader in = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
			state = JsonParser.parseReader(in).getAsJsonObject();
		}
		HttpServer http = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		SchoolServer schoolServer = new SchoolServer(http, state);
		http.createContext("/", schoolServer::handle);
		http.start();
		return schoolServer;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The live state; lock it when touching it while the server runs. */
	public JsonObject state() {
		return state;
	}

	public static void main(String[] args) throws IOException {
		SchoolServer schoolServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("SchoolServer listening on http://127.0.0.1:" + schoolServer.port()
				+ "/scis/ServiceServlet");
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().endsWith("/ServiceServlet")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String action = null;
		int code = 0;
		String message;
		JsonObject data = new JsonObject();
		try {
			JsonObject request;
			JsonObject params;
			try {
				request = JsonParser.parseString(body).getAsJsonObject();
				action = str(request, "actionName");
				params = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
			} catch (RuntimeException e) {
				throw new Failure(1, "Bad request: the body is not a JSON request");
			}
			synchronized (state) {
				message = serve(action, params, data);
			}
		} catch (Failure f) {
			code = f.code;
			message = f.getMessage();
			data = new JsonObject();
		}
		log(action + " -> code " + code + ", " + message);
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		// toString keeps JSON nulls, which the question history relies on
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.getResponseHeaders().set("code", String.valueOf(code));
		exchange.getResponseHeaders().set("message",
				Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)));
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs one action, fills data and returns the reply message. */
	private String serve(String action, JsonObject p, JsonObject data) throws Failure {
		switch (action == null ? "" : action) {
		case "LoginAction$login":
			return login(p, data);
		case PREFIX + "CurriculumAction$getCurriculumByUserId":
			return curriculums(p, data);
		case PREFIX + "QuestionAction$getAvtiveQuestionByStudent":
			return activeQuestion(p, data);
		case PREFIX + "QuestionAction$submitAnswer":
			return submitAnswer(p);
		case PREFIX + "StudentQuestionAction$getTeacherInfo":
			user(p);
			data.add("specialtyList", list("specialties").deepCopy());
			return "OK";
		case PREFIX + "StudentQuestionAction$submitQuestion":
			return submitQuestion(p);
		case PREFIX + "StudentQuestionAction$getStudentQuestionList":
			return studentQuestions(p, data);
		case PREFIX + "IssueReviewAction$getHistoricalIssueByUserId":
			return historicalIssues(p, data);
		case PREFIX + "IssueReviewAction$saveIssue":
			return saveIssue(p);
		case PREFIX + "HomeWorkAction$getHomeWorkTimeByUserId":
			return homeworkTimes(p, data);
		case PREFIX + "HomeWorkAction$getHomeWorkByTimeId":
			return homeworkByTime(p, data);
		case PREFIX + "HomeWorkAction$save":
			return saveHomework(p);
		default:
			throw new Failure(1, "Unknown action: " + action);
		}
	}

	private String login(JsonObject p, JsonObject data) throws Failure {
		String loginName = str(p, "loginName");
		String password = str(p, "password");
		for (JsonElement e : list("users")) {
			JsonObject user = e.getAsJsonObject();
			if (str(user, "loginName").equals(loginName) && str(user, "password").equals(password)) {
				copy(user, data, "userId", "userName", "studentNo", "email");
				return "OK";
			}
		}
		throw new Failure(1, "Unknown user or wrong password");
	}

	private String curriculums(JsonObject p, JsonObject data) throws Failure {
		JsonArray result = new JsonArray();
		for (JsonElement id : user(p).getAsJsonArray("curriculums")) {
			JsonObject item = new JsonObject();
			copy(curriculum(id.getAsString()), item, "curriculumId", "curriculumName", "teacher",
					"schoolTime", "quittingTime", "place");
			result.add(item);
		}
		data.add("curriculums", result);
		return "OK";
	}

	private String activeQuestion(JsonObject p, JsonObject data) throws Failure {
		String userId = str(user(p), "userId");
		for (JsonElement e : curriculum(str(p, "curriculumId")).getAsJsonArray("questions")) {
			JsonObject question = e.getAsJsonObject();
			if (isOpen(question) && answerOf(userId, str(question, "questionId")) == null) {
				JsonObject item = new JsonObject();
				copy(question, item, "questionId", "questionContent", "questionType", "questionOptions");
				data.add("mobileStudentQuestion", item);
				return "OK";
			}
		}
		throw new Failure(1, "No questions recently");
	}

	private String submitAnswer(JsonObject p) throws Failure {
		String userId = str(user(p), "userId");
		String questionId = str(p, "questionId");
		JsonObject question = question(questionId);
		if (question == null || !isOpen(question)) {
			throw new Failure(2, "This question is not open for answers");
		}
		if (answerOf(userId, questionId) != null) {
			throw new Failure(2, "You have already answered this question");
		}
		store("answers", record("userId", userId, "questionId", questionId, "answer", str(p, "answer")));
		return "Answer submitted";
	}

	private String submitQuestion(JsonObject p) throws Failure {
		String userId = str(user(p), "userId");
		String teacherId = str(p, "teacherId");
		if (teacherName(teacherId) == null) {
			throw new Failure(1, "Unknown teacher: " + teacherId);
		}
		store("studentQuestions", record("userId", userId, "teacherId", teacherId,
				"questionContent", str(p, "questionContent"), "answer", ""));
		return "Question submitted";
	}

	private String studentQuestions(JsonObject p, JsonObject data) throws Failure {
		String userId = str(user(p), "userId");
		JsonArray result = new JsonArray();
		for (JsonElement e : list("studentQuestions")) {
			JsonObject question = e.getAsJsonObject();
			if (userId.equals(str(question, "userId"))) {
				result.add(record("questionContent", str(question, "questionContent"),
						"answer", str(question, "answer"),
						"teacherName", teacherName(str(question, "teacherId"))));
			}
		}
		// the app reads a JSON null here as "no history"
		data.add("list", result.size() == 0 ? JsonNull.INSTANCE : result);
		return "OK";
	}

	private String historicalIssues(JsonObject p, JsonObject data) throws Failure {
		String userId = str(user(p), "userId");
		JsonArray result = new JsonArray();
		for (JsonElement e : curriculum(str(p, "curriculumId")).getAsJsonArray("questions")) {
			JsonObject question = e.getAsJsonObject();
			JsonObject answer = answerOf(userId, str(question, "questionId"));
			if (answer != null) {
				result.add(record("questionId", str(question, "questionId"),
						"content", str(question, "questionContent"), "answer", str(answer, "answer")));
			}
		}
		data.add("questionList", result);
		return "OK";
	}

	private String saveIssue(JsonObject p) throws Failure {
		String userId = str(user(p), "userId");
		String questionId = str(p, "questionId");
		if (question(questionId) == null) {
			throw new Failure(1, "Unknown question: " + questionId);
		}
		store("reviews", record("userId", userId, "questionId", questionId, "content", str(p, "content")));
		return "Review saved";
	}

	private String homeworkTimes(JsonObject p, JsonObject data) throws Failure {
		JsonArray curriculums = user(p).getAsJsonArray("curriculums");
		JsonArray result = new JsonArray();
		for (JsonElement e : list("homeworkTimes")) {
			JsonObject time = e.getAsJsonObject();
			if (curriculums.contains(time.get("curriculumId"))) {
				result.add(record("id", str(time, "id"), "title", str(time, "title")));
			}
		}
		data.add("homeWorkTimeList", result);
		return "OK";
	}

	private String homeworkByTime(JsonObject p, JsonObject data) throws Failure {
		String timeId = str(p, "timeId");
		for (JsonElement e : list("homeworkTimes")) {
			JsonObject time = e.getAsJsonObject();
			if (str(time, "id").equals(timeId)) {
				data.add("homeWorkList", time.getAsJsonArray("questions").deepCopy());
				return "OK";
			}
		}
		throw new Failure(1, "Unknown homework time: " + timeId);
	}

	private String saveHomework(JsonObject p) throws Failure {
		String userId = str(user(p), "userId");
		String questionId = str(p, "questionId");
		for (JsonElement time : list("homeworkTimes")) {
			for (JsonElement question : time.getAsJsonObject().getAsJsonArray("questions")) {
				if (str(question.getAsJsonObject(), "questionId").equals(questionId)) {
					store("homeworkAnswers", record("userId", userId, "questionId", questionId,
							"answer", str(p, "answer")));
					return "Answer saved";
				}
			}
		}
		throw new Failure(1, "Unknown homework question: " + questionId);
	}

	private JsonObject user(JsonObject p) throws Failure {
		String userId = str(p, "userId");
		for (JsonElement e : list("users")) {
			if (str(e.getAsJsonObject(), "userId").equals(userId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Failure(1, "Unknown user: " + userId);
	}

	private JsonObject curriculum(String curriculumId) throws Failure {
		for (JsonElement e : list("curriculums")) {
			if (str(e.getAsJsonObject(), "curriculumId").equals(curriculumId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Failure(1, "Unknown curriculum: " + curriculumId);
	}

	/** A curriculum question by id, or null. */
	private JsonObject question(String questionId) {
		for (JsonElement c : list("curriculums")) {
			for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
				if (str(q.getAsJsonObject(), "questionId").equals(questionId)) {
					return q.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static boolean isOpen(JsonObject question) {
		return question.has("open") && question.get("open").getAsBoolean();
	}

	/** The user's stored answer to a curriculum question, or null. */
	private JsonObject answerOf(String userId, String questionId) {
		for (JsonElement e : list("answers")) {
			JsonObject answer = e.getAsJsonObject();
			if (userId.equals(str(answer, "userId")) && questionId.equals(str(answer, "questionId"))) {
				return answer;
			}
		}
		return null;
	}

	/** The teacher's name, or null when no specialty lists that teacher. */
	private String teacherName(String teacherId) {
		for (JsonElement s : list("specialties")) {
			for (JsonElement t : s.getAsJsonObject().getAsJsonArray("teacherList")) {
				if (str(t.getAsJsonObject(), "teacherId").equals(teacherId)) {
					return str(t.getAsJsonObject(), "teacherName");
				}
			}
		}
		return null;
	}

	private JsonArray list(String name) {
		return state.getAsJsonArray(name);
	}

	private void store(String listName, JsonObject record) {
		list(listName).add(record);
		log("stored in " + listName + ": " + record);
	}

	/** A string member, or null when it is missing or JSON null. */
	private static String str(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			to.add(key, from.get(key).deepCopy());
		}
	}

	/** An object from key/value pairs. */
	private static JsonObject record(String... keysAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	private static void log(String line) {
		System.out.println("SchoolServer: " + line);
	}

	/** An action that fails with this code and message. */
	private static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
