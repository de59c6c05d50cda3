/*
 * Marker interface that bounds the types ModuleManager registers and returns.
 */
package app.module

interface Module {
}
