/*
 * Unchecked exception whose message is a localized prefix followed by the missing class name.
 */
package app.module.exception

import app.localization.Localizer

class ModuleNotFoundException(clzName: String?) : RuntimeException(
    Localizer.getLocalizedString(30274) + clzName
)
