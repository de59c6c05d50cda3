/*
 * One payment method's icon, title, card index and option list.
 */
package app.vip.entity

data class VipViewingCardEntity(
    val payMethod: Int,
    val payIconResId: Int,
    val payColumnName: String,
    val adapterIndex: Int,
    val paymentList: List<PaymentEntity>
)
