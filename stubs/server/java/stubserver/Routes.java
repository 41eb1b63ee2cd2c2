package stubserver;

/** One part's endpoints of the stand-in back end; RouteTable finds each part's class by name. */
public interface Routes {
	void register(Router r);
}
