package app.billing

import app.model.Catalog
import app.module.Module
import app.repo.result.RequestResponse

/**
 * saveCatalogs takes the server's product groups; gpJson gives the Google Play subscriptions as
 * JSON for the server.
 */
interface GooglePayModule : Module {
    fun saveCatalogs(result: RequestResponse<List<Catalog?>>)

    fun gpJson(): String
}
