/*
 * Holds the code, type and message of a failed request and compares by value, so two failures with
 * equal fields are equal and hash alike.
 */
package app.repo.result

class RequestFailure constructor(
    val failureCode: Int,
    val failureType: Int,
    val errMsg: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestFailure) return false

        if (failureCode != other.failureCode) return false
        if (failureType != other.failureType) return false
        if (errMsg != other.errMsg) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so code 1, type 2 and a null message give (31*1+2)*31+0
        // = 1023.
        var result = failureCode.hashCode()
        result = 31 * result + failureType.hashCode()
        result = 31 * result + (errMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RBRepoOnFailureBean(failureCode=$failureCode, failureType=$failureType, errMsg=$errMsg)"
}
