// Part of the stand-in back end (stubs/server), which stands for the app's servers: the table of every part's routes.
package stubserver;

import stubserver.routes.FoundationRoutes;
import stubserver.routes.PartARoutes;
import stubserver.routes.PartBRoutes;
import stubserver.routes.PartCRoutes;
import stubserver.routes.PartDRoutes;
import stubserver.routes.PartERoutes;
import stubserver.routes.PartFRoutes;
import stubserver.routes.PartGRoutes;

/** Every part's routes class. */
public final class RouteTable {
	public static void register(Router r) {
		new FoundationRoutes().register(r);
		new PartARoutes().register(r);
		new PartBRoutes().register(r);
		new PartCRoutes().register(r);
		new PartDRoutes().register(r);
		new PartERoutes().register(r);
		new PartFRoutes().register(r);
		new PartGRoutes().register(r);
	}
}
