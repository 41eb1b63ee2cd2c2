// Part of the stand-in back end (stubs/server), which stands for the app's servers: one area's endpoints.
package stubserver;

/** One area's endpoints of the stand-in back end; RouteTable registers each such class. */
public interface Routes {
	void register(Router r);
}
