package stubserver;

/** Every part's routes class by name; those that exist are registered, so no part edits this table. */
public final class RouteTable {
	static final String[] NAMES = { "FoundationRoutes", "PartARoutes", "PartBRoutes", "PartCRoutes", "PartDRoutes",
			"PartERoutes", "PartFRoutes", "PartGRoutes" };

	public static void register(Router r) {
		for (String name : NAMES) {
			Class<?> c;
			try {
				c = Class.forName("stubserver.routes." + name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				((Routes) c.getDeclaredConstructor().newInstance()).register(r);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
	}
}
