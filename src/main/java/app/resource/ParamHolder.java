package app.resource;

/**
 * A job or loader that carries the request parameter.
 */
public interface ParamHolder {

    Object getParam();

    void setParam(Object param);
}
