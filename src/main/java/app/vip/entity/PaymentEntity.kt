/*
 * One payment option as PaymentAdapter shows it, plus its purchase keys and the callback a row tap
 * invokes.
 */
package app.vip.entity

data class PaymentEntity(
    var discount: String,
    var vipTime: String,
    var vipNewPrice: Double,
    var vipOriginPrice: Double,
    var vipName: String,
    var backendPaymentMethod: Int,
    var backendSkuGoogleOnly: String,
    var backendProductId: String,
    var showDiscountRate: Boolean,
    val onTap: (Int, PaymentEntity) -> Unit
)
