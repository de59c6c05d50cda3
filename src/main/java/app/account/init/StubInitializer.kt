/*
 * Implements AppModule with an empty attach, so attaching it changes no state.
 */
package app.account.init

import android.content.Context
import app.user.session.AppModule

class StubInitializer : AppModule {
    override fun attach(context: Context) { }
}
