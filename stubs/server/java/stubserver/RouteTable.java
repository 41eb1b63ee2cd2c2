// Part of the stand-in back end (stubs/server), which stands for the app's servers: the table of every routes class.
package stubserver;

import stubserver.routes.AccountRoutes;
import stubserver.routes.CarRoutes;
import stubserver.routes.CommunityRoutes;
import stubserver.routes.HousingGoodsRoutes;
import stubserver.routes.JobTrainingTicketRoutes;
import stubserver.routes.MerchantInfoPetRoutes;
import stubserver.routes.PeopleRoutes;
import stubserver.routes.PostWaysRoutes;

/** Every routes class. */
public final class RouteTable {
	public static void register(Router r) {
		new PostWaysRoutes().register(r);
		new AccountRoutes().register(r);
		new CommunityRoutes().register(r);
		new PeopleRoutes().register(r);
		new MerchantInfoPetRoutes().register(r);
		new HousingGoodsRoutes().register(r);
		new CarRoutes().register(r);
		new JobTrainingTicketRoutes().register(r);
	}
}
