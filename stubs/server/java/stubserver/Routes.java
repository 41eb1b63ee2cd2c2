package stubserver;

/** One part's endpoints of the stand-in back end; RouteTable registers each part's class. */
public interface Routes {
	void register(Router r);
}
