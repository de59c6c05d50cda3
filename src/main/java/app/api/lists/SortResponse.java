package app.api.lists;

import app.records.BaseModel;

/**
 * Reply to the sort list request: its codes only (no caller reads more).
 */
public class SortResponse extends BaseModel {
}
