package app.records;

/**
 * The same reply base under the name the account and item models extend.
 */
public class AppBase extends BaseModel {
}
