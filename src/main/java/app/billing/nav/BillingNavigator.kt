package app.billing.nav

import app.module.Module

/**
 * Registered at start-up; callers ask for the billing module under this name.
 */
interface BillingNavigator : Module
