package app.sync2;

/**
 * The recharge product list loader (code 121) under the second name SdkInitializer registers; the
 * later registration takes the code.
 */
public class ItemListTask extends FetchTask {
}
