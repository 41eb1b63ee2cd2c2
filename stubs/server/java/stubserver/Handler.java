// Part of the stand-in back end (stubs/server), which stands for the app's servers: the handler of one endpoint.
package stubserver;

/** Answers one endpoint: a String is sent as is, anything else (Map, List, a POJO) as Gson JSON. */
public interface Handler {
	Object handle(Request r) throws Exception;
}
