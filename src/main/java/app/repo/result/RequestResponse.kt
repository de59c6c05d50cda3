/*
 * Carries a request's outcome as a success flag, optional data and an optional failure, with
 * equality and hashing over all three.
 */
package app.repo.result

class RequestResponse<out T> constructor(
    val success: Boolean,
    val data: T?,
    val error: RequestFailure?
) {
    /** The name the list sources and view models read success under. */
    val isSuccess: Boolean get() = success

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestResponse<*>) return false

        if (success != other.success) return false
        if (data != other.data) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // True counts as 1, so a success with null data and a null error hashes to (31*1+0)*31+0 =
        // 961.
        var result = if (success) 1 else 0
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RBResponseBean(res=$success, data=$data, err=$error)"
}
