package app.billing.nav

import app.model.Catalog
import app.module.Module
import app.repo.result.RequestResponse

/**
 * Takes the server's product groups, from which the VIP page's offers are built.
 */
interface PurchaseNavigator : Module {
    fun handleGoodsList(result: RequestResponse<List<Catalog?>>)
}
