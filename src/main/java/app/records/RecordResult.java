package app.records;

/**
 * Reply of a delete request: only the reply codes.
 */
public class RecordResult extends BaseModel {
}
