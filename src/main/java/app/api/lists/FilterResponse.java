package app.api.lists;

import app.records.BaseModel;

/**
 * Reply to the filter list request: its codes only (no caller reads more).
 */
public class FilterResponse extends BaseModel {
}
