package app.api.lists;

import app.records.BaseModel;

/**
 * Reply to the record list request: its codes only (no caller reads more).
 */
public class RecordResponse extends BaseModel {
}
