/*
 * One privilege row: drawable id, label text and description text.
 */
package app.vip.entity

data class PrivilegesEntity(var img: Int, var textLabel: String, var textDes: String)
