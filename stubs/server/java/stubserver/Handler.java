package stubserver;

/** Answers one endpoint: a String is sent as is, anything else (Map, List, a POJO) as Gson JSON. */
public interface Handler {
	Object handle(Request r) throws Exception;
}
