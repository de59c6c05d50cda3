package app.resource

/**
 * A job keyed by the code of the loader that serves it ("100".."147"): tag names the job, url is
 * the loader's code, requestMethod the delivery priority, requestEntity the parameter the loader
 * receives.
 */
abstract class KeyedResourceTask<P, R>(
    tag: String,
    url: String,
    requestMethod: Int,
    requestEntity: P
) : AbstractResourceTask<R>(tag, url, requestMethod), ParamHolder {

    private var param: Any? = requestEntity

    override fun getParam(): Any? = param

    override fun setParam(param: Any?) {
        this.param = param
    }
}
