// Part of the stand-in back end (stubs/server), which stands for the app's servers: one part's endpoints.
package stubserver;

/** One part's endpoints of the stand-in back end; RouteTable registers each part's class. */
public interface Routes {
	void register(Router r);
}
